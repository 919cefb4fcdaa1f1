/*
 * Lets the driver change the password. The Go button runs validation, and only when all checks
 * pass are the old and new passwords posted to driver/changepassword. A successful change shows a
 * dialog that only its login-again button can close, and that button calls driver/logout. When
 * logout succeeds, the session is cleared, the ping service is stopped and the driver is sent to
 * the phone login screen.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.common.utils.Logger;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityChangePasswordBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    private ActivityChangePasswordBinding mBinding;

    /**
     * Plain start with no result expected.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * @param savedInstanceState -Screen instance otherwise null
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(ChangePasswordActivity.this, R.layout.activity_change_password);
        setUpToolBar();

        init();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void init() {
        mBinding.btnGo.setOnClickListener(this);
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.change_password);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Fields are checked in order: old, new, confirm, then match. The first failure sets its error
     * and focus, and checking stops there.
     */
    private void validateFields() {

        if (mBinding.etOldPassword.getText().toString().trim().isEmpty()) {
            mBinding.etOldPassword.requestFocus();
            mBinding.tilOldPassword.setError(getString(R.string.validation_old_password));
        } else if (mBinding.etNewPassword.getText().toString().trim().isEmpty()) {
            mBinding.tilNewPassword.setError(getString(R.string.validation_new_password));
            mBinding.etNewPassword.requestFocus();
        } else if (mBinding.etConfirmPassword.getText().toString().trim().isEmpty()) {
            mBinding.tilConfirmPassword.setError(getString(R.string.validation_confirm_password));
            mBinding.etConfirmPassword.requestFocus();
        } else if (!mBinding.etConfirmPassword.getText().toString().trim().equals(mBinding.etNewPassword.getText().toString().trim())) {
            mBinding.tilConfirmPassword.setError(getString(R.string.validation_con_password_not_match));
            mBinding.etConfirmPassword.requestFocus();
        } else {
            changePasswordAPI();
        }
    }

    /**
     * Change Password API
     */
    private void changePasswordAPI() {
        NetworkHelper network_helper = new NetworkHelper(this, "driver/changepassword");
        network_helper.setResponseListener(new APIResponseListener() {

            @Override
            public void onPreExecute() {
                showProgress();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                // If the response lacks a message key, the exception is only printed and no dialog
                // opens, leaving the driver on this screen.
                try {
                    showSuccessDialog(response.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int statusCode, String error) {
                stopProgress();
                Logger.Error("onError : " + error);
                mDailogs.showSnackBarForLong(mBinding.getRoot(), error);
            }
        });

        HashMap<String, String> map = new HashMap<String, String>();
        // Both passwords are sent trimmed, the same values the checks compared.
        map.put("newpass", mBinding.etNewPassword.getText().toString().trim());
        map.put("oldpass", mBinding.etOldPassword.getText().toString().trim());
        network_helper.executeRequest(map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnGo:
                validateFields();
                break;
        }
    }

    private void showSuccessDialog(String message) {

        // Not cancelable, so after a successful change the only way to close it is the button,
        // which starts the logout.
        final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).
                setTitle(R.string.login_again).setMessage(message).
                setPositiveButton(R.string.login_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logoutAPI();
                    }
                }).create();
        dialog.show();
    }

    private void logoutAPI() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/logout");
        networkHelper.setNoInternetPromptType(1, mBinding.getRoot());
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // The progress indicator shows the logging-out text.
                showProgress(getString(R.string.logging_out));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // On success the local session is cleared, the ping service is stopped and login
                // opens, then this screen finishes.
                stopProgress();
                session.clearSession();
                unBindPingService();
                LoginWithPhone.launch(ChangePasswordActivity.this);
                finish();
            }

            @Override
            public void onError(int statusCode, String error) {
                // On failure the session is kept; the dialog has already closed after its button
                // press, so the driver stays on this screen.
                mDailogs.showSnackBar(mBinding.getRoot(), error);
                stopProgress();
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    /**
     * Stops PingService with stopService instead of unbinding from it.
     */
    public void unBindPingService() {
        //Disconnect Ping Service
        stopService(new Intent(this, PingService.class));
    }
}
