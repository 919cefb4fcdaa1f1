/*
 * Gates the drop-off activity's location service and phone call behind Android runtime
 * permissions. Each check method runs the action at once when every listed permission is held, and
 * otherwise asks the system. The activity must forward its permission result callback to
 * onRequestPermissionsResult, which uses the request code to run the action or report a denied
 * call. Only the call flow offers a rationale, passing the activity a PermissionRequest that
 * resumes the request or reports denial. A refused location request is silently ignored.
 */
package com.dranorex.driver.ui.activity.dispatch;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DispatchDropOffActivityPermissionsDispatcher {

    /**
     * Request codes 5 and 4 must differ from each other so the switch in
     * onRequestPermissionsResult can route each answer to its flow.
     */
    private static final int REQUEST_STARTLOCATIONSERVICE = 5;

    private static final int REQUEST_CALL = 4;

    /**
     * Location starts only when both fine and coarse are held or both are granted.
     */
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final String[] PERMISSION_CALL = new String[]{"android.permission.CALL_PHONE"};

    private DispatchDropOffActivityPermissionsDispatcher() {
    }

    static void startLocationServiceWithPermissionCheck(DispatchDropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    static void callWithPermissionCheck(DispatchDropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            // The activity shows its explanation and later calls proceed or cancel on this object.
            target.showRationaleForCall(new DispatchDropOffActivityPermissionsDispatcher.DispatchDropOffActivityCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    /**
     * A call result that is not fully granted shows the denial, while a refused location result
     * causes no action.
     */
    static void onRequestPermissionsResult(DispatchDropOffActivity target, int requestCode, int[] grantResults) {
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

    private final static class DispatchDropOffActivityCallPermissionRequest implements PermissionRequest {
        /**
         * Weak, so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it is gone.
         */
        private final WeakReference<DispatchDropOffActivity> weakTarget;

        private DispatchDropOffActivityCallPermissionRequest(DispatchDropOffActivity target) {
            this.weakTarget = new WeakReference<DispatchDropOffActivity>(target);
        }

        @Override
        public void proceed() {
            DispatchDropOffActivity target = this.weakTarget.get();
            if (target != null) {
                // Reuses REQUEST_CALL so the answer is handled by the call case of
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target, DispatchDropOffActivityPermissionsDispatcher.PERMISSION_CALL, REQUEST_CALL);
            }

        }

        @Override
        public void cancel() {
            DispatchDropOffActivity target = this.weakTarget.get();
            if (target != null) {
                target.showDeniedForCall();
            }

        }
    }
}
