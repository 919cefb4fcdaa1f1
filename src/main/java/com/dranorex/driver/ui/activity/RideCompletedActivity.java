/*
 * Shows the summary of a finished trip and decides where the driver goes next. onCreate fetches
 * the trip by the id extra from "trip/detail" and fills in the user, time, route, fare, duration
 * and distance. The proceed button is revealed in one of two ways: a local
 * "payment_done_broadcast" arrives, or the trip has no user or has service type 2. The parsed
 * model stays in a field that onClick reads to choose between rating the user and returning to the
 * main screen. That field is null until the request succeeds, and it is reset to null after any
 * failure while filling the screen.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityRideCompletedBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseActivity;

public class RideCompletedActivity extends BaseActivity implements View.OnClickListener {

    private ActivityRideCompletedBinding mBinding;
    private Dialog dialogCompleteTrip;
    private RideDetailAPIModel rideDetailAPIModel;

    /**
     * Swaps the waiting loader and text for the proceed button and the payment-done label, the
     * same four changes made directly for trips that do not wait for payment.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBinding.mkLoader.setVisibility(View.GONE);
            mBinding.tvWaitingBlue.setVisibility(View.GONE);
            mBinding.btnProceed.setVisibility(View.VISIBLE);
            mBinding.tvPaymentDone.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The trip id travels as an int extra; onCreate reads it with a default of 0, so a launch
     * without it requests trip "0".
     */
    public static void launch(Activity activity, int tripId) {
        Intent intent = new Intent(activity, RideCompletedActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ride_completed);
        init();
        // For example, an extra of 57 becomes the string "57" and is sent as the trip_id
        // parameter.
        getTripDetail(String.valueOf(getIntent().getIntExtra("trip_id", 0)));
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("payment_done_broadcast"));
    }

    private void init() {
        // Marks the shared session as being on the payment screen, for other code that reads the
        // session.
        session.setIsOnPaymentScreen(true);
        mBinding.btnProceed.setOnClickListener(this);
    }

    private void getTripDetail(String tripId) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    mBinding.llMain.setVisibility(View.VISIBLE);
                    mBinding.relFooter.setVisibility(View.VISIBLE);
                    Gson gson = new GsonBuilder().create();
                    // An empty response body leaves the model null; the layout is then shown with
                    // nothing filled in, and Proceed goes to the main screen.
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString()) ? null :
                            gson.fromJson(response.toString(), RideDetailAPIModel.class);
                    if (rideDetailAPIModel != null) {
                        if (rideDetailAPIModel.getUser() != null) {
                            GlideUtils.loadProfileImage(Glide.with(RideCompletedActivity.this), rideDetailAPIModel.getUser().getImage() == null ? "" : rideDetailAPIModel.getUser().getImage(), mBinding.ivUserImage);
                            mBinding.tvUserName.setText(rideDetailAPIModel.getUser().getFirstName() + " " + rideDetailAPIModel.getUser().getLastName());

                            // Service type 2 does not wait for the payment broadcast; onClick also
                            // sends this type straight to the main screen.
                            if (rideDetailAPIModel.getRide().getService_type_id().intValue() == 2) {
                                session.setNewRequestScreen(false);

                                mBinding.mkLoader.setVisibility(View.GONE);
                                mBinding.tvWaitingBlue.setVisibility(View.GONE);
                                mBinding.btnProceed.setVisibility(View.VISIBLE);
                                mBinding.tvPaymentDone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A trip with no user object is shown as a guest trip and does not
                            // wait for payment either.
                            session.setNewRequestScreen(false);
                            mBinding.tvUserName.setText(R.string.guest);
                            mBinding.mkLoader.setVisibility(View.GONE);
                            mBinding.tvWaitingBlue.setVisibility(View.GONE);
                            mBinding.btnProceed.setVisibility(View.VISIBLE);
                            mBinding.tvPaymentDone.setVisibility(View.VISIBLE);
                        }

                        // The same end time is formatted twice, as a date and as a clock time, and
                        // the two are joined by the localized "at" string.
                        mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "EEE, MMM dd") + " " + getString(R.string.at) + " " + DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "hh:mm aa"));
                        mBinding.tvTripId.setText(getString(R.string.id) + " " + rideDetailAPIModel.getRide().getId());
                        mBinding.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
                        mBinding.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());
                        // The currency symbol is put in front of the format pattern; %,.2f groups
                        // thousands and keeps two decimals, so a total of 1234.5 shows as
                        // "1,234.50" after the symbol in the default locale.
                        mBinding.tvAmount.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                        mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime().intValue(), rideDetailAPIModel.getRide().getEndTime().intValue()));
                        mBinding.tvDistance.setText(String.format(Locale.ENGLISH, getString(R.string.km_decimal), rideDetailAPIModel.getRide().getDistance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rideDetailAPIModel = null;
                    mDailogs.showSnackBarForLong(mBinding.tvAmount, getString(R.string.str_something_went_wrong));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvAmount, errorMessage);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        networkHelper.executeRequest(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnProceed:
                // With no model, no ride or service type 2, the driver returns to the main screen
                // and this screen closes. Otherwise a trip with a user opens rating without
                // finishing this activity.
                if (rideDetailAPIModel == null || rideDetailAPIModel.getRide() == null
                        || rideDetailAPIModel.getRide().getService_type_id().intValue() == 2) {
                    MainScreenActivity.launch(this);
                    finish();
                } else {
                    if (rideDetailAPIModel.getUser() != null) {
                        RateUserActivity.launch(this, rideDetailAPIModel);
                    } else {
                        MainScreenActivity.launch(this);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registered, so no payment broadcast reaches views
        // of a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells the application class that an activity is in the foreground; onPause reports the
        // opposite.
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
    }
}
