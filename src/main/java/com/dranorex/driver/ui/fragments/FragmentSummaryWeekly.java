/*
 * Shows a driver's earnings for one week picked from a spinner. init fills listOfWeeks with week
 * ranges computed from the shared calendar mCalForWeek and binds it to the spinner and a trip list
 * adapter. onCreateView then requests earnings for the selected week, and each later spinner
 * selection requests again. The request sends the week's start and end as Unix seconds to the
 * driver/earning endpoint. A successful response is parsed with Gson into an EarningModel, and
 * setDate writes its totals and trips into the bound views.
 */
package com.dranorex.driver.ui.fragments;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentSummaryWeeklyBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.EarningDetailActivity;
import com.dranorex.driver.ui.adapter.EarningWeeklyAdapter;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.ui.models.WeekModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentSummaryWeekly extends BaseFragment {
    /**
     * Number of earlier weeks appended after the current week, so the list holds 1 + 7 = 8
     * entries.
     */
    private static final int NO_WEEK_TO_SHOW = 7;
    private FragmentSummaryWeeklyBinding mBinding;
    private EarningWeeklyAdapter mAdapter;
    private ArrayList<WeekModel> listOfWeeks;
    /**
     * Moving cursor shared by successive prevWeek calls; each call starts from where the previous
     * one left it, so the order of calls decides which weeks come out.
     */
    private Calendar mCalForWeek;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_summary_weekly, container, false);
        init();
        getWeeklyEarning();
        return mBinding.getRoot();
    }

    private void init() {
        mCalForWeek = Calendar.getInstance();
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mBinding.recycler.getContext(), LinearLayoutManager.VERTICAL);
        mBinding.recycler.addItemDecoration(itemDecoration);
        mAdapter = new EarningWeeklyAdapter(new ArrayList<>(), R.layout.row_item_earning_weekly, mActivity) {
            @Override
            public void onItemClicked(EarningModel.Trip trip) {
                EarningDetailActivity.launch(mActivity, trip);
            }
        };
        mBinding.recycler.setAdapter(mAdapter);
        // Must run before the spinner adapter is created, because it assigns the listOfWeeks that
        // the adapter and getWeeklyEarning both index into.
        makeLastTenWeekList();
        mBinding.spinnerWeeks.setAdapter(new CustomSpinnerAdapter(mActivity, listOfWeeks));
        mBinding.spinnerWeeks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getWeeklyEarning();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        
    }

    /**
     * Builds entries newest first: +7 steps past today to the current week's closing Monday, then
     * each -7 lands exactly on the prior Monday. For example, on Wednesday the 10th the first
     * entry is Monday 8th to Monday 15th, the next is 1st to 8th, and so on.
     */
    private void makeLastTenWeekList() {
        listOfWeeks = new ArrayList<>();
        listOfWeeks.add(prevWeek(7));
        for (int i = 0; i < NO_WEEK_TO_SHOW; i++) {
            listOfWeeks.add(prevWeek(-7));
        }

    }


    /**
     * Shifts mCalForWeek by the given days, snaps it to that week's Monday at midnight, and
     * returns the week ending there. The start is seven days earlier, held in a separate Calendar
     * copy so the cursor itself stays on the end Monday.
     */
    private WeekModel prevWeek(int noOfDays) {
        mCalForWeek.add(Calendar.DAY_OF_WEEK, noOfDays);

        // With Monday as the first day, a Sunday snaps back to the Monday six days earlier rather
        // than forward to the next one.
        mCalForWeek.setFirstDayOfWeek(Calendar.MONDAY);
        //Set calendar to first day of week.
        mCalForWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Zeroing HOUR together with AM_PM, plus minutes, seconds and milliseconds, puts the time
        // at exactly midnight.
        mCalForWeek.set(Calendar.HOUR, 0);
        mCalForWeek.set(Calendar.MINUTE, 0);
        mCalForWeek.set(Calendar.SECOND, 0);
        mCalForWeek.set(Calendar.MILLISECOND, 0);
        mCalForWeek.set(Calendar.AM_PM, 0);

        String endDay = String.valueOf(mCalForWeek.get(Calendar.DATE));

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mCalForWeek.getTimeInMillis());
        cal.add(Calendar.DAY_OF_WEEK, -7);

        String startDay = String.valueOf(cal.get(Calendar.DATE));
        // The month comes from the end Monday only, so a week crossing months reads like "27 - 3"
        // followed by the later month's name.
        String title = startDay + " - " + endDay + " " + DateTimeUtils.getDateToShow(mCalForWeek.getTimeInMillis(), "MMM");

        // Both bounds are divided by 1000 to give seconds, which is the unit sent as start_date
        // and end_date.
        return new WeekModel(title, cal.getTimeInMillis() / 1000, mCalForWeek.getTimeInMillis() / 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void getWeeklyEarning() {
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/earning");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                EarningModel earningModel = (new GsonBuilder()).create().fromJson(response.toString(), EarningModel.class);
                // The response can arrive after the fragment is detached, so the views and
                // getString are only touched while it is still added.
                if (isAdded()) {
                    setDate(earningModel);
                }

            }

            @Override
            public void onError(int requestCode, String message) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.tvOnlineTime, message);

            }
        });

        // The spinner's selected position indexes listOfWeeks directly, since the spinner adapter
        // is backed by that same list.
        WeekModel model = listOfWeeks.get(mBinding.spinnerWeeks.getSelectedItemPosition());

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "w");
        map.put("start_date", String.valueOf(model.getStartDate()));
        map.put("end_date", String.valueOf(model.getEndDate()));
        networkHelper.executeRequest(map);


    }

    private void setDate(EarningModel earningModel) {
        if (earningModel == null)
            return;

        // Locale.ENGLISH keeps a dot as the decimal separator on any device locale. For example, a
        // total of 12.5 is shown as the currency symbol, a space, then 12.50.
        mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(),
                getString(R.string.space),
                String.format(Locale.ENGLISH, "%.2f", earningModel.getEarning().getTotal())));

        mBinding.tvTotalTrips.setText(String.valueOf(earningModel.getEarning().getCompletedRides()));

        // Online time arrives in seconds and is turned into display text by the shared date
        // utility.
        mBinding.tvOnlineTime.setText(DateTimeUtils.getDifferenceTwoDatesFromSeconds(earningModel.getOnline_time().longValue()));

        mBinding.tvTotalCashCollected.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(),
                getString(R.string.space),
                String.format(Locale.ENGLISH, "%.2f", earningModel.getEarning().getCash())));

        // Clearing before adding stops trips from a previously selected week from piling up in the
        // list.
        mAdapter.clearItems();

        mAdapter.addItemList(earningModel.getTrips());


    }

    /**
     * Renders each WeekModel's title as a spinner row. It holds the same list object as
     * listOfWeeks, and its item ids are simply positions.
     */
    private class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        private final Activity activity;
        private ArrayList<WeekModel> mList;


        CustomSpinnerAdapter(Activity activity, ArrayList<WeekModel> list) {
            this.activity = activity;
            this.mList = list;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, and convertView is not reused. Drop-down rows
            // lose their compound drawables and get a white background, unlike the collapsed view
            // built in getView.
            TextView txt = (TextView) activity.getLayoutInflater().inflate(R.layout.row_item_spinner, parent, false);
            txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txt.setBackgroundColor(Color.WHITE);
            txt.setText(mList.get(position).getWeekTitle());
            return txt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView txt = (TextView) activity.getLayoutInflater().inflate(R.layout.row_item_spinner, parent, false);
            txt.setText(mList.get(position).getWeekTitle());
            return txt;
        }
    }


}
