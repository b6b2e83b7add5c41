/*
 * Gates the fragment's camera photo action behind the CAMERA runtime permission.
 * startTakePhotoWithCheck either starts at once or stores a pending request, then shows the
 * fragment's rationale or asks the system directly. The fragment must forward its permission
 * result to onRequestPermissionsResult. That method grants the pending request or reports the
 * denial, then clears it. The pending request sits in one static field, so only the latest call's
 * listener is kept.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CourierEntryOrderFragmentPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results with other codes fall to the
     * default branch and are ignored.
     */
    private static final int REQUEST_STARTTAKEPHOTO = 8;

    private static final String[] PERMISSION_STARTTAKEPHOTO = new String[] {"android.permission.CAMERA"};



    /**
     * Static and shared by every fragment instance; a second call before the result arrives
     * replaces the first request.
     */
    private static GrantableRequest PENDING_STARTTAKEPHOTO;

    private CourierEntryOrderFragmentPermissionsDispatcher() {
    }

    static void startTakePhotoWithCheck(CourierEntryOrderFragment target, PhotoChooserListener listener) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTTAKEPHOTO)) {
            target.startTakePhoto(listener);
        } else {
            // Stored before branching, so the rationale UI can call proceed or cancel on it and
            // the result callback can grant it.
            PENDING_STARTTAKEPHOTO = new StartTakePhotoPermissionRequest(target, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
                target.showRationaleForCamera(PENDING_STARTTAKEPHOTO);
            } else {
                target.requestPermissions(PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
            }
        }
    }

    static void onRequestPermissionsResult(CourierEntryOrderFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTTAKEPHOTO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTTAKEPHOTO != null) {
                        PENDING_STARTTAKEPHOTO.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
                    target.onNeverAskAgainForCamera();
                } else {
                    target.showDeniedForCamera();
                }
                // Cleared on every outcome, so a later result cannot reuse an old listener.
                PENDING_STARTTAKEPHOTO = null;
                break;
            default:
                break;
        }
    }

    private static final class StartTakePhotoPermissionRequest implements GrantableRequest {
        /**
         * Weak, so a pending request does not keep a destroyed fragment alive; each callback does
         * nothing once it is collected.
         */
        private final WeakReference<CourierEntryOrderFragment> weakTarget;
        private final PhotoChooserListener listener;

        private StartTakePhotoPermissionRequest(CourierEntryOrderFragment target, PhotoChooserListener listener) {
            this.weakTarget = new WeakReference<>(target);
            this.listener = listener;
        }

        @Override
        public void proceed() {
            CourierEntryOrderFragment target = this.weakTarget.get();
            if (target == null) return;
            // Sends the same permissions and request code, so the answer returns through
            // onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
        }

        @Override
        public void cancel() {
            CourierEntryOrderFragment target = this.weakTarget.get();
            if (target == null) return;
            target.showDeniedForCamera();
        }

        @Override
        public void grant() {
            CourierEntryOrderFragment target = this.weakTarget.get();
            if (target == null) return;
            target.startTakePhoto(listener);
        }
    }
}
