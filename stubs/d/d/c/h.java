// Stand-in for the barcode library's writer exception: it carries ZXing's WriterException.
package d.d.c;

public class h extends Exception {
	public h(Throwable cause) {
		super(cause);
	}
}
