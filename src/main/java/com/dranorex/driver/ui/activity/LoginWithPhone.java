/*
 * Drives a phone-number entry screen that either starts a login or, when the session is already
 * logged in, requests a phone-number change. The dial code and flag come from the launching intent
 * or default to the United States, and the country picker dialog updates both the shared dialCode
 * and flagResourceID fields and their views. Tapping Go validates the number, posts it through
 * NetworkHelper and, depending on the reply, opens the password screen or the OTP screen with a
 * token string. On Lollipop and later, four transition listeners hide and reveal parts of the
 * layout around shared-element and slide transitions.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityLoginWithPhoneBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.Utils;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;
import com.mukesh.countrypicker.CountryPickerListener;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class LoginWithPhone extends BaseActivity implements View.OnClickListener {

    private ActivityLoginWithPhoneBinding mBinding;
    private CountryPicker picker;
    /**
     * Dial code shown in tvCode and sent with every request; init sets it, and each picker
     * selection replaces it.
     */
    private String dialCode = "";
    /**
     * Drawable resource of the selected flag; 0 means the launching intent supplied none, which
     * triggers the United States default in init.
     */
    private int flagResourceID;
    /**
     * Whether the session was already logged in when the screen was created; onResume compares
     * against it to detect a login that happened later.
     */
    private boolean openedLoggedIn;

    /**
     * Starts this screen with no extras, so init falls back to the United States dial code and
     * flag.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginWithPhone.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login_with_phone);
        // Captured before init so the value reflects the session state at the moment the screen
        // opened.
        openedLoggedIn = AppSession.isUserLoggedIn(session);
        init();
        // Transitions are configured only where the platform supports the window transition API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setupWindowAnimations();

    }

    /**
     * Restores the country from the intent, builds the picker and routes the clickable views to
     * onClick; it writes to bound views, so it must run after the binding is set.
     */
    private void init() {

        dialCode = getIntent().getStringExtra("dialCode");
        flagResourceID = getIntent().getIntExtra("flagResourceID", 0);

        // The flag acts as the marker here: when it is 0, the dial code from the intent is
        // discarded too, so both values always come from the same country.
        if (flagResourceID == 0) {
            Country unitedStates = Country.getCountryByName("United States");
            dialCode = unitedStates.getDialCode();
            flagResourceID = unitedStates.getFlag();
        }

        mBinding.tvCode.setText(dialCode);
        mBinding.ivFlag.setImageResource(flagResourceID);

        picker = CountryPicker.newInstance(getString(R.string.select_country));
        // The callback writes the outer dialCode field explicitly because its own parameter of the
        // same name shadows it, then refreshes both views and closes the dialog.
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                LoginWithPhone.this.dialCode = dialCode;
                flagResourceID = flagDrawableResID;
                mBinding.ivFlag.setImageResource(flagResourceID);
                mBinding.tvCode.setText(dialCode);
                picker.dismiss();
            }
        });
        mBinding.ivFlag.setOnClickListener(this);
        mBinding.tvCode.setOnClickListener(this);
        mBinding.ivback.setOnClickListener(this);
        mBinding.btnGo.setOnClickListener(this);
        mBinding.tvRegister.setOnClickListener(this);
        mBinding.linTryEmail.setOnClickListener(this);
    }
    /**
     * Sets a 1000 ms decelerating shared-element enter transition, a 1000 ms return transition and
     * two 700 ms leftward slides on the llphone container for exit and reenter, each paired with
     * one of the listeners below.
     */
    private void setupWindowAnimations() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            ChangeBounds enterTransition = new ChangeBounds();
            enterTransition.setDuration(1000);
            enterTransition.setInterpolator(new DecelerateInterpolator(4));
            enterTransition.addListener(enterTransitionListener);
            getWindow().setSharedElementEnterTransition(enterTransition);

            ChangeBounds returnTransition = new ChangeBounds();
            returnTransition.setDuration(1000);
            returnTransition.addListener(returnTransitionListener);
            getWindow().setSharedElementReturnTransition(returnTransition);
            Slide slide = new Slide(Gravity.LEFT);
            slide.setDuration(700);
            slide.addListener(exitTransitionListener);
            slide.addTarget(R.id.llphone);
            slide.setInterpolator(new DecelerateInterpolator());
            getWindow().setExitTransition(slide);
            Slide newSlide = new Slide(Gravity.LEFT);
            newSlide.setDuration(700);
            newSlide.addListener(reenterTransitionListener);
            newSlide.setInterpolator(new DecelerateInterpolator(2));
            newSlide.addTarget(R.id.llphone);
            getWindow().setReenterTransition(newSlide);
        }
    }

    /**
     * Keeps the back arrow invisible while the shared elements move in, then restores full alpha
     * and slides the arrow in when the transition ends.
     */
    Transition.TransitionListener enterTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mBinding.ivback.setImageAlpha(0);
        }

        @Override
        public void onTransitionEnd(Transition transition) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mBinding.ivback.setImageAlpha(255);
                Animation animation = AnimationUtils.loadAnimation(LoginWithPhone.this, R.anim.slide_right);
                mBinding.ivback.startAnimation(animation);
            }
        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };
    /**
     * When the screen is leaving, this hides the keyboard and strips the phone row back to its
     * hint-only look, so the shared element returns without the input, code or flag visible.
     */
    Transition.TransitionListener returnTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(mBinding.etPhoneNo.getWindowToken(), 0);
                mBinding.tvMoving.setText(null);
                mBinding.tvMoving.setHint(getString(R.string.phone_hint));
                mBinding.ivFlag.setImageAlpha(0);
                mBinding.tvCode.setAlpha(0);
                mBinding.etPhoneNo.setVisibility(View.GONE);
                mBinding.etPhoneNo.setCursorVisible(false);
                mBinding.etPhoneNo.setBackground(null);
                Animation animation = AnimationUtils.loadAnimation(LoginWithPhone.this, R.anim.slide_left);
                mBinding.ivback.startAnimation(animation);
            }
        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };
    /**
     * Runs as this screen slides out for another activity, making the root fully opaque and giving
     * llphone a fixed background color.
     */
    Transition.TransitionListener exitTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {
            mBinding.rootFrame.setAlpha(1);
            mBinding.llphone.setBackgroundColor(Color.parseColor("#EFEFEF"));
        }

        @Override
        public void onTransitionEnd(Transition transition) {

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    /**
     * When the user comes back, this restores a white llphone background, shows the cursor and
     * forces the soft keyboard open for typing.
     */
    Transition.TransitionListener reenterTransitionListener = new Transition.TransitionListener() {
        @Override
        public void onTransitionStart(Transition transition) {

        }

        @Override
        public void onTransitionEnd(Transition transition) {

            mBinding.llphone.setBackgroundColor(Color.parseColor("#FFFFFF"));
            mBinding.etPhoneNo.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }

        }

        @Override
        public void onTransitionCancel(Transition transition) {

        }

        @Override
        public void onTransitionPause(Transition transition) {

        }

        @Override
        public void onTransitionResume(Transition transition) {

        }
    };

    /**
     * Uses the inherited back-press handling, so leaving by the back arrow follows the same path
     * as the system back key.
     */
    void startReturnTransition() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        // The flag and code views both open the picker; register passes the current country and
        // the typed number to the next screen.
        switch (view.getId()) {
            case R.id.btnGo:
                validatesFields();
                break;
            case R.id.ivFlag:
                showCountryDialog();
                break;
            case R.id.ivback:
                startReturnTransition();
                break;
            case R.id.tvCode:
                showCountryDialog();
                break;

            case R.id.tvRegister:
                RegistrationActivity.launch(this, dialCode, flagResourceID, mBinding.etPhoneNo.getText().toString().trim());
                break;
            case R.id.linTryEmail:
                startActivity(new Intent(this, LoginYelowActivity.class));
                break;
        }
    }

    private void showCountryDialog() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // only show the picker if no picker dialog is already attached
            if (fm.findFragmentByTag("COUNTRY_PICKER") == null)
                if (fm.findFragmentByTag("COUNTRY_PICKER_CODE") == null)
                    picker.show(fm, "COUNTRY_PICKER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects an empty number first, then anything shorter than 8 characters after trimming:
     * "1234567" fails and "12345678" passes. A valid number goes to loginAPI when no one is logged
     * in and to changePhoneNumber otherwise; the session is read again here instead of using
     * openedLoggedIn.
     */
    private void validatesFields() {
        String phoneNo = mBinding.etPhoneNo.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNo)) {
            mBinding.tilPhoneNo.setError(getString(R.string.validation_phone));
            mBinding.etPhoneNo.requestFocus();
        } else if (phoneNo.length() < 8) {
            mBinding.tilPhoneNo.setError(getString(R.string.validation_invalid_phone));
            mBinding.etPhoneNo.requestFocus();
        } else {
            if (!AppSession.isUserLoggedIn(session))
                loginAPI(dialCode, phoneNo);
            else
                changePhoneNumber(dialCode, phoneNo);
        }

    }

    /**
     * Sends the number to driver/checkphone with the Firebase instance token as device_id and
     * device type A; the extra device details are added only when READ_PHONE_STATE is granted.
     */
    private void loginAPI(final String dialCode, final String mobileNumber) {

        HashMap<String, String> params = new HashMap<>();
        params.put("dial_code", dialCode);
        params.put("phone_no", mobileNumber);
        params.put("device_id", FirebaseInstanceId.getInstance().getToken());
        params.put("device_type", "A");

        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String uuid = Utils.getDeviceDetails(this);
            params.put("device_info", uuid);
            params.put("app_version", "1.0.2");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("manufacturer", Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        }

        NetworkHelper helper = new NetworkHelper(this, "driver/checkphone");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int reqID, JSONObject response) {
                stopProgress();
                try {
                    // A reply without password_set only closes the progress indicator. A value of
                    // "Y" in any letter case opens the password screen. Any other value leads to
                    // the OTP step, with the token built as type, a space, then token, so "Bearer"
                    // and "abc" give "Bearer abc".
                    if (response.has("password_set")) {
                        if ("Y".equalsIgnoreCase(response.getString("password_set")))
                            LoginPhoneWithPasswordActivity.launch(LoginWithPhone.this, dialCode, mobileNumber);
                        else {
                            JSONObject jsonObject = response.optJSONObject("Token");
                            String token = jsonObject.optString("type") + " " + jsonObject.optString("token");
                            OtpVerificationActivity.launch(LoginWithPhone.this, dialCode, mobileNumber, token);
                        }
                    }
                } catch (Exception e) {
                    // Parsing failures are only printed, which leaves the user on this screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int reqID, String error) {
                stopProgress();
                // Shows the server message anchored to the Go button; progress is stopped on both
                // success and error.
                mDailogs.showSnackBarForLong(mBinding.btnGo, error);
            }
        });
        helper.executeRequest(params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A session that logged in after this screen opened closes it when it comes to the foreground.
        if (!openedLoggedIn && AppSession.isUserLoggedIn(session)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 292 returns OK, its mobileNumber extra is placed in the phone field.
        if (requestCode == 292 && resultCode == RESULT_OK) {
            String mobileNumber = data.getStringExtra("mobileNumber");
            mBinding.etPhoneNo.setText(mobileNumber);

        }
    }

    /**
     * Posts only the dial code and number to driver/changephonenumber and, on success, always
     * moves to OTP verification with the same type-space-token string as the login path.
     */
    private void changePhoneNumber(final String dialCode, final String mobileNumber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("dial_code", dialCode);
        params.put("phone_no", mobileNumber);
        NetworkHelper helper = new NetworkHelper(this, "driver/changephonenumber");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int reqID, JSONObject response) {
                stopProgress();
                JSONObject jsonObject = response.optJSONObject("Token");
                String token = jsonObject.optString("type") + " " + jsonObject.optString("token");
                OtpVerificationActivity.launch(LoginWithPhone.this, dialCode, mobileNumber, token);
            }

            @Override
            public void onError(int reqID, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.btnGo, error);
            }
        });
        helper.executeRequest(params);
    }
}
