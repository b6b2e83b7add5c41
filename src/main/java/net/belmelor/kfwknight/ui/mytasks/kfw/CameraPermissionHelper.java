/*
 * Starts the camera for MyTasksFragment once the camera permission is held, showing a rationale
 * first or asking the system directly when it is not. A denied request is parked in the static
 * pendingCallback so that handleCameraResult, called from the fragment's
 * onRequestPermissionsResult, can finish it. requestCameraPermission must therefore run before the
 * matching result arrives. The result either starts the camera through that pending request or
 * reports denial or never-ask-again back to the fragment.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.utils.photopicker.PhotoCallback;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};
    /**
     * The same value 6 is written literally in WeakCameraCallback.proceed, so a request made after
     * the rationale is still matched by handleCameraResult.
     */
    private static final int CAMERA_REQUEST_CODE = 6;
    /**
     * Set only when the permission was missing and cleared after every result with code 6. Being
     * static, it tracks one outstanding camera request at a time; a newer request replaces an
     * older one.
     */
    private static GrantableRequest pendingCallback;

    static void handleCameraResult(
            @NonNull MyTasksFragment fragment,
            int requestCode,
            int[] grantResults) {
        // Results carrying any other request code are ignored and leave pendingCallback untouched.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.grant();
                }
            } else {
                // After a refusal, a false rationale flag is taken to mean the user chose never
                // ask again; a true flag means a plain denial that may be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                    fragment.onCameraNeverAskAgain();
                } else {
                    fragment.onCameraDenied();
                }
            }
            pendingCallback = null;
        }
    }

    static void requestCameraPermission(@NonNull MyTasksFragment fragment, PhotoCallback photoCallback) {
        FragmentActivity activity = fragment.requireActivity();
        // With the permission already held the camera opens at once and no pending request is
        // stored.
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            fragment.startCamera(photoCallback);
        } else {
            // Stored before either branch so that both the rationale dialog and the later
            // permission result reach the same request object.
            pendingCallback = new WeakCameraCallback(fragment, photoCallback);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                fragment.showCameraRationale(pendingCallback);
            } else {
                fragment.requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }
    }

    private CameraPermissionHelper() {
    }

    /**
     * Holds the fragment only through a weak reference, so if the fragment has been collected,
     * proceed, grant and cancel all do nothing instead of calling into it.
     */
    private static final class WeakCameraCallback implements GrantableRequest {
        private final WeakReference<MyTasksFragment> fragmentRef;
        private final PhotoCallback photoCallback;

        private WeakCameraCallback(@NonNull MyTasksFragment fragment, PhotoCallback photoCallback) {
            this.fragmentRef = new WeakReference<MyTasksFragment>(fragment);
            this.photoCallback = photoCallback;
        }

        @Override
        public void proceed() {
            MyTasksFragment fragment = (MyTasksFragment) this.fragmentRef.get();
            if (fragment != null) {
                // Called when the user accepts the rationale; it issues the real system prompt
                // whose result returns through handleCameraResult.
                fragment.requestPermissions(CameraPermissionHelper.CAMERA_PERMISSIONS, 6);
            }
        }

        @Override
        public void grant() {
            MyTasksFragment fragment = (MyTasksFragment) this.fragmentRef.get();
            if (fragment != null) {
                fragment.startCamera(photoCallback);
            }
        }

        @Override
        public void cancel() {
            MyTasksFragment fragment = (MyTasksFragment) this.fragmentRef.get();
            if (fragment != null) {
                fragment.onCameraDenied();
            }
        }
    }
}
