/*
 * Runs HomeFragmentNew's startLocationService only once fine and coarse location permission are
 * both held. startLocationServiceWithPermissionCheck starts the service at once when both are
 * granted. Otherwise it either passes a PermissionRequest to the fragment's rationale dialog or
 * asks the system directly. The fragment must forward the system's answer to
 * onRequestPermissionsResult, which matches request code 11 and then starts the service or shows
 * the denial dialog.
 */
package com.dranorex.driver.ui.fragments;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentNewPermissionsDispatcher {

  /**
   * Ties the system callback to this permission pair; the HomeFragment dispatcher uses 10, so the
   * two fragments' results are not mixed up.
   */
  private static final int REQUEST_STARTLOCATIONSERVICE = 11;

  private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[] {
      "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

  private HomeFragmentNewPermissionsDispatcher() {
  }

  static void startLocationServiceWithPermissionCheck(@NonNull HomeFragmentNew target) {
    // hasSelfPermissions checks the whole array, so both location permissions must already be
    // granted for the direct path.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATIONSERVICE)) {
      target.startLocationService();
    } else {
      // True when the user has refused before; the dialog then decides through proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATIONSERVICE)) {
        target.showRationalDialogForPermissions(new HomeFragmentNewPermissionsDispatcher.HomeFragmentNewStartLocationServicePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull HomeFragmentNew target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATIONSERVICE:
      // verifyPermissions needs a non-empty result array with every entry granted; a cancelled
      // request that returns an empty array counts as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocationService();
      } else {
          target.showDialogForPermissionsDenied();
      }
      break;
      // Codes from other requests of the same fragment are ignored here.
      default:
      break;
    }
  }

  private static final class HomeFragmentNewStartLocationServicePermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale dialog does not keep a destroyed fragment in
     * memory.
     */
    private final WeakReference<HomeFragmentNew> weakTarget;

    private HomeFragmentNewStartLocationServicePermissionRequest(HomeFragmentNew target) {
      this.weakTarget = new WeakReference<HomeFragmentNew>(target);
    }

    @Override
    public void proceed() {
      HomeFragmentNew target = weakTarget.get();
      // The fragment may already be collected when the user answers the dialog; nothing is done
      // then.
      if(target == null) return;
      target.requestPermissions(PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
    }

    @Override
    public void cancel() {
      HomeFragmentNew target = weakTarget.get();
      if(target == null) return;
      target.showDialogForPermissionsDenied();
    }
  }
}
