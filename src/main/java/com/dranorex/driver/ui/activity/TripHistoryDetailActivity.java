/*
 * Fetches one trip's details from the "trip/detail" endpoint and fills the detail screen with
 * them. onCreate binds the layout, sets up the toolbar and calls init, which reads the trip id
 * extra and starts the request. The success callback parses the JSON with Gson into
 * rideDetailAPIModel and hands it to setData. setData writes dates, fare lines, rider name and
 * photo, payment mode, pickup and drop-off times and places into the binding, and only at its end
 * wires the help button. The parsed model stays in a field so the help button can pass it on to
 * TripIssueListActivity.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityTripHistoryDetailBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseActivity;

public class TripHistoryDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Bound once in onCreate; every other method reaches its views through it, so it must be set
     * before setUpToolBar and init run.
     */
    private ActivityTripHistoryDetailBinding mBinding;
    /**
     * Null until a response parses; onClick passes it to the issue list when help is tapped.
     */
    private RideDetailAPIModel rideDetailAPIModel;

    /**
     * The trip id travels under the "riderId" key, which init reads back under the same key.
     */
    public static void launch(Activity activity, int id) {
        Intent intent = new Intent(activity, TripHistoryDetailActivity.class);
        intent.putExtra("riderId", id);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trip_history_detail);
        setUpToolBar();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void init() {
        // A missing extra yields 0, which is still sent to the server as the string "0".
        int rideId = getIntent().getIntExtra("riderId", 0);
        getTripDetail(String.valueOf(rideId));
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.toolbar.toolbar);
        mBinding.toolbar.tvTitle.setText(R.string.trip_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The help listener is attached only at the end of setData, so this branch can run only
        // after a model has been parsed and stored.
        if (view.getId() == R.id.tvHelp)
            TripIssueListActivity.launch(this, rideDetailAPIModel);
    }


    private void getTripDetail(String tripId) {
        // A new helper is made per request, and its listener is registered before executeRequest
        // is called at the end of this method.
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "trip/detail");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // Progress is stopped before parsing so it is dismissed even when the parse
                // throws.
                stopProgress();
                // The main layout is made visible before parsing; a failed parse hides it again.
                mBinding.llMain.setVisibility(View.VISIBLE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty response string leaves the model null and setData is skipped. Any
                    // parse or binding exception hides the main layout and shows an error message.
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                    if (rideDetailAPIModel != null) {
                        setData(rideDetailAPIModel);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    mBinding.llMain.setVisibility(View.GONE);
                    // tvAmount serves only as the anchor view for the snackbar; onError uses the
                    // same anchor.
                    mDailogs.showSnackBarForLong(mBinding.tvAmount, getString(R.string.str_something_went_wrong));
                }
            }

            @Override
            public void onError(int errorStatusCode, String errorMessage) {
                // On error the main layout's visibility is left as it was and only the server's
                // message is shown.
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvAmount, errorMessage);
            }
        });

        // The id goes to the server as a string parameter named trip_id.
        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        mNetworkHelper.executeRequest(map);


    }

    private void setData(RideDetailAPIModel rideDetailAPIModel) {
        if (rideDetailAPIModel == null)
            return;
        // An end time of 0 shows only the request time's date; otherwise the end time is shown as
        // its date, then a comma and a space, then its hh:mm aa clock time.
        if (rideDetailAPIModel.getRide().getEndTime() == 0) {
            mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime(), "EEE, dd MMM yy"));
        } else {
            mBinding.tvDateTime.setText(MessageFormat.format("{0}{1}{2}{3}", DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime(), "EEE, dd MMM yy"), ",", getString(R.string.space), DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime(), "hh:mm aa")));
        }
        RideDetailAPIModel.Ride.Fare fare = rideDetailAPIModel.getRide().getFare();

        // Each money line is the company currency symbol, a space, then the amount with English
        // grouping and two decimals, so 1234.5 becomes 1,234.50.
        mBinding.tvAmount.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getTotalFare())));
        mBinding.tvTripFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getTripFare())));
        mBinding.tvServiceTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getServiceTax())));
        mBinding.tvDiscount.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getDiscount())));
        mBinding.tvTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getGovTax())));
        mBinding.tvTollFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", fare.getToll_fare())));
        // The total line takes service tax, toll and government tax off the total fare, e.g.
        // 120.00 - 5.00 - 10.00 - 5.00 gives 100.00; the discount is not part of this sum.
        double total = fare.getTotalFare() - fare.getServiceTax() - fare.getToll_fare()-fare.getGovTax();
        mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", total)));
        // A null image path is passed to the loader as an empty string.
        GlideUtils.loadProfileImage(Glide.with(this), rideDetailAPIModel.getUser().getImage() == null ? "" : rideDetailAPIModel.getUser().getImage(), mBinding.ivDriverImage);
        mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", rideDetailAPIModel.getUser().getFirstName(), getString(R.string.space), rideDetailAPIModel.getUser().getLastName()));
        // The ride_id string is followed directly by the numeric id, with no separator added here.
        mBinding.tvTripId.setText(getString(R.string.ride_id).concat(String.valueOf(rideDetailAPIModel.getRide().getId())));
        // Payment mode 1 shows the cash label and icon; any other value shows the credit label and
        // card icon.
        if (rideDetailAPIModel.getRide().getPaymentMode() == 1) {
            mBinding.tvPayment.setText(getString(R.string.cash));
            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);
        } else {
            mBinding.tvPayment.setText(getString(R.string.credit));
            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card, 0, 0, 0);
        }

        // A start time of 0 falls back to the request time; the drop-off time below uses the same
        // fallback for a 0 end time.
        Integer startTime = rideDetailAPIModel.getRide().getStartTime() == 0 ? rideDetailAPIModel.getRide().getRequestTime() : rideDetailAPIModel.getRide().getStartTime();
        mBinding.tvTimePickUpLocation.setText(DateTimeUtils.getDateToShow(startTime, "hh:mm aa"));
        mBinding.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
        Integer endTime = rideDetailAPIModel.getRide().getEndTime() == 0 ? rideDetailAPIModel.getRide().getRequestTime() : rideDetailAPIModel.getRide().getEndTime();
        mBinding.tvTimeDropOffLocation.setText(DateTimeUtils.getDateToShow(endTime, "hh:mm aa"));

        mBinding.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());

        // Cab type, duration and distance are set only when the status is 8; for any other status
        // those views keep what the layout gives them.
        if (rideDetailAPIModel.getRide().getStatus() == 8) {
            mBinding.tvCabType.setText(rideDetailAPIModel.getVehicle().getType());
            mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime(), rideDetailAPIModel.getRide().getEndTime()));
            // Distance uses the device locale with two decimals, unlike the money lines, which are
            // fixed to English.
            mBinding.tvDistance.setText(MessageFormat.format("{0}{1}{2}", String.format(Locale.getDefault(), "%.2f", rideDetailAPIModel.getRide().getDistance()), getString(R.string.space), getString(R.string.km_only)));
        }
        mBinding.tvHelp.setOnClickListener(this);


    }
}
