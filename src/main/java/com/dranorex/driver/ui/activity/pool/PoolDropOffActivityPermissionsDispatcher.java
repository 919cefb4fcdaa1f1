/*
 * Runs PoolDropOffActivity's phone call and location service actions only once their permissions
 * are held. When they are already granted, the action runs at once; otherwise a request goes out
 * under its own request code. The activity must forward its permission results to
 * onRequestPermissionsResult, where code 15 leads to call or showDeniedForCall and code 16 leads
 * to startLocationService. Only the call path first offers a rationale, through a request object
 * whose proceed and cancel continue the flow.
 */
package com.dranorex.driver.ui.activity.pool;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PoolDropOffActivityPermissionsDispatcher {
    /**
     * Results are matched back to their action solely by these codes.
     */
    private static final int REQUEST_CALL = 15;
    private static final int REQUEST_STARTLOCATIONSERVICE = 16;
    private static final String[] PERMISSION_CALL = {"android.permission.CALL_PHONE"};
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private PoolDropOffActivityPermissionsDispatcher() {
    }

    /**
     * Asks for fine and coarse location together and shows no rationale on this path.
     */
    static void startLocationServiceWithPermissionCheck(PoolDropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    static void callWithPermissionCheck(PoolDropOffActivity tar) {
        if (PermissionUtils.hasSelfPermissions(tar, PERMISSION_CALL)) {
            tar.call();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(tar, PERMISSION_CALL)) {
            tar.showRationaleForCall(new PoolDropOffActivityCallPermissionRequest(tar));
        } else {
            ActivityCompat.requestPermissions(tar, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    /**
     * verifyPermissions is true only when every grant result is granted; a denied location request
     * has no handler and does nothing, and unknown codes are ignored.
     */
    static void onRequestPermissionsResult(PoolDropOffActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALL:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.call();
                } else {
                    target.showDeniedForCall();
                }
                break;
            case REQUEST_STARTLOCATIONSERVICE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocationService();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale dialog does not keep a destroyed activity
     * alive; once it is gone, proceed and cancel do nothing.
     */
    private static final class PoolDropOffActivityCallPermissionRequest implements PermissionRequest {
        private final WeakReference<PoolDropOffActivity> weakTarget;

        private PoolDropOffActivityCallPermissionRequest(PoolDropOffActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            PoolDropOffActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        public void cancel() {
            PoolDropOffActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCall();
        }
    }
}
