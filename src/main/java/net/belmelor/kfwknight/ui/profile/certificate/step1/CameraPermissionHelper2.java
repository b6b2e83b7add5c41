/*
 * Starts the camera for a HealthAndDriveAtteActivity only once the CAMERA runtime permission is
 * held. startCameraWithPermission does one of three things: it starts the camera at once, it hands
 * a pending request to the activity's rationale UI, or it asks the system directly. The activity
 * must pass its permission results to onRequestPermissionsResult, which completes or rejects the
 * stored request and then clears it. The static pendingRequest links these two calls and keeps the
 * requestCode and cameraId across the system dialog.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import androidx.core.app.ActivityCompat;

import androidx.annotation.NonNull;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class CameraPermissionHelper2 {
    /**
     * A single-element array that every permission check and request in this helper uses.
     */
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * Code sent with each system permission request from this helper; onRequestPermissionsResult
     * acts only on results that carry it.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 4;
    /**
     * Static, so a new start replaces any earlier request. Cleared after each result for REQUEST_CAMERA_PERMISSION.
     */
    private static GrantableRequest pendingRequest;

    /**
     * Handed to showCameraRationale so the rationale UI can finish the flow: proceed asks the
     * system, grant starts the camera with the saved codes, and cancel reports a denial. The
     * activity is held weakly so the static pendingRequest does not keep it alive, and each
     * callback does nothing once it is gone.
     */
    private static final class PendingCameraRequest implements GrantableRequest {
        private final WeakReference<HealthAndDriveAtteActivity> activityRef;
        private final int requestCode;
        private final int cameraId;

        private PendingCameraRequest(@NonNull HealthAndDriveAtteActivity healthAndDriveAtteActivity, int requestCode, int cameraId) {
            this.activityRef = new WeakReference<>(healthAndDriveAtteActivity);
            this.requestCode = requestCode;
            this.cameraId = cameraId;
        }

        @Override
        public void proceed() {
            HealthAndDriveAtteActivity healthAndDriveAtteActivity = this.activityRef.get();
            if (healthAndDriveAtteActivity != null) {
                ActivityCompat.requestPermissions(healthAndDriveAtteActivity, CameraPermissionHelper2.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
            }
        }

        @Override
        public void grant() {
            HealthAndDriveAtteActivity healthAndDriveAtteActivity = this.activityRef.get();
            if (healthAndDriveAtteActivity != null) {
                healthAndDriveAtteActivity.startCamera(this.requestCode, this.cameraId);
            }
        }

        @Override
        public void cancel() {
            HealthAndDriveAtteActivity healthAndDriveAtteActivity = this.activityRef.get();
            if (healthAndDriveAtteActivity != null) {
                healthAndDriveAtteActivity.onCameraPermissionDenied();
            }
        }
    }

    /**
     * Holds only static members, so it is never instantiated.
     */
    private CameraPermissionHelper2() {
    }

    /**
     * The requestCode checked here is the permission code. The camera requestCode and cameraId
     * come from the stored request, which were set when startCameraWithPermission was called.
     */
    static void onRequestPermissionsResult(@NonNull HealthAndDriveAtteActivity healthAndDriveAtteActivity, int requestCode, int[] grantResults) {
        // Results for other codes are left alone.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                GrantableRequest permissionCallback = pendingRequest;
                // Null when no start call stored a request, or when an earlier result already
                // cleared it; in that case a grant does nothing.
                if (permissionCallback != null) {
                    permissionCallback.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(healthAndDriveAtteActivity, CAMERA_PERMISSIONS)) {
                healthAndDriveAtteActivity.onCameraNeverAskAgain();
            } else {
                healthAndDriveAtteActivity.onCameraPermissionDenied();
            }
            // Cleared on each outcome so a later result cannot replay an old camera start.
            pendingRequest = null;
        }
    }

    static void startCameraWithPermission(@NonNull HealthAndDriveAtteActivity healthAndDriveAtteActivity, int requestCode, int cameraId) {
        // When PermissionUtils.hasSelfPermissions passes, the camera step runs at once without any request.
        if (PermissionUtils.hasSelfPermissions(healthAndDriveAtteActivity, CAMERA_PERMISSIONS)) {
            healthAndDriveAtteActivity.startCamera(requestCode, cameraId);
            return;
        }
        // Stored before both branches so that a direct system request also finds it when the
        // result arrives.
        pendingRequest = new PendingCameraRequest(healthAndDriveAtteActivity, requestCode, cameraId);
        if (PermissionUtils.shouldShowRequestPermissionRationale(healthAndDriveAtteActivity, CAMERA_PERMISSIONS)) {
            healthAndDriveAtteActivity.showCameraRationale(pendingRequest);
        } else {
            ActivityCompat.requestPermissions(healthAndDriveAtteActivity, CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
        }
    }
}
