/*
 * Signs a driver in with an email or a phone number plus a password. A view switcher holds the two
 * inputs, and two text watchers move the typed text between them depending on whether it is all
 * digits; the child on display then decides which validation runs and which request fields are
 * sent. A successful driver/login reply is written into the session before the main screen opens
 * and this one finishes. PermissionsDispatcher annotations handle READ_PHONE_STATE, and whether it
 * is granted decides only whether device details go with the request.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityLoginYelowBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

/**
 * The annotation makes PermissionsDispatcher generate LoginYelowActivityPermissionsDispatcher, and
 * onRequestPermissionsResult forwards results to that class.
 */
@RuntimePermissions
public class LoginYelowActivity extends BaseActivity {

    private ActivityLoginYelowBinding mBindings;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, LoginYelowActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(LoginYelowActivity.this, R.layout.activity_login_yelow);
        mBindings.btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateFields();
            }
        });
        mBindings.etEmail.addTextChangedListener(emailWatcher);
        mBindings.etPhone.addTextChangedListener(phoneWatcher);
        // Highlights the separate hint label while the phone input has focus and dims it
        // otherwise.
        mBindings.etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    mBindings.lblHint.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorTextPrimary));
                } else {
                    mBindings.lblHint.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.colorHint));
                }
            }
        });
        mBindings.countryCodePickerUserSelection.hideNameCode(true);
        setUpToolBar();
        mBindings.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginWithPhone.launch(LoginYelowActivity.this);
            }
        });
    }
    /**
     * The arguments are ignored, so every call through this method applies the slide_in_right and
     * slide_out_left pair.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    // switches to the phone input once only digits have been typed
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Setting etPhone here fires phoneWatcher, but the text is digits only, so it does not
            // switch back. For example, typing "5" copies "5" into etPhone and shows the phone
            // child with the caret after it.
            if (!mBindings.etEmail.getText().toString().trim().isEmpty() && TextUtils.isDigitsOnly(mBindings.etEmail.getText().toString().trim())) {
                mBindings.etPhone.setText(mBindings.etEmail.getText().toString());
                mBindings.vsUserSelection.showNext();
                mBindings.etPhone.requestFocus();
                mBindings.etPhone.setSelection(mBindings.etPhone.getText().toString().trim().length());
            }
            // The field's error is cleared on every change, whether or not the input switched.
            mBindings.tilEmail.setError(null);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    // switches back to the email input when the text is empty or not only digits
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // An empty phone field also counts, so deleting the last digit returns to email; the
            // copied empty text then fails emailWatcher's non-empty check, so the email input
            // stays shown.
            if (mBindings.etPhone.getText().toString().trim().isEmpty() || !TextUtils.isDigitsOnly(mBindings.etPhone.getText().toString().trim())) {
                mBindings.etEmail.setText(mBindings.etPhone.getText().toString());
                mBindings.vsUserSelection.showPrevious();
                mBindings.etEmail.requestFocus();
                mBindings.etEmail.setSelection(mBindings.etEmail.getText().toString().trim().length());
            }
            mBindings.tilPhone.setError(null);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void setUpToolBar() {
    }

    /**
     * Clears all three errors first so that only the failing check shows one. The checks run in
     * order and stop at the first failure: empty etEmail (read in both modes), the email pattern
     * when child 0 is shown, a phone length outside 7 to 15 when child 1 is shown, then an empty
     * password. A six-digit phone number fails, and seven digits pass.
     */
    private void validateFields() {
        String email = mBindings.etEmail.getText().toString().trim();
        mBindings.tilEmail.setError(null);
        mBindings.tilPassword.setError(null);
        mBindings.tilPhone.setError(null);
        if (email.isEmpty()) {
            mBindings.tilEmail.setError(getString(R.string.validation_email_or_phone));
            mBindings.etEmail.requestFocus();
        } else if (mBindings.vsUserSelection.getDisplayedChild() == 0 && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            mBindings.tilEmail.setError(getString(R.string.validation_invalid_email));
            mBindings.etEmail.requestFocus();
        } else if (mBindings.vsUserSelection.getDisplayedChild() == 1 && (mBindings.etPhone.getText().toString().trim().length() < 7
                || mBindings.etPhone.getText().toString().trim().length() > 15)) {
            mBindings.tilPhone.setError(getString(R.string.validation_invalid_phone));
            mBindings.etPhone.requestFocus();
        } else if (mBindings.etPassword.getText().toString().trim().isEmpty()) {
            mBindings.tilPassword.setError(getString(R.string.validation_password));
            mBindings.etPassword.requestFocus();
        } else
            API_LOGIN();
    }

    /**
     * The listener is attached before the parameters are built; nothing is sent until
     * executeRequest at the end.
     */
    private void API_LOGIN() {
        NetworkHelper helper = new NetworkHelper(this, "driver/login");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.str_logging_in));
            }

            @Override
            public void onSuccess(int reqID, JSONObject response) {
                stopProgress();

                // The session writes happen before AppSession.getUser is read, so the user model
                // reflects this reply; the driver id is stored as an int and the company id as a
                // string.
                session.setUser(response.optJSONObject("User"));
                session.setVehicle(response.optJSONObject("Vehicle"));
                session.setToken(response.optJSONObject("Token"));
                session.tokenUpdatedToserver(true);
                UserModel user = AppSession.getUser(session);
                session.storeDataByKey("firebase_driver_id", user.getId().intValue());
                session.storeDataByKey("company_id", String.valueOf(user.getCompany().getId()));
                try {
                    // The location array is stored as text only when the User object holds a
                    // Location array.
                    if (response.getJSONObject("User").optJSONArray("Location") != null) {
                        session.storeDataByKey("location_array", response.getJSONObject("User").optJSONArray("Location").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MainScreenActivity.launch(LoginYelowActivity.this);
                finish();
            }

            @Override
            public void onError(int reqID, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnGo, error);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Child 0 sends email; child 1 sends phone_no and, as dial_code, the picker's code with
        // its plus sign.
        if (mBindings.vsUserSelection.getDisplayedChild() == 0)
            params.put("email", mBindings.etEmail.getText().toString().trim());
        else {
            params.put("phone_no", mBindings.etPhone.getText().toString().trim());
            params.put("dial_code", mBindings.countryCodePickerUserSelection.getSelectedCountryCodeWithPlus().trim());
        }
        params.put("password", mBindings.etPassword.getText().toString().trim());
        // Falls back to language id "1" when none is stored.
        params.put("language", session.getDataByKey("language_id", "1"));


        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String uuid = Utils.getDeviceDetails(this);
            params.put("device_info", uuid);
            params.put("app_version", "1.0.2");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        // The Firebase token is fetched only when the session has none cached, and it is then
        // stored so later logins reuse it.
        if (TextUtils.isEmpty(session.getFCMToken())) {
            String token = FirebaseInstanceId.getInstance().getToken();
            session.setFCMToken(token);
        }
        params.put("device_id", session.getFCMToken());
        params.put("device_type", "A");
        helper.executeRequest(params);
    }


    /**
     * Instead of continuing the pending request, the rationale dialog offers to open the app's
     * permission settings or simply closes.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showRationalDialogForPermissions(final PermissionRequest request) {
        new AlertDialog.Builder(LoginYelowActivity.this)
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppPermissionSettings();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Denial and never-ask-again both show the same snackbar.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void showDialogForPermissionsDenied() {
        mDailogs.showSnackBar(mBindings.btnGo, getString(R.string.permission_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void showDialogForNeverAskAgain() {
        mDailogs.showSnackBar(mBindings.btnGo, getString(R.string.permission_denied));
    }

    /**
     * Forwards to the generated dispatcher so that the annotated callbacks above run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginYelowActivityPermissionsDispatcher.onRequestPermissionsResult(LoginYelowActivity.this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void getPhoneInfo() {
    }
}
