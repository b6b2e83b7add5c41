package net.belmelor.kfwknight.permission;

import com.hjq.permissions.l_2;

class SettingsPermissionCallback implements l_2 {
    final SettingsClickListener clickListener;

    SettingsPermissionCallback(SettingsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a() {
        if (clickListener.callback == null) {
            return;
        }
        clickListener.callback.onGranted(clickListener.allPermissions, true);
    }

    @Override
    public void b() {
    }
}
