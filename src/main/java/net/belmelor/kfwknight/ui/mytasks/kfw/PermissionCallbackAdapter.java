/*
 * Bridges the library's OnPermissionCallback to OrderListFragment.CameraPermissionCallback. A
 * grant hands the owner, the result callback, the granted list and the all flag to the static
 * handleGranted. A denial falls through to the interface's own default onDenied.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionCallbackAdapter implements OnPermissionCallback {
    public final OrderListFragment.CameraPermissionCallback owner;
    public final StringCallback resultCallback;

    public PermissionCallbackAdapter(OrderListFragment.CameraPermissionCallback owner, StringCallback resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onGranted(List permissions, boolean all) {
        OrderListFragment.CameraPermissionCallback.handleGranted(this.owner, this.resultCallback, permissions, all);
    }

    @Override
    public void onDenied(List permissions, boolean never) {
        OnPermissionCallback.super.onDenied(permissions, never);
    }
}
