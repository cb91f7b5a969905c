// Stand-in for the QR code encoder: it hands on to ZXing's Encoder and copies the encoded
// matrix into a d.d.c.n.c.b_2.
package d.d.c.n.c;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import d.d.c.h;

import java.util.Map;

public final class c_2 {
	// The encoded QR code: e is its matrix of modules.
	public static final class QRCode {
		public b_2 e;
	}

	// The hints that d.d.c.c_2 names are the writer's, not the encoder's: none is handed on.
	public static QRCode a(String contents, d.d.c.n.b.a_2 level, Map<d.d.c.c_2, ?> hints) throws h {
		ByteMatrix matrix;
		try {
			matrix = Encoder.encode(contents, ErrorCorrectionLevel.valueOf(level.name())).getMatrix();
		} catch (WriterException e) {
			throw new h(e);
		}
		QRCode code = new QRCode();
		code.e = new b_2(matrix.getWidth(), matrix.getHeight());
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				code.e.a(x, y, matrix.get(x, y));
			}
		}
		return code;
	}
}
