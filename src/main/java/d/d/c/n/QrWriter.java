/*
 * Encodes text as a QR code with the ZXing encoder and scales it into a BitMatrix at least as
 * large as requested. encode checks its arguments and takes the error correction level and margin
 * from the hints, then renderResult maps each dark module to a square of pixels, centred by
 * padding. Error correction defaults to L and the quiet zone to four modules.
 */
package d.d.c.n;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.Map;

/**
 * Renders a QR Code into a bit matrix scaled to the requested size and
 * surrounded by a quiet zone.
 */
public final class QrWriter implements Writer  {

    /**
     * Default margin in modules on each side, used when no MARGIN hint is given.
     */
    private static final int QUIET_ZONE_SIZE = 4;

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height)
            throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                                      int width, int height,
                                      Map <EncodeHintType,?> hints) throws WriterException {
        // Empty text, another format or a negative size throw IllegalArgumentException; a size of
        // zero is accepted and yields the smallest matrix that fits the code.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException(
                "Can only encode QR_CODE, but got " + format);
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(
                "Requested dimensions are too small: " + width + 'x' +
                height);
        }
        ErrorCorrectionLevel errorCorrectionLevel =
            ErrorCorrectionLevel.L;
        int quietZone = QUIET_ZONE_SIZE;
        if (hints != null) {
            // The hint value is turned into a string and looked up by name, so either an
            // ErrorCorrectionLevel or its name such as H works; an unknown name throws
            // IllegalArgumentException.
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                errorCorrectionLevel =
                    ErrorCorrectionLevel.valueOf(
                        hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Any value whose string form is an integer works; a non-numeric one throws
                // NumberFormatException.
                quietZone =
                    Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }
        // The hints are passed on whole, so the encoder sees them too.
        ByteMatrix code = Encoder.encode(contents, errorCorrectionLevel, hints).getMatrix();
        return renderResult(code, width, height, quietZone);
    }

    // The input matrix uses 1 for a dark module; every such module becomes a
    // filled square region in the output matrix.
    private static BitMatrix renderResult(ByteMatrix input,
                                                    int width,
                                                    int height,
                                                    int quietZone) {
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The quiet zone is added on both sides: a 21-module code with margin 4 needs 29 modules.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        // The output is never smaller than the code with its quiet zone, so multiple below is at
        // least 1.
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // One integer scale for both axes keeps modules square; whatever is left over becomes
        // padding.
        int multiple = Math.min(outputWidth / qrWidth,
                outputHeight / qrHeight);
        // Padding includes both the quiet zone and the extra white pixels to
        // accommodate the requested dimensions. For example, if input
        // is 25x25 the QR will be 33x33 including the quiet zone.
        // If the requested size is 200x160, the multiple will be 4, for a
        // QR area of 132x132. These will be handled by the padding,
        // and the resulting size would be 200x160.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        // In the example above this gives left padding (200 - 100) / 2 = 50 and top padding (160 -
        // 100) / 2 = 30, each of which contains the quiet zone.
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding;
                inputY < inputHeight;
                inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding;
                    inputX < inputWidth;
                    inputX++, outputX += multiple) {
                if (input.get(inputX, inputY) == 1) {
                    // Sets a multiple-by-multiple block; unset pixels stay light, which also forms
                    // the quiet zone and the padding.
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

}
