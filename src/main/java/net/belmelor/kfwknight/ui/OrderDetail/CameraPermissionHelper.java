/*
 * Routes camera access for NewOrderDetatlActivity through the runtime permission flow and opens
 * the camera picker once access is held. requestCamera either opens the picker at once, or stores
 * a CameraPermissionCallback in a static field and then asks the activity for a rationale or asks
 * the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult, which grants, re-routes or reports the denial and then clears the
 * stored callback.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import androidx.annotation.NonNull;

import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Helper for requesting the camera permission.
 */
final class CameraPermissionHelper {

    /**
     * Request code used by both request paths, the direct request and the rationale's proceed;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_CAMERA = 7;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Only one pending request is kept: a second requestCamera before a result replaces the first,
     * and the result handler clears it.
     */
    private static GrantableRequest pendingCallback;

    private CameraPermissionHelper() {
    }

    static void requestCamera(@NonNull NewOrderDetatlActivity activity, PhotoCallback photoCallback) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCameraPicker(photoCallback);
        } else {
            // Stored before either branch so that a grant arriving later can still reach the
            // picker with this photoCallback.
            pendingCallback = new CameraPermissionCallback(activity, photoCallback);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                activity.onCameraRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull NewOrderDetatlActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                // Reached on a denial when the system offers no rationale; the activity decides
                // what to do next.
                activity.requestCameraPermission();
            } else {
                activity.onCameraPermissionDenied();
            }
            pendingCallback = null;
        }
    }

    private static final class CameraPermissionCallback implements GrantableRequest  {
        /**
         * Weak so that the static pendingCallback does not keep a finished activity alive; each
         * method returns quietly once the activity is gone.
         */
        private final WeakReference<NewOrderDetatlActivity> activityRef;
        private final PhotoCallback photoCallback;

        private CameraPermissionCallback(@NonNull NewOrderDetatlActivity activity, PhotoCallback photoCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.photoCallback = photoCallback;
        }

        @Override
        public void proceed() {
            NewOrderDetatlActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void grant() {
            NewOrderDetatlActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.openCameraPicker(photoCallback);
        }

        @Override
        public void cancel() {
            NewOrderDetatlActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.onCameraPermissionDenied();
        }
    }
}
