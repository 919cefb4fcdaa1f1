/*
 * Shows earnings for the day of one trip. It is launched with a serialized Trip whose request time
 * is used for the toolbar date and for both ends of the driver/earning request. The Gson-parsed
 * response fills the cancelled and completed ride counts, the online time and the trip list.
 * Tapping a listed trip opens TripHistoryDetailActivity for that trip's id.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityEarningDetailBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.EarningTodayAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class EarningDetailActivity extends BaseActivity {
    private ActivityEarningDetailBinding mBinding;
    private EarningTodayAdapter mAdapter;
    private EarningModel.Trip mTrip;

    /**
     * Builds a Trip carrying only the request time; Trip is an inner class, so it needs an
     * EarningModel instance to be created. init reads it back with getSerializableExtra.
     */
    public static void launch(Activity context, final long requestTime) {
        Intent intent = new Intent(context, EarningDetailActivity.class);
        EarningModel model = new EarningModel();
        EarningModel.Trip trip = model.new Trip();
        trip.setRequestTime(requestTime);
        intent.putExtra("trip", trip);
        context.startActivity(intent);
    }

    public static void launch(Activity context, EarningModel.Trip trip) {
        Intent intent = new Intent(context, EarningDetailActivity.class);
        intent.putExtra("trip", trip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_earning_detail);
        // init must run first, because setUpToolBar and getTodayEarning both read mTrip. A launch
        // without the "trip" extra leaves mTrip null and fails there.
        init();
        setUpToolBar();
        getTodayEarning();
    }

    // init the view/setup
    private void init() {

        mTrip = (EarningModel.Trip) getIntent().getSerializableExtra("trip");

        // init DividerItemDecoration
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(),
                DividerItemDecoration.VERTICAL);

        // lets add decoration to recyclerview
        mBinding.recycler.addItemDecoration(mDividerItemDecoration);

        // lets add adapter to recyclerview

        mAdapter = new EarningTodayAdapter(new ArrayList<EarningModel.Trip>(), R.layout.row_item_earning_today, this) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                TripHistoryDetailActivity.launch(EarningDetailActivity.this, trip.getId());
            }
        };

        mBinding.recycler.setAdapter(mAdapter);

    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        // The title shows the trip's request time formatted with the pattern of weekday, day,
        // abbreviated month and year.
        mBinding.included.tvTitle.setText(DateTimeUtils.getDateToShow(mTrip.getRequestTime(), "EEE, dd MMM, yyyy"));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getTodayEarning() {
        // Progress is shown before the call and stopped on both the success and the error path.
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/earning");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                stopProgress();
                // The whole response is mapped onto EarningModel; a Gson parse failure is not
                // caught here.
                EarningModel model = new GsonBuilder().create().fromJson(response.toString(), EarningModel.class);
                setDate(model);
            }

            @Override
            public void onError(int statusCode, String response) {
                stopProgress();
                // The error text is shown in a snackbar anchored on the online-time view.
                mDailogs.showSnackBarForLong(mBinding.tvOnlineTime, response);
            }
        });

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("type", "t");
        stringHashMap.put("start_date", String.valueOf(mTrip.getRequestTime()));
        // start_date and end_date both carry the same request time as a decimal string, and type
        // is always "t".
        stringHashMap.put("end_date", String.valueOf(mTrip.getRequestTime()));
        networkHelper.executeRequest(stringHashMap);

    }


    /**
     * A null model is skipped. The adapter is cleared before adding, so a repeated response
     * replaces the list instead of duplicating it.
     */
    private void setDate(final EarningModel model) {
        if (model == null)
            return;
        mBinding.tvTotalCancelledTrips.setText(String.valueOf(model.getEarning().getCancelledRides()));
        // online_time is handed to DateTimeUtils as a count of seconds for display.
        mBinding.tvOnlineTime.setText(DateTimeUtils.getDifferenceTwoDatesFromSeconds(model.getOnline_time()));
        mBinding.tvTotalTrips.setText(String.valueOf(model.getEarning().getCompletedRides()));


        mAdapter.clearItems();
        mAdapter.addItemList(model.getTrips());
    }
}
