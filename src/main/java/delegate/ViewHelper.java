package delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers of an activity: its click wiring and the soft keyboard.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Makes the host the click listener of the view.
     */
    public static void bindClickView(Activity host, View view) {
        if (view != null && host instanceof View.OnClickListener) {
            view.setOnClickListener((View.OnClickListener) host);
        }
    }

    /**
     * Same wiring as bindClickView.
     */
    public static void applyView(Activity host, View view) {
        bindClickView(host, view);
    }

    public static void hideSoftKeyboard(Activity host, View focus) {
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) host.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
