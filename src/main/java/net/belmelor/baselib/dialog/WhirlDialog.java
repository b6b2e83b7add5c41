/*
 * Shows a ProgressDialog with a message as a DialogFragment. Static helpers create and show it,
 * and a helper that tolerates null dismisses it without state checks.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;

import net.belmelor.baselib.R;

public class WhirlDialog extends DialogFragment {

    private static final String TAG = "WhirlDialog";
    private CharSequence message;

    /**
     * 关闭
     *
     * @param whirlDialog dialog
     */
    public static void dismissSafely(WhirlDialog whirlDialog) {
        if (whirlDialog != null) {
            // Allowing state loss lets this be called even after the activity has saved its state.
            whirlDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示在指定activity窗口
     *
     * @param activity activity
     * @return whirl dialog
     */
    public static WhirlDialog showIn(FragmentActivity activity) {
        // Uses the default waiting text and a fragment that cannot be cancelled.
        return showInDefault(activity, false);
    }

    /**
     * 显示在指定的activity窗口
     *
     * @param activity   activity
     * @param message    message
     * @param cancelable cancelable
     * @return whirl dialog
     */
    public static WhirlDialog showInWithMessage(FragmentActivity activity, CharSequence message, boolean cancelable) {
        WhirlDialog whirlDialog = new WhirlDialog();
        // The message goes both into the field and into the arguments. The field is lost when the
        // system recreates the fragment, but the arguments survive, so onCreateDialog can still
        // find the text.
        whirlDialog.message = message;
        Bundle args = new Bundle();
        args.putCharSequence("message", message);
        whirlDialog.setArguments(args);
        // This sets only the fragment's flag. onCreateDialog separately marks the ProgressDialog
        // itself as not cancelable and clears its cancel listener.
        whirlDialog.setCancelable(cancelable);
        whirlDialog.show(activity.getSupportFragmentManager(), TAG);
        return whirlDialog;
    }

    /**
     * 显示在指定activity窗口
     *
     * @param activity   activity
     * @param cancelable cancelable
     * @return whirl dialog
     */
    public static WhirlDialog showInDefault(FragmentActivity activity, boolean cancelable) {
        return showInWithMessage(activity, "请稍后...", cancelable);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.qf_dialog);
        progressDialog.setTitle(null);
        // The field is non-null on first creation. After recreation it is null, and the text is
        // read back from the "message" argument.
        if (message == null && getArguments() != null) {
            message = getArguments().getCharSequence("message");
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(null);
        return progressDialog;
    }

}
