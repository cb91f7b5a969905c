// Stand-in for the barcode library's writer interface (ZXing's Writer).
package d.d.c;

import d.d.c.j.b_2;

import java.util.Map;

public interface g {
	b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints) throws h;
}
