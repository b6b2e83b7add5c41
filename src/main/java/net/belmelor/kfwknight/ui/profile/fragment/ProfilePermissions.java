/*
 * Decides, for the two avatar flows in CustomerProfileFragment, whether to start the camera or
 * gallery picker at once, show a rationale, or ask for the runtime permission.
 * requestGalleryPermission and requestCameraPermission start a flow. The fragment's
 * onRequestPermissionsResult then passes the outcome to handleResult, which uses the request code
 * to pick the flow. Rationale dialogs receive a PermissionRequest whose proceed issues the same
 * request and whose cancel reports a denial.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfilePermissions {

    /**
     * These codes are passed to requestPermissions and matched in handleResult, which ignores any
     * other code.
     */
    private static final int REQUEST_GALLERY = 2;
    private static final int REQUEST_CAMERA = 3;

    /**
     * The gallery asks for storage and the camera for CAMERA, so each flow prompts for its own
     * grant.
     */
    private static final String[] GALLERY_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    private ProfilePermissions() {
        // no instances
    }

    /**
     * A granted result runs the flow's action. On a denial, if the system would no longer show a
     * rationale, the never-ask dialog is shown; otherwise the denied dialog is shown. Both flows
     * use the same camera-named dialogs. For example, after "don't ask again" is ticked,
     * shouldShowRequestPermissionRationale returns false and onCameraNeverAsk runs.
     */
    static void handleResult(@NonNull CustomerProfileFragment target,
            int requestCode,
            int[] grantResults) {

        switch (requestCode) {
            case REQUEST_GALLERY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickFromGallery();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, GALLERY_PERMISSIONS)) {
                    target.onCameraNeverAsk();
                } else {
                    target.onCameraDenied();
                }
                break;

            case REQUEST_CAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraNeverAsk();
                } else {
                    target.onCameraDenied();
                }
                break;

            default:
        }
    }

    /**
     * Three steps, in this order. If the permission is already granted, pickFromGallery runs
     * directly. If a rationale is needed, it is shown with a GalleryPermissionRequest. Otherwise
     * the permission is requested with REQUEST_GALLERY. requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    static void requestGalleryPermission(@NonNull CustomerProfileFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, GALLERY_PERMISSIONS)) {
            target.pickFromGallery();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target, GALLERY_PERMISSIONS)) {
            target.showCameraRationale(new GalleryPermissionRequest(target));
            return;
        }

        target.requestPermissions(GALLERY_PERMISSIONS, REQUEST_GALLERY);
    }

    /**
     * The same three steps for the camera, ending in a request with REQUEST_CAMERA.
     */
    static void requestCameraPermission(@NonNull CustomerProfileFragment target) {
        FragmentActivity activity = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            target.takePhoto();
            return;
        }

        if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
            target.showCameraRationale(new CameraPermissionRequest(target));
            return;
        }

        target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    /**
     * Holds the fragment weakly, so a rationale dialog left open does not keep it in memory. If
     * the fragment has been collected, proceed and cancel do nothing.
     */
    private static final class GalleryPermissionRequest implements PermissionRequest {
        private final WeakReference<CustomerProfileFragment> weakTarget;

        private GalleryPermissionRequest(@NonNull CustomerProfileFragment target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CustomerProfileFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(GALLERY_PERMISSIONS, REQUEST_GALLERY);
        }

        @Override
        public void cancel() {
            CustomerProfileFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }

    /**
     * The camera counterpart, with the same weak-reference rule.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        private final WeakReference<CustomerProfileFragment> weakTarget;

        private CameraPermissionRequest(@NonNull CustomerProfileFragment target) {
            weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CustomerProfileFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            CustomerProfileFragment target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onCameraDenied();
        }
    }
}
