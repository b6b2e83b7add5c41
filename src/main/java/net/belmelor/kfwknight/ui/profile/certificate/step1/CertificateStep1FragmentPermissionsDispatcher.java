/*
 * Gates the fragment's camera launch behind the Android camera runtime permission.
 * startCameraWithCheck starts the camera at once if the permission is held; otherwise it stores a
 * pending request and either shows the fragment's rationale or asks the system. The fragment must
 * pass its permission results to onRequestPermissionsResult, which runs the pending request's
 * grant on success or picks the never-ask-again or denied callback, then clears the request. The
 * pending request is one static slot shared by every fragment instance.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CertificateStep1FragmentPermissionsDispatcher {
    private static final String[] PERMISSION_STARTCAMERA = new String[]{"android.permission.CAMERA"};

    private static final int REQUEST_STARTCAMERA = 6;

    /**
     * Holds only the latest deferred call, so a second check before the result arrives replaces
     * the first one's arguments.
     */
    private static GrantableRequest PENDING_STARTCAMERA;

    private CertificateStep1FragmentPermissionsDispatcher() {
    }

    static void startCameraWithCheck(CertificateStep1Fragment target, int requestCode, int cameraOverly) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCAMERA)) {
            target.startCamera(requestCode, cameraOverly);
        } else {
            // Stored before the rationale is shown so the fragment can later call proceed or
            // cancel on it.
            PENDING_STARTCAMERA = new StartCameraPermissionRequest(target, requestCode, cameraOverly);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                target.showRationaleForCamera(PENDING_STARTCAMERA);
            } else {
                target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(CertificateStep1Fragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTCAMERA != null) {
                        PENDING_STARTCAMERA.grant();
                    }
                } else {
                    // On Android, no rationale after a denial means the user chose never to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
                        target.onNeverAskAgainForCamera();
                    } else {
                        target.showDeniedForCamera();
                    }
                }
                // Cleared on both outcomes so a later result cannot replay a stale request.
                PENDING_STARTCAMERA = null;
                break;
            default:
                break;
        }
    }

    private static final class StartCameraPermissionRequest implements GrantableRequest {

        /**
         * Held weakly so the static pending slot does not keep a destroyed fragment alive, and
         * each callback below does nothing once the fragment is gone.
         */
        private final WeakReference<CertificateStep1Fragment> weakTarget;

        private final int requestCode;
        private final int cameraOverly;

        private StartCameraPermissionRequest(CertificateStep1Fragment target, int requestCode, int cameraOverly) {
            this.weakTarget = new WeakReference<>(target);
            this.requestCode = requestCode;
            this.cameraOverly = cameraOverly;
        }

        @Override
        public void proceed() {
            CertificateStep1Fragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }

        @Override
        public void cancel() {
            CertificateStep1Fragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.showDeniedForCamera();
        }

        @Override
        public void grant() {
            CertificateStep1Fragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.startCamera(requestCode, cameraOverly);
        }
    }
}
