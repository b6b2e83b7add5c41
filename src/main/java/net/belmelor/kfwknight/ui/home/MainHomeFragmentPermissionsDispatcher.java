/*
 * Asks for fine location and phone-state access together before calling requestLocation on the
 * home fragment. If both are already held it calls straight through; otherwise it asks the system,
 * and onRequestPermissionsResult calls requestLocation only when every result is granted.
 */
package net.belmelor.kfwknight.ui.home;

import permissions.dispatcher.PermissionUtils;

final class MainHomeFragmentPermissionsDispatcher {

    private static final int REQUEST_REQUESTLOCATION = 0;

    private static final String[] PERMISSION_REQUESTLOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE"};

    private MainHomeFragmentPermissionsDispatcher() {
    }

    static void requestLocationWithCheck(MainHomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_REQUESTLOCATION)) {
            target.requestLocation();
        } else {

            target.requestPermissions(PERMISSION_REQUESTLOCATION, REQUEST_REQUESTLOCATION);
        }
    }

    static void onRequestPermissionsResult(MainHomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_REQUESTLOCATION:
                // A refusal, or a request code other than 0, leaves the fragment untouched here.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocation();
                }
                break;
            default:
                break;
        }
    }
}
