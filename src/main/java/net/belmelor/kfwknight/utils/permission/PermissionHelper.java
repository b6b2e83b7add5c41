/*
 * Builds the dialogs shown while a runtime permission is requested through PermissionsDispatcher.
 * The rationale dialog's two buttons settle the pending PermissionRequest by cancelling it or
 * letting it proceed. The denied and never-ask-again dialogs are single-button notices.
 * Camera-specific methods only supply the camera text and delegate to the generic methods, which
 * hand layout and display to DialogHelper and return its Dialog.
 */
package net.belmelor.kfwknight.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import net.belmelor.kfwknight.utils.DialogHelper;

import permissions.dispatcher.PermissionRequest;

/**
 * Description: 封装封装了权限请求操作，使用方便 <br/>
 */
public final class PermissionHelper {
    /**
     * The private constructor keeps the class static-only, so it is never instantiated.
     */
    private PermissionHelper() {

    }

    public static Dialog showRationaleDialogForCamera(Activity activity, PermissionRequest request) {
        String rationalMsg = "该操作将调用系统照相机功能，需要相机权限，是否现在设置相关权限？";
        return showRationaleDialog(activity, rationalMsg, request);
    }

    /**
     * The first, negative button cancels the request and the second proceeds with it, so the
     * request is resolved by whichever button the user taps.
     */
    public static Dialog showRationaleDialog(Activity activity, String rationaleMsg, final PermissionRequest request) {
        return DialogHelper.showWarningDialog(activity, "权限提示", rationaleMsg, "以后再说", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.cancel();
                    }
                },
                "现在设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.proceed();
                    }
                });
    }

    /**
     * 摄像头申请权限被拒绝的操作
     */
    public static Dialog showDeniedDialogForCamera(Activity activity) {
        return showDeniedDialog(activity, "相机");
    }

    /**
     * 摄像头权限被拒绝，不再继续申请的操作
     */
    public static Dialog showNeverAskAgainDialogForCamera(Activity activity) {
        return showNeverAskAgainDialog(activity, "相机");
    }


    /**
     * A null permissionName is formatted as an empty string, so the message never shows the word
     * null.
     */
    public static Dialog showDeniedDialog(Activity activity, String permissionName) {
        String deniedStringFormat = "%s权限已被拒绝，操作无法继续！";
        return DialogHelper.showSingleButtonDialog(activity, "权限提醒", String.format(deniedStringFormat, permissionName == null ? "" : permissionName));

    }

    /**
     * Same null handling; this message sends the user to system settings because the system will
     * not prompt for the permission again.
     */
    public static Dialog showNeverAskAgainDialog(Activity activity, String permissionName) {
        String neverAskAgainStringFormat = "%s权限被拒绝，操作无法继续，若需重新开启请前往系统设置，应用权限管理里中开启";
        return DialogHelper.showSingleButtonDialog(activity, "权限提醒", String.format(neverAskAgainStringFormat, permissionName == null ? "" : permissionName));

    }
}
