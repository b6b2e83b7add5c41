/*
 * Gates camera use for EntryOrderFragment. requestCameraPermission opens the camera picker right
 * away if the activity already holds the camera permission. Otherwise it stores a
 * PermissionCallback in the static pendingCallback, then either hands that callback to the
 * fragment's rationale step or asks the system directly. The fragment must pass its permission
 * results to onRequestPermissionsResult. That method calls grant on the stored callback when
 * access is allowed, or reports denial or never-ask, and then clears the callback.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
    private static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Holds the callback for the one outstanding request; a second request made before a result
     * arrives replaces it, and only the last one is ever granted.
     */
    private static GrantableRequest pendingCallback;

    private static final class PermissionCallback implements GrantableRequest {
        /**
         * A weak reference lets the static pendingCallback avoid holding a destroyed fragment;
         * each method below becomes a no-op once the reference is cleared.
         */
        private final WeakReference<EntryOrderFragment> fragmentRef;
        private final PhotoCallback photoCallback;

        @Override
        public void proceed() {
            EntryOrderFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Used after the user accepts the rationale; the answer comes back through
            // onRequestPermissionsResult with code 1.
            fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
        }

        @Override
        public void grant() {
            EntryOrderFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.openCameraPicker(photoCallback);
        }

        @Override
        public void cancel() {
            EntryOrderFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.onCameraPermissionDenied();
        }

        private PermissionCallback(@NonNull EntryOrderFragment fragment, PhotoCallback callback) {
            fragmentRef = new WeakReference<>(fragment);
            photoCallback = callback;
        }
    }

    private CameraPermissionHelper() {
    }

    static void onRequestPermissionsResult(@NonNull EntryOrderFragment fragment, int requestCode, int[] grantResults) {
        // Results for other request codes leave pendingCallback untouched.
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // 校验获取权限的结果
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingCallback != null) {
                pendingCallback.grant();
            }
        } else {
            // 被拒绝了：勾选了不再提醒，且拒绝权限
            if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                fragment.onCameraNeverAsk();
            } else {
                fragment.onCameraPermissionDenied();
            }
        }
        // Cleared on grant and on both denial paths, so a later result cannot fire a stale
        // callback.
        pendingCallback = null;
    }

    /**
     * 获取相机权限
     */
    static void requestCameraPermission(@NonNull EntryOrderFragment fragment, PhotoCallback callback) {
        // The check uses the host activity, so the fragment must be attached when this is called.
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), CAMERA_PERMISSIONS)) {
            fragment.openCameraPicker(callback);
        } else {
            pendingCallback = new PermissionCallback(fragment, callback);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                fragment.onCameraRationale(pendingCallback);
            } else {
                fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA);
            }
        }
    }
}
