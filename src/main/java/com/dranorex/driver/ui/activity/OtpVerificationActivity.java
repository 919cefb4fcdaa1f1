/*
 * Screen that checks a phone number by one-time code: it shows the number, runs a resend
 * countdown, sends the entered code to "driver/verifyphone" and, on success, stores the returned
 * user, vehicle and token in the session. The launch overloads put extras that populateViews reads
 * back in onCreate, after the binding exists and before the timer starts. A resend posts to
 * "driver/changephonenumber" and restarts the countdown. The caller gets RESULT_OK with the number
 * from the edit icon or an edit-phone success, and RESULT_CANCELED from back; other successes open
 * SetNewPasswordActivity instead.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.common.utils.Logger;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityMobileVerificationBinding;
import com.dranorex.driver.interfaces.OTPListener;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.utils.AppSession;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

@SuppressWarnings("ALL")
@RuntimePermissions
public class OtpVerificationActivity extends BaseActivity implements OTPListener {

    /**
     * Every launch overload starts this screen with this request code, so callers match on it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_OTP_SCREEN = 292;

    /**
     * Countdown length in milliseconds: 50000 ms with a 1000 ms interval gives about 50 ticks
     * before the resend row is shown.
     */
    private static final long COUNT_DOWN_LIMIT = 50000;

    /**
     * Kept so onDestroy can cancel it; initTimer replaces it each time it runs.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sent as the Authorization header of both the verify and the resend request, and passed on to
     * SetNewPasswordActivity.
     */
    private String token;

    private String dialCode, mobileNumber;

    /**
     * When true, a verified code ends the screen with a result instead of opening
     * SetNewPasswordActivity.
     */
    private boolean isForEditPhone;

    private ActivityMobileVerificationBinding mBindings;

    /**
     * Sets no isForForgotPass or isForEditPhone extra, so the edit icon keeps its layout
     * visibility and isForEditPhone reads as false.
     */
    public static void launch(@NonNull Activity activity, @NonNull final String dialCode, @NonNull final String mobileNumber, String token) {
        final Intent intent = new Intent(activity, OtpVerificationActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("token", token);
        activity.startActivityForResult(intent, REQUEST_CODE_OTP_SCREEN);
    }

    /**
     * isForForgotPass hides the edit icon when true and shows it when false.
     */
    public static void launch(@NonNull Activity activity, @NonNull final String dialCode, @NonNull String mobileNumber, boolean isForForgotPass, String token) {
        final Intent intent = new Intent(activity, OtpVerificationActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("token", token);
        intent.putExtra("isForForgotPass", isForForgotPass);
        activity.startActivityForResult(intent, REQUEST_CODE_OTP_SCREEN);
    }

    /**
     * With isForEditPhone true, success returns mobileNumber and isPhoneVerified=true to the
     * caller.
     */
    public static void launch(@NonNull final Activity activity, @NonNull final String dialCode, @NonNull final String mobileNumber, String token, final boolean isForEditPhone) {
        final Intent intent = new Intent(activity, OtpVerificationActivity.class);
        intent.putExtra("dial_code", dialCode);
        intent.putExtra("mobile_number", mobileNumber);
        intent.putExtra("token", token);
        intent.putExtra("isForEditPhone", isForEditPhone);
        activity.startActivityForResult(intent, REQUEST_CODE_OTP_SCREEN);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must come first, because each later step in onCreate reads views through
        // mBindings.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_mobile_verification);
        setUpToolBar();
        populateViews();
        initTimer();
        // If READ_SMS is already held, readSMS runs at once; otherwise the dispatcher shows the
        // rationale hook or asks the system.
        OtpVerificationActivityPermissionsDispatcher.readSMSWithPermissionCheck(this);
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the animations passed in and always applies the slide-in-right/slide-out-left
        // pair.
        super.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * This method used to set up toolbar as a custom view
     */
    private void setUpToolBar() {
        setSupportActionBar(mBindings.included.toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        mBindings.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through onBackPressed, so it reports RESULT_CANCELED just
                // like the device back key.
                onBackPressed();
            }
        });
    }

    private void validateFields() {

        // A code of only spaces counts as empty; the trimmed value is what gets sent.
        if (mBindings.otpView.getOTP().trim().isEmpty()) {
            mDailogs.showSnackBar(mBindings.otpView, getString(R.string.error_please_enter_otp));
            return;
        }

        verifyOTP(mBindings.otpView.getOTP().trim());
    }

    private void populateViews() {

        token = getIntent().getStringExtra("token");
        dialCode = getIntent().getStringExtra("dial_code");
        mobileNumber = getIntent().getStringExtra("mobile_number");

        isForEditPhone = getIntent().getBooleanExtra("isForEditPhone", false);

        // Visibility is only changed when the extra is present, so other launches keep the
        // layout's default.
        if (getIntent().hasExtra("isForForgotPass")) {
            boolean isForForgotPass = getIntent().getBooleanExtra("isForForgotPass", false);
            mBindings.ivEdit.setVisibility(isForForgotPass ? View.GONE : View.VISIBLE);
        }


        mBindings.tvMobileNumber.setText(MessageFormat.format("{0}{1}{2}", dialCode, getString(R.string.space), mobileNumber));

        mBindings.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateFields();
            }
        });

        mBindings.tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resendOTP(dialCode, mobileNumber);
            }
        });

        mBindings.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gives the number back with RESULT_OK but no isPhoneVerified flag, which lets the
                // caller tell an edit request from a verified one.
                Intent intent = new Intent();
                intent.putExtra("mobileNumber", mobileNumber);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The OTP view calls onOTPEntered as input changes, which enables or disables Next.
        mBindings.otpView.setOtpListener(this);
    }

    private void initTimer() {
        countDownTimer = new CountDownTimer(COUNT_DOWN_LIMIT, 1000) {

            public void onTick(long millisUntilFinished) {
                // Example: millisUntilFinished 49000 gives 49 s, 0 minutes, 49 seconds, shown as
                // "00:49" after the resend_in text; Locale.ENGLISH keeps the digits ASCII on any
                // device locale.
                long totalSecs = millisUntilFinished / 1000;
                long minutes = (totalSecs / 60);
                long seconds = totalSecs % 60;

                mBindings.tvTimer.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.resend_in), getString(R.string.space), String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)));
            }

            public void onFinish() {
                // Swaps the countdown for the resend row; a successful resend swaps them back.
                mBindings.tvTimer.setVisibility(View.GONE);
                mBindings.llResend.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    @Override
    public void onOTPEntered(boolean isEntered) {
        mBindings.btnNext.setEnabled(isEntered);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to this destroyed activity's views.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void verifyOTP(String otp) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("otp", otp);
        params.put("dial_code", dialCode);
        params.put("phone_no", mobileNumber);
        HashMap<String, String> headers = new HashMap<>();
        // The raw token string is the header value, without any prefix added here.
        headers.put("Authorization", token);

        NetworkHelper networkCall = new NetworkHelper(OtpVerificationActivity.this, "driver/verifyphone");

        networkCall.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonResponse) {

                stopProgress();

                session.setVehicle(jsonResponse.optJSONObject("Vehicle"));
                session.setToken(jsonResponse.optJSONObject("Token"));
                session.tokenUpdatedToserver(true);

                session.setUser(jsonResponse.optJSONObject("User"));

                session.setVehicle(jsonResponse.optJSONObject("Vehicle"));
                session.setToken(jsonResponse.optJSONObject("Token"));
                session.tokenUpdatedToserver(true);


                // The user is read back from the session just written; its id and company are
                // dereferenced, so the response is expected to carry both.
                final UserModel user = AppSession.getUser(session);
                session.storeDataByKey("firebase_driver_id", user.getId().intValue());
                session.storeDataByKey("company_id", String.valueOf(user.getCompany().getId()));
                session.storeDataByKey("phone_verified", String.valueOf(user.getPhoneVerified()));
                saveSession(user);

                // Edit-phone flow returns the verified number to the caller; any other flow moves
                // on to setting a new password with the same token.
                if (isForEditPhone) {
                    final Intent intent = new Intent();
                    intent.putExtra("mobileNumber", mobileNumber);
                    intent.putExtra("isPhoneVerified", true);
                    setResult(RESULT_OK, intent);
                } else {
                    SetNewPasswordActivity.launch(OtpVerificationActivity.this, token);
                }
                // Runs in both branches, so this screen is closed once verification succeeds.
                finish();
            }

            @Override
            public void onError(final int statusCode, final String message) {
                stopProgress();
                // The screen stays open with its input intact, so the user can retry.
                mDailogs.showSnackBarForLong(mBindings.btnNext, message);
            }
        });
        networkCall.setHeaders(headers);
        networkCall.executeRequest(params);
    }

    /**
     * Uses the same token header as verification; the server's message is shown as it arrives.
     */
    private void resendOTP(final String dial_code, final String phoneNumber) {

        final HashMap<String, String> params = new HashMap<>();
        params.put("dial_code", dial_code);
        params.put("phone_no", phoneNumber);
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", token);
        NetworkHelper networkCall = new NetworkHelper(OtpVerificationActivity.this, "driver/changephonenumber");
        networkCall.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonResponse) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnNext, jsonResponse.optString("message"));
                // Starts a fresh 50-second countdown and hides the resend row again until it
                // finishes.
                initTimer();
                mBindings.tvTimer.setVisibility(View.VISIBLE);
                mBindings.llResend.setVisibility(View.GONE);
            }

            @Override
            public void onError(final int statusCode, final String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnNext, message);
            }
        });
        networkCall.setHeaders(headers);
        networkCall.executeRequest(params);
    }

    public void setOTPCode(String otp) {
        Logger.Error("OTP received");
    }

    @NeedsPermission(Manifest.permission.READ_SMS)
    public void readSMS() {

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher match its request code and call readSMS or the denied
        // callback.
        OtpVerificationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called when a rationale for the SMS read permission should be shown
     */
    @OnShowRationale(Manifest.permission.READ_SMS)
    public void showRationalDialogForPermissions(final PermissionRequest request) {

    }

    /**
     * Called when the SMS read permission is denied
     */
    @OnPermissionDenied(Manifest.permission.READ_SMS)
    public void showDialogForPermissionsDenied() {

    }


    /**
     * Flattens the user into string pairs for storeUserData; values wrapped in String.valueOf
     * become the text "null" when absent, while the others are stored as returned.
     */
    private void saveSession(final UserModel user) {
        HashMap<String, String> userData = new HashMap<>();
        userData.put("first_name", user.getFirstName());
        userData.put("last_name", user.getLastName());
        userData.put("email", user.getEmail());
        userData.put("id", String.valueOf(user.getId()));
        userData.put("user_image", user.getImage());
        userData.put("dial_code", user.getDial_code());
        userData.put("phone_number", user.getPhoneNo());
        userData.put("company_id", String.valueOf(user.getCompany().getId()));
        userData.put("company_country", String.valueOf(user.getCompany().getCountry()));
        userData.put("language", String.valueOf(user.getLanguage_name()));
        userData.put("language_id", String.valueOf(user.getLanguage()));
        userData.put("company_name", String.valueOf(user.getCompany().getName()));
        userData.put("company_currency", String.valueOf(user.getCompany().getCurrency()));
        userData.put("company_currency_symbol", String.valueOf(user.getCompany().getCurrencySymbol()));
        session.storeUserData(userData);


    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_CANCELED and no data, unlike the edit icon's RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }
}
