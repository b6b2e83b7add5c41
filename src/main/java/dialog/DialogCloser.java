package dialog;

import com.lzf.easyfloat.EasyFloat;

/**
 * The grab-order popup floats over the app under one tag: tells whether it is up, and closes it.
 */
public final class DialogCloser {
    public static final String TAG = "rush_order_dialog";

    private DialogCloser() {
    }

    public static boolean isShowing() {
        return EasyFloat.getFloatView(TAG) != null;
    }

    public static void close() {
        EasyFloat.dismiss(TAG);
    }
}
