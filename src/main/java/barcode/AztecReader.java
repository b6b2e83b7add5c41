/*
 * Decodes an Aztec symbol from a binarized image into a ZXing Result, running the detector with
 * false and, only if no decoder result came out, again with true. Corner points from the
 * succeeding attempt go to an optional point callback and into the Result, while byte segments and
 * the error-correction level become metadata when present. The reader keeps no state between
 * calls.
 */
package barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Passing null hints means no point callback is notified.
        return decode(image, null);
    }

    /**
     * Detection is tried twice: first with detect(false), then with detect(true) only when the first attempt
     * produced no decoder result.
     */
    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, FormatException {
        // One detector over the image's black matrix serves both attempts.
        Detector detector = new Detector(image.getBlackMatrix());
        // Failures of the first attempt are stored instead of thrown so the second attempt still
        // runs, and are rethrown only if that one also fails.
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        DecoderResult decoderResult = null;
        ResultPoint[] points = null;
        try {
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.getPoints();
            Decoder decoder = new Decoder();
            decoderResult = decoder.decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }

        // If both attempts fail, the first attempt's exception is rethrown in preference to the
        // second, with not-found errors ahead of format errors.
        try {
            if (decoderResult == null) {
                AztecDetectorResult detectorResult = detector.detect(true);
                // points is overwritten here, so the Result carries the corners of the attempt
                // that actually decoded.
                points = detectorResult.getPoints();
                Decoder decoder = new Decoder();
                decoderResult = decoder.decode(detectorResult);
            }
        } catch (NotFoundException e) {
            // Errors of the first attempt take precedence over this one
            if (notFoundException != null) {
                throw notFoundException;
            }
            if (formatException != null) {
                throw formatException;
            }
            // Reached only when the first attempt stored no exception.
            throw e;
        } catch (FormatException e) {
            if (notFoundException != null) {
                throw notFoundException;
            }
            if (formatException != null) {
                throw formatException;
            }
            throw e;
        }

        if (hints != null) {
            // The hint value must be a ResultPointCallback; any other type fails this cast.
            ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (ResultPoint point : points) {
                    rpcb.foundPossibleResultPoint(point);
                }
            }
        }

        // The timestamp is the current time in epoch milliseconds.
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points,
                BarcodeFormat.AZTEC, System.currentTimeMillis());
        // Each metadata entry is added only when non-null, so readers of the Result must treat
        // both as optional.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Nothing to clear, as every decode builds its own detector and decoder.
     */
    @Override
    public void reset() {
        // do nothing
    }

}
