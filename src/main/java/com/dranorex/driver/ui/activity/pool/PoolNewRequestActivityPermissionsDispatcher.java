/*
 * Guards PoolNewRequestActivity's location service start behind the fine and coarse location
 * permissions, using request code 17. If they are held, the service starts at once; if the system
 * asks for a rationale, the activity is given a request object to proceed or cancel; otherwise the
 * permissions are requested directly. The activity must forward its results to
 * onRequestPermissionsResult.
 */
package com.dranorex.driver.ui.activity.pool;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PoolNewRequestActivityPermissionsDispatcher {
    private static final int REQUEST_STARTLOCATIONSERVICE = 17;
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PoolNewRequestActivityPermissionsDispatcher() {
    }

    static void startLocationServiceWithPermissionCheck(PoolNewRequestActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATIONSERVICE)) {
                target.showRationalDialogForPermissions(new PoolNewRequestActivityStartLocationServicePermissionRequest(target));
            } else
                ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    /**
     * Only code 17 is handled. A denial here and a cancelled rationale both end in
     * showDialogForPermissionsDenied, so the activity has one denial path.
     */
    static void onRequestPermissionsResult(PoolNewRequestActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_STARTLOCATIONSERVICE) {
            if (PermissionUtils.verifyPermissions(grantResults))
                target.startLocationService();
            else
                target.showDialogForPermissionsDenied();
        }
    }

    /**
     * Weak reference so the rationale dialog cannot keep a finished activity alive; a cleared
     * reference makes proceed and cancel no-ops.
     */
    private static final class PoolNewRequestActivityStartLocationServicePermissionRequest implements PermissionRequest {
        private final WeakReference<PoolNewRequestActivity> weakTarget;

        private PoolNewRequestActivityStartLocationServicePermissionRequest(PoolNewRequestActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            PoolNewRequestActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }

        public void cancel() {
            PoolNewRequestActivity target = weakTarget.get();
            if (target == null) return;
            target.showDialogForPermissionsDenied();
        }
    }
}
