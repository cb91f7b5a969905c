// Stand-in for the barcode library's encode hints (ZXing's EncodeHintType) that the QR writer reads.
package d.d.c;

public enum c_2 {
	ERROR_CORRECTION,
	MARGIN
}
