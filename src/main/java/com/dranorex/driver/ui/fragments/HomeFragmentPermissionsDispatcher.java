/*
 * Asks for fine and coarse location before HomeFragment may call startLocationService. When both
 * are granted it calls the method directly. If not, it shows the fragment's rationale dialog with
 * a PermissionRequest, or asks the system straight away. The fragment must pass the system result
 * into onRequestPermissionsResult, which reacts only to request code 10.
 */
package com.dranorex.driver.ui.fragments;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {

  /**
   * Distinct from the HomeFragmentNew dispatcher's code 11, so each fragment recognizes only its
   * own result.
   */
  private static final int REQUEST_STARTLOCATIONSERVICE = 10;

  private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[] {
      "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };

  private HomeFragmentPermissionsDispatcher() {
  }

  static void startLocationServiceWithPermissionCheck(@NonNull HomeFragment target) {
    // Both permissions in the array must be held, not just one.
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCATIONSERVICE)) {
      target.startLocationService();
    } else {
      // Chooses between explaining first and asking the system directly; the explanation path
      // leaves the next step to proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATIONSERVICE)) {
        target.showRationalDialogForPermissions(new HomeFragmentPermissionsDispatcher.HomeFragmentStartLocationServicePermissionRequest(target));
      } else {
        target.requestPermissions(PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull HomeFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTLOCATIONSERVICE:
      // An empty grantResults array, as on an interrupted request, fails verifyPermissions and
      // leads to the denial dialog.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocationService();
      } else {
          target.showDialogForPermissionsDenied();
      }
      break;
      default:
      break;
    }
  }

  private static final class HomeFragmentStartLocationServicePermissionRequest implements PermissionRequest {
    /**
     * Held weakly so the dialog cannot keep the fragment alive after it is gone.
     */
    private final WeakReference<HomeFragment> weakTarget;

    private HomeFragmentStartLocationServicePermissionRequest(HomeFragment target) {
      this.weakTarget = new WeakReference<HomeFragment>(target);
    }

    @Override
    public void proceed() {
      HomeFragment target = weakTarget.get();
      // Skips both follow-ups when the fragment has been garbage-collected.
      if(target == null) return;
      target.requestPermissions(PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
    }

    @Override
    public void cancel() {
      HomeFragment target = weakTarget.get();
      if(target == null) return;
      target.showDialogForPermissionsDenied();
    }
  }
}
