/*
 * Shows the trips of a single week as a list. The week arrives as a serializable intent extra: its
 * title labels the toolbar, and its start and end dates go to the driver/earning endpoint with
 * type "w". The response is parsed with Gson into an EarningModel, and its trips fill the adapter.
 * Tapping a trip opens the day-wise list for that trip's request time. onCreate must run init
 * before the toolbar setup and the request, because both read weekModel, and the request's success
 * writes into mAdapter.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityTripsListWeekWiseBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.EarningWeeklyAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.ui.models.WeekModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ui.BaseActivity;

public class TripsListWeekWiseActivity extends BaseActivity {

    private ActivityTripsListWeekWiseBinding mBinding;
    private EarningWeeklyAdapter mAdapter;
    private WeekModel weekModel;

    /**
     * Stores the week under the "weekModel" key, which must match the key init reads back with
     * getSerializableExtra.
     */
    public static void launch(Activity activity, WeekModel weekModel) {
        Intent intent = new Intent(activity, TripsListWeekWiseActivity.class);
        intent.putExtra("weekModel", weekModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trips_list_week_wise);
        init();
        setUpToolBar();
        getWeeklyEarning();
    }

    private void init() {
        // Requires the extra set by launch, because both the toolbar title and the request
        // parameters read this model.
        weekModel = (WeekModel) getIntent().getSerializableExtra("weekModel");
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(itemDecoration);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled only when the earning request
        // succeeds. Each row click hands the trip's request time to the day-wise screen.
        mAdapter = new EarningWeeklyAdapter(new ArrayList<EarningModel.Trip>(), R.layout.row_item_earning_weekly, this) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                TripsListDayWiseActivity.launch(TripsListWeekWiseActivity.this, trip.getRequestTime());
            }
        };
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(weekModel.getWeekTitle());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The navigation icon behaves like the system back button, so it just closes this screen
        // and returns to the caller.
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getWeeklyEarning() {

        NetworkHelper networkHelper = new NetworkHelper(this, "driver/earning");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // A blocking progress indicator is shown before the request, and both onSuccess
                // and onError dismiss it.
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                stopProgress();

                Gson gson = new GsonBuilder().create();
                // Gson maps the whole JSON body onto EarningModel, and its trips are then handed
                // to the adapter's addItemList.
                EarningModel earningModel = gson.fromJson(response.toString(), EarningModel.class);
                mAdapter.addItemList(earningModel.getTrips());
            }

            @Override
            public void onError(int errorCode, String message) {
                stopProgress();
                // On failure the list stays empty and the server's message appears in a long
                // snackbar anchored to the list.
                mDailogs.showSnackBarForLong(mBinding.recycler, message);
            }
        });

        Map<String, String> param = new HashMap<>();
        // "w" asks for weekly earnings. The dates are sent as String.valueOf of whatever values
        // the model returns.
        param.put("type", "w");
        param.put("start_date", String.valueOf(weekModel.getStartDate()));
        param.put("end_date", String.valueOf(weekModel.getEndDate()));
        networkHelper.executeRequest(param);


    }
}
