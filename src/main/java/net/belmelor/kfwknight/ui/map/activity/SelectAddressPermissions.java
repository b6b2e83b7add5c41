/*
 * Runs the location and contacts permission requests for SelectAddressActivity and turns each
 * outcome into a callback on that activity. Each request method reports granted at once if the
 * permission is already held. Otherwise it lets the activity show a rationale with a callback
 * object, or, when no rationale is due, asks the system directly. A rationale callback's proceed()
 * asks the system and its cancel() reports a denial. The system's answer reaches the activity only
 * when onRequestPermissionsResult here is handed the request code, which it maps to granted,
 * denied or never-ask-again.
 */
package net.belmelor.kfwknight.ui.map.activity;

import androidx.core.app.ActivityCompat;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class SelectAddressPermissions {
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};

    private static final String[] CONTACTS_PERMISSIONS = {"android.permission.READ_CONTACTS"};

    /**
     * The two request codes must differ, since onRequestPermissionsResult tells location and
     * contacts answers apart by this number alone.
     */
    private static final int LOCATION_REQUEST_CODE = 8;

    private static final int CONTACTS_REQUEST_CODE = 9;

    /**
     * The class holds only static members, so it is never instantiated.
     */
    private SelectAddressPermissions() {
    }

    /**
     * Handed to the activity while it shows the contacts rationale. It holds the activity only
     * weakly, so a pending rationale does not keep a finished activity in memory.
     */
    private static final class ContactsPermissionCallback implements PermissionRequest {
        private final WeakReference<SelectAddressActivity> activityRef;

        @Override
        public void proceed() {
            SelectAddressActivity activity = (SelectAddressActivity) this.activityRef.get();
            // If the activity has already been collected, the choice is dropped and nothing is
            // requested or reported.
            if (activity == null) {
            } else {
                ActivityCompat.requestPermissions(activity, SelectAddressPermissions.CONTACTS_PERMISSIONS, CONTACTS_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            SelectAddressActivity activity = (SelectAddressActivity) this.activityRef.get();
            if (activity == null) {
            } else {
                // Declining the rationale is reported as a plain denial, never as never-ask-again.
                activity.onContactsPermissionDenied();
            }
        }

        private ContactsPermissionCallback(@NonNull SelectAddressActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }

    /**
     * Works like the contacts callback but for location, with its own request code and denial
     * handler.
     */
    private static final class LocationPermissionCallback implements PermissionRequest {
        private final WeakReference<SelectAddressActivity> activityRef;

        @Override
        public void proceed() {
            SelectAddressActivity activity = (SelectAddressActivity) this.activityRef.get();
            if (activity == null) {
            } else {
                ActivityCompat.requestPermissions(activity, SelectAddressPermissions.LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            SelectAddressActivity activity = (SelectAddressActivity) this.activityRef.get();
            if (activity == null) {
            } else {
                activity.onLocationPermissionDenied();
            }
        }

        private LocationPermissionCallback(@NonNull SelectAddressActivity activity) {
            this.activityRef = new WeakReference(activity);
        }
    }

    /**
     * Unknown request codes fall to the default branch and are ignored.
     */
    static void onRequestPermissionsResult(@NonNull SelectAddressActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            default:
                break;
            case LOCATION_REQUEST_CODE:
                // verifyPermissions treats an empty result array as not granted, so an interrupted
                // request lands in the denied branches.
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    // No rationale to show any more means the user chose "never ask again".
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, LOCATION_PERMISSIONS)) {
                        activity.onLocationPermissionNeverAskAgain();
                    } else {
                        activity.onLocationPermissionDenied();
                    }
                } else {
                    activity.onLocationPermissionGranted();
                }
                break;
            case CONTACTS_REQUEST_CODE:
                if (!PermissionUtils.verifyPermissions(grantResults)) {
                    // As with location, a refusal with no rationale left to show is read as
                    // never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
                        activity.onContactsPermissionNeverAskAgain();
                    } else {
                        activity.onContactsPermissionDenied();
                    }
                } else {
                    activity.onContactsPermissionGranted();
                }
        }

    }

    /**
     * Example: with nothing granted and no rationale due, as on a first request, the system dialog
     * opens with code 8. The answer later arrives through onRequestPermissionsResult.
     */
    static void requestLocationPermission(@NonNull SelectAddressActivity activity) {
        String[] permissions = LOCATION_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onLocationPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showLocationPermissionRationale(new LocationPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, LOCATION_REQUEST_CODE);
        }

    }

    static void requestContactsPermission(@NonNull SelectAddressActivity activity) {
        String[] permissions = CONTACTS_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.onContactsPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, CONTACTS_PERMISSIONS)) {
            activity.showContactsPermissionRationale(new ContactsPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, CONTACTS_REQUEST_CODE);
        }

    }
}
