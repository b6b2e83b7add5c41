/*
 * Shows an AlertDialog inside a DialogFragment configured by a fluent Builder. Builder.create
 * hands the builder itself to a new KDialog, which reads it when the dialog is built, resumed and
 * dismissed, so setter calls made after create still reach that fragment until it reads them. A
 * custom content view, when set, replaces the title, message and buttons entirely; otherwise those
 * values and their listeners go to a standard alert. Builder.show creates and shows in one call.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import net.belmelor.baselib.R;

public class KDialog extends DialogFragment {
    private static final String TAG = KDialog.class.getSimpleName();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Set only by Builder.create and shared with the builder, not copied.
     */
    private Builder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder only arrives through Builder.create. A fragment the system recreates (after a
        // rotation, say) has nothing to show, so it is dismissed here, before onCreateDialog.
        if (builder == null) {
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder builder = this.builder;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.qf_dialog);
        AlertDialog alertDialog;
        if (builder.contentView != null) {
            alertDialog = alertBuilder.setView(builder.contentView).create();
        } else {
            alertDialog = alertBuilder.setTitle(builder.title)
                    .setMessage(builder.message)
                    .setPositiveButton(builder.positiveButton, builder.onPositive)
                    .setNegativeButton(builder.negativeButton, builder.onNegative)
                    .create();
        }
        // Applied on the fragment so the builder's choice, true by default, decides whether the
        // dialog can be cancelled.
        setCancelable(builder.cancelable);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clickable spans in a Spannable message respond only once the message TextView uses
        // LinkMovementMethod; this runs in onResume, after the dialog's views exist.
        if (builder.message instanceof Spannable) {
            if (getDialog() != null) {
                View view = getDialog().findViewById(android.R.id.message);
                if (view instanceof TextView) {
                    ((TextView) view).setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards the dismissal to the builder's listener, if one was set, after the fragment's
        // own handling.
        DialogInterface.OnDismissListener dismissListener = builder.onDismiss;
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Adds the fragment under the class's simple name as tag and returns it so the caller can
     * dismiss it later.
     */
    public DialogFragment show(FragmentActivity activity) {
        this.show(activity.getSupportFragmentManager(), TAG);
        return this;
    }

    /**
     * Each setter stores its argument unchecked and returns this for chaining, so null text goes
     * straight to the alert.
     */
    public static final class Builder {
        private View contentView;
        /**
         * Starts cancelable; every other field starts null.
         */
        private boolean cancelable = true;

        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeButton;
        private CharSequence positiveButton;
        private DialogInterface.OnClickListener onPositive;
        private DialogInterface.OnClickListener onNegative;
        private DialogInterface.OnDismissListener onDismiss;

        /**
         * Each call returns a new KDialog, but all of them share this one builder.
         */
        public KDialog create() {
            KDialog dialog = new KDialog();
            dialog.builder = this;
            return dialog;
        }

        public DialogFragment show(FragmentActivity activity) {
            return create().show(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeButton, DialogInterface.OnClickListener onNegative) {
            this.negativeButton = negativeButton;
            this.onNegative = onNegative;
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveButton, DialogInterface.OnClickListener onPositive) {
            this.positiveButton = positiveButton;
            this.onPositive = onPositive;
            return this;
        }

        public Builder setOnDismiss(DialogInterface.OnDismissListener onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }
    }
}
