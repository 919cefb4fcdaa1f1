/*
 * Gates DropOffActivity's call and startLocationService actions behind runtime permissions. Each
 * WithPermissionCheck method runs the action at once if every listed permission is granted;
 * otherwise it requests the permissions under a request code. onRequestPermissionsResult maps that
 * code back to the action, or to the denied handler, so the activity must forward its permission
 * results to it. Only the call path has a rationale step, which goes through a PermissionRequest
 * that holds the activity weakly.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DropOffActivityPermissionsDispatcher {

    /**
     * These codes are how onRequestPermissionsResult tells the two requests apart, so they must
     * not clash with other request codes the activity uses.
     */
    private static final int REQUEST_CALL = 8;
    private static final int REQUEST_STARTLOCATIONSERVICE = 9;

    private static final String[] PERMISSION_CALL = {Manifest.permission.CALL_PHONE};
    /**
     * hasSelfPermissions requires both fine and coarse location before the service starts
     * directly.
     */
    private static final String[] PERMISSION_STARTLOCATIONSERVICE = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private DropOffActivityPermissionsDispatcher() {
    }

    static void startLocationServiceWithPermissionCheck(DropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATIONSERVICE)) {
            target.startLocationService();
        } else {
            // The location path has no rationale step, and a denied result is silently ignored in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATIONSERVICE, REQUEST_STARTLOCATIONSERVICE);
        }
    }

    static void callWithPermissionCheck(DropOffActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALL)) {
            target.call();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALL)) {
            target.showRationaleForCall(new DropOffActivityCallPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }
    }

    /**
     * Result codes other than these two are ignored.
     */
    static void onRequestPermissionsResult(DropOffActivity target, int requestCode, int[] grantResults) {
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
     * Holds the activity weakly, so a pending rationale does not keep a destroyed activity alive.
     * proceed and cancel do nothing once it has been collected.
     */
    private static final class DropOffActivityCallPermissionRequest implements PermissionRequest {
        private final WeakReference<DropOffActivity> weakTarget;

        private DropOffActivityCallPermissionRequest(DropOffActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DropOffActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_CALL, REQUEST_CALL);
        }

        @Override
        public void cancel() {
            DropOffActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForCall();
        }
    }
}
