/*
 * Runs the READ_SMS permission flow for OtpVerificationActivity: it calls readSMS when the
 * permission is held, offers the rationale hook a request object when one should be shown, and
 * otherwise asks the system. The result handler matches the request code and calls readSMS or the
 * denied callback, and the rationale request's proceed and cancel lead into the same two paths.
 */
package com.dranorex.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class OtpVerificationActivityPermissionsDispatcher {
    /**
     * Used both when requesting and when matching results, so only replies to this request are
     * handled.
     */
    private static final int REQUEST_READSMS = 14;

    private static final String[] PERMISSION_READSMS = new String[]{"android.permission.READ_SMS"};

    private OtpVerificationActivityPermissionsDispatcher() {
    }

    static void readSMSWithPermissionCheck(@android.support.annotation.NonNull OtpVerificationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READSMS)) {
            target.readSMS();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READSMS)) {
            target.showRationalDialogForPermissions(new OtpVerificationActivityReadSMSPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READSMS, REQUEST_READSMS);
        }
    }

    static void onRequestPermissionsResult(@android.support.annotation.NonNull OtpVerificationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READSMS:
                // Any outcome other than a grant goes to the denied callback.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.readSMS();
                } else {
                    target.showDialogForPermissionsDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class OtpVerificationActivityReadSMSPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale request does not keep the activity alive; proceed and cancel
         * do nothing once it is collected.
         */
        private final WeakReference<OtpVerificationActivity> weakTarget;

        private OtpVerificationActivityReadSMSPermissionRequest(OtpVerificationActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            OtpVerificationActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READSMS, REQUEST_READSMS);
        }

        @Override
        public void cancel() {
            OtpVerificationActivity target = weakTarget.get();
            if (target == null) return;
            target.showDialogForPermissionsDenied();
        }
    }
}
