// Stand-in for the QR code's error correction levels (ZXing's ErrorCorrectionLevel, by name).
package d.d.c.n.b;

public enum a_2 {
	L, M, Q, H
}
