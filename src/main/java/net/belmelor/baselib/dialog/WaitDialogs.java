/*
 * Builds a small waiting dialog with an optional message, on top of a generic dialog builder.
 */
package net.belmelor.baselib.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import net.belmelor.baselib.R;

public final class WaitDialogs {

    public static final class WaitDialogBuilder extends com.coding.base.dialog.BaseDialog.Builder<WaitDialogBuilder> {

        private final TextView messageView;

        /**
         * The message view is looked up only after setContentView, so the layout containing it is
         * already in place.
         */
        public WaitDialogBuilder(Context context) {
            super(context);

            setContentView(R.layout.wait_dialog);
            setAnimStyle(android.R.style.Animation_Toast);
            setBackgroundDimEnabled(false);
            setCancelable(true);

            messageView = findViewById(R.id.tv_wait_message);
        }

        public WaitDialogBuilder setMessageRes(@StringRes int resId) {
            return setMessageText(getString(resId));
        }

        public WaitDialogBuilder setMessageText(CharSequence text) {
            messageView.setText(text);
            // Only null hides the message; an empty string keeps the view visible.
            messageView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            return this;
        }
    }
}
