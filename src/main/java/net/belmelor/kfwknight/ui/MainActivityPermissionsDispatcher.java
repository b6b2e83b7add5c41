/*
 * Runs MainActivity.startLocIfStoppedI only once fine location, phone state and coarse location
 * are all granted. startLocIfStoppedIWithCheck either starts at once, hands a
 * StartLocIfStoppedIPermissionRequest to showRationaleForLocation, or asks the system directly.
 * The activity must forward its onRequestPermissionsResult here, which starts the work, reports a
 * denial, or reports a permanent denial. The rationale request holds the activity weakly, so a
 * pending rationale does not keep a destroyed activity alive.
 */
package net.belmelor.kfwknight.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * The same code is passed to requestPermissions and matched in onRequestPermissionsResult;
     * results under any other code are ignored.
     */
    private static final int REQUEST_STARTLOCIFSTOPPEDI = 1;

    private static final String[] PERMISSION_STARTLOCIFSTOPPEDI = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION"};

    private MainActivityPermissionsDispatcher() {
    }

    static void startLocIfStoppedIWithCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCIFSTOPPEDI)) {
            target.startLocIfStoppedI();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCIFSTOPPEDI)) {
                target.showRationaleForLocation(new StartLocIfStoppedIPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCIFSTOPPEDI, REQUEST_STARTLOCIFSTOPPEDI);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLOCIFSTOPPEDI:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocIfStoppedI();
                } else {
                    // After a denial, a false rationale flag means the system will not show the
                    // prompt again, so the user is sent to the never-ask-again path instead of the
                    // plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCIFSTOPPEDI)) {
                        target.onNeverAskAgainForLocation();
                    } else {
                        target.showDeniedForLocation();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class StartLocIfStoppedIPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: if the activity has been collected by the time the user answers the
         * rationale, proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private StartLocIfStoppedIPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<MainActivity>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCIFSTOPPEDI, REQUEST_STARTLOCIFSTOPPEDI);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForLocation();
        }
    }
}
