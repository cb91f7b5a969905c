// Stand-in for the barcode library's bit matrix: it hands on to ZXing's BitMatrix, readable as matrix.
package d.d.c.j;

import com.google.zxing.common.BitMatrix;

public final class b_2 {
	public final BitMatrix matrix;

	public b_2(int width, int height) {
		matrix = new BitMatrix(width, height);
	}

	// Sets a square region of bits.
	public void a(int left, int top, int width, int height) {
		matrix.setRegion(left, top, width, height);
	}
}
