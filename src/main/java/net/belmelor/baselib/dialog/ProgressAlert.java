/*
 * Shows a progress dialog inside a DialogFragment, with static helpers to show and dismiss it. The
 * show overloads default to a fixed message and to non-cancelable, store the message both in a
 * field and in the fragment arguments, and add the fragment; onCreateDialog then builds a
 * titleless ProgressDialog from that message.
 */
package net.belmelor.baselib.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import net.belmelor.baselib.R;

public class ProgressAlert extends DialogFragment {
    private static final String TAG = "WhirlDialog";
    private CharSequence message;

    public static ProgressAlert show(FragmentActivity activity) {
        return show(activity, false);
    }

    public static ProgressAlert show(FragmentActivity activity, boolean cancelable) {
        return show(activity, "请稍后...", cancelable);
    }

    public static ProgressAlert show(FragmentActivity activity, CharSequence message, boolean cancelable) {
        ProgressAlert progressAlert = new ProgressAlert();
        progressAlert.message = message;
        Bundle args = new Bundle();
        args.putCharSequence("message", message);
        progressAlert.setArguments(args);
        progressAlert.setCancelable(cancelable);
        progressAlert.show(activity.getSupportFragmentManager(), TAG);
        return progressAlert;
    }

    /**
     * Accepts null so callers can dismiss a handle that was never shown; allowing state loss lets
     * this run after the activity has saved its state.
     */
    public static void dismiss(ProgressAlert progressAlert) {
        if (progressAlert != null) {
            progressAlert.dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.qf_dialog);
        progressDialog.setTitle(null);
        // The field is empty in a fragment the system recreated, so the message is read back from
        // the arguments saved by show.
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
