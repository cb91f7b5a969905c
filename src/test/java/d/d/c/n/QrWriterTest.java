package d.d.c.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import d.d.c.c_2;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QrWriterTest {
    @Test
    public void rendersAsZxingDoesWithQuietZoneScalingAndHints() throws Exception {
        BitMatrix plain = new a_2().a("JackKing", d.d.c.a_2.QR_CODE, 0, 0, null).matrix;
        assertEquals(new QRCodeWriter().encode("JackKing", BarcodeFormat.QR_CODE, 0, 0), plain);
        assertEquals(21 + 8, plain.getWidth());
        assertFalse(plain.get(3, 3));

        Map<c_2, Object> hints = new EnumMap<>(c_2.class);
        hints.put(c_2.ERROR_CORRECTION, "H");
        hints.put(c_2.MARGIN, 1);
        Map<EncodeHintType, Object> zxingHints = new EnumMap<>(EncodeHintType.class);
        zxingHints.put(EncodeHintType.ERROR_CORRECTION, "H");
        zxingHints.put(EncodeHintType.MARGIN, 1);
        BitMatrix scaled = new a_2().a("https://home.test/start", d.d.c.a_2.QR_CODE, 200, 160, hints).matrix;
        assertEquals(new QRCodeWriter().encode("https://home.test/start", BarcodeFormat.QR_CODE, 200, 160, zxingHints), scaled);
        assertEquals(200, scaled.getWidth());
        assertEquals(160, scaled.getHeight());
    }

    @Test
    public void refusesEmptyTextOtherFormatsAndNegativeSizes() {
        assertThrows(IllegalArgumentException.class, () -> new a_2().a("", d.d.c.a_2.QR_CODE, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> new a_2().a("x", null, 10, 10, null));
        assertThrows(IllegalArgumentException.class, () -> new a_2().a("x", d.d.c.a_2.QR_CODE, -1, 10, null));
    }
}
