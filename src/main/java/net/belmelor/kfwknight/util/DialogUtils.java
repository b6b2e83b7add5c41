/*
 * Builds and shows dialogs from the qf_dialog_warning layout, which holds a title, a message, a
 * cancel button, a sure button and a divider between the buttons. Most public show methods only
 * fill in fixed texts and forward to buildConfirmDialog or straight to showConfigurableDialog,
 * which inflates, wires and shows the dialog with a 20 dp side padding. The warning variants and
 * showDismissableDialog repeat that work with their own changes. Every AlertDialog method returns
 * the shown dialog, or null when the context is null or the activity is finishing, so callers must
 * check the result; dismissDialog and showDialog wrap the state checks used around these dialogs.
 */
package net.belmelor.kfwknight.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import net.belmelor.baselib.R;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.DensityUtils2;

/**
 * <p>
 *     对话框工具类
 * </p>
 * <p>
 *     在此工具类中定义配置各种样式的对话框
 * </p>
 *
 */
public class DialogUtils {

    private DialogUtils(){}

    /**
     * 关闭Dialog，null值和已经关闭的dialog不会抛出异常
     * @param dialog dialog
     */
    public static void dismissDialog(Dialog dialog){
        // A null dialog is ignored, so callers can dismiss a reference that may never have been
        // created.
        if (dialog == null){
            return;
        }
        // Dismisses only when the dialog has a window and is showing, so a second call after the
        // first dismissal does nothing; any exception from dismiss is printed instead of reaching
        // the caller.
        try {
                if (dialog.getWindow() != null && dialog.isShowing()){
                    dialog.dismiss();
                }
        }catch (Exception e){
             e.printStackTrace();
        }
    }

    /**
     * Dismisses only when the fragment is attached to an activity that is not finishing; a null or
     * detached fragment makes the call do nothing.
     */
    public static void dismissDialogFragment(final DialogFragment dialogFragment) {
        if (dialogFragment != null && dialogFragment.getActivity() != null && !dialogFragment.getActivity().isFinishing()) {
            dialogFragment.dismiss();
        }
    }

    /**
     * 为Dialog设置OnDismissListener
     * @param dialog d
     * @param dismissListener l
     */
    public static void setDismissListener(Dialog dialog,
                                          DialogInterface.OnDismissListener dismissListener){
        // Null dialogs are skipped; the given listener replaces whatever dismiss listener the
        // dialog had.
        if(dialog != null){
            dialog.setOnDismissListener(dismissListener);
        }
    }

    /**
     * 显示Dialog
     * @param dialog 不能为null，且不在正在显示的状态，否则不会显示
     */
    public static void showDialog(Dialog dialog){
        // Skips a null or already showing dialog, so calling it twice does not show the dialog
        // again; exceptions from show are printed, not thrown.
        try {
                if (dialog != null && !dialog.isShowing()){
                    dialog.show();
                }
        }catch (Exception e){
             e.printStackTrace();
        }
    }
    /**
     * 创建BottomSheetDialog，本质上还是Dialog，所以可以使用通用Dialog的方法
     * @param context context
     * @param contentView contentView
     * @return Dialog
     */
    public static Dialog createBottomSheetDialog(Context context, View contentView){
        // The sheet is shown through showDialog before it is returned, so the caller receives an
        // already visible dialog that it only needs to dismiss.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(contentView);
        showDialog(bottomSheetDialog);
        return bottomSheetDialog;
    }
    /**
     * 带确定和取消按钮,点击任一按钮后会关闭对话框.布局是qf_dialog_warning
     * @param context 上下文
     * @param title 标题
     * @param msg 消息内容
     * @param cancelable 是否可以取消
     * @param cancelText 取消按钮文字
     * @param cancelListener 取消按钮点击事件监听器
     * @param sureText 确定按钮文字
     * @param sureListener 确定按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence title,
                                        CharSequence msg, boolean cancelable,
                                        CharSequence cancelText, View.OnClickListener cancelListener,
                                        CharSequence sureText, View.OnClickListener sureListener) {
        // Passes no tag and a 20 dp side padding; clicking either button runs its listener, if
        // any, and then dismisses the dialog.
        return showConfigurableDialog(context, title, msg, cancelable, cancelText, cancelListener,
            sureText, sureListener, null, 20);
    }

    /**
     * 只有一个确定按钮,点击确定按钮后会关闭对话框.布局是qf_dialog_warning
     * @param context 上下文
     * @param title 标题
     * @param message 消息内容
     * @return 弹窗实例
     */
    public static AlertDialog showWarningDialog(Context context, CharSequence title, CharSequence message){
        // Uses a cancelable dialog with a fixed button text; the sure button only dismisses.
        return showCustomWarningDialog(context, title, message, "我知道了", true);
    }

    /**
     * 只有一个确定按钮,点击确定按钮后会关闭对话框,点击确定按钮可以响应下一步操作.布局qf_dialog_warning
     * @param context 上下文
     * @param title 标题
     * @param message 消息内容
     * @return 弹窗实例
     */
    public static AlertDialog showWarningDialogWithClick(Context context, CharSequence title,
                                                               CharSequence message, CharSequence sureText,
                                                               final boolean cancelable, final View.OnClickListener onClickListener) {
        // A null context ends the call with a log entry and a null result instead of an exception.
        if (context == null) {
            Logger.error("the context to create dialog is null");
            return null;
        }

        // Each id looked up below must exist in this layout, otherwise findViewById returns null
        // and the following setText or setVisibility call throws.
        View view = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tv_msg.setText(message);

        // Hiding both the cancel button and the divider between the buttons leaves the sure button
        // as the only action.
        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);

        TextView tv_sure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        tv_sure.setText(sureText);
        // Built with the alert_dialog style and set with no spacing around the view, unlike
        // showConfigurableDialog, and without a setCanceledOnTouchOutside call.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog).setView(view).setCancelable(cancelable).create();
        Window window = dialog.getWindow();
        if (null != window) {
            // A fully transparent color replaces the window's default background, so the window
            // frame draws nothing visible around the layout; CENTER gravity keeps the window in
            // the middle of the screen.
            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
            window.setBackgroundDrawable(colorDrawable);
            window.setGravity(Gravity.CENTER);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs, so the listener sees
                // it already closed; this order is the reverse of showConfigurableDialog.
                DialogUtils.dismissDialog(dialog);
                if (null != onClickListener) {
                    onClickListener.onClick(v);
                }
            }
        });

        // Checked only after building, so for a finishing activity the dialog is created but never
        // shown and null is returned; a context that is not an Activity skips this check.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger.error("the activity to show the dialog is finished , will not show it.");
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * 只有一个确定按钮,点击确定按钮后会关闭对话框.布局是qf_dialog_warning
     * @param context 上下文
     * @param title 标题
     * @param msg 提示消息
     * @param sureText 确认按钮文字
     * @param cancelable 是否可以取消
     * @return 弹窗实例
     */
    public static AlertDialog showCustomWarningDialog(Context context, CharSequence title, CharSequence msg,
                                              CharSequence sureText, final boolean cancelable) {
        if (context == null) {
            Logger.error("the context to create dialog is null");
            return null;
        }

        // Same inflating and hiding as showWarningDialogWithClick; the two differ only in what the
        // sure button does.
        View view = View.inflate(context, R.layout.qf_dialog_warning, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        TextView tv_msg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        tv_msg.setText(msg);

        view.findViewById(R.id.tv_dialog_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.view_bottom_center_line).setVisibility(View.GONE);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_dialog_sure);
        tv_sure.setText(sureText);
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog).setView(view)
            .setCancelable(cancelable).create();
        Window window = dialog.getWindow();
        if (null != window) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
            window.setBackgroundDrawable(colorDrawable);
            window.setGravity(Gravity.CENTER);
        }

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only click handler just dismisses; use showWarningDialogWithClick when the
                // click must trigger further work.
                dismissDialog(dialog);
            }
        });

        // Same finishing-activity guard as the other builders: nothing is shown and null is
        // returned.
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            Logger.error("the activity to show the dialog is finished , will not show it.");
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * 提示标题的消息弹窗,带取消和确定按钮
     * @param context 上下文
     * @param message 消息内容
     * @return 弹窗实例
     */
    public static AlertDialog showAlertDialog(Context context,
                                                    CharSequence message,
                                                    View.OnClickListener sureListener){
        // Fixes the title and leaves the cancel button without a listener; that button still
        // dismisses the dialog.
        return showMessageDialog(context,"提示", message, sureListener);
    }
    /**
     * 带有Tag的消息弹窗,提示标题,带取消和确定按钮,Tag设置在确定按钮上
     * @param context 上下文
     * @param message 消息内容
     * @param sureListener 确定按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog showTaggedAlertDialog(Context context,
                                                          CharSequence message,
                                                          View.OnClickListener sureListener, Object tag){
        // The tag is set on the sure button, so sureListener can read it back with v.getTag(); the
        // cancel button has no listener.
        return showConfigurableDialog(context, "提示", message, true, "取消", null, "确定",
            sureListener, tag, 20);
    }
    /**
     * 消息弹窗,标题可以自定义,带取消和确定按钮
     * @param context 上下文
     * @param msg 消息内容
     * @param sureListener 确定按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog showMessageDialog(Context context, CharSequence title,
                                                      CharSequence msg,
                                                      View.OnClickListener sureListener){
        // Forwards with cancelable true and fixed button texts; buildConfirmDialog adds the 20 dp
        // padding and the null tag.
        return buildConfirmDialog(context, title, msg, true, "取消", null, "确定",
            sureListener);
    }

    /**
     * 动态创建两个个按钮的弹出窗口,标题可以自定义
     * @param context 上下文
     * @param msg 消息内容
     * @param sureListener 确定按钮点击事件监听器
     * @param cancelListener 取消按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog showTwoButtonDialog(Context context, CharSequence title,
                                                        CharSequence msg, View.OnClickListener sureListener,
                                                        View.OnClickListener cancelListener){
        // Same as showMessageDialog except that the cancel button also runs cancelListener before
        // dismissing.
        return buildConfirmDialog(context, title, msg, true, "取消", cancelListener, "确定",
            sureListener);
    }

    /**
     *
     * @param context 上下文
     * @param msg 信息提示
     * @param cancelText 取消字符串
     * @param sureText 确定字符串
     * @param sureListener 确定按钮事件
     * @return 弹窗实例
     */
    public static AlertDialog showCustomButtonDialog(Context context, CharSequence msg, CharSequence cancelText, CharSequence sureText, View.OnClickListener sureListener) {
        // Title is fixed; only the two button texts and the sure listener come from the caller.
        return buildConfirmDialog(context, "提示", msg, true, cancelText, null, sureText,
            sureListener);
    }
    /**
     * 弹出对话框
     * @param okText          确定按钮文字
     * @param cancelListener  取消按钮的监听器
     * @param cancelText      取消按钮文字
     * @param okListener      确定按钮的监听器
     * @param title, msg, context
     * @return 弹窗实例
     */
    public static AlertDialog showDialogWithButtons(Context context, CharSequence title,
                                                          CharSequence msg,
                                                          CharSequence cancelText,
                                                          View.OnClickListener cancelListener,
                                                          CharSequence okText,
                                                          View.OnClickListener okListener) {
        // Every argument except cancelable, which is always true here, is passed through
        // unchanged.
        return buildConfirmDialog(context, title, msg, true, cancelText, cancelListener, okText,
            okListener);
    }
    /**
     * 动态创建对话框,取消按钮文字可以自定义
     * @param context 上下文
     * @param title 标题
     * @param msg 消息内容
     * @param cancelText 取消按钮文字
     * @param okText 确定按钮文字
     * @param okListener 确定按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog showTitledDialog(Context context, CharSequence title, CharSequence msg,
                                                     CharSequence cancelText, CharSequence okText,
                                                     View.OnClickListener okListener) {
        // Like showDialogWithButtons but with no cancel listener, so the cancel button only
        // dismisses.
        return buildConfirmDialog(context, title, msg, true, cancelText, null, okText, okListener);
    }
    /**
     * 动态创建对话框,取消按钮文字可以自定义
     * @param context 上下文
     * @param title 标题
     * @param msg 消息内容
     * @param cancelable 点击dialog是否取消.
     * @param cancelText 取消按钮文字
     * @param cancelListener 取消按钮监听器
     * @param okText 确定按钮文字
     * @param okListener 确定按钮点击事件监听器
     * @return 弹窗实例
     */
    public static AlertDialog buildConfirmDialog(Context context,
                                                        CharSequence title, CharSequence msg,
                                                        boolean cancelable,
                                                        CharSequence cancelText,
                                                        View.OnClickListener cancelListener,
                                                        CharSequence okText,
                                                        View.OnClickListener okListener) {
        // Shared entry point for most two-button dialogs: fixes the tag to null and the side
        // padding to 20 dp.
        return showConfigurableDialog(context, title, msg, cancelable, cancelText, cancelListener,
            okText, okListener, null, 20);
    }

    /**
     * Public ids of the two buttons, so a listener shared between them can tell which one was
     * clicked by comparing v.getId().
     */
    public static final int sureButtonId = R.id.tv_dialog_sure;
    public static final int cancelButtonId = R.id.tv_dialog_cancel;
    /**
     * 创建并弹出对话框.布局文件为qf_dialog_warning
     * @param context 上下文
     * @param title 标题
     * @param msg 内容
     * @param cancelable 是否可以取消
     * @param cancelText 取消按钮文字
     * @param cancelListener 取消按钮监听器
     * @param okText 确定按钮文字
     * @param okListener 确定按钮监听器
     * @param tag 设置在确定按钮上的Tag,为null时不设置
     * @param contentPaddingH 内容左右间距,单位dp
     * @return 弹窗实例
     */
    public static AlertDialog  showConfigurableDialog(Context context, CharSequence title, CharSequence msg,
                                                           boolean cancelable, CharSequence cancelText,
                                                           final View.OnClickListener cancelListener,
                                                           CharSequence okText,
                                                           final View.OnClickListener okListener,
                                                           Object tag, int contentPaddingH) {
        // Null context: logged, null returned, nothing created.
        if (context == null) {
            Logger.error("the context to create dialog is null");
            return null;
        }
        //创建一个对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog)
            .setCancelable(cancelable)
            .create();
        // Touches outside the dialog never close it; the back key still cancels it when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        View rootView = View.inflate(context, R.layout.qf_dialog_warning, null);
        ((TextView) rootView.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);
        // Only Spannable messages get LinkMovementMethod, which makes clickable spans in the text
        // respond to taps; plain strings keep the default behavior.
        if (msg instanceof Spannable) {
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView cancelButton = rootView.findViewById(cancelButtonId);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first and the dialog is dismissed afterwards, also
                // when the listener is null; dismissDialog tolerates a listener that has already
                // dismissed it.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                DialogUtils.dismissDialog(dialog);
            }
        });
        TextView okButton = rootView.findViewById(sureButtonId);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
                DialogUtils.dismissDialog(dialog);
            }
        });
        // setTag is skipped for a null tag, so only a caller-supplied tag is written to the sure
        // button.
        if (tag != null) {
            okButton.setTag(tag);
        }
        // contentPaddingH is given in dp and converted by DensityUtils2.dp2px; setView then uses
        // that pixel value as the gap on the left and right of the view, with 0 at top and bottom.
        int contentPadding = DensityUtils2.dp2px(context, contentPaddingH);
        dialog.setView(rootView, contentPadding, 0, contentPadding, 0);
        Window window = dialog.getWindow();
        if (null != window) {
            // Transparent window background, as in the warning dialogs, but without setting
            // gravity.
            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
            window.setBackgroundDrawable(colorDrawable);
        }
        // The dialog object built above is simply dropped when the activity is finishing; callers
        // get null and nothing appears.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger.error("the activity to show the dialog is finished , will not show it.");
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same as showConfigurableDialog with a fixed 20 dp padding and no tag, except that
     * needDismiss decides whether a button click closes the dialog. With needDismiss false both
     * buttons only run their listeners and the dialog stays up, so the caller must close it, for
     * example by passing the returned instance to dismissDialog.
     */
    public static AlertDialog showDismissableDialog(Context context, CharSequence title, CharSequence msg,
        boolean cancelable, CharSequence cancelText,
        final View.OnClickListener cancelListener,
        CharSequence okText,
        final View.OnClickListener okListener,
        final boolean needDismiss) {
        if (context == null) {
            Logger.error("the context to create dialog is null");
            return null;
        }
        //创建一个对话框
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.alert_dialog)
            .setCancelable(cancelable)
            .create();
        dialog.setCanceledOnTouchOutside(false);
        View rootView = View.inflate(context, R.layout.qf_dialog_warning, null);
        ((TextView) rootView.findViewById(R.id.tv_dialog_title)).setText(title);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(msg);
        if (msg instanceof Spannable) {
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView cancelButton = rootView.findViewById(cancelButtonId);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                // The listener always runs; the dismiss step follows only when needDismiss is
                // true.
                if (needDismiss) {
                    DialogUtils.dismissDialog(dialog);
                }

            }
        });
        TextView okButton = rootView.findViewById(sureButtonId);
        okButton.setText(okText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
                if (needDismiss) {
                    DialogUtils.dismissDialog(dialog);
                }
            }
        });
        // Fixed 20 dp, the same value the forwarding methods in this class pass to
        // showConfigurableDialog.
        int contentPadding = DensityUtils2.dp2px(context, 20.0F);
        dialog.setView(rootView, contentPadding, 0, contentPadding, 0);
        Window window = dialog.getWindow();
        if (null != window) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.argb(0, 0, 0, 0));
            window.setBackgroundDrawable(colorDrawable);
        }
        // Finishing-activity guard: nothing is shown and null is returned.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            Logger.error("the activity to show the dialog is finished , will not show it.");
            return null;
        }
        dialog.show();
        return dialog;
    }
}
