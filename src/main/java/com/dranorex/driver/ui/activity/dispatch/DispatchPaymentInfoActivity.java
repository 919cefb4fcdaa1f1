/*
 * Shows a finished dispatch trip's payment summary: the trip id from the launching intent is
 * posted to the "trip/detail" endpoint, and the parsed RideDetailAPIModel fills the driver, route,
 * time, payment, fare, vehicle, duration and distance views. The model is kept in a field because
 * applyDiscount later reads its ride id and replaces it with the discounted response. A
 * passenger-type dialog is built lazily, loads its choices from "driver/passengertype", and sends
 * the chosen id to request a discount. Both the back key and the done button go through
 * onBackPressed, which picks the next screen from the session's current trip id.
 */
package com.dranorex.driver.ui.activity.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityDispatcherPaymentInfoBinding;
import com.dranorex.driver.databinding.DialogPassengerTypeBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.TripPickupActivity;
import com.dranorex.driver.ui.adapter.PassengerTypeAdapter;
import com.dranorex.driver.ui.models.PassengerTypeResponse;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseActivity;

/**
 * Handles clicks itself; populateViews registers only the payment-done button with this listener.
 */
public class DispatchPaymentInfoActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDispatcherPaymentInfoBinding mBinding;
    /**
     * Holds the last trip model received. It is null until trip/detail succeeds, or when a
     * response body is empty. applyDiscount reads its ride id and then overwrites it.
     */
    private RideDetailAPIModel rideDetailAPIModel;
    private DialogPassengerTypeBinding bindingForPassengerType;
    private AppCompatDialog dialogForPassengerType;
    private PassengerTypeAdapter mPassengerTypeAdapter;
    /**
     * Cached passenger-type list. While it stays null, each opening of the dialog requests the
     * list again, so it is fetched until one load parses.
     */
    private PassengerTypeResponse passengerTypeResponse;

    /**
     * Starts this screen with the trip id stored as an int extra named "trip_id", which onCreate
     * reads back.
     */
    public static void launch(Activity launchingActivity, int tripId) {
        Intent i = new Intent(launchingActivity, DispatchPaymentInfoActivity.class);
        i.putExtra("trip_id", tripId);
        launchingActivity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dispatcher_payment_info);
        populateViews();
        // A missing extra defaults to 0, so the request is then sent with trip_id "0".
        getTripDetail(String.valueOf(getIntent().getIntExtra("trip_id",0)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates a menu resource and returns true so that the menu is shown.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void populateViews() {
        mBinding.btnPaymentDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPaymentDone:
                // Done is handled the same as back, so both exits share one navigation path.
                onBackPressed();
                break;

        }
    }

    private void getTripDetail(String tripId) {
        // Posts trip_id to the "trip/detail" endpoint. The progress indicator is shown before the
        // request and stopped on both success and error.
        NetworkHelper networkHelper = new NetworkHelper(DispatchPaymentInfoActivity.this, "trip/detail");

        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                stopProgress();
                // Nested getters below (user, ride, location, fare, vehicle) are dereferenced
                // without checks. If one is null, the exception is caught and printed; views
                // already set keep their new text and the rest keep their layout defaults.
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body yields null, which skips all the view updates below.
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString())
                            ? null
                            : gson.fromJson(response.toString(), RideDetailAPIModel.class);

                    if (rideDetailAPIModel != null) {
                        // A null image URL is passed to the image loader as an empty string.
                        GlideUtils.loadProfileImage(Glide.with(DispatchPaymentInfoActivity.this),
                                rideDetailAPIModel.getUser().getImage() == null
                                        ? ""
                                        : rideDetailAPIModel.getUser().getImage(),
                                mBinding.ivDriverImage);

                        // Joins the first name, the space string resource and the last name, so
                        // "A", " " and "B" give "A B".
                        mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}",
                                rideDetailAPIModel.getUser().getFirstName(),
                                getString(R.string.space),
                                rideDetailAPIModel.getUser().getLastName()));

                        mBinding.tvTimePickUpLocation
                                .setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getStartTime().intValue(), "hh:mm aa"));

                        mBinding.tvPickUpLocation
                                .setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());

                        mBinding.tvTimeDropOffLocation
                                .setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "hh:mm aa"));

                        mBinding.tvDropOffLocation
                                .setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());

                        mBinding.tvTripId.setText(getString(R.string.ride_id)
                                .concat(String.valueOf(rideDetailAPIModel.getRide().getId())));

                        mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime().intValue(), "MMM dd, yyyy"));

                        // Payment mode 1 is cash, anything else is card
                        if(rideDetailAPIModel.getRide().getPaymentMode().intValue() == 1){
                            mBinding.tvPayment.setText(getString(R.string.cash));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash,0,0,0);
                            mBinding.tvPaymentMadeBy.setText(getString(R.string.payment_made_by_cash_));
                        } else {
                            mBinding.tvPayment.setText(getString(R.string.credit));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card,0,0,0);
                            mBinding.tvPaymentMadeBy.setText(R.string.payment_made_by_card);
                        }

                        // The company currency symbol is prepended to the format pattern. For
                        // example, symbol "$" and total 1234.5 give "$ 1,234.50" when the default
                        // locale groups digits with commas.
                        mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() +
                                        " %,.2f",
                                rideDetailAPIModel.getRide().getFare().getTotalFare()));

                        mBinding.tvCabType.setText(rideDetailAPIModel.getVehicle().getType());

                        // The duration is derived from the ride's start and end times, the same
                        // values shown above as pickup and drop-off times.
                        mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime().intValue(), rideDetailAPIModel.getRide().getEndTime().intValue()));

                        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                        // locale is.
                        mBinding.tvDistance.setText(String.format(Locale.ENGLISH, getString(R.string.km_decimal), rideDetailAPIModel.getRide().getDistance()));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                stopProgress();
                // The error message is shown in a snackbar anchored to a view of this screen, and
                // the views keep their layout defaults.
                mDailogs.showSnackBarForLong(mBinding.tvDateTime,message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);

        networkHelper.executeRequest(params);
    }

    private void getPassengerType(){
        // Uses the dialog binding and adapter, so it must run only after showPassengerTypeDialog
        // has created them. It sends an empty parameter map.
        NetworkHelper networkHelper = new NetworkHelper(DispatchPaymentInfoActivity.this,"driver/passengertype");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                bindingForPassengerType.pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                try{
                    Gson gson = new GsonBuilder().create();
                    passengerTypeResponse = TextUtils.isEmpty(response.toString())
                            ? null
                            : gson.fromJson(response.toString(), PassengerTypeResponse.class);
                    // Adds the fetched types to the dialog's adapter. A null or unparseable
                    // response throws here and is only printed, leaving passengerTypeResponse null
                    // so that the next opening of the dialog asks again.
                    mPassengerTypeAdapter.addItemList(passengerTypeResponse.getPassengertype());
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                mDailogs.showSnackBarForLong(mBinding.tvDateTime,message);
            }
        });
        HashMap<String,String> params = new HashMap<>();
        networkHelper.executeRequest(params);
    }

    @Override
    public void onBackPressed() {
        // A current trip id of -1 leads to the main screen; any other id returns to the trip
        // pickup screen.
        if(session.getCurrentTripId() == -1) {
            MainScreenActivity.launch(this);
        } else {
            TripPickupActivity.launch(DispatchPaymentInfoActivity.this);
        }
        // Finishing removes this screen, so pressing back on the next screen does not return here.
        finish();
    }

    private void showPassengerTypeDialog() {
        // The dialog, its binding and its adapter are created only on the first call and reused
        // afterwards. Because the dialog is not cancelable, it closes only through its buttons.
        if (dialogForPassengerType == null) {
            dialogForPassengerType = new AppCompatDialog(this);
            dialogForPassengerType.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForPassengerType.setCancelable(false);
            bindingForPassengerType = DataBindingUtil
                    .inflate(dialogForPassengerType.getLayoutInflater(), R.layout.dialog_passenger_type, null, false);
            dialogForPassengerType.setContentView(bindingForPassengerType.getRoot());
            bindingForPassengerType.recycler.setLayoutManager(new LinearLayoutManager(this));
            mPassengerTypeAdapter = new PassengerTypeAdapter(new ArrayList<PassengerTypeResponse.Passengertype>(), this);
            bindingForPassengerType.recycler.setAdapter(mPassengerTypeAdapter);
        }
        // Listeners are set again on every call, and each new listener replaces the earlier one.
        bindingForPassengerType.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passengerTypeId = "";
                // Takes only the first checked type. With none checked, a snackbar is shown and
                // the dialog stays open.
                for(PassengerTypeResponse.Passengertype passengertype : mPassengerTypeAdapter.getItemList()){
                    if(passengertype.isChecked()){
                        passengerTypeId = String.valueOf(passengertype.getId());
                        break;
                    }
                }
                if(TextUtils.isEmpty(passengerTypeId)){
                    mDailogs.showSnackBarForLong(mBinding.getRoot(),getString(R.string.select_passenger_type));
                    return;
                }
                dialogForPassengerType.dismiss();
                applyDiscount(passengerTypeId);
            }
        });
        bindingForPassengerType.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogForPassengerType.dismiss();
            }
        });
        dialogForPassengerType.show();
        // The list is requested after show, so the dialog's progress bar is visible while it
        // loads. Once a response has been parsed, later openings reuse the items already in the
        // adapter.
        if(passengerTypeResponse == null){
            getPassengerType();
        }
    }

    private void applyDiscount(String passengerTypeId){
        // Sends the current ride's id together with the chosen passenger type id to
        // "trip/applydiscount".
        NetworkHelper networkHelper = new NetworkHelper(DispatchPaymentInfoActivity.this,"trip/applydiscount");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                // The response replaces the stored trip model, but only the fare view is refreshed
                // from it, using the same currency format as getTripDetail.
                rideDetailAPIModel = TextUtils.isEmpty(response.toString())
                        ? null
                        : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() +
                                " %,.2f",
                        rideDetailAPIModel.getRide().getFare().getTotalFare()));
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, getString(R.string.discount_success));
            }

            @Override
            public void onError(int code, String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime,message);
            }
        });
        HashMap<String,String> params = new HashMap<>();
        // Reads the id from the model loaded by getTripDetail, so that load must have succeeded
        // before a discount is requested.
        params.put("trip_id",String.valueOf(rideDetailAPIModel.getRide().getId()));
        params.put("passenger_type_id",passengerTypeId);
        networkHelper.executeRequest(params);
    }
}
