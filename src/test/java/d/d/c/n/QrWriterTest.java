/*
 * Compares QrWriter's output with zxing's QRCodeWriter on the same input, and checks the sizes and
 * refusals zxing gives. With no size asked for, the matrix takes the symbol's smallest size plus a
 * quiet zone. With a size asked for, it comes out at exactly that size. Empty text, a missing
 * format or a negative width throws IllegalArgumentException.
 */
package d.d.c.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QrWriterTest {
    @Test
    public void rendersAsZxingDoesWithQuietZoneScalingAndHints() throws Exception {
        BitMatrix plain = new QrWriter().encode("JackKing", BarcodeFormat.QR_CODE, 0, 0);
        assertEquals(new QRCodeWriter().encode("JackKing", BarcodeFormat.QR_CODE, 0, 0), plain);
        // With no size asked for and the default error correction, eight characters fit the
        // smallest symbol, 21 modules wide. The default quiet zone of 4 modules on each side adds
        // 8, giving 29.
        assertEquals(21 + 8, plain.getWidth());
        // (3, 3) lies inside the 4-module quiet zone, which covers columns and rows 0 to 3, so it
        // is always white.
        assertFalse(plain.get(3, 3));

        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        hints.put(EncodeHintType.MARGIN, 1);
        // Error correction H makes the symbol bigger. zxing scales the symbol by a whole factor
        // that fits the smaller side, centres it, and returns a matrix of exactly 200 by 160.
        BitMatrix scaled = new QrWriter().encode("https://home.test/start", BarcodeFormat.QR_CODE, 200, 160, hints);
        assertEquals(new QRCodeWriter().encode("https://home.test/start", BarcodeFormat.QR_CODE, 200, 160, hints), scaled);
        assertEquals(200, scaled.getWidth());
        assertEquals(160, scaled.getHeight());
    }

    @Test
    public void refusesEmptyTextOtherFormatsAndNegativeSizes() {
        assertThrows(IllegalArgumentException.class, () -> new QrWriter().encode("", BarcodeFormat.QR_CODE, 10, 10, null));
        // A null format fails zxing's check that the format is QR_CODE, so it throws as well.
        assertThrows(IllegalArgumentException.class, () -> new QrWriter().encode("x", null, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> new QrWriter().encode("x", BarcodeFormat.QR_CODE, -1, 10, null));
    }
}
