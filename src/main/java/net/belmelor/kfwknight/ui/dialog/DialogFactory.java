/*
 * Creates four dialog types. Each method builds a new DialogBuilder with the center_dialog style,
 * cancelable set to false and centered gravity, then passes the builder to that dialog's
 * constructor. Every call returns a new dialog. The four builder chains are identical, so changing
 * the shared style means editing each method.
 */
package net.belmelor.kfwknight.ui.dialog;

import android.content.Context;
import android.view.Gravity;

import net.belmelor.baselib.dialog.base.DialogBuilder;
import net.belmelor.kfwknight.R;

/**
 * 弹窗工厂类，统一以居中、不可取消的样式创建对话框
 */
public class DialogFactory {

    /**
     * 创建权限申请弹窗
     *
     * @param context 上下文
     */
    public static PermissionRequestDialog createPermissionRequestDialog(Context context) {
        DialogBuilder builder = new DialogBuilder(context).setStyle(R.style.center_dialog).setCancelable(false).setGravity(Gravity.CENTER);

        return new PermissionRequestDialog(builder);
    }

    /**
     * 创建隐私网页弹窗
     *
     * @param context 上下文
     */
    public static PrivacyWebDialog createPrivacyWebDialog(Context context) {
        DialogBuilder builder = new DialogBuilder(context).setStyle(R.style.center_dialog).setCancelable(false).setGravity(Gravity.CENTER);
        return new PrivacyWebDialog(builder);
    }

    /**
     * 创建释放原因弹窗
     *
     * @param context 上下文
     */
    public static ReleaseReasonDialog createReleaseReasonDialog(Context context) {
        DialogBuilder builder = new DialogBuilder(context).setStyle(R.style.center_dialog).setCancelable(false).setGravity(Gravity.CENTER);

        return new ReleaseReasonDialog(builder);
    }

    /**
     * 创建体温上传弹窗
     *
     * @param context 上下文
     */
    public static TemperatureUploadDialog createTemperatureUploadDialog(Context context) {
        DialogBuilder builder = new DialogBuilder(context).setStyle(R.style.center_dialog).setCancelable(false).setGravity(Gravity.CENTER);
        return new TemperatureUploadDialog(builder);
    }
}
