/*
 * Static factories for permission dialogs, built on DialogUtils. The denial and never-ask variants
 * show an acknowledge dialog whose message starts with the given permission name. The rationale
 * variants map the dialog's first action to PermissionCallback.cancel and its second to onGranted.
 * The camera overload adapts a PermissionsDispatcher PermissionRequest to that callback, so
 * accepting proceeds with the request and declining cancels it.
 */
package net.belmelor.kfwknight.utils.permission;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import callback.PermissionCallback;
import permissions.dispatcher.PermissionRequest;

import net.belmelor.kfwknight.utils.DialogUtils;

public final class PermissionDialogs {
    /**
     * Private constructor; the class only holds static factory methods.
     */
    private PermissionDialogs() {
    }


    /**
     * 权限被拒绝对话框
     */
    public static Dialog createDeniedDialog(Activity activity, String message) {
        // A null message is treated as empty, so the text still reads correctly, just without a
        // permission name in front.
        return DialogUtils.showAcknowledgeDialog(activity,
                "",
                String.format("%s权限已被拒绝，操作无法继续！",
                        message == null ? "" : message)
        );
    }

    /**
     * 权限被拒绝对话框（默认内容）
     */
    public static Dialog createDeniedDialogDefault(Activity activity) {
        // Passes an empty name, so only the fixed denial sentence is shown.
        return createDeniedDialog(activity, "");
    }


    /**
     * 权限被拒绝对话框（提示前往系统设置开启）
     */
    public static Dialog createNeverAskDialog(Activity activity, String message) {
        // Same null handling as createDeniedDialog, but the text also points the user to the
        // system settings' app permission management.
        return DialogUtils.showAcknowledgeDialog(activity,
                "",
                String.format("%s权限被拒绝，操作无法继续，若需重新开启请前往系统设置，应用权限管理里中开启",
                        message == null ? "" : message)
        );
    }

    /**
     * 权限被拒绝对话框（默认内容）（提示前往系统设置开启）
     */
    public static Dialog createNeverAskDialogDefault(Activity activity) {
        // Passes an empty name, so only the fixed settings hint is shown.
        return createNeverAskDialog(activity, "");
    }


    /**
     * 权限请求理由对话框
     */
    public static Dialog createRationaleDialog(Activity activity, String rationale, PermissionCallback callback) {
        // The callback must be non-null, because it is only dereferenced when a button is clicked.
        // The first listener cancels and the second grants.
        return DialogUtils.showDialogWithTwoActions(activity,
                "",
                rationale,
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.cancel();
                    }
                },
                "",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onGranted();
                    }
                }
        );
    }

    /**
     * 相机权限请求理由对话框
     */
    public static Dialog createCameraRationaleDialog(Activity activity, PermissionCallback callback) {
        return createRationaleDialog(activity,
                "该操作将调用系统照相机功能，需要相机权限，是否去开启权限？",
                callback);
    }

    /**
     * 相机权限请求理由对话框：同意后继续 PermissionsDispatcher 的请求，拒绝则取消
     */
    public static Dialog createCameraRationaleDialog(Activity activity, PermissionRequest request) {
        // Bridges the dialog to PermissionsDispatcher: onGranted calls proceed and cancel calls
        // cancel on the same request.
        return createCameraRationaleDialog(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                request.proceed();
            }

            @Override
            public void cancel() {
                request.cancel();
            }
        });
    }
}
