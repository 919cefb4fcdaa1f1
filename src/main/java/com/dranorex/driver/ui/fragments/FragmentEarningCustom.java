/*
 * Shows the driver's earnings for a chosen date range: total, cash and bank-deposit amounts, the
 * completed ride count, and a list of trips that opens a detail screen on tap. When the view is
 * created it requests earnings with both bounds at the current moment. Tapping the date selector
 * opens a range picker, and its callback builds whole-day bounds, shows them and requests again.
 * Each request posts a type plus start and end times in Unix seconds to "driver/earning". The JSON
 * reply is parsed with Gson into EarningModel, and the totals and trip list are then replaced.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentEarningCustomBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.EarningDetailActivity;
import com.dranorex.driver.ui.adapter.EarningCustomAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.leavjenn.smoothdaterangepicker.date.SmoothDateRangePickerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentEarningCustom extends BaseFragment implements View.OnClickListener, SmoothDateRangePickerFragment.OnDateRangeSetListener {


    private FragmentEarningCustomBinding mBinding;
    private EarningCustomAdapter mAdapter;
    private SmoothDateRangePickerFragment smoothDateRangePickerFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_earning_custom, container, false);
        init();
        // Both calendars hold the current time, so this first request covers almost a single
        // instant. The date labels are not set on this path.
        getCustomEarning(Calendar.getInstance(), Calendar.getInstance());
        return mBinding.getRoot();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // One picker is created and reused for every tap. The max date of now keeps future days
        // from being chosen.
        smoothDateRangePickerFragment = SmoothDateRangePickerFragment.newInstance(this);
        smoothDateRangePickerFragment.setAccentColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        smoothDateRangePickerFragment.setMaxDate(Calendar.getInstance());

        DividerItemDecoration itemDecor = new DividerItemDecoration(mBinding.recycler.getContext(), DividerItemDecoration.VERTICAL);
        mBinding.recycler.addItemDecoration(itemDecor);
        // The adapter starts empty and is filled by setDate after each successful reply.
        mAdapter = new EarningCustomAdapter(new ArrayList<EarningModel.Trip>(), R.layout.row_item_earning_custom, mActivity) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                EarningDetailActivity.launch(mActivity, trip);
            }
        };
        mBinding.recycler.setAdapter(mAdapter);

        mBinding.linDateSelector.setOnClickListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linDateSelector:
                showDatePickerDialog();
                break;
        }
    }

    /**
     * Sets both date labels first, then starts the request for the same bounds.
     */
    public void setStartAndFromDates(Calendar startDate, Calendar endDate) {
        mBinding.tvStartDate.setText(DateTimeUtils.getDateToShow(startDate.getTimeInMillis(), "dd MMM yyyy"));
        mBinding.tvEndDate.setText(DateTimeUtils.getDateToShow(endDate.getTimeInMillis(), "dd MMM yyyy"));
        getCustomEarning(startDate, endDate);
    }

    private void getCustomEarning(Calendar startDate, Calendar endDate) {
        NetworkHelper helper = new NetworkHelper(mContext, "driver/earning");
        helper.setResponseListener(new APIResponseListener() {

            @Override
            public void onPreExecute() {
                // The progress indicator shown here is stopped in both onSuccess and onError.
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                EarningModel earningModel = gson.fromJson(response.toString(), EarningModel.class);
                setDate(earningModel);
            }

            @Override
            public void onError(int code, String message) {
                stopProgress();
                // The server's error message appears in a long snackbar anchored to the cash view.
                mDialogs.showSnackBarForLong(mBinding.tvCash, message);
            }

        });

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "w");
        // Integer division turns milliseconds into whole seconds and drops the remainder, so
        // 86399999 ms is sent as "86399".
        map.put("start_date", String.valueOf(startDate.getTimeInMillis() / 1000l));
        map.put("end_date", String.valueOf(endDate.getTimeInMillis() / 1000l));
        helper.executeRequest(map);
    }

    private void setDate(EarningModel earningModel) {
        if (earningModel == null) {
            return;
        }
        // Amounts use "%.2f" with no grouping, so 1234.5 shows as "1234.50" after the currency
        // symbol.
        mBinding.tvTotal.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", earningModel.getEarning().getTotal()));
        mBinding.tvCash.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", earningModel.getEarning().getCash()));
        mBinding.tvCredit.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", earningModel.getEarning().getBankDeposit()));
        mBinding.tvTotalTrips.setText(String.valueOf(earningModel.getEarning().getCompletedRides()));

        // Clearing first means the list shows only the trips of the latest reply. The later insert
        // is then reported as a range starting at 0.
        mAdapter.clearItems();
        mAdapter.addItemList(earningModel.getTrips());
    }

    private void showDatePickerDialog() {
        smoothDateRangePickerFragment.show(mActivity.getFragmentManager(), "DatePicker");
    }

    @Override
    public void onDateRangeSet(SmoothDateRangePickerFragment view, int yearStart, int monthStart, int dayStart, int yearEnd, int monthEnd, int dayEnd) {
        // Year, month and date are replaced, and the time of day is set so the bounds cover
        // the whole range, from the start of the first day to the end of the last day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, yearStart);
        // The picker's month value is stored unchanged into Calendar.MONTH, which counts January
        // as 0.
        c.set(Calendar.MONTH, monthStart);
        c.set(Calendar.DATE, dayStart);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        Calendar toDate = Calendar.getInstance();
        toDate.set(Calendar.YEAR, yearEnd);
        toDate.set(Calendar.MONTH, monthEnd);
        toDate.set(Calendar.DATE, dayEnd);
        // With 23:59:59.999 as the end, the seconds value sent for the end bound is the last
        // second of the chosen day.
        toDate.set(Calendar.HOUR_OF_DAY, 23);
        toDate.set(Calendar.MINUTE, 59);
        toDate.set(Calendar.SECOND, 59);
        toDate.set(Calendar.MILLISECOND, 999);

        setStartAndFromDates(c, toDate);
    }

}
