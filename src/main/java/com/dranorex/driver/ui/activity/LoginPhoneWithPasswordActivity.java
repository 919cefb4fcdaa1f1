/*
 * Signs a driver in with a phone number and password, or starts a password reset for the number
 * the screen was opened with. launch() passes the dial code and number as extras, and onCreate
 * binds the layout, copies them into fields and inputs, and routes the Go button and
 * forgot-password link to onClick. Go runs validateFields, which calls API_LOGIN only when every
 * check passes; on success the response is written into the session and MainActivity replaces this
 * screen. Forgot password asks for confirmation, posts to "driver/forgotpassword", and hands the
 * returned token to OtpVerificationActivity. Permission results are forwarded to
 * LoginPhoneWithPasswordActivityPermissionsDispatcher, which calls back into the annotated methods
 * below.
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
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.common.utils.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityLoginPhoneWithPasswordBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

@RuntimePermissions
public class LoginPhoneWithPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginPhoneWithPasswordBinding mBindings;
    /**
     * Set once from the launch extras in populateViews; showConfirmDialog and forgotPasswordAPI
     * use these values, not whatever the user later types into the phone fields.
     */
    private String dialCode, mobileNumber;

    /**
     * The extra keys "dial_code" and "mobile_number" must match the ones read in populateViews, or
     * the fields open empty.
     */
    public static void launch(Activity activity, String dialCode, String mobileNumber) {
        Intent intent = new Intent(activity, LoginPhoneWithPasswordActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before populateViews and setUpToolBar, since both dereference mBindings.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_login_phone_with_password);
        populateViews();
        setUpToolBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void populateViews() {
        dialCode = getIntent().getStringExtra("dial_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");
        mBindings.etCountryCode.setText(dialCode);
        mBindings.etPhone.setText(mobileNumber);
        // Both views share this activity as listener; onClick tells them apart by view id.
        mBindings.btnGo.setOnClickListener(this);
        mBindings.tvForgotPassword.setOnClickListener(this);
    }

    private void setUpToolBar() {
        setSupportActionBar(mBindings.included.toolbar);
        mBindings.included.tvTitle.setText(R.string.login);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow behaves exactly like the hardware back button.
        mBindings.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Ignores the requested animations and always substitutes slide_in_right/slide_out_left, so
     * every transition requested from this activity uses that pair.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void validateFields() {
        // Clear errors from the previous attempt first, otherwise a fixed field would keep showing
        // its old message.
        mBindings.tilPhone.setError(null);
        mBindings.tilNewPassword.setError(null);
        // Checks run in order and stop at the first failure, focusing that field; e.g. "1234567"
        // trims to length 7, fails the under-8 test and never reaches the password check. The
        // country code field is not validated.
        final String phoneNumber = mBindings.etPhone.getText().toString().trim();
        if (phoneNumber.isEmpty()) {
            mBindings.tilPhone.setError(getString(R.string.validation_phone));
            mBindings.etPhone.requestFocus();
        } else if (phoneNumber.length() < 8) {
            mBindings.tilPhone.setError(getString(R.string.validation_invalid_phone));
            mBindings.etPhone.requestFocus();
        } else if (mBindings.etNewPassword.getText().toString().trim().isEmpty()) {
            mBindings.tilNewPassword.setError(getString(R.string.validation_password));
            mBindings.etNewPassword.requestFocus();
        } else {
            API_LOGIN();
        }
    }

    /**
     * Builds the login request, registers callbacks that drive the progress dialog, and sends it;
     * the server result arrives in onSuccess or onError.
     */
    private void API_LOGIN() {
        NetworkHelper networkHelper = new NetworkHelper(LoginPhoneWithPasswordActivity.this, "driver/login");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.str_logging_in));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                stopProgress();
                // The session is filled from the response before AppSession.getUser reads the user
                // back, so setUser must come before that read.
                session.setVehicle(jsonObject.optJSONObject("Vehicle"));
                session.setToken(jsonObject.optJSONObject("Token"));
                session.tokenUpdatedToserver(true);
                session.setUser(jsonObject.optJSONObject("User"));
                session.setVehicle(jsonObject.optJSONObject("Vehicle"));
                session.setToken(jsonObject.optJSONObject("Token"));
                session.tokenUpdatedToserver(true);
                UserModel userModel = AppSession.getUser(session);
                // getId() and getCompany() are dereferenced directly, so the response must carry a
                // User with an id and a company for this to complete.
                session.storeDataByKey("firebase_driver_id", userModel.getId().intValue());
                session.storeDataByKey("company_id", String.valueOf(userModel.getCompany().getId()));
                session.storeDataByKey("phone_verified", String.valueOf(userModel.getPhoneVerified()));
                saveSession(userModel);

                // finish() removes the login screen from the back stack, so Back from MainActivity
                // does not return here.
                MainActivity.launch(LoginPhoneWithPasswordActivity.this);
                finish();
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                // The server's message is shown as a long snackbar anchored to the Go button; the
                // typed values stay in place for another try.
                mDailogs.showSnackBarForLong(mBindings.btnGo, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("phone_no", mBindings.etPhone.getText().toString().trim());
        params.put("dial_code", mBindings.etCountryCode.getText().toString().trim());
        params.put("password", mBindings.etNewPassword.getText().toString().trim());
        // Falls back to "1" when no language has been stored in the session yet.
        params.put("language", session.getDataByKey("language_id", "1"));

        // Device details and IMEI are sent only if READ_PHONE_STATE is already granted; this
        // method never requests it, so without the grant these five keys are simply absent from
        // the request.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("device_info", Utils.getDeviceDetails(LoginPhoneWithPasswordActivity.this));
            params.put("app_version", "1.0.2");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
            params.put("imei_number", Utils.getIMEINumber(LoginPhoneWithPasswordActivity.this));
        }

        // The FCM token is cached in the session; Firebase is queried only when the cached value
        // is empty, and the result, whatever it is, is stored and sent as device_id.
        if (TextUtils.isEmpty(session.getFCMToken())) {
            String token = FirebaseInstanceId.getInstance().getToken();
            session.setFCMToken(token);
        }
        params.put("device_id", session.getFCMToken());
        params.put("device_type", "A");
        networkHelper.executeRequest(params);

    }

    /**
     * Called by the dispatcher once READ_PHONE_STATE is held or has just been granted; its body
     * takes no action.
     */
    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    public void getPhoneInfo() {
    }

    /**
     * Called by the dispatcher when the system reports that a rationale should be shown. The
     * settings button opens the app's permission settings; Cancel only closes the dialog.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    public void showRationalDialogForPermissions(final PermissionRequest request) {
        new AlertDialog.Builder(getApplicationContext())
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        openAppPermissionSettings();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * This and showDialogForNeverAskAgain show the same snackbar; the dispatcher decides which one
     * runs.
     */
    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    public void showDialogForPermissionsDenied() {
        mDailogs.showSnackBar(mBindings.btnGo, getString(R.string.permission_denied));
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    public void showDialogForNeverAskAgain() {
        mDailogs.showSnackBar(mBindings.btnGo, getString(R.string.permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to the dispatcher is what makes the annotated callbacks above run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LoginPhoneWithPasswordActivityPermissionsDispatcher.onRequestPermissionsResult(LoginPhoneWithPasswordActivity.this, requestCode, grantResults);
    }

    /**
     * Flattens the user into string pairs for session storage. Values wrapped in String.valueOf
     * become the text "null" when absent, while the unwrapped ones such as first_name and email
     * are stored as real nulls.
     */
    private void saveSession(UserModel user) {
        HashMap<String, String> data = new HashMap<>();
        data.put("first_name", user.getFirstName());
        data.put("last_name", user.getLastName());
        data.put("email", user.getEmail());
        data.put("id", String.valueOf(user.getId()));
        data.put("user_image", user.getImage());
        data.put("dial_code", user.getDial_code());
        data.put("phone_number", user.getPhoneNo());
        data.put("phone_verified", user.getPhoneVerified());
        data.put("company_id", String.valueOf(user.getCompany().getId()));
        data.put("company_country", String.valueOf(user.getCompany().getCountry()));
        data.put("language", String.valueOf(user.getLanguage_name()));
        data.put("language_id", String.valueOf(user.getLanguage()));
        data.put("company_name", String.valueOf(user.getCompany().getName()));
        data.put("company_currency", String.valueOf(user.getCompany().getCurrency()));
        data.put("company_currency_symbol", String.valueOf(user.getCompany().getCurrencySymbol()));
        data.put("average_ratings", String.valueOf(user.getRatings()));
        session.storeUserData(data);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id fall through and do nothing.
        switch (view.getId()) {
            case R.id.btnGo:
                validateFields();
                break;

            case R.id.tvForgotPassword:
                showConfirmDialog();
                break;
        }
    }

    private void showConfirmDialog() {
        // The message uses the number from the launch extras, so the reset goes to that number
        // even if the phone field was edited.
        String message = getString(R.string.forgot_password_message) + dialCode + getString(R.string.space) + mobileNumber;
        AlertDialog alertDialog = new AlertDialog.Builder(LoginPhoneWithPasswordActivity.this)
                .setCancelable(true)
                .setTitle(R.string.confirm)
                .setMessage(message).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.send_otp, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog is closed before the request starts, so only the progress
                        // indicator stays on screen.
                        dialogInterface.dismiss();
                        LoginPhoneWithPasswordActivity.this.forgotPasswordAPI();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Requests a password reset for the launch number and, on success, moves to OTP verification
     * carrying an authorization token.
     */
    private void forgotPasswordAPI() {
        NetworkHelper helper = new NetworkHelper(LoginPhoneWithPasswordActivity.this, "driver/forgotpassword");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                stopProgress();
                try {
                    // The token string is type, space, value: type "Bearer" and token "abc" give
                    // "Bearer abc". If "Token" is missing, tokenObject is null and the exception
                    // is only printed, so the user stays on this screen with no message.
                    JSONObject tokenObject = jsonObject.optJSONObject("Token");
                    String token = tokenObject.optString("type") + " " + tokenObject.optString("token");
                    OtpVerificationActivity.launch(LoginPhoneWithPasswordActivity.this, dialCode, mobileNumber, true, token);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                // Logs the error and shows it to the user; the screen stays open.
                Logger.Error("onError : " + message);
                mDailogs.showSnackBarForLong(mBindings.btnGo, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("phone_no", mobileNumber);
        params.put("dial_code", dialCode);
        // Reads the token straight from Firebase rather than from the session cache that API_LOGIN
        // uses.
        params.put("device_id", FirebaseInstanceId.getInstance().getToken());
        params.put("device_type", "A");

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("device_info", Utils.getDeviceDetails(LoginPhoneWithPasswordActivity.this));
            params.put("app_version", "1.0.2");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
            params.put("imei_number", Utils.getIMEINumber(LoginPhoneWithPasswordActivity.this));
        }

        helper.executeRequest(params);
    }
}
