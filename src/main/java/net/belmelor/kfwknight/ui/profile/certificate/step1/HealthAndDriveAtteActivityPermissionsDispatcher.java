/*
 * Gates HealthAndDriveAtteActivity.startCamera behind the CAMERA runtime permission.
 * startCameraWithCheck calls it at once when the permission is held; otherwise it stores the
 * arguments in a pending request and either shows the activity's rationale or asks the system. The
 * activity must forward its permission result to onRequestPermissionsResult, which runs the
 * pending call on grant or reports the denial, then clears the pending request.
 */
package net.belmelor.kfwknight.ui.profile.certificate.step1;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class HealthAndDriveAtteActivityPermissionsDispatcher {

  /**
   * Holds only the latest pending request; a new check replaces any earlier one.
   */
  private static GrantableRequest PENDING_STARTCAMERA;

  /**
   * Must match the code passed to requestPermissions so the result is routed back to this class.
   */
  private final static int REQUEST_STARTCAMERA = 7;

  private final static String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA"};

  private HealthAndDriveAtteActivityPermissionsDispatcher() {
  }

  static void startCameraWithCheck(HealthAndDriveAtteActivity target, int requestCode,
      int cameraOverly) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
      target.startCamera(requestCode, cameraOverly);
    } else {
      PENDING_STARTCAMERA = new StartCameraPermissionRequest(target, requestCode, cameraOverly);
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
        target.showRationaleForCamera(PENDING_STARTCAMERA);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
      }
    }
  }

  static void onRequestPermissionsResult(HealthAndDriveAtteActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTCAMERA != null) {
            PENDING_STARTCAMERA.grant();
          }
        } else {
          // After a denial, no rationale means the user chose not to be asked again, so a
          // different callback is used.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.onNeverAskAgainForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        PENDING_STARTCAMERA = null;
        break;
      default:
        break;
    }
  }

  /**
   * Keeps the activity through a WeakReference so a pending request does not hold it in memory;
   * each callback does nothing once it is gone.
   */
  private static final class StartCameraPermissionRequest implements GrantableRequest {

    private final WeakReference<HealthAndDriveAtteActivity> weakTarget;

    private final int requestCode;

    private final int cameraOverly;

    private StartCameraPermissionRequest(HealthAndDriveAtteActivity target, int requestCode,
        int cameraOverly) {
      this.weakTarget = new WeakReference<HealthAndDriveAtteActivity>(target);
      this.requestCode = requestCode;
      this.cameraOverly = cameraOverly;
    }

    @Override
    public void proceed() {
      HealthAndDriveAtteActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      HealthAndDriveAtteActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }

    @Override
    public void grant() {
      HealthAndDriveAtteActivity target = weakTarget.get();
      if (target == null) return;
      target.startCamera(requestCode, cameraOverly);
    }
  }
}
