/*
 * Lets a user set a new password, using an authorization token that arrives in the launch intent.
 * When either field loses focus it shows its own inline error. The Go button reruns the same
 * checks in order and stops at the first failure: new password present, at least six trimmed
 * characters, confirmation present, confirmation equal. Only when all of them pass is
 * "driver/setnewpassword" called. The call sends the token as the Authorization header, together
 * with the trimmed password, the Firebase token and, if phone-state permission is granted, device
 * details. On success the session is marked phone-verified and the main activity replaces this
 * one.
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
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.common.utils.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivitySetNewPasswordBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class SetNewPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private ActivitySetNewPasswordBinding mBinding;
    /**
     * Token read from the "token" extra in init; it is null if the activity was started without
     * that extra.
     */
    private String token;

    public static void launch(Activity activity, String token) {
        Intent intent = new Intent(activity, SetNewPasswordActivity.class);
        intent.putExtra("token", token);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_set_new_password);
        setUpToolBar();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu_dummy menu show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void init() {
        token = getIntent().getStringExtra("token");
        mBinding.etNewPassword.setOnFocusChangeListener(this);
        mBinding.etConfirmPassword.setOnFocusChangeListener(this);
        mBinding.btnGo.setOnClickListener(this);
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.set_new_password);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's navigation icon behaves exactly like the system back action.
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void validateFields () {
        // Errors from an earlier attempt are cleared first, so only the check that fails now shows
        // a message.
        mBinding.tilNewPassword.setError(null);
        mBinding.tilConfirmPassword.setError(null);

        if(mBinding.etNewPassword.getText().toString().trim().isEmpty()) {
            mBinding.tilNewPassword.setError(getString(R.string.validation_new_password));
            mBinding.etNewPassword.requestFocus();
        } else if(mBinding.etNewPassword.getText().toString().trim().length() < 6) {
            mBinding.tilNewPassword.setError(getString(R.string.validation_invalid_password));
            mBinding.etNewPassword.requestFocus();
        } else if(mBinding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            mBinding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
            mBinding.etConfirmPassword.requestFocus();
        } else if(!mBinding.etConfirmPassword.getText().toString().trim().equals(mBinding.etNewPassword.getText().toString().trim())) {
            mBinding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
            mBinding.etConfirmPassword.requestFocus();
        } else {
            setNewPasswordAPI();
        }
    }

    private void setNewPasswordAPI() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/setnewpassword");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    mDailogs.showToast(getString(R.string.set_password_message));
                    // Records phone verification in the session before moving to the main
                    // activity, where the stored flag can be read.
                    session.storeDataByKey("phone_verified", "Y");
                    MainActivity.launch(SetNewPasswordActivity.this);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                stopProgress();
                Logger.Error("onError : " + errorMessage);
                mDailogs.showSnackBarForLong(mBinding.getRoot(), errorMessage);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("newpass", mBinding.etNewPassword.getText().toString().trim());

        // The Firebase registration token identifies the device to the server and is stored in the
        // map as returned.
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        params.put("device_id", firebaseToken);
        params.put("device_type", "A");
        // Device details are sent only when READ_PHONE_STATE is granted, because reading the IMEI
        // requires that permission.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            params.put("device_info", Utils.getDeviceDetails(this));
            params.put("app_version", "1.0.2");
            params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            // Guards against a null manufacturer by sending an empty string instead.
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
            params.put("manufacturer", manufacturer);
            params.put("imei_number", Utils.getIMEINumber(SetNewPasswordActivity.this));
        }

        HashMap<String, String> headers = new HashMap<>();
        // The token is sent as the whole Authorization header value, with no scheme prefix added.
        headers.put("Authorization", token);
        networkHelper.setHeaders(headers);
        networkHelper.executeRequest(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGo :
                validateFields();
                break;
        }
    }

    private void showSuccessDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.login_again)
                .setMessage(message)
                .setPositiveButton(R.string.login_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        session.clearSession();
                        unBindPingService();
                        LoginWithPhone.launch(SetNewPasswordActivity.this);
                        finish();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Stops PingService with stopService; it does not unbind any connection.
     */
    public void unBindPingService() {
        Intent intent = new Intent(this, PingService.class);
        stopService(intent);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.etNewPassword : {
                if(!hasFocus) {
                    mBinding.tilNewPassword.setError(null);
                    if(mBinding.etNewPassword.getText().toString().trim().isEmpty()) {
                        mBinding.tilNewPassword.setError(getString(R.string.validation_new_password));
                    } else if(mBinding.etNewPassword.getText().toString().trim().length() < 6) {
                        mBinding.tilNewPassword.setError(getString(R.string.validation_invalid_password));
                    }
                }
            } break;
            case R.id.etConfirmPassword : {
                if(!hasFocus) {
                    mBinding.tilConfirmPassword.setError(null);
                    if(mBinding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                        mBinding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
                    } else if(!mBinding.etConfirmPassword.getText().toString().trim().equals(mBinding.etNewPassword.getText().toString().trim())) {
                        mBinding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
                    }
                }
            } break;
        }
    }
}
