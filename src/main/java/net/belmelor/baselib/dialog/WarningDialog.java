/*
 * Shows a confirm-style dialog with a title, a message and one or two text buttons, configured by
 * a fluent builder. newBuilder presets a title, and create() binds the builder to a fresh
 * fragment. onCreateView inflates the layout, caches its views and calls updateViews. updateViews
 * copies the builder's text into the views, hides the cancel button and divider in single-button
 * mode, and wires the buttons to one click listener. Each button click runs the caller's listener
 * and then dismisses the dialog, and the builder's dismiss listener runs after the fragment's own
 * dismissal handling.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.baselib.R;

/**
 * Draws its own layout instead of using AlertDialog. builder must come from
 * WarningDialogBuilder.create(); onCreate checks this and dismisses a dialog the system recreated
 * without it.
 */
public class WarningDialog extends DialogFragment {

    private static final String TAG = "g";

    private WarningDialogBuilder builder;

    private View rootView;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView sureView;
    private View divider;

    public static WarningDialogBuilder newBuilder() {
        // Every builder made here starts with a default title; call setTitle to replace it.
        return new WarningDialogBuilder().setTitle("提示");
    }

    /**
     * Tells the buttons apart by view id and ignores any other id. The caller's listener runs
     * before dismiss, so it still sees the dialog open.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_dialog_cancel) {
                if (builder.cancelListener != null) {
                    builder.cancelListener.onClick(v);
                }
                WarningDialog.this.dismiss();
            } else if (v.getId() == R.id.tv_dialog_sure) {
                if (builder.sureListener != null) {
                    builder.sureListener.onClick(v);
                }
                WarningDialog.this.dismiss();
            }

        }
    };

    private void updateViews() {
        // The view fields are filled only in onCreateView, so before that there is nothing to
        // update.
        if (rootView == null) return;
        titleView.setText(builder.title);
        messageView.setText(builder.message);
        // In single-button mode the cancel text and listener are not applied at all, and only the
        // sure button is wired.
        if (builder.singleButton) {
            divider.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(builder.cancelText);
            cancelView.setOnClickListener(clickListener);
        }
        sureView.setText(builder.sureText);
        sureView.setOnClickListener(clickListener);
        // The builder's cancelable field defaults to false, so unless setCancelable(true) is
        // called, back presses and outside taps do not close this dialog.
        setCancelable(builder.cancelable);
    }

    public void showIn(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (builder == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the plain Dialog from DialogFragment; all visible content comes from
        // onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Window window = getDialog().getWindow();
        if (null != window) {
            // The title bar is removed here because requestFeature must be called before the
            // dialog's content is set, and DialogFragment sets it only after this view is
            // returned.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Each lookup assumes the layout holds these ids; updateViews then fills the views from
        // the builder.
        rootView = inflater.inflate(R.layout.qf_dialog_warning, container);
        titleView = rootView.findViewById(R.id.tv_dialog_title);
        messageView = rootView.findViewById(R.id.tv_dialog_msg);
        cancelView = rootView.findViewById(R.id.tv_dialog_cancel);
        divider = rootView.findViewById(R.id.view_bottom_center_line);
        sureView = rootView.findViewById(R.id.tv_dialog_sure);
        updateViews();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    public static final class WarningDialogBuilder {
        private CharSequence title;
        private CharSequence message;
        private CharSequence cancelText;
        private CharSequence sureText;
        /**
         * Unlike the MessageDialog builder, this defaults to false.
         */
        public boolean cancelable;
        private boolean singleButton;
        private View.OnClickListener cancelListener;
        private View.OnClickListener sureListener;

        private DialogInterface.OnDismissListener dismissListener;

        public WarningDialog create() {
            WarningDialog dialog = new WarningDialog();
            dialog.builder = this;
            return dialog;
        }

        public WarningDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public WarningDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * 设置取消按钮文本和点击事件
         *
         * @param cancelText   str
         * @param cancelListener listener
         * @return builder
         */
        public WarningDialogBuilder setCancelButton(CharSequence cancelText, View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public WarningDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * 设置确认按钮文本和点击事件
         *
         * @param sureText   str
         * @param sureListener listener
         * @return builder
         */
        public WarningDialogBuilder setSureButton(CharSequence sureText, View.OnClickListener sureListener) {
            this.sureText = sureText;
            this.sureListener = sureListener;
            return this;
        }

        /**
         * 设置底部为只有确定按钮
         *
         * @param singleButton true/false
         * @return builder
         */
        public WarningDialogBuilder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public WarningDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Creates a new fragment on each call, and each one shares this builder.
         */
        public void showIn(FragmentActivity activity) {
            create().showIn(activity);
        }
    }
}
