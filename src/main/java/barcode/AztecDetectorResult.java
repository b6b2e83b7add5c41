package barcode;

import com.sobot.chat.widget.zxing.common.b_2;
import com.sobot.chat.widget.zxing.common.g_2;
import com.sobot.chat.widget.zxing.t_2;

/**
 * Adds the compact flag, the data block count and the layer count to what the base result holds.
 * All three are fixed at construction.
 */
public final class AztecDetectorResult extends g_2 {
    private final boolean compact;
    private final int nbDatablocks;
    private final int nbLayers;

    public AztecDetectorResult(b_2 bits, t_2[] points, boolean compact, int nbDatablocks, int nbLayers) {
        super(bits, points);
        this.compact = compact;
        this.nbDatablocks = nbDatablocks;
        this.nbLayers = nbLayers;
    }

    public int getNbLayers() {
        return nbLayers;
    }

    public int getNbDatablocks() {
        return nbDatablocks;
    }

    public boolean isCompact() {
        return compact;
    }
}
