/*
 * Shows today's earnings for the driver: the date, the total earned, time online, completed trips,
 * cash collected and a list of today's trips. Tapping a trip opens its detail screen. The date and
 * an empty list are set up when the view is created. One earnings request for the current moment
 * then fills the totals and replaces the list through setDate.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentSummaryTodayBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.TripHistoryDetailActivity;
import com.dranorex.driver.ui.adapter.EarningTodayAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentSummaryToday extends BaseFragment {

    private FragmentSummaryTodayBinding mBinding;
    /**
     * Created in init with an empty list, then cleared and refilled by setDate, so init must run
     * before any response arrives.
     */
    private EarningTodayAdapter mAdapter;

    public FragmentSummaryToday() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_summary_today, container, false);
        init();
        // Runs after init, so mAdapter already exists when the response reaches setDate.
        getTodayEarning();
        return mBinding.getRoot();
    }

    private void init() {
        // The date label uses the device clock when the view is created and is not refreshed
        // afterwards.
        mBinding.tvDate.setText(DateTimeUtils.getDateToShow(Calendar.getInstance().getTimeInMillis(),
                "EEE, dd MMM, yyyy"));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(),
                DividerItemDecoration.VERTICAL);

        mBinding.recycler.addItemDecoration(dividerItemDecoration);

        // The anonymous subclass supplies onItemClicked, which opens the detail screen for the
        // tapped trip's id.
        mAdapter = new EarningTodayAdapter(new ArrayList<EarningModel.Trip>(),
                R.layout.row_item_earning_today, mActivity) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                TripHistoryDetailActivity.launch(mActivity, trip.getId());
            }
        };
        mBinding.recycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void getTodayEarning() {
        // Request with type t. A progress message covers the call until either callback stops it.
        NetworkHelper helper = new NetworkHelper(mContext, "driver/earning");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int resultCode, JSONObject result) {
                stopProgress();
                EarningModel earnings = new GsonBuilder().create().
                        fromJson(result.toString(), EarningModel.class);
                // setDate touches views, so it runs only while the fragment is attached, while
                // stopProgress runs either way.
                if (isAdded()) {
                    setDate(earnings);
                }
            }

            @Override
            public void onError(int resultCode, String error) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.tvTotal, error);
            }
        });

        // The API expects Unix timestamps in seconds
        long timestamp = Calendar.getInstance().getTimeInMillis();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "t");
        // Both bounds are the same instant. Integer division drops the milliseconds, so 5,999 ms
        // becomes 5 and both fields are sent as 5.
        map.put("start_date", String.valueOf(timestamp / 1000));
        map.put("end_date", String.valueOf(timestamp / 1000));
        helper.executeRequest(map);
    }

    private void setDate(EarningModel model) {
        // A null model leaves every field as it was.
        if (model == null) {
            return;
        }
        // Built from the company's currency symbol, the R.string.space text and the total with two
        // decimals. Locale.ENGLISH keeps a dot as the decimal mark whatever the device locale, so
        // 12.5 is shown as 12.50.
        mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(),
                getString(R.string.space),
                String.format(Locale.ENGLISH, "%.2f", model.getEarning().getTotal())));

        // Online time arrives in seconds and DateTimeUtils turns it into a readable span.
        mBinding.tvOnlineTime.setText(DateTimeUtils.getDifferenceTwoDatesFromSeconds
                (model.getOnline_time()));
        mBinding.tvTotalTrips.setText(String.valueOf(model.getEarning().getCompletedRides()));
        mBinding.tvTotalCashCollected.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(),
                getString(R.string.space),
                String.format(Locale.ENGLISH, "%.2f", model.getEarning().getCash())));
        // Clearing first means a later load replaces the trips instead of appending to them.
        mAdapter.clearItems();
        mAdapter.addItemList(model.getTrips());
    }
}
