/*
 * Shows either a plain message AlertDialog or one that wraps a caller-supplied view, as a
 * DialogFragment configured by a fluent builder. The builder holds the title, message, buttons,
 * custom view and dismiss listener. create() binds the builder to a new fragment, and
 * onCreateDialog reads it to build the dialog. On resume, a spanned message has its links made
 * clickable. The builder's dismiss listener runs after the fragment's own dismissal handling.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.baselib.R;

/**
 * Must be built through MessageDialogBuilder.create(). onCreate dismisses the dialog if builder is
 * unset (as when the system recreates it), and every later callback relies on that check.
 */
public class MessageDialog extends DialogFragment {

    private static final String TAG = "d";

    private MessageDialogBuilder builder;

    public static MessageDialogBuilder newBuilder() {
        return new MessageDialogBuilder();
    }

    /**
     * Returns the same fragment so callers can keep it and dismiss it later.
     */
    public DialogFragment showIn(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
        return this;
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
        MessageDialogBuilder builder = this.builder;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.qf_dialog);
        AlertDialog dialog;
        // A custom view replaces the whole standard content, so in that case the builder's title,
        // message and both buttons are ignored.
        if (builder.customView != null) {
            dialog = alertBuilder.setView(builder.customView).create();
        } else {
            // The button listeners go straight to AlertDialog, which dismisses the dialog itself
            // after a button click, so no extra dismiss call is needed here.
            dialog = alertBuilder
                    .setTitle(builder.title)
                    .setMessage(builder.message)
                    .setPositiveButton(builder.positiveText, builder.positiveListener)
                    .setNegativeButton(builder.negativeText, builder.negativeListener)
                    .create();
        }
        setCancelable(builder.cancelable);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume because the dialog's message view exists only once the dialog has
        // been shown. Only Spannable messages, such as a SpannableString carrying URL spans, get
        // LinkMovementMethod; a plain String is left as it is. With a custom view lacking that id,
        // the instanceof check simply fails.
        if (builder.message instanceof Spannable && getDialog() != null) {
            View v = getDialog().findViewById(android.R.id.message);
            if (v instanceof TextView) {
                ((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    public static final class MessageDialogBuilder {
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;

        /**
         * Defaults to true, so the dialog can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private View customView;

        private DialogInterface.OnDismissListener dismissListener;

        public MessageDialog create() {
            MessageDialog dialog = new MessageDialog();
            dialog.builder = this;
            return dialog;
        }

        public MessageDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Whenever it is non-null, this takes precedence over every other content setter.
         */
        public MessageDialogBuilder setCustomView(View view) {
            this.customView = view;
            return this;

        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            message = text;
            return this;
        }

        public MessageDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public MessageDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        public DialogFragment showIn(FragmentActivity activity) {
            return create().showIn(activity);
        }
    }
}
