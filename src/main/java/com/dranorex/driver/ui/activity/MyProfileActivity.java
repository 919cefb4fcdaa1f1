/*
 * Shows the signed-in driver's profile and vehicle details. onCreate sets up the toolbar and calls
 * driver/getprofile. On success, the "User" and "Vehicle" objects from the response are stored in
 * the session, and updateUI reads them back through AppSession to fill the views. Nothing is
 * filled before that response arrives, and an error only hides the progress indicator.
 */
package com.dranorex.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityMyProfileBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.ui.models.VehicleModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class MyProfileActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
    }

    private ActivityMyProfileBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_profile);
        setUpToolBar();
        getProfileAPI();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    /**
     * Hides the action bar's own title in favour of tvTitle and routes the back arrow to
     * onBackPressed.
     */
    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.tab_profile);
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
     * Sends an empty parameter map. The no-internet prompt is off and onError only stops the
     * progress, so a failure leaves the screen unfilled.
     */
    private void getProfileAPI() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/getprofile");
        networkHelper.setShouldPromptOnNoInternet(false);
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int tag, JSONObject response) {
                stopProgress();
                // optJSONObject yields null for a missing key or a non-object value, so null is
                // passed on in that case.
                session.setUser(response.optJSONObject("User"));
                session.setVehicle(response.optJSONObject("Vehicle"));
                // updateUI reads from the session rather than from the response, so it shows what
                // was just stored.
                updateUI();
            }

            @Override
            public void onError(int tag, String msg) {
                stopProgress();
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }


    /**
     * Each section is filled only when its model is present, so a missing user or vehicle leaves
     * that part of the layout unchanged.
     */
    private void updateUI() {
        UserModel userModel = AppSession.getUser(session);
        VehicleModel vehicleModel = AppSession.getVehicle(session);
        if (userModel != null) {
            // Joins the first name, the space string resource and the last name; the same pattern
            // builds the car name and the colour label below.
            mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", userModel.getFirstName(), getString(R.string.space), userModel.getLastName()));
            mBinding.tvRating.setText(userModel.getRatings());
            mBinding.tvEmail.setText(userModel.getEmail());
            mBinding.tvDialCode.setText(userModel.getDial_code());
            mBinding.tvPhone.setText(userModel.getPhoneNo());
            GlideUtils.loadCarImage(Glide.with(this), userModel.getImage(), mBinding.ivDriverImage);
        }
        if (vehicleModel != null) {
            mBinding.tvCarName.setText(MessageFormat.format("{0}{1}{2}", vehicleModel.getManufacturer(), getString(R.string.space), vehicleModel.getModel_name()));
            mBinding.tvCarNo.setText(vehicleModel.getNumberPlate());
            mBinding.tvCarColor.setText(MessageFormat.format("{0}{1}{2}", getString(R.string.body_color), getString(R.string.space), vehicleModel.getColor()));
            mBinding.tvLTFRBNo.setText(vehicleModel.getCase_id());
        }
    }
}
