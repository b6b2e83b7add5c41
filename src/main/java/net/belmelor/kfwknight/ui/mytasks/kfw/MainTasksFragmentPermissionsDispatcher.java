/*
 * Runs startTakePhotoInternal only after the CAMERA runtime permission is granted for
 * MainTasksFragment. startTakePhotoInternalWithCheck calls it at once when the permission is held.
 * Otherwise it stores a pending request in a static field and then either shows the rationale
 * dialog or asks the system directly with request code 4. onRequestPermissionsResult, fed from the
 * fragment, grants the pending request on success. On refusal it shows either the never-ask-again
 * dialog or the denied dialog, and then clears the pending field. The pending request holds the
 * fragment only weakly, so a collected fragment is skipped.
 */
package net.belmelor.kfwknight.ui.mytasks.kfw;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class MainTasksFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_STARTTAKEPHOTOINTERNAL = new String[] {"android.permission.CAMERA"};

    /**
     * Only results carrying this code are handled; any other code falls through to the default
     * branch and is ignored.
     */
    private static final int REQUEST_STARTTAKEPHOTOINTERNAL = 4;

    /**
     * Holds one pending request at a time; a new check replaces any earlier one.
     */
    private static GrantableRequest PENDING_STARTTAKEPHOTOINTERNAL;

    private MainTasksFragmentPermissionsDispatcher() {
    }

    static void startTakePhotoInternalWithCheck(MainTasksFragment target, PhotoChooserListener listener) {//启动拍照权限检查
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTTAKEPHOTOINTERNAL)) {
            target.startTakePhotoInternal(listener);
        } else {
            // Created before branching, so the rationale dialog and a later grant both act on the
            // same listener.
            PENDING_STARTTAKEPHOTOINTERNAL = new StartTakePhotoInternalPermissionRequest(target, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTOINTERNAL)) {
                target.showRationaleForCamera(PENDING_STARTTAKEPHOTOINTERNAL);
            } else {
                target.requestPermissions(PERMISSION_STARTTAKEPHOTOINTERNAL, REQUEST_STARTTAKEPHOTOINTERNAL);
            }
        }
    }

    static void onRequestPermissionsResult(MainTasksFragment target, int requestCode, int[] grantResults) {//权限请求结果
        switch (requestCode) {
            case REQUEST_STARTTAKEPHOTOINTERNAL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTTAKEPHOTOINTERNAL != null) {
                        PENDING_STARTTAKEPHOTOINTERNAL.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTOINTERNAL)) {
                    target.onNeverAskAgainForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                // Cleared after every outcome, so a stale listener cannot be granted by a later
                // result.
                PENDING_STARTTAKEPHOTOINTERNAL = null;
                break;
            default:
                break;
        }
    }

    private static final class StartTakePhotoInternalPermissionRequest implements GrantableRequest {
        /**
         * A weak reference, so a waiting permission request does not keep a closed fragment alive.
         */
        private final WeakReference<MainTasksFragment> weakTarget;

        private final PhotoChooserListener listener;

        private StartTakePhotoInternalPermissionRequest(MainTasksFragment target, PhotoChooserListener listener) {
            this.weakTarget = new WeakReference<>(target);
            this.listener = listener;
        }

        @Override
        public void proceed() {
            MainTasksFragment target = this.weakTarget.get();
            // If the fragment has already been collected, the request is silently dropped.
            if (target == null) return;
            target.requestPermissions(PERMISSION_STARTTAKEPHOTOINTERNAL, REQUEST_STARTTAKEPHOTOINTERNAL);
        }

        @Override
        public void cancel() {
            MainTasksFragment target = this.weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }

        @Override
        public void grant() {
            MainTasksFragment target = this.weakTarget.get();
            if (target == null) return;
            // Runs the photo with the listener saved when the check began.
            target.startTakePhotoInternal(listener);
        }
    }
}
