/*
 * Gates two actions of BookingDropOffActivity behind runtime permissions. Callers use the
 * WithPermissionCheck methods instead of calling the actions directly. Each method runs its action
 * at once if the permissions are already held, and otherwise asks the system for them. The
 * activity must pass its permission results to onRequestPermissionsResult, which uses the request
 * code to resume the matching action. Only the call action has a rationale step and a denied
 * callback; a refused location request does nothing.
 */
package com.dranorex.driver.ui.activity.booking;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BookingDropOffActivityPermissionsDispatcher {
    /**
     * The two request codes tell the results apart in onRequestPermissionsResult, so they must
     * stay distinct.
     */
    private static final int REQUEST_CALL = 0;
    private static final int REQUEST_STARTLOCATIONSERVICE = 1;
    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};
    /**
     * Both location permissions are checked together, and the check passes only when every one of
     * them is granted.
     */
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private BookingDropOffActivityPermissionsDispatcher() {
    }

    static void startLocationServiceWithPermissionCheck(BookingDropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            // No rationale is offered for location; the system prompt is shown directly.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    static void callWithPermissionCheck(BookingDropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            // The activity shows its explanation and then calls proceed or cancel on the request
            // object to continue.
            target.showRationaleForCall(new BookingDropOffActivityCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    static void onRequestPermissionsResult(BookingDropOffActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLOCATIONSERVICE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocationService();
                }
                // A location denial is ignored, so the location service simply does not start.
                break;
            case REQUEST_CALL:
                // Passes only when each grant result is granted; a partial or refused answer goes
                // to the denied callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.call();
                } else {
                    target.showDeniedForCall();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so a pending rationale does not keep it alive; if the activity has
     * been collected, proceed and cancel return without doing anything.
     */
    private static final class BookingDropOffActivityCallPermissionRequest implements PermissionRequest {
        private final WeakReference<BookingDropOffActivity> weakTarget;

        private BookingDropOffActivityCallPermissionRequest(BookingDropOffActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            BookingDropOffActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        public void cancel() {
            BookingDropOffActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCall();
        }
    }
}
