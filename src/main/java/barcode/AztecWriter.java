/*
 * Encodes text as an Aztec symbol and scales it into a BitMatrix at least as large as requested.
 * Hints can replace the ISO-8859-1 charset, the 33 percent error correction and the automatic
 * layer count; encodeRaw then checks the format and runs the ZXing encoder, and renderMatrix
 * enlarges each module by one whole-number factor and centres the symbol.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * This 对象 renders an Aztec code as a {@link BitMatrix}.
 */
public final class AztecWriter implements Writer {

    /**
     * default EC percentage
     */
    private static final int DEFAULT_EC_PERCENT = 33;
    /**
     * automatic Layers
     */
    private static final int DEFAULT_LAYERS = 0;


    /**
     * @return a {@link BitMatrix} representing an Aztec code with
     *         the provided contents.
     */
    @Override
    public BitMatrix encode(String contents,
                                BarcodeFormat format,
                                int width,
                                int height) {
        // With null hints all three defaults apply.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents,
                                     BarcodeFormat format,
                                     int width, int height,
                                     Map<EncodeHintType,?> hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = DEFAULT_EC_PERCENT;
        int layers = DEFAULT_LAYERS;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Values are read via toString, so a Charset or its name both work; an unknown
                // name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // A non-numeric value makes parseInt throw NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeRaw(contents, format, width, height, charset, eccPercent, layers);
    }

    private static BitMatrix encodeRaw(String contents,
                                                    BarcodeFormat format,
                                                    int width, int height,
                                                    Charset charset,
                                                    int eccPercent, int layers) {
        // The format is checked after hints are parsed, so a bad hint fails first.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }

        // getBytes replaces characters the charset cannot encode rather than failing.
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);

    }

    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }

        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Sizes below the symbol's are raised to it, so the output never crops the symbol.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // Example: a 23x23 symbol asked for at 100x80 gets min(100/23, 80/23) = min(4, 3) = 3
        // pixels per module.
        int multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);

        // Leftover space is halved with the odd pixel going right or bottom: (100 - 69) / 2 = 15
        // left, (80 - 69) / 2 = 5 top.
        int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
        int topPadding  = (outputHeight - (matrixHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the bar code
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
                // Dark modules become multiple-by-multiple squares; light ones stay clear, as a
                // new BitMatrix starts empty.
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }

        return output;

    }
}
