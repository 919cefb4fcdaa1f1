/*
 * Shows the driver's ongoing incentives for one Monday-to-Monday week. onCreateView inflates the
 * layout and runs init, which creates the week calendar and the list adapter; only after that does
 * getIncentivesAPI run, because it reads both fields. The request sends the week's start and end
 * as epoch seconds to the driver/incentive endpoint. A successful JSON reply is parsed with Gson
 * and passed to setData, which refills the adapter and toggles the empty-state text, while an
 * error shows a long snackbar. Progress is shown before the request and stopped in both outcomes.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentIncentivesOnGoingBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.adapter.IncentivesOnGoingAdapter;
import com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI;
import com.dranorex.driver.ui.models.WeekModel;
import com.dranorex.driver.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseFragment;

public class IncentivesOnGoingFragment extends BaseFragment {

    private FragmentIncentivesOnGoingBinding mBinding;
    private IncentivesOnGoingAdapter mAdapter;
    /**
     * Calendar that prevWeek moves in place; init sets it to the current time, and prevWeek keeps
     * shifting it from wherever it was left.
     */
    private Calendar mCalForWeek;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_incentives_on_going, container, false);
        init();
        getIncentivesAPI();
        return mBinding.getRoot();
    }

    private void init() {
        mCalForWeek = Calendar.getInstance();
        mAdapter = new IncentivesOnGoingAdapter(new ArrayList<>(), R.layout.raw_item_incentives_on_going, mActivity, session) {
            @Override
            public void onItemClicked(IncentivesOnGoingModelAPI.Incentive list) {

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

    /**
     * Moves mCalForWeek forward by sub days and snaps it to the Monday of that week at midnight,
     * using HOUR 0 with AM_PM AM. That Monday is the end of the range, and the start is exactly
     * seven days earlier. Example with sub 7 on Wednesday the 10th: the calendar reaches Wednesday
     * the 17th and snaps to Monday the 15th, so the start is Monday the 8th and the title reads "8
     * - 15" plus the end date's short month name.
     */
    private WeekModel prevWeek(int sub) {
        mCalForWeek.add(Calendar.DAY_OF_WEEK, sub);
        mCalForWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCalForWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        mCalForWeek.set(Calendar.HOUR, 0);
        mCalForWeek.set(Calendar.MINUTE, 0);
        mCalForWeek.set(Calendar.SECOND, 0);
        mCalForWeek.set(Calendar.MILLISECOND, 0);
        mCalForWeek.set(Calendar.AM_PM, Calendar.AM);
        // These are day-of-month numbers only; the month label below comes from the end Monday
        // alone.
        int endDate = mCalForWeek.get(Calendar.DATE);
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(mCalForWeek.getTimeInMillis());
        startCal.add(Calendar.DAY_OF_WEEK, -7);
        int startDate = startCal.get(Calendar.DATE);
        String weekTitle = startDate + " - " + endDate + " " + DateTimeUtils.getDateToShow(mCalForWeek.getTimeInMillis(), "MMM");
        // Dividing by 1000 turns milliseconds into the epoch seconds that the request map sends.
        return new WeekModel(weekTitle, startCal.getTimeInMillis()/1000, mCalForWeek.getTimeInMillis()/1000);
    }

    private void getIncentivesAPI() {
        NetworkHelper mHelper = new NetworkHelper(mContext, "driver/incentive");
        mHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int tag, JSONObject response) {
                stopProgress();
                // The whole response object is mapped onto IncentivesOnGoingModelAPI, and Gson
                // ignores keys that class does not declare.
                Gson gson = new GsonBuilder().create();
                IncentivesOnGoingModelAPI incentivesOnGoingModel = gson.fromJson(response.toString(), IncentivesOnGoingModelAPI.class);
                setData(incentivesOnGoingModel);
            }

            @Override
            public void onError(int tag, String error) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.getRoot(), error);
            }
        });
        // init has just reset mCalForWeek to now, so with sub 7 the range runs from this week's
        // Monday to next week's Monday.
        WeekModel weekModel = prevWeek(7);
        HashMap<String, String> map = new HashMap<>();
        map.put("start_date", String.valueOf(weekModel.getStartDate()));
        map.put("end_date", String.valueOf(weekModel.getEndDate()));
        mHelper.executeRequest(map);
    }

    private void setData(IncentivesOnGoingModelAPI incentivesOnGoingModel) {
        // Clearing first stops a repeated response from stacking onto the old rows.
        mAdapter.clearItems();
        mAdapter.setUserData(incentivesOnGoingModel.getUser());
        mAdapter.addItemList(incentivesOnGoingModel.getIncentive());

        // The empty text depends on the adapter's own count after the refill, not on the raw
        // incentive list.
        if (mAdapter.getItemCount() == 0){
            mBinding.tvError.setVisibility(View.VISIBLE);
        }else{
            mBinding.tvError.setVisibility(View.GONE);
        }
    }
}
