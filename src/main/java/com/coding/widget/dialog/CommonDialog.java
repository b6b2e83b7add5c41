/*
 * Assembles the shared dialog frame. The constructor inflates the base layout and keeps the
 * container, title, cancel, line and confirm views. Every setter edits one of those views and
 * returns the builder cast to B, so chained calls keep a subclass's own methods. Subclasses such
 * as SelectDialog.Builder add their content through setCustomView and call autoDismiss from their
 * onClick before acting on a button.
 */
package com.coding.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.coding.base.dialog.BaseDialog;

import net.belmelor.kfwknight.R;

/**
 * The common dialog frame: a title, a custom content area, and cancel / confirm buttons whose
 * clicks go to the builder's onClick. An empty cancel or confirm text hides that button.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    /**
     * The setters' unchecked cast to B holds when a subclass names itself as B, as
     * SelectDialog.Builder does with CommonDialog.Builder<Builder>.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        private boolean autoDismiss = true;
        private final ViewGroup containerLayout;
        private final TextView titleView;
        private final TextView cancelView;
        private final View lineView;
        private final TextView confirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.common_dialog_base);
            setAnimStyle(android.R.style.Animation_Dialog);
            containerLayout = findViewById(R.id.ll_ui_container);
            titleView = findViewById(R.id.tv_ui_title);
            cancelView = findViewById(R.id.tv_ui_cancel);
            lineView = findViewById(R.id.v_ui_line);
            confirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(cancelView, confirmView);
        }

        public B setCustomView(@LayoutRes int id) {
            // Inflating with the container as parent but not attaching gives the view the
            // container's layout params, and the other overload then adds it exactly once.
            return setCustomView(LayoutInflater.from(getContext()).inflate(id, containerLayout, false));
        }

        public B setCustomView(View view) {
            // Index 1 places the view after the container's first child and needs at least one
            // child there, or addView throws; a second custom view also goes in at 1, so it lands
            // above the first.
            containerLayout.addView(view, 1);
            return (B) this;
        }

        public B setTitle(@StringRes int id) {
            return setTitle(getString(id));
        }

        public B setTitle(CharSequence text) {
            titleView.setText(text);
            return (B) this;
        }

        public B setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public B setCancel(CharSequence text) {
            cancelView.setText(text);
            cancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            // The line view shows and hides with the cancel button; setConfirm leaves it alone.
            lineView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public B setConfirm(CharSequence text) {
            confirmView.setText(text);
            confirmView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        public B setAutoDismiss(boolean dismiss) {
            autoDismiss = dismiss;
            return (B) this;
        }

        /** Dismisses the dialog unless setAutoDismiss(false) was called. */
        public void autoDismiss() {
            if (autoDismiss) {
                dismiss();
            }
        }
    }
}
