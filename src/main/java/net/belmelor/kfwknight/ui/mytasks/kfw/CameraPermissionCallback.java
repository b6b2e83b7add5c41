/*
 * Carries a camera request from the permission rationale dialog back to the fragment. When the
 * user agrees, onGranted asks XXPermissions for CAMERA, and the request result opens the
 * fragment's camera picker with the stored photo callback. Cancelling does nothing.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import android.Manifest;

import com.hjq.permissions.XXPermissions;

import callback.PermissionCallback;

import java.util.List;

class CameraPermissionCallback implements PermissionCallback {
    CameraPermissionCallback(OrderListFragment checker, PhotoResultCallback callback) {
        this.checker = checker;
        this.callback = callback;
    }

    final OrderListFragment checker;
    final PhotoResultCallback callback;

    @Override
    public void cancel() {

    }

    @Override
    public void onGranted() {
        XXPermissions.with(checker)
                .permission(Manifest.permission.CAMERA)
                .request((permissions, all) -> onCameraGranted(callback, permissions, all));
    }

    private void onCameraGranted(PhotoResultCallback callback, List<String> permissions, boolean all) {
        checker.openCameraPicker(callback);
    }
}
