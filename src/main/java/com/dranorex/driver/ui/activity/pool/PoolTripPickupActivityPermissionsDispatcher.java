/*
 * Runs Android runtime permission checks for PoolTripPickupActivity before it places a call or
 * starts its location service. Each check method calls the activity directly when the permissions
 * are already held. Otherwise it requests them with code 18 for calling or 19 for location. For
 * the call, it can first show a rationale whose request object proceeds or cancels. The activity
 * must forward its permission result to onRequestPermissionsResult, which matches those codes.
 */
package com.dranorex.driver.ui.activity.pool;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PoolTripPickupActivityPermissionsDispatcher {
    private static final int REQUEST_CALL = 18;

    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

    private PoolTripPickupActivityPermissionsDispatcher() {
    }

    static void callWithPermissionCheck(PoolTripPickupActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            // The rationale gets a request object, so the activity decides whether the system
            // dialog appears.
            target.showRationaleForCall(new PoolTripPickupActivityCallPermissionRequest(target));
        } else {
            // The literal 18 equals REQUEST_CALL and must match the case in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, 18);
        }
    }

    static void onRequestPermissionsResult(PoolTripPickupActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 18:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.call();
                } else {
                    target.showDeniedForCall();
                }
                break;
            // A location denial triggers no callback, so the service simply does not start.
            case 19:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocationService();
                }
                break;
            default:
                break;
        }

    }

    private static final class PoolTripPickupActivityCallPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive. proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<PoolTripPickupActivity> weakTarget;

        private PoolTripPickupActivityCallPermissionRequest(PoolTripPickupActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            PoolTripPickupActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PoolTripPickupActivityPermissionsDispatcher.PERMISSION_CALL, 18);
        }

        public void cancel() {
            PoolTripPickupActivity target = this.weakTarget.get();
            if(target == null) {
                return;
            }
            target.showDeniedForCall();
        }
    }

    private static final int REQUEST_STARTLOCATIONSERVICE = 19;
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    /**
     * There is no rationale step here. Without the permissions, the system request is shown at
     * once.
     */
    static void startLocationServiceWithPermissionCheck(PoolTripPickupActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        }
        else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, 19);
        }
    }

}
