/*
 * Connects the activity's annotated permission methods to Android's runtime permission calls for
 * READ_PHONE_STATE. getPhoneInfoWithPermissionCheck calls getPhoneInfo at once if the permission
 * is held, shows the rationale when the system asks for one, and otherwise requests it with
 * REQUEST_GETPHONEINFO. The answer reaches onRequestPermissionsResult through the activity and is
 * mapped to getPhoneInfo, the never-ask-again callback or the denied callback.
 */
package com.dranorex.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * A private constructor and only static methods, so the class is never instantiated.
 */
final class LoginPhoneWithPasswordActivityPermissionsDispatcher {
    /**
     * proceed() and onRequestPermissionsResult write the literal 12, so they must stay equal to
     * this value.
     */
    private static final int REQUEST_GETPHONEINFO = 12;
    private static final String[] PERMISSION_GETPHONEINFO = new String[]{"android.permission.READ_PHONE_STATE"};

    private LoginPhoneWithPasswordActivityPermissionsDispatcher() {
    }

    static void getPhoneInfoWithPermissionCheck(LoginPhoneWithPasswordActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPHONEINFO)) {
            target.getPhoneInfo();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONEINFO)) {
            target.showRationalDialogForPermissions(new LoginPhoneWithPasswordActivityGetPhoneInfoPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_GETPHONEINFO, REQUEST_GETPHONEINFO);
        }
    }

    static void onRequestPermissionsResult(LoginPhoneWithPasswordActivity target, int requestCode, int[] grantResults) {
        // Results for any other request code belong to something else and are ignored.
        if (requestCode != 12) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.getPhoneInfo();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPHONEINFO)) {
            target.showDialogForNeverAskAgain();
        } else {
            target.showDialogForPermissionsDenied();
        }
    }

    private static final class LoginPhoneWithPasswordActivityGetPhoneInfoPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a destroyed activity alive; proceed and
         * cancel do nothing once it has been collected.
         */
        private final WeakReference<LoginPhoneWithPasswordActivity> weakTarget;

        private LoginPhoneWithPasswordActivityGetPhoneInfoPermissionRequest(LoginPhoneWithPasswordActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            LoginPhoneWithPasswordActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LoginPhoneWithPasswordActivityPermissionsDispatcher.PERMISSION_GETPHONEINFO, 12);
            }
        }

        public void cancel() {
            LoginPhoneWithPasswordActivity target = this.weakTarget.get();
            if (target != null) {
                // Cancelling the rationale is reported as an ordinary denial.
                target.showDialogForPermissionsDenied();
            }
        }
    }
}
