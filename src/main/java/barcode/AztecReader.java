package barcode;

import com.sobot.chat.widget.zxing.c_2;
import com.sobot.chat.widget.zxing.e_2;
import com.sobot.chat.widget.zxing.h_2;
import com.sobot.chat.widget.zxing.m_2;
import com.sobot.chat.widget.zxing.p_2;
import com.sobot.chat.widget.zxing.r_2;
import com.sobot.chat.widget.zxing.s_2;
import com.sobot.chat.widget.zxing.t_2;
import com.sobot.chat.widget.zxing.u_2;
import com.sobot.chat.widget.zxing.aztec.detector.a_2;

import java.util.List;
import java.util.Map;

public final class AztecReader implements p_2 {

    @Override
    public r_2 c(c_2 image) throws m_2, h_2 {
        return d(image, null);
    }

    /**
     * Detection is tried twice: first with b(false), then with b(true) only when the first attempt
     * produced no decoder result.
     */
    @Override
    public r_2 d(c_2 image, Map<e_2,?> hints)
            throws m_2, h_2 {
        a_2 detector = new a_2(image.b());
        h_2 notFoundException = null;
        m_2 formatException = null;
        com.sobot.chat.widget.zxing.common.e_2 decoderResult = null;
        t_2[] points = null;
        try {
            AztecDetectorResult detectorResult = detector.b(false);
            points = detectorResult.b();
            com.sobot.chat.widget.zxing.aztec.decoder.a_2 decoder = new com.sobot.chat.widget.zxing.aztec.decoder.a_2();
            decoderResult = decoder.c(detectorResult);
        } catch (m_2 e) {
            formatException = e;
        } catch (h_2 e) {
            notFoundException = e;
        }

        // If both attempts fail, the first attempt's exception is rethrown in preference to the
        // second, with format errors ahead of not-found errors.
        try {
            if (decoderResult == null) {
                // points is replaced here so it matches the detection that was actually decoded.
                AztecDetectorResult detectorResult = detector.b(true);
                points = detectorResult.b();
                com.sobot.chat.widget.zxing.aztec.decoder.a_2 decoder = new com.sobot.chat.widget.zxing.aztec.decoder.a_2();
                decoderResult = decoder.c(detectorResult);
            }
        } catch (m_2 e) {
            // Errors of the first attempt take precedence over this one
            if (formatException != null) {
                throw formatException;
            }
            if (notFoundException != null) {
                throw notFoundException;
            }
            throw e;
        } catch (h_2 e) {
            if (formatException != null) {
                throw formatException;
            }
            if (notFoundException != null) {
                throw notFoundException;
            }
            throw e;
        }

        // Each located point is passed to the callback supplied under NEED_RESULT_POINT_CALLBACK,
        // when the hints include one.
        if (hints != null) {
            u_2 rpcb = (u_2)hints.get(e_2.NEED_RESULT_POINT_CALLBACK);
            if (rpcb != null) {
                for (t_2 point : points) {
                    rpcb.a(point);
                }
            }
        }

        r_2 result = new r_2(decoderResult.j(), decoderResult.g(), decoderResult.e(), points,
                com.sobot.chat.widget.zxing.a_2.AZTEC, System.currentTimeMillis());
        // Optional metadata is attached only when the decoder supplied it.
        List<byte[]> byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.j(s_2.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.b();
        if (ecLevel != null) {
            result.j(s_2.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    @Override
    public void reset() {
        // do nothing
    }

}
