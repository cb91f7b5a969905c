// Stand-in for the barcode library's formats (ZXing's BarcodeFormat): the QR code alone is used.
package d.d.c;

public enum a_2 {
	QR_CODE
}
