/*
 * Gates the pickup activity's phone call and location service behind Android runtime permissions.
 * Each check method runs the action at once when every listed permission is already held, and
 * otherwise asks the system. The activity must forward its permission result callback to
 * onRequestPermissionsResult, which matches the request code and runs the action or reports
 * denial. Only the call flow has a rationale step, where the activity receives a PermissionRequest
 * to resume or abandon the request. A refused location request does nothing.
 */
package com.dranorex.driver.ui.activity.booking;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BookingTripPickupActivityPermissionsDispatcher {

    /**
     * Request code 2 ties the system's answer back to the call flow; it must differ from
     * REQUEST_STARTLOCATIONSERVICE or the switch below could not tell the two flows apart.
     */
    private static final int REQUEST_CALL = 2;

    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

    private static final int REQUEST_STARTLOCATIONSERVICE = 3;

    /**
     * Both location permissions are requested together, so the service starts only when
     * hasSelfPermissions finds both held or verifyPermissions finds both granted.
     */
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private BookingTripPickupActivityPermissionsDispatcher() {
    }

    static void callWithPermissionCheck(BookingTripPickupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            // The activity explains why the call needs the permission and then calls proceed or
            // cancel on this request object.
            target.showRationaleForCall(new BookingTripPickupActivityCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    static void startLocationServiceWithPermissionCheck(BookingTripPickupActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    /**
     * A REQUEST_CALL result that is not fully granted goes to showDeniedForCall, while a refused
     * location result is ignored.
     */
    static void onRequestPermissionsResult(BookingTripPickupActivity target, int requestCode,
                                           int[] grantResults) {
        switch(requestCode) {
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

    private final static class BookingTripPickupActivityCallPermissionRequest implements PermissionRequest {

        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; once it is
         * collected, get() returns null and proceed and cancel do nothing.
         */
        private final WeakReference<BookingTripPickupActivity> weakTarget;

        private BookingTripPickupActivityCallPermissionRequest(BookingTripPickupActivity target) {
            this.weakTarget = new WeakReference<BookingTripPickupActivity>(target);
        }

        @Override
        public void proceed() {
            BookingTripPickupActivity target = weakTarget.get();
            if (target == null) return;
            // Re-issues the request with the same code, so the answer arrives in the REQUEST_CALL
            // case of onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        @Override
        public void cancel() {
            BookingTripPickupActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCall();
        }
    }
}
