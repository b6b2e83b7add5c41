/*
 * Helpers for dialing a number and for showing a one-button warning dialog. call opens the dialer
 * with the number filled in; if no activity can handle that, it falls back to the dialog and shows
 * the number for manual dialing. showSingleButtonDialog inflates the shared warning layout and
 * hides its cancel button and divider. It then wraps the layout in a transparent, centered
 * AlertDialog whose remaining button dismisses it, and shows it unless the context is a finishing
 * activity.
 */
package net.belmelor.kfwknight.drd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.R;

/**
 * Describe: 工具类
 */
public class SddUtils {

    private SddUtils() {
    }

    public static void call(Context context, String phoneNumber) {

        Logger.e("start call phoneNumber = " + phoneNumber);

        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call, and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)); // 跳转到拨号界面，同时传递电话号码
        // NEW_TASK lets the dialer start from a context that is not an activity, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            showSingleButtonDialog(context, "提示", "您的设备不能直接跳转拨号，请手动拨号:" + phoneNumber);
        }
    }

    /**
     * Uses the default button text and keeps the dialog cancelable.
     */
    public static AlertDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence msg) {
        return showSingleButtonDialog(context, title, msg, "我知道了", true);
    }

    /**
     * <p><b>默认只有一个按钮（中间的TextView），设置中间的说明文本View值不为空</b></p>
     */
    public static AlertDialog showSingleButtonDialog(Context context, CharSequence title, CharSequence msg,
                                                     CharSequence btnText, boolean cancelable) {

        // Callers must handle a null return, which happens here and when the activity is
        // finishing.
        if (context == null) {
            Logger.e("the context to create dialog is null");
            return null;
        }

        View view = View.inflate(context, R.layout.qf_dialog_warning, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(msg);
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);
        TextView dSure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        dSure.setText(btnText);

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.sdd_alert_dialog)
                .setView(view).setCancelable(cancelable).create();

        final Window window = dialog.getWindow();
        if (window != null) {
            // The window background is made fully transparent so only the inflated layout's own
            // background is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            window.setGravity(Gravity.CENTER);
        }
        dSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(dialog);
            }
        });

        // The dialog is built but not shown for a finishing activity, and null is returned, so
        // callers cannot tell this case apart from a null context.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger.e("the activity to show the dialog is finished , will not show it.");
            return null;
        } else {
            dialog.show();
        }
        return dialog;
    }

    public static void dismiss(Dialog dialog) {
        // All three checks make a second call, or a call on a dialog that was never shown, do
        // nothing.
        if (dialog != null && dialog.getWindow() != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
