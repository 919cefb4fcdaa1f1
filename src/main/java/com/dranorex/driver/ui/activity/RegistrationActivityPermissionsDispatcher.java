/*
 * Gates the registration activity's image-selection dialog behind camera and external-storage
 * runtime permissions. selectImageDialogWithPermissionCheck takes one of three paths: it runs the
 * action at once, asks the activity to show a rationale with a PermissionRequest, or requests the
 * permissions. The activity must forward its permission results to onRequestPermissionsResult,
 * which either runs the action or shows the denial dialog. The nested request holds the activity
 * only weakly, so a pending rationale does not keep a destroyed activity reachable.
 */
package com.dranorex.driver.ui.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class RegistrationActivityPermissionsDispatcher {

    /**
     * Request code sent with the permission request; onRequestPermissionsResult acts only when the
     * result carries this same value.
     */
    private static final int REQUEST_SELECTIMAGEDIALOG = 20;

    private static final String[] PERMISSION_SELECTIMAGEDIALOG = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private RegistrationActivityPermissionsDispatcher() {
    }

    static void selectImageDialogWithPermissionCheck(RegistrationActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGEDIALOG)) {
            target.selectImageDialog();
        } else {
            // True when the user has already turned down at least one of these permissions, so an
            // explanation is shown before asking again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTIMAGEDIALOG)) {
                target.showRationalDialogForPermissions(new SelectImageDialogPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGEDIALOG, REQUEST_SELECTIMAGEDIALOG);
            }
        }
    }

    static void onRequestPermissionsResult(RegistrationActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTIMAGEDIALOG:
                // Passes only when every entry in grantResults is granted; a single denial out of
                // the three permissions leads to the denial dialog.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImageDialog();
                } else {
                    target.showDialogForPermissionsDenied();
                }
                break;
        }
    }

    private static final class SelectImageDialogPermissionRequest implements PermissionRequest {

        private final WeakReference<RegistrationActivity> weakTarget;

        private SelectImageDialogPermissionRequest(RegistrationActivity target) {
            this.weakTarget = new WeakReference<RegistrationActivity>(target);
        }

        @Override
        public void proceed() {
            RegistrationActivity target = weakTarget.get();
            // The activity may already have been collected, so the rationale's answer is dropped
            // silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGEDIALOG, REQUEST_SELECTIMAGEDIALOG);
        }

        @Override
        public void cancel() {
            RegistrationActivity target = weakTarget.get();
            if (target == null) return;
            target.showDialogForPermissionsDenied();
        }
    }
}
