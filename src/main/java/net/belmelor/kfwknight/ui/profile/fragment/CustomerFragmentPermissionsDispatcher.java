/*
 * Runs runtime-permission checks for CustomerFragment's two photo sources: CAMERA before taking a
 * picture and WRITE_EXTERNAL_STORAGE before choosing from the gallery. Each WithCheck method calls
 * the fragment's action at once when the permission is held. Otherwise it shows the fragment's
 * rationale handler or asks the system using its own request code. The fragment forwards
 * onRequestPermissionsResult here, and the code then chooses between the action, the
 * never-ask-again handler and the denied handler. The PermissionRequest classes let a rationale
 * dialog resume or abandon the request later.
 */
package net.belmelor.kfwknight.ui.profile.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Holds only static methods; the private constructor prevents instances.
 */
final class CustomerFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_STARTTAKEPHOTO = new String[]{"android.permission.CAMERA"};

  /**
   * 9 and 10 are how onRequestPermissionsResult tells the two requests apart, so they must differ.
   */
  private static final int REQUEST_STARTTAKEPHOTO = 9;

  private static final String[] PERMISSION_STARTCHOSEPHOTO = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_STARTCHOSEPHOTO = 10;

  private CustomerFragmentPermissionsDispatcher() {
  }

  static void startTakePhotoWithCheck(CustomerFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTTAKEPHOTO)) {
      target.startTakePhoto();
    } else {
      // The rationale shows only when Android reports an earlier denial without never-ask-again.
      // Otherwise the request goes straight to the system.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
        target.showRationaleForCamera(new StartTakePhotoPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
      }
    }
  }

  static void startChosePhotoWithCheck(CustomerFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTCHOSEPHOTO)) {
      target.startChosePhoto();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCHOSEPHOTO)) {
        target.showRationaleForCamera(new StartChosePhotoPermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTCHOSEPHOTO, REQUEST_STARTCHOSEPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(CustomerFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTTAKEPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startTakePhoto();
        } else {
          // After a denial, an absent rationale flag means Android will no longer prompt, so the
          // never-ask-again handler runs. Otherwise this is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTTAKEPHOTO)) {
            target.onNeverAskAgainForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      case REQUEST_STARTCHOSEPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startChosePhoto();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCHOSEPHOTO)) {
            target.onNeverAskAgainForCamera();
          } else {
            target.showDeniedForCamera();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class StartTakePhotoPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a rationale dialog left open does not keep the fragment alive. proceed and
     * cancel do nothing once it has been collected.
     */
    private final WeakReference<CustomerFragment> weakTarget;

    private StartTakePhotoPermissionRequest(CustomerFragment target) {
      this.weakTarget = new WeakReference<CustomerFragment>(target);
    }

    @Override
    public void proceed() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTTAKEPHOTO, REQUEST_STARTTAKEPHOTO);
    }

    @Override
    public void cancel() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }

  private static final class StartChosePhotoPermissionRequest implements PermissionRequest {
    private final WeakReference<CustomerFragment> weakTarget;

    private StartChosePhotoPermissionRequest(CustomerFragment target) {
      this.weakTarget = new WeakReference<CustomerFragment>(target);
    }

    @Override
    public void proceed() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_STARTCHOSEPHOTO, REQUEST_STARTCHOSEPHOTO);
    }

    @Override
    public void cancel() {
      CustomerFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForCamera();
    }
  }
}
