/*
 * Runs the runtime permission checks for SelectAddressActivity before it opens contacts or
 * requests a location. Each WithCheck method runs the activity's action at once when every listed
 * permission is held; otherwise it shows a rationale or asks the system. The activity must forward
 * its permission results to onRequestPermissionsResult, where the request code routes them to the
 * action, a denial message or a never-ask-again handler. Rationale prompts receive a
 * PermissionRequest whose proceed asks the system again and whose cancel reports a denial.
 */
package net.belmelor.kfwknight.ui.map.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectAddressActivityPermissionsDispatcher {

    /**
     * These request codes tie a system request to its branch in onRequestPermissionsResult, so
     * they must differ from each other and from other codes the activity uses.
     */
    private static final int REQUEST_STARTCONTACTSACTIVITY = 2;

    private static final int REQUEST_REQUESTLOCATION = 3;

    private static final String[] PERMISSION_STARTCONTACTSACTIVITY = new String[] {"android.permission.READ_CONTACTS"};

    /**
     * Location needs both entries granted; hasSelfPermissions is true only when all listed
     * permissions are held.
     */
    private static final String[] PERMISSION_REQUESTLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

    private SelectAddressActivityPermissionsDispatcher() {
    }

    static void startContactsActivityWithCheck(SelectAddressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCONTACTSACTIVITY)) {
            target.startContactsActivity();
        } else {

            // True after an earlier denial without never ask again, so the activity explains first
            // and the request resumes through proceed or cancel.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCONTACTSACTIVITY)) {
                target.showRationaleForContacts(new StartContactsActivityPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTCONTACTSACTIVITY, REQUEST_STARTCONTACTSACTIVITY);
            }
        }
    }

    static void requestLocationWithCheck(SelectAddressActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTLOCATION)) {
            target.requestLocation();
        } else {

            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
                target.showRationaleForLocation(new RequestLocationPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
            }
        }
    }

    /**
     * verifyPermissions passes only if every entry in grantResults is granted, so for location
     * both permissions must be allowed.
     */
    static void onRequestPermissionsResult(SelectAddressActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTCONTACTSACTIVITY:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startContactsActivity();
                } else {

                    // After a denial, a false rationale flag means the system will no longer show
                    // the dialog, so the never-ask handler runs instead of the plain denial
                    // message.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCONTACTSACTIVITY)) {
                        target.onNeverAskAgainForContacts();
                    } else {
                        target.showDeniedForContacts();
                    }
                }
                break;
            // Same routing as the contacts case, applied to the location permission pair.
            case REQUEST_REQUESTLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocation();
                } else {

                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTLOCATION)) {
                        target.onNeverAskAgainForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            // Unknown request codes are ignored here.
            default:
                break;
        }
    }

    /**
     * Held by the activity's rationale prompt until the user answers; the weak reference lets the
     * activity be collected meanwhile, and proceed and cancel then do nothing.
     */
    private static final class StartContactsActivityPermissionRequest implements PermissionRequest {

        private final WeakReference<SelectAddressActivity> weakTarget;

        private StartContactsActivityPermissionRequest(SelectAddressActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SelectAddressActivity target = weakTarget.get();
            if (target == null) return;
            // Asks the system directly without the rationale check, so the prompt is not shown
            // again, and the answer returns through onRequestPermissionsResult under the same
            // code.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCONTACTSACTIVITY, REQUEST_STARTCONTACTSACTIVITY);
        }

        @Override
        public void cancel() {
            SelectAddressActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale counts as a denial and the system is never asked.
            target.showDeniedForContacts();
        }
    }

    /**
     * Same pattern as the contacts request, for the location permission pair.
     */
    private static final class RequestLocationPermissionRequest implements PermissionRequest {

        private final WeakReference<SelectAddressActivity> weakTarget;

        private RequestLocationPermissionRequest(SelectAddressActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SelectAddressActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
        }

        @Override
        public void cancel() {
            SelectAddressActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
