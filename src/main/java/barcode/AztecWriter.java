package barcode;

import com.sobot.chat.widget.zxing.a_2;
import com.sobot.chat.widget.zxing.g_2;
import com.sobot.chat.widget.zxing.v_2;
import com.sobot.chat.widget.zxing.aztec.encoder.c_2;
import com.sobot.chat.widget.zxing.common.b_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This 对象 renders an Aztec code as a {@link b_2}.
 */
public final class AztecWriter implements v_2 {

    /**
     * default EC percentage
     */
    private static final int DEFAULT_EC_PERCENT = 33;
    /**
     * automatic Layers
     */
    private static final int DEFAULT_LAYERS = 0;


    /**
     * @return a {@link b_2} representing an Aztec code with
     *         the provided contents.
     */
    @Override
    public b_2 a(String contents,
                                a_2 format,
                                int width,
                                int height) {
        return b(contents, format, width, height, null);
    }

    @Override
    public b_2 b(String contents,
                                     a_2 format,
                                     int width, int height,
                                     Map<g_2,?> hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = DEFAULT_EC_PERCENT;
        int layers = DEFAULT_LAYERS;
        // Each hint overrides its default independently. Values are read through toString, so
        // either a String or a number parses.
        if (hints != null) {
            if (hints.containsKey(g_2.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(g_2.CHARACTER_SET).toString());
            }
            if (hints.containsKey(g_2.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(g_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(g_2.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(g_2.AZTEC_LAYERS).toString());
            }
        }
        return encodeRaw(contents, format, width, height, charset, eccPercent, layers);
    }

    private static b_2 encodeRaw(String contents,
                                                    a_2 format,
                                                    int width, int height,
                                                    Charset charset,
                                                    int eccPercent, int layers) {
        if (format != a_2.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // contents become bytes in the chosen charset; getBytes replaces characters that the
        // charset cannot represent.
        com.sobot.chat.widget.zxing.aztec.encoder.a_2 aztec = c_2.e(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);

    }

    private static b_2 renderMatrix(com.sobot.chat.widget.zxing.aztec.encoder.a_2 aztec, int width, int height) {
        b_2 matrix = aztec.c();
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrix.m();
        int matrixHeight = matrix.h();
        // The output is never smaller than the symbol, even when a smaller size is requested.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // A single integer scale is used on both axes, so modules stay square. Example: a 15x15
        // symbol in a 100x80 request gives min(100 / 15, 80 / 15) = min(6, 5) = 5.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        // Leftover space is split as a margin: (100 - 75) / 2 = 12 on the left and (80 - 75) / 2 =
        // 2 on top, with any odd pixel going to the right or bottom.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding  = (outputHeight - (matrixHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);

        // outputX and outputY start at the padding offsets and advance by multiple for each
        // module.
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the bar code
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                if (matrix.e(inputX, inputY)) {
                    output.s(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;

    }
}
