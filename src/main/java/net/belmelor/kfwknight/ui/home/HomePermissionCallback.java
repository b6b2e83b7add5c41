/*
 * Passes XXPermissions grant callbacks on to HomeFragment's static handler, together with the
 * fragment it was built for.
 */
package net.belmelor.kfwknight.ui.home;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 首页权限回调
 */
public final class HomePermissionCallback implements OnPermissionCallback {
    public final HomeFragment fragment;

    public HomePermissionCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only onGranted is overridden here; isAll tells the handler whether every requested
     * permission was granted.
     */
    @Override
    public final void onGranted(List<String> permissions, boolean isAll) {
        HomeFragment.onPermissionGranted(fragment, permissions, isAll);
    }
}
