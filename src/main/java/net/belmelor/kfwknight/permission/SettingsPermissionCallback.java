/*
 * Receives the result of the settings page opened by SettingsClickListener and passes a grant on
 * to the original request callback.
 */
package net.belmelor.kfwknight.permission;

import com.hjq.permissions.OnPermissionPageCallback;

class SettingsPermissionCallback implements OnPermissionPageCallback {
    final SettingsClickListener clickListener;

    SettingsPermissionCallback(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onGranted() {
        if (clickListener.callback == null) {
            return;
        }
        // Reports the full requested list with all set to true, not only the permissions that were
        // denied.
        clickListener.callback.onGranted(clickListener.allPermissions, true);
    }

    @Override
    public void onDenied() {
    }
}
