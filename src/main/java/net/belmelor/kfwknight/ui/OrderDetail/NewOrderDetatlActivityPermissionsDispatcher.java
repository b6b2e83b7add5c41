/*
 * Starts the camera flow for NewOrderDetatlActivity only once the CAMERA permission is held.
 * startTakePhotoWithCheck calls the activity straight away when the permission is granted.
 * Otherwise it stores a pending request in a static slot and either asks the activity to show a
 * rationale or asks the system directly. onRequestPermissionsResult then either grants the pending
 * request or tells the activity about the denial, and clears the slot. The pending request holds
 * the activity only weakly, so a request that outlives its screen does nothing.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import net.belmelor.kfwknight.utils.photopicker.PhotoChooserListener;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class NewOrderDetatlActivityPermissionsDispatcher {
  /**
   * Request code shared by the system request and the result handler; results carrying any other
   * code fall to the default branch and are ignored.
   */
  private static final int REQUEST_STARTTAKEPHOTO = 5;
  private static final String[] PERMISSION_STARTTAKEPHOTO = new String[] {"android.permission.CAMERA"};
  /**
   * One shared slot for every caller: a second check before a result arrives replaces the first
   * pending listener. It is set only when the permission is missing.
   */
  private static GrantableRequest PENDING_STARTTAKEPHOTO;

  private NewOrderDetatlActivityPermissionsDispatcher() {
  }

  static void startTakePhotoWithCheck(NewOrderDetatlActivity target, PhotoChooserListener listener) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTTAKEPHOTO)) {
      target.startTakePhoto(listener);
    } else {
      PENDING_STARTTAKEPHOTO = new StartTakePhotoPermissionRequest(target, listener);
      // On the rationale path nothing is requested yet; the activity decides later by calling
      // proceed (re-request) or cancel (shows the denial) on the pending request.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
        target.showRationaleForCamera(PENDING_STARTTAKEPHOTO);
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
      }
    }
  }

  /**
   * Works only for REQUEST_STARTTAKEPHOTO. verifyPermissions judges the grantResults array, and a
   * grant replays the stored listener through grant().
   */
  static void onRequestPermissionsResult(NewOrderDetatlActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTTAKEPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_STARTTAKEPHOTO != null) {
            PENDING_STARTTAKEPHOTO.grant();
          }
        } else {
          // After a denial, rationale returning false means the system will no longer prompt
          // (never ask again), so that case gets its own callback instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
            target.onNeverAskAgainForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        // Cleared after both grant and denial so a later result cannot replay a stale listener.
        PENDING_STARTTAKEPHOTO = null;
        break;
      default:
        break;
    }
  }

  /**
   * Carries the listener until the permission outcome is known. Each method silently returns if
   * the activity has already been collected.
   */
  private static final class StartTakePhotoPermissionRequest implements GrantableRequest {
    private final PhotoChooserListener listener;
    private final WeakReference<NewOrderDetatlActivity> weakTarget;

    private StartTakePhotoPermissionRequest(NewOrderDetatlActivity target,PhotoChooserListener listener) {
      this.weakTarget = new WeakReference<NewOrderDetatlActivity>(target);
      this.listener = listener;
    }

    @Override
    public void proceed() {
      NewOrderDetatlActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
    }

    @Override
    public void cancel() {
      NewOrderDetatlActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }

    @Override
    public void grant() {
      NewOrderDetatlActivity target = weakTarget.get();
      if (target == null) return;
      target.startTakePhoto(listener);
    }
  }
}
