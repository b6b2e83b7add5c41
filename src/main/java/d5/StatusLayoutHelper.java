/*
 * Shows the fragment's StatusLayout in its loading, status, empty or hidden states. Every method
 * fetches the layout from the StatusAccessor and does nothing when it is null. The show methods
 * set the icon, hint and retry listener before calling show.
 */
package d5;

import android.graphics.drawable.Drawable;

import net.belmelor.baselib.widget.StatusLayout;

/**
 * Drives the fragment's {@link StatusLayout}; does nothing when the page has none.
 */
public final class StatusLayoutHelper {

    private StatusLayoutHelper() {
    }

    /**
     * The layout is fetched on every call, so a layout replaced or removed later is picked up.
     */
    public static void onLoad(StatusAccessor f) {
        StatusLayout layout = f.getStatusLayout();
        if (layout != null) {
            layout.showLoading();
        }
    }

    public static void onUnload(StatusAccessor f) {
        StatusLayout layout = f.getStatusLayout();
        if (layout != null) {
            layout.hide();
        }
    }

    /**
     * The hint is resolved as a string resource through the layout's own context, so resId must be
     * a string id. level goes unchanged to the int overload of setIcon.
     */
    public static void showStatus(StatusAccessor f, int level, int resId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = f.getStatusLayout();
        if (layout != null) {
            layout.setIcon(level);
            layout.setHint(layout.getContext().getString(resId));
            layout.setOnRetryListener(listener);
            layout.show();
        }
    }

    /**
     * Same order as showStatus, but the caller supplies a ready drawable and text instead of ids.
     */
    public static void showEmptyStatus(StatusAccessor f, Drawable drawable, CharSequence text, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = f.getStatusLayout();
        if (layout != null) {
            layout.setIcon(drawable);
            layout.setHint(text);
            layout.setOnRetryListener(listener);
            layout.show();
        }
    }

    /**
     * The retry listener is replaced before hiding, so a null listener clears the old one.
     */
    public static void hideStatus(StatusAccessor f, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = f.getStatusLayout();
        if (layout != null) {
            layout.setOnRetryListener(listener);
            layout.hide();
        }
    }
}
