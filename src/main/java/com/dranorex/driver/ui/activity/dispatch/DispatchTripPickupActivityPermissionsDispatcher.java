/*
 * Gates two actions of DispatchTripPickupActivity, placing a phone call and starting the location
 * service, behind runtime permissions. Each WithPermissionCheck method runs the action at once
 * when the permissions are held; otherwise it asks the system, tagging the request with its own
 * code. The activity must forward its permission results to onRequestPermissionsResult, which
 * matches the code and runs the action on a grant. Only the call path has a rationale step and a
 * denied callback.
 */
package com.dranorex.driver.ui.activity.dispatch;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DispatchTripPickupActivityPermissionsDispatcher {
    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

    /**
     * The request codes let onRequestPermissionsResult tell the call request from the location
     * request. Results with any other code are ignored.
     */
    private static final int REQUEST_CALL = 6;

    private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_STARTLOCATIONSERVICE = 7;

    private DispatchTripPickupActivityPermissionsDispatcher() {
    }

    /**
     * When the system asks for a rationale, the activity gets a request object and decides whether
     * to proceed; otherwise the permission is requested directly.
     */
    static void callWithPermissionCheck(DispatchTripPickupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
                target.showRationaleForCall(new DispatchTripPickupActivityCallPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
            }
        }
    }

    /**
     * There is no rationale step here, and a denial leaves the service unstarted with no callback.
     */
    static void startLocationServiceWithPermissionCheck(DispatchTripPickupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    /**
     * The action runs only when verifyPermissions accepts the grant results. A denied call reaches
     * showDeniedForCall, while a denied location request does nothing.
     */
    static void onRequestPermissionsResult(DispatchTripPickupActivity target, int requestCode, int[] grantResults) {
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
     * Handed to the rationale so that the user's answer can resume or abandon the call request. It
     * holds the activity weakly, so a pending rationale does not keep it alive, and both methods
     * do nothing once the activity has been collected.
     */
    private static final class DispatchTripPickupActivityCallPermissionRequest implements PermissionRequest {
        private final WeakReference<DispatchTripPickupActivity> weakTarget;

        private DispatchTripPickupActivityCallPermissionRequest(DispatchTripPickupActivity target) {
            this.weakTarget = new WeakReference<DispatchTripPickupActivity>(target);
        }

        @Override
        public void proceed() {
            DispatchTripPickupActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        @Override
        public void cancel() {
            DispatchTripPickupActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCall();
        }
    }
}
