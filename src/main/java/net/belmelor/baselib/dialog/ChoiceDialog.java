/*
 * Shows a single- or multiple-choice AlertDialog as a DialogFragment, configured through a fluent
 * builder. ChoiceDialogBuilder gathers the title, items, selection mode, buttons and listeners,
 * and create() attaches the builder to a new fragment. onCreateDialog then turns those settings
 * into the AlertDialog. Button clicks and single-choice item taps pass through one shared listener
 * that forwards them to the builder's callbacks, while multi-choice toggles go straight to the
 * builder's multi listener. The builder's dismiss listener runs after the fragment's own dismissal
 * handling.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.belmelor.baselib.R;

/**
 * The builder field is set only by ChoiceDialogBuilder.create(). onCreate dismisses a dialog the
 * system recreated without it; onCreateDialog, onDismiss and clickListener all read it without a
 * null check.
 */
public class ChoiceDialog extends DialogFragment {

    private static final String TAG = "ChoiceDialog";

    private ChoiceDialogBuilder builder;

    /**
     * Both buttons and single-choice items share this listener: which is a button constant for a
     * button and the item index for an item. A button runs its callback first and then dismisses
     * the fragment. An item tap only forwards the index and leaves the dialog open, so the user
     * needs a button to close it after choosing.
     */
    private DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE:
                    if (builder.negativeListener != null) {
                        builder.negativeListener.onClick(dialog, which);
                    }
                    dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    if (builder.positiveListener != null) {
                        builder.positiveListener.onClick(dialog, which);
                    }
                    ChoiceDialog.this.dismiss();
                    break;
                default:
                    if (builder.singleChoice && builder.singleListener != null) {
                        builder.singleListener.onClick(dialog, which);
                    }
                    break;
            }
        }
    };

    public static ChoiceDialogBuilder newBuilder() {
        return new ChoiceDialogBuilder();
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
        final ChoiceDialogBuilder builder = this.builder;
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.qf_dialog)
                .setTitle(builder.title);
        // Single choice is tested first, though the two item setters clear each other's flag so at
        // most one is true. With neither set, the dialog shows only the title and any buttons.
        if (builder.singleChoice) {
            alertBuilder.setSingleChoiceItems(builder.items, builder.checkedItem, clickListener);
        } else if (builder.multiChoice) {
            alertBuilder.setMultiChoiceItems(builder.items, builder.checkedFlags, builder.multiListener);
        } else {
            Log.w(TAG, "should call setSingleChoice() or setMultiChoice() to set choice mode on the builder to create ChoiceDialog.");
        }
        // TextUtils.isEmpty treats null and "" alike, so a button appears only when it was given
        // non-empty text.
        if (!TextUtils.isEmpty(builder.negativeText)) {
            alertBuilder.setNegativeButton(builder.negativeText, clickListener);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            alertBuilder.setPositiveButton(builder.positiveText, clickListener);
        }
        // Applies the builder's flag to the fragment; the builder defaults it to true.
        setCancelable(builder.cancelable);
        return alertBuilder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    public static final class ChoiceDialogBuilder {
        private CharSequence title;
        private CharSequence[] items;
        private int checkedItem = 0;
        private boolean singleChoice;
        public boolean multiChoice;
        private DialogInterface.OnClickListener singleListener;
        private DialogInterface.OnMultiChoiceClickListener multiListener;
        private boolean[] checkedFlags;
        public CharSequence negativeText;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnDismissListener dismissListener;
        public boolean cancelable = true;

        /**
         * Hands the builder itself to the fragment, not a copy, so changes made to it before
         * onCreateDialog runs still take effect.
         */
        public ChoiceDialog create() {
            ChoiceDialog dialog = new ChoiceDialog();
            dialog.builder = this;
            return dialog;
        }

        public ChoiceDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Switches to multiple-choice mode and clears every single-choice setting, so whichever
         * item setter runs last decides the mode. If checked is not null, it must have the same
         * length as items, as AlertDialog requires.
         */
        public ChoiceDialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checked, DialogInterface.OnMultiChoiceClickListener listener) {
            multiChoice = true;
            singleChoice = false;
            this.items = items;
            checkedFlags = checked;
            multiListener = listener;
            checkedItem = 0;
            singleListener = null;
            return this;
        }

        /**
         * A null listener still gets a button, as long as text is non-empty; clicking it just
         * dismisses the dialog.
         */
        public ChoiceDialogBuilder setNegativeButton(CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public ChoiceDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public ChoiceDialogBuilder setPositiveButton(CharSequence text, @Nullable DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Switches to single-choice mode and clears the multiple-choice settings. which is the
         * preselected index, so 1 marks the second item. Item taps reach the listener through
         * clickListener.
         */
        public ChoiceDialogBuilder setSingleChoiceItems(CharSequence[] items, int which, DialogInterface.OnClickListener listener) {
            singleChoice = true;
            multiChoice = false;
            this.items = items;
            checkedItem = which;
            singleListener = listener;
            checkedFlags = null;
            multiListener = null;
            return this;
        }

        public ChoiceDialogBuilder setTitle(CharSequence text) {
            title = text;
            return this;
        }

        /**
         * Builds a new fragment on every call, and all of them share this builder instance.
         */
        public void showIn(FragmentActivity activity) {
            create().showIn(activity);
        }
    }
}
