/*
 * Runs the camera runtime-permission flow for CertificateStep1Fragment by hand. requestCamera
 * either starts capture at once, or stores the capture arguments in the static pendingCallback and
 * asks for the permission, with a rationale dialog first when one is due. The fragment forwards
 * its onRequestPermissionsResult here; that call grants, reports denial or reports
 * never-ask-again, then clears the stored callback. Only one request can be pending at a time,
 * because pendingCallback is a single static field shared by every caller.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper {

    private CameraPermissionHelper() {
    }

    /**
     * If the permission is already granted, capture starts with the caller's requestCode and
     * cameraId and nothing is stored. Otherwise a new callback replaces any earlier pending one,
     * so a second call before the result arrives drops the first request's arguments.
     */
    static void requestCamera(@NonNull CertificateStep1Fragment target, int requestCode, int cameraId) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), CAMERA_PERMISSIONS)) {
            target.startCameraCapture(requestCode, cameraId);
        } else {
            // Show the rationale first if needed, otherwise request the permission directly.
            pendingCallback = new PermissionCallback(target, requestCode, cameraId);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.showCameraRationale(pendingCallback);
            } else {
                target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE);
            }
        }
    }

    /**
     * Code for the permission request itself, which onRequestPermissionsResult checks. It is
     * separate from the capture requestCode that the callback carries on to
     * startActivityForResult.
     */
    private static final int REQUEST_CODE = 0;
    private static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    private static GrantableRequest pendingCallback;

    static void onRequestPermissionsResult(@NonNull CertificateStep1Fragment target, int requestCode,
                                           int[] grantResults) {
        // Results with any other request code are left alone, and pendingCallback is kept for
        // them.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            //允许授予权限
            if (pendingCallback != null) {
                pendingCallback.grant();
            }
        } else {
            //禁止授权，检查是否勾选不再询问
            if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                target.onCameraNeverAskAgain();
            } else {
                target.onCameraDenied();
            }
        }
        // Cleared after every matching result, whether granted or not, so a later grant cannot
        // replay an old capture.
        pendingCallback = null;
    }

    /**
     * Holds the capture arguments until the permission is resolved, and refers to the fragment
     * only weakly so the static slot does not keep it alive. proceed() requests the permission, grant()
     * starts capture and cancel() shows the denied dialog; each does nothing once the fragment is
     * gone.
     */
    private static final class PermissionCallback implements GrantableRequest {
        private final WeakReference<CertificateStep1Fragment> fragmentRef;
        private final int requestCode;
        private final int cameraId;

        private PermissionCallback(@NonNull CertificateStep1Fragment target, int requestCode, int cameraId) {
            this.fragmentRef = new WeakReference<>(target);
            this.requestCode = requestCode;
            this.cameraId = cameraId;
        }

        @Override
        public void proceed() {
            CertificateStep1Fragment target = fragmentRef.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CODE);
        }

        @Override
        public void grant() {
            CertificateStep1Fragment target = fragmentRef.get();
            if (target == null) {
                return;
            }
            target.startCameraCapture(requestCode, cameraId);
        }

        @Override
        public void cancel() {
            CertificateStep1Fragment target = fragmentRef.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
