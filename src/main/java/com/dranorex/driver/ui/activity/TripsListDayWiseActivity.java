/*
 * Lists the trips of one day and opens the detail screen for a tapped trip. init reads the day's
 * time value from the intent and prepares the recycler and its adapter, setUpToolBar shows that
 * day as the title, and getTodayEarning then asks the "driver/earning" endpoint for trips with
 * that value as both start and end. The trip list of the parsed EarningModel replaces whatever
 * rows the adapter held.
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
import com.dranorex.driver.databinding.ActivityTripsListDayWiseBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.EarningTodayAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class TripsListDayWiseActivity extends BaseActivity {

    private ActivityTripsListDayWiseBinding mBinding;
    /**
     * 0 when the extra is missing; used both for the toolbar title and for the request's date
     * parameters.
     */
    private long requestTime;
    private EarningTodayAdapter mAdapter;

    public static void launch(Activity activity, long requestTime) {
        Intent intent = new Intent(activity, TripsListDayWiseActivity.class);
        intent.putExtra("requestTime", requestTime);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_trips_list_day_wise);
        // init must run before setUpToolBar and getTodayEarning, because both read the requestTime
        // that it sets.
        init();
        setUpToolBar();
        getTodayEarning();
    }

    private void init() {
        requestTime = getIntent().getLongExtra("requestTime", 0);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(dividerItemDecoration);
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only when setData runs after a successful
        // response.
        mAdapter = new EarningTodayAdapter(new ArrayList<>(), R.layout.row_item_earning_today, this) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                // Each row click opens TripHistoryDetailActivity with that trip's id.
                TripHistoryDetailActivity.launch(TripsListDayWiseActivity.this, trip.getId());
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
        // The title is the requested day formatted as weekday, day, month and four-digit year.
        mBinding.included.tvTitle.setText(DateTimeUtils.getDateToShow(requestTime, "EEE, dd MMM, yyyy"));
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

    private void getTodayEarning() {
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "driver/earning");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                EarningModel earningModel = gson.fromJson(response.toString(), EarningModel.class);
                setData(earningModel);
            }

            @Override
            public void onError(int errorStatusCode, String errorMessage) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.recycler, errorMessage);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // type is sent as "t", and start_date and end_date carry the same requestTime, so the
        // request names a single day.
        map.put("type", "t");
        map.put("start_date", String.valueOf(requestTime));
        map.put("end_date", String.valueOf(requestTime));
        mNetworkHelper.executeRequest(map);
    }

    private void setData(EarningModel earningModel) {
        // A null model leaves the current rows as they are.
        if (earningModel == null)
            return;
        // Clearing first means a repeated response replaces the rows instead of adding to them.
        mAdapter.clearItems();
        mAdapter.addItemList(earningModel.getTrips());
    }
}
