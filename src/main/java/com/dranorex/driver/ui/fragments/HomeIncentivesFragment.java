/*
 * Fetches the driver's current incentive progress from "driver/incentive" each time the view is
 * built, for the week window computed by prevWeek. The JSON reply is parsed with Gson into
 * IncentivesOnGoingModelAPI. setData then fills the included layout for four metrics: trips,
 * acceptance, passenger rating and cancellation. Each metric shows the driver's value, that value
 * followed by the slash string, the target, and a tick or a gray box depending on whether the
 * target is met. Only the first incentive in the list is used; with none, all texts show 0. The
 * amount is prefixed with the currency symbol of the session user's company.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentHomeIncentivesBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI;
import com.dranorex.driver.ui.models.WeekModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseFragment;

public class HomeIncentivesFragment extends BaseFragment
{
    /**
     * Set in onCreateView and read by the network callbacks and setData, so the request must not
     * be sent before inflation.
     */
    private FragmentHomeIncentivesBinding mBinding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated before getIncentivesAPI is called, so a fast response finds mBinding already
        // set.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_home_incentives, container, false);
        init();
        // Runs on every view creation, so a view rebuilt from the back stack fetches the data
        // again.
        getIncentivesAPI();
        return mBinding.getRoot();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    private void init()
    {
    }

    private void getIncentivesAPI()
    {
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/incentive");
        networkHelper.setResponseListener(new APIResponseListener()
        {
            @Override
            public void onPreExecute()
            {
            }

            @Override
            public void onSuccess(int requestCode, JSONObject jsonResponse)
            {
                stopProgress();
                IncentivesOnGoingModelAPI incentivesModelAPI = new GsonBuilder().create().fromJson(jsonResponse.toString(), IncentivesOnGoingModelAPI.class);
                // The reply can arrive after the fragment has been detached; getString and the
                // session lookup in setData need an attached fragment.
                if (isAdded())
                {
                    setData(incentivesModelAPI);
                }
            }


            @Override
            public void onError(int requestCode, String jsonResponse)
            {
                stopProgress();
                // The error text from the listener is shown unchanged in a long snackbar.
                mDialogs.showSnackBarForLong(mBinding.getRoot(), jsonResponse);
            }
        });
        // Offset 7 selects the window from this week's Monday midnight to next Monday midnight;
        // see prevWeek for a worked date.
        WeekModel selectedWeek = prevWeek(7);
        HashMap<String, String> hashMap = new HashMap<>();
        // Both bounds are epoch seconds, sent as decimal strings.
        hashMap.put("start_date", String.valueOf(selectedWeek.getStartDate()));
        hashMap.put("end_date", String.valueOf(selectedWeek.getEndDate()));
        networkHelper.executeRequest(hashMap);
    }

    private void setData(IncentivesOnGoingModelAPI data)
    {
        IncentivesOnGoingModelAPI incentivesModelAPI = data;
        // A null or empty incentive list falls through to the all-zero branch.
        if (incentivesModelAPI.getIncentive() != null && incentivesModelAPI.getIncentive().size() != 0)
        {
            // Only the first incentive is shown; any further entries in the list are ignored.
            IncentivesOnGoingModelAPI.Incentive incentive = incentivesModelAPI.getIncentive().get(0);
            IncentivesOnGoingModelAPI.User user = incentivesModelAPI.getUser();

            // Targets go through intValue before comparison; if a target holds a fraction such as
            // 4.5, it is compared as 4.
            if (user.getNoOfTrips().intValue() >= incentive.getNoOfTripsTarget().intValue())
                mBinding.included.ivMinimumRides.setImageResource(R.drawable.ic_tick);
            else
                mBinding.included.ivMinimumRides.setImageResource(R.drawable.shape_rectangle_gray_thick_border);

            if (user.getAcceptanceRatio() >= incentive.getAcceptanceRatioTarget().intValue())
                mBinding.included.ivAcceptanceRate.setImageResource(R.drawable.ic_tick);
            else
                mBinding.included.ivAcceptanceRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);

            if (user.getPassengerRating() >= incentive.getPassengerRatingTarget().intValue())
                mBinding.included.ivUserRate.setImageResource(R.drawable.ic_tick);
            else
                mBinding.included.ivUserRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);

            // The only metric where lower is better, so the tick needs a value at or below the
            // target.
            if (user.getCancellationRatio() <= incentive.getCancellationRatioTarget().intValue())
                mBinding.included.ivCancellationRate.setImageResource(R.drawable.ic_tick);
            else
                mBinding.included.ivCancellationRate.setImageResource(R.drawable.shape_rectangle_gray_thick_border);

            mBinding.included.tvTotalMinimumRides.setText(String.valueOf(user.getNoOfTrips()));
            // The pair reads, for example, "12/" beside a target text of "20".
            mBinding.included.tvTotalMinimumRidesOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(user.getNoOfTrips()), getString(R.string.slash)));
            mBinding.included.tvTargetMinimumRidesOnRight.setText(String.valueOf(incentive.getNoOfTripsTarget()));

            mBinding.included.tvTotalAcceptance.setText(String.valueOf(user.getAcceptanceRatio()));
            mBinding.included.tvTotalAcceptanceOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(user.getAcceptanceRatio()), getString(R.string.slash)));
            mBinding.included.tvTargetAcceptance.setText(String.valueOf(incentive.getAcceptanceRatioTarget()));

            mBinding.included.tvTotalUserRate.setText(String.valueOf(user.getPassengerRating()));
            mBinding.included.tvTotalUserRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(user.getPassengerRating()), getString(R.string.slash)));
            mBinding.included.tvTargetUserRate.setText(String.valueOf(incentive.getPassengerRatingTarget()));

            mBinding.included.tvTotalCancellationRate.setText(String.valueOf(user.getCancellationRatio()));
            mBinding.included.tvTotalCancellationRateOnRight.setText(MessageFormat.format("{0}{1}", String.valueOf(user.getCancellationRatio()), getString(R.string.slash)));
            mBinding.included.tvTargetCancellationRate.setText(String.valueOf(incentive.getCancellationRatioTarget()));
            // For example, a symbol "$" and an amount of 50 give "$ 50".
            String string = AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + incentive.getIncentiveAmount();
            mBinding.tvPrice.setText(string);

        }
        else
        {
            // This branch resets only the texts; the four status images keep whatever they showed
            // before.
            mBinding.included.tvTotalMinimumRides.setText("0");
            mBinding.included.tvTotalMinimumRidesOnRight.setText(MessageFormat.format("{0}{1}", "0", getString(R.string.slash)));
            mBinding.included.tvTargetMinimumRidesOnRight.setText("0");

            mBinding.included.tvTotalAcceptance.setText("0");
            mBinding.included.tvTotalAcceptanceOnRight.setText(MessageFormat.format("{0}{1}", "0", getString(R.string.slash)));
            mBinding.included.tvTargetAcceptance.setText("0");

            mBinding.included.tvTotalUserRate.setText("0");
            mBinding.included.tvTotalUserRateOnRight.setText(MessageFormat.format("{0}{1}", "0", getString(R.string.slash)));
            mBinding.included.tvTargetUserRate.setText("0");

            mBinding.included.tvTotalCancellationRate.setText("0");
            mBinding.included.tvTotalCancellationRateOnRight.setText(MessageFormat.format("{0}{1}", "0", getString(R.string.slash)));
            mBinding.included.tvTargetCancellationRate.setText("0");
            String string = AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + "0";
            mBinding.tvPrice.setText(string);

        }
    }

    /**
     * Returns a window of seven days that ends on the Monday of the week containing today plus the
     * given number of days. For example, on Wednesday the 10th with 7, the date moves to Wednesday
     * the 17th and then back to Monday the 15th at midnight. The start is Monday the 8th, and the
     * label reads "8 - 15" followed by the month.
     */
    private WeekModel prevWeek(int tomorrow)
    {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves by whole days and rolls across month and year ends.
        calendar.add(Calendar.DAY_OF_WEEK, tomorrow);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Setting AM together with HOUR 0 gives midnight on a 12-hour field.
        calendar.set(Calendar.AM_PM, Calendar.AM);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Only the day of the month is kept, for the label.
        String stopDate = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(calendar.getTimeInMillis());
        // The start is a copy of the end moved back seven days, so the window is exactly one week.
        calendarStart.add(Calendar.DAY_OF_WEEK, -7);
        String startWeekDate = String.valueOf(calendarStart.get(Calendar.DAY_OF_MONTH));
        // The month text comes from the end date only; a window that crosses a month boundary
        // shows the later month.
        String weekDate = startWeekDate + " - " + stopDate + " " + DateTimeUtils.getDateToShow(calendar.getTimeInMillis(), "MMM");
        // Both bounds are converted from milliseconds to seconds for the API.
        return new WeekModel(weekDate, calendarStart.getTimeInMillis() / 1000, calendar.getTimeInMillis() / 1000);
    }


}
