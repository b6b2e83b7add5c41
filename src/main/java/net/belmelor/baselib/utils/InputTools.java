package net.belmelor.baselib.utils;

import android.view.View;
import android.widget.EditText;

/**
 * Soft keyboard calls under the names the screens use; the work is done by SoftInputUtils.
 */
public final class InputTools {

    private InputTools() {
    }

    public static void hideKeyboard(View view) {
        SoftInputUtils.hideSoftInputView(view);
    }

    public static void showKeyBoard(EditText editText) {
        SoftInputUtils.showSoftInput(editText);
    }

    /** state "open" shows the keyboard for the field, anything else hides it. */
    public static void toggleKeyBoard(EditText editText, String state) {
        SoftInputUtils.toggleSoftInput(editText, state);
    }
}
