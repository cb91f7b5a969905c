package d.d.c.n;

import d.d.c.c_2;
import d.d.c.g;
import d.d.c.h;
import d.d.c.j.b_2;

import java.util.Map;

/**
 * Renders a QR Code into a bit matrix scaled to the requested size and
 * surrounded by a quiet zone.
 */
public final class a_2 implements g  {

    private static final int QUIET_ZONE_SIZE = 4;

    @Override
    public b_2 a(String contents, d.d.c.a_2 format,
                                      int width, int height,
                                      Map <c_2,?> hints) throws h {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != d.d.c.a_2.QR_CODE) {
            throw new IllegalArgumentException(
                "Can only encode QR_CODE, but got " + format);
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException(
                "Requested dimensions are too small: " + width + 'x' +
                height);
        }
        d.d.c.n.b.a_2 errorCorrectionLevel =
            d.d.c.n.b.a_2.L;
        int quietZone = QUIET_ZONE_SIZE;
        if (hints != null) {
            if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                errorCorrectionLevel =
                    d.d.c.n.b.a_2.valueOf(
                        hints.get(c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c_2.MARGIN)) {
                quietZone =
                    Integer.parseInt(hints.get(c_2.MARGIN).toString());
            }
        }
        d.d.c.n.c.b_2 code = d.d.c.n.c.c_2.a(contents, errorCorrectionLevel, hints).e;
        return renderResult(code, width, height, quietZone);
    }

    // The input matrix uses 1 for a dark module; every such module becomes a
    // filled square region in the output matrix.
    private static b_2 renderResult(d.d.c.n.c.b_2 input,
                                                    int width,
                                                    int height,
                                                    int quietZone) {
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.b;
        int inputHeight = input.c;
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        int multiple = Math.min(outputWidth / qrWidth,
                outputHeight / qrHeight);
        // Padding includes both the quiet zone and the extra white pixels to
        // accommodate the requested dimensions. For example, if input
        // is 25x25 the QR will be 33x33 including the quiet zone.
        // If the requested size is 200x160, the multiple will be 4, for a
        // QR area of 132x132. These will be handled by the padding,
        // and the resulting size would be 200x160.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding;
                inputY < inputHeight;
                inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding;
                    inputX < inputWidth;
                    inputX++, outputX += multiple) {
                if (input.a(inputX, inputY) == 1) {
                    output.a(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;
    }

}
