/*
 * Drives each permission request of the XXPermissions library: it explains the request, starts it
 * and reacts to the result. In portrait, with no ungranted special permission in the way, the
 * request starts at once and an explanation popup appears at the top 300 ms later. Otherwise a
 * dialog explains first, and only its positive button starts the request. The library then reports
 * grants and denials to the matching methods and calls finishPermissionRequest, which clears
 * requesting and hides the popup. A permanent denial opens a settings dialog whose button is
 * handled by SettingsClickListener and then SettingsPermissionCallback.
 */
package net.belmelor.kfwknight.permission;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionInterceptor;
import com.hjq.permissions.PermissionFragment;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.DialogUtils;

public final class PermissionRequestHandler implements OnPermissionInterceptor {
    /**
     * Main-thread handler that posts the delayed popup; it is static, so all instances share it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Package-private so that SettingsClickListener can dismiss it from its click handler.
     */
    Dialog settingsDialog;
    private PopupWindow descriptionPopup;
    /**
     * True from launch until finishPermissionRequest; a delayed popup is skipped if the request
     * has already finished.
     */
    private boolean requesting;

    @Override
    public void launchPermissionRequest(
            @NonNull Activity activity,
            @NonNull List<String> permissions,
            @Nullable OnPermissionCallback callback
    ) {
        requesting = true;
        // Only the permissions still denied are named in the message and reported on refusal,
        // while the full list goes to the request itself. Example: asking for camera and storage
        // with camera already granted names only storage.
        final List<String> filterPermissions = XXPermissions.getDenied(activity, permissions);
        String message = activity.getString(R.string.common_permission_message, PermissionDescriptions.describePermissions(activity, filterPermissions));
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is used only in portrait; landscape always gets the dialog.
        boolean showDescriptionPopup = android.content.res.Configuration.ORIENTATION_PORTRAIT == activity.getResources().getConfiguration().orientation;
        // Any ungranted special permission forces the dialog, except MANAGE_EXTERNAL_STORAGE below
        // Android R. Example: on API 29 that permission keeps the popup, and on API 30 it switches
        // to the dialog.
        for (String permission : permissions) {
            if (XXPermissions.isSpecial(permission)
                    && !XXPermissions.isGranted(activity, permission)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        || !TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission)) {
                    showDescriptionPopup = false;
                    break;
                }
            }
        }
        if (showDescriptionPopup) {
            // A copy of the list is passed, so later changes to the caller's list do not reach the
            // fragment.
            PermissionFragment.launch(activity, new ArrayList<>(permissions), PermissionRequestHandler.this, callback);
            // Posted 300 ms after the request has started; showDescription checks the state again
            // when it runs.
            mainHandler.postDelayed(() -> showDescription(activity, contentView, message), 300);
        } else {
            // show a normal dialog
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.common_permission_description)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_permission_granted, (dialog, which) -> onPositiveClicked(activity, permissions, callback, dialog, which))
                    .setNegativeButton(R.string.common_permission_denied, (dialog, which) -> onNegativeClicked(callback, filterPermissions, dialog, which))
                    .show();
        }
    }

    private void onPositiveClicked(
            @NonNull Activity activity,
            @NonNull List<String> permissions,
            @Nullable OnPermissionCallback callback, DialogInterface dialog, int which
    ) {
        dialog.dismiss();
        PermissionFragment.launch(activity, new ArrayList<>(permissions), PermissionRequestHandler.this, callback);
    }

    private static void onNegativeClicked(
            @Nullable OnPermissionCallback callback,
            @NonNull List<String> finalPermissions, DialogInterface dialog, int which
    ) {
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        // Refusing the explanation reports the still-denied permissions with never set to false,
        // and the system request is not shown.
        callback.onDenied(finalPermissions, false);
    }

    @Override
    public void grantedPermissionRequest(
            @NonNull Activity activity,
            @NonNull List<String> requestedPermissions,
            @NonNull List<String> grantedPermissions,
            boolean all,
            @Nullable OnPermissionCallback callback
    ) {
        if (callback == null) return;
        callback.onGranted(grantedPermissions, all);
    }

    @Override
    public void finishPermissionRequest(
            @NonNull Activity activity,
            @NonNull List<String> requestedPermissions,
            boolean all,
            @Nullable OnPermissionCallback callback
    ) {
        // Clearing requesting here stops a popup that is still pending from being shown.
        requesting = false;
        dismissDescription();
    }

    @Override
    public void deniedPermissionRequest(
            @NonNull Activity activity,
            @NonNull List<String> requestedPermissions,
            @NonNull List<String> deniedPermissions,
            boolean never,
            @Nullable OnPermissionCallback callback
    ) {
        if (callback != null) {
            // The caller hears of the denial before any hint or settings dialog is shown.
            callback.onDenied(deniedPermissions, never);
        }
        if (never) {
            // A permanent denial of ACCESS_MEDIA_LOCATION alone gets only a toast and no settings
            // dialog.
            if (deniedPermissions.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(deniedPermissions.get(0))) {
                ToastUtils.showShort(R.string.common_permission_media_location_hint_fail);
                return;
            }
            showSettingsDialog(activity, requestedPermissions, deniedPermissions, callback);
        } else {
            if (deniedPermissions.size() == 1) {
                String permission = deniedPermissions.get(0);
                String backgroundPermissionOptionLabel = null;
                // On Android R and later the system label for the background option is used; below
                // R, or when that label is empty, a bundled default is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    backgroundPermissionOptionLabel = String.valueOf(activity.getPackageManager().getBackgroundPermissionOptionLabel());
                }
                if (TextUtils.isEmpty(backgroundPermissionOptionLabel)) {
                    backgroundPermissionOptionLabel = activity.getString(R.string.common_permission_background_default_option_label);
                }
                // A single denial of background location or background sensors gets its own hint
                // naming that option, and returns before the general toast.
                if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                    ToastUtils.showShort(activity.getString(R.string.common_permission_background_location_fail_hint, backgroundPermissionOptionLabel));
                    return;
                }
                if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                    ToastUtils.showShort(activity.getString(R.string.common_permission_background_sensors_fail_hint, backgroundPermissionOptionLabel));
                    return;
                }
            }
            // Permissions that must be enabled in settings are named in the toast when there are
            // any; otherwise a general failure hint is shown.
            List<String> manualPermissions = PermissionDescriptions.getPermissionsNeedingSettings(activity, deniedPermissions);
            ToastUtils.showShort(!manualPermissions.isEmpty() ?
                    activity.getString(R.string.common_permission_fail_assign_hint, PermissionDescriptions.describePermissionsNeedingSettings(activity, manualPermissions)) :
                    activity.getString(R.string.common_permission_fail_hint)
            );
        }
    }

    private void showSettingsDialog(Activity activity, List<String> allPermissions, List<String> deniedPermissions, OnPermissionCallback callback) {
        // No dialog is shown for a null, finishing or destroyed activity, since it cannot host
        // one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> manualPermissions = PermissionDescriptions.getPermissionsNeedingSettings(activity, deniedPermissions);
        String message;
        if (!manualPermissions.isEmpty()) {
            message = activity.getString(R.string.common_permission_manual_assign_fail_hint, PermissionDescriptions.describePermissionsNeedingSettings(activity, manualPermissions));
        } else {
            message = activity.getString(R.string.common_permission_manual_fail_hint);
        }
        // The dialog is kept in settingsDialog so the click listener can close it before opening
        // the settings page.
        settingsDialog = DialogUtils.showWarningDialogWithCallback(activity,
                activity.getString(R.string.common_permission_alert),
                message,
                activity.getString(R.string.common_permission_goto_setting_page),
                false,
                new SettingsClickListener(this, activity, deniedPermissions, callback, allPermissions)
        );
    }
    private void showDescription(Activity activity, ViewGroup contentView, String message) {
        // The delayed post can arrive after the request has ended or the activity has closed, and
        // in either case nothing is shown.
        if (!requesting) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        buildDescriptionPopup(activity, contentView, message);
    }
    private void dismissDescription() {
        if (descriptionPopup == null) {
            return;
        }
        if (!descriptionPopup.isShowing()) {
            return;
        }
        descriptionPopup.dismiss();
    }
    private void buildDescriptionPopup(Activity activity, ViewGroup contentView, String message) {
        // The popup is built once per handler and reused; later requests only update its message.
        if (descriptionPopup == null) {
            // Inflated against the decor view to get layout parameters, but not attached, because
            // the PopupWindow hosts it.
            View popupView = LayoutInflater.from(activity).inflate(R.layout.permission_description_popup, contentView, false);
            descriptionPopup = new PopupWindow(activity);
            descriptionPopup.setContentView(popupView);
            descriptionPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            descriptionPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            descriptionPopup.setAnimationStyle(android.R.style.Animation_Dialog);
            descriptionPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            descriptionPopup.setTouchable(true);
            descriptionPopup.setOutsideTouchable(true);
        }
        // update content
        TextView messageView = descriptionPopup.getContentView().findViewById(R.id.tv_permission_description_message);
        messageView.setText(message);
        // Shown at the top of the decor view. With a background set and outside touches enabled, a
        // touch outside the popup dismisses it.
        descriptionPopup.showAtLocation(contentView, Gravity.TOP, 0, 0);
    }

}
