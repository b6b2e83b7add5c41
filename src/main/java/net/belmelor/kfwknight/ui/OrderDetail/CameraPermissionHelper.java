package net.belmelor.kfwknight.ui.OrderDetail;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import app.annotation.n0_2;

import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;

import java.lang.ref.WeakReference;

import h6.b_2;
import h6.h_2;

/**
 * Helper for requesting the camera permission.
 */
final class CameraPermissionHelper {

    /**
     * Must match the code checked in onRequestPermissionsResult. Results with any other code are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 7;
    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Static so it survives until the permission result arrives. It is cleared after every result
     * for REQUEST_CAMERA.
     */
    private static b_2 pendingCallback;

    private CameraPermissionHelper() {
    }

    static void requestCamera(@n0_2 NewOrderDetatlActivity activity, PhotoCallback photoCallback) {
        if (h_2.c(activity, CAMERA_PERMISSIONS)) {
            activity.openCameraPicker(photoCallback);
        } else {
            // Stored before either request path, so the rationale or the result handler can resume
            // the flow.
            pendingCallback = new CameraPermissionCallback(activity, photoCallback);
            if (h_2.e(activity, CAMERA_PERMISSIONS)) {
                activity.onCameraRationale(pendingCallback);
            } else {
                ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
            }
        }
    }

    static void onRequestPermissionsResult(@n0_2 NewOrderDetatlActivity activity,
                                           int requestCode,
                                           int[] grantResults) {
        if (requestCode == REQUEST_CAMERA) {
            if (h_2.g(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.b();
                }
            } else if (!h_2.e(activity, CAMERA_PERMISSIONS)) {
                activity.requestCameraPermission();
            } else {
                activity.onCameraPermissionDenied();
            }
            // Cleared on every outcome, so a later result cannot reuse a stale callback.
            pendingCallback = null;
        }
    }

    private static final class CameraPermissionCallback implements b_2  {
        /**
         * Weak, so the static pendingCallback does not keep a finished activity reachable. Each
         * method does nothing once the activity is gone.
         */
        private final WeakReference<NewOrderDetatlActivity> activityRef;
        private final PhotoCallback photoCallback;

        private CameraPermissionCallback(@n0_2 NewOrderDetatlActivity activity, PhotoCallback photoCallback) {
            this.activityRef = new WeakReference<>(activity);
            this.photoCallback = photoCallback;
        }

        /**
         * Sends the system request again with the same code, so the result comes back to
         * onRequestPermissionsResult.
         */
        @Override
        public void a() {
            NewOrderDetatlActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void b() {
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
