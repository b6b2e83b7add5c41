package reactive;

/**
 * requestFusion may answer with a mode other than the one requested, so callers act on the
 * returned value.
 */
public interface FusionQueue<T> extends SimpleQueue<T> {
    /**
     * Indicates no fusion mode.
     */
    int MODE_NONE = 0;
    int MODE_FIRST = 1;
    int MODE_SECOND = 2;
    int MODE_THIRD = 3;
    int MODE_FOURTH = 4;

    /**
     * Negotiates the fusion mode of this {@link FusionQueue}.
     *
     * @param mode the requested fusion mode
     * @return the negotiated fusion mode
     */
    int requestFusion(int mode);
}
