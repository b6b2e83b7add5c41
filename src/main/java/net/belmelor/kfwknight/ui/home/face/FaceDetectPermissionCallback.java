/*
 * Passes the camera permission result from XXPermissions on to FaceDetectStartActivity, which
 * starts liveness detection only when isAll is true.
 */
package net.belmelor.kfwknight.ui.home.face;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 相机权限回调
 */
public final class FaceDetectPermissionCallback implements OnPermissionCallback {
    public final FaceDetectStartActivity activity;

    public FaceDetectPermissionCallback(FaceDetectStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted(List<String> permissions, boolean isAll) {
        FaceDetectStartActivity.onCameraPermissionGranted(activity, permissions, isAll);
    }
}
