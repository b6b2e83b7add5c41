/*
 * Asks for fine location on behalf of the home fragment and reports success through
 * onLocationPermissionGranted. It reports at once when the permission is already held, or later
 * when the fragment forwards its permission result here.
 */
package net.belmelor.kfwknight.ui.home;

import android.Manifest;

import androidx.annotation.NonNull;

/**
 * 首页定位权限申请
 */
final class HomeLocationPermissionHelper {
    /**
     * The fragment must pass onRequestPermissionsResult on to this helper; results that carry any
     * other request code are ignored.
     */
    private static final int REQUEST_CODE_LOCATION = 5;

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION

    };

    private HomeLocationPermissionHelper() {
        // util
    }

    static void onRequestPermissionsResult(@NonNull HomeFragment fragment, int requestCode,
                                           int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION) {
            return;
        }
        // Success is reported only when the results show the permission granted; on denial nothing
        // is called.
        if (permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
            fragment.onLocationPermissionGranted();

        }
    }

    static void requestLocationPermission(@NonNull HomeFragment fragment) {
        if (permissions.dispatcher.PermissionUtils.hasSelfPermissions(fragment.requireActivity(), LOCATION_PERMISSIONS)) {
            fragment.onLocationPermissionGranted();
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION);
        }
    }

}
