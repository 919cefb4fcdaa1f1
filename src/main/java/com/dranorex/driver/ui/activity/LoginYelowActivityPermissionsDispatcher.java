/*
 * Reads phone state for the login screen only after the phone-state permission is held. If it is
 * already granted, the info is read at once. Otherwise the screen shows its rationale dialog or
 * asks the system, and the system's answer comes back through onRequestPermissionsResult.
 */
package com.dranorex.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LoginYelowActivityPermissionsDispatcher {
  /**
   * The system returns this code with its answer, and onRequestPermissionsResult acts only when it
   * matches. A different value makes the answer fall through to the default case and be ignored.
   */
  private static final int REQUEST_GETPHONEINFO = 13;

  private static final String[] PERMISSION_GETPHONEINFO = new String[] {
      "android.permission.READ_PHONE_STATE" };

  private LoginYelowActivityPermissionsDispatcher() {
  }

  static void getPhoneInfoWithPermissionCheck(LoginYelowActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPHONEINFO)) {
      target.getPhoneInfo();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONEINFO)) {
        target.showRationalDialogForPermissions(new LoginYelowActivityGetPhoneInfoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPHONEINFO, REQUEST_GETPHONEINFO);
      }
    }
  }

  static void onRequestPermissionsResult(LoginYelowActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPHONEINFO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.getPhoneInfo();
        } else {
          // After a denial, when no rationale is due, the user has chosen not to be asked again,
          // so the never-ask dialog is shown instead of the plain denied one.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONEINFO)) {
            target.showDialogForNeverAskAgain();
          } else {
            target.showDialogForPermissionsDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class LoginYelowActivityGetPhoneInfoPermissionRequest implements PermissionRequest {
    /**
     * The reference is weak so that a rationale dialog still open does not keep a finished
     * activity alive. Both callbacks do nothing once the activity has been collected.
     */
    private final WeakReference<LoginYelowActivity> weakTarget;

    private LoginYelowActivityGetPhoneInfoPermissionRequest(LoginYelowActivity target) {
      this.weakTarget = new WeakReference<LoginYelowActivity>(target);
    }

    @Override
    public void proceed() {
      LoginYelowActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETPHONEINFO, REQUEST_GETPHONEINFO);
    }

    @Override
    public void cancel() {
      LoginYelowActivity target = weakTarget.get();
      if (target == null) return;
      target.showDialogForPermissionsDenied();
    }
  }
}
