/*
 * Click handler for the settings dialog button. It closes the dialog held by the handler, opens
 * the system settings page for the denied permissions and reports back through a
 * SettingsPermissionCallback.
 */
package net.belmelor.kfwknight.permission;

import android.app.Activity;
import android.view.View;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import net.belmelor.kfwknight.utils.DialogUtils;

class SettingsClickListener implements View.OnClickListener {
    final PermissionRequestHandler handler;
    final Activity activity;
    /**
     * The denied permissions, which are the ones the settings page is opened for.
     */
    final List permissions;
    final OnPermissionCallback callback;
    /**
     * Every requested permission; these are reported as granted if the settings page returns
     * granted.
     */
    final List allPermissions;

    SettingsClickListener(PermissionRequestHandler handler, Activity activity, List permissions, OnPermissionCallback callback, List allPermissions) {
        this.handler = handler;
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
        this.allPermissions = allPermissions;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(handler.settingsDialog);
        XXPermissions.startPermissionActivity(activity, permissions, new SettingsPermissionCallback(this));
    }
}
