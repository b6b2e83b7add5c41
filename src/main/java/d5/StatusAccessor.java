package d5;

import android.graphics.drawable.Drawable;

import net.belmelor.baselib.widget.StatusLayout;

/**
 * Shows loading, empty and error states in the fragment's {@link StatusLayout}.
 */
public interface StatusAccessor {

    StatusLayout getStatusLayout();

    void showStatus(int level, int resId, StatusLayout.OnRetryListener listener);

    void showEmptyStatus(Drawable drawable, CharSequence text, StatusLayout.OnRetryListener listener);

    void hideStatus(StatusLayout.OnRetryListener listener);
}
