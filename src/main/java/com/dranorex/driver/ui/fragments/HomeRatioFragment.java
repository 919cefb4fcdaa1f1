/*
 * Shows the driver's home-page stats from a HomePageDataModel passed in through the fragment
 * arguments. Acceptance, rating and cancellation appear as circle values with percentage text,
 * along with today's fare and trip count and the last trip's time and fare. newInstance stores the
 * model under "data", onCreate reads it back, and onCreateView wires the clicks before filling the
 * views. Tapping the last-trip row opens that trip's details. Tapping today's row opens today's
 * trip list, unless the trip count is "0".
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentHomeRatioBinding;
import com.dranorex.driver.ui.activity.TripHistoryDetailActivity;
import com.dranorex.driver.ui.activity.TripsListDayWiseActivity;
import com.dranorex.driver.ui.models.HomePageDataModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.BaseFragment;

public class HomeRatioFragment extends BaseFragment implements View.OnClickListener
{

    private HomePageDataModel homePageDataModel;
    private FragmentHomeRatioBinding mBinding;


    public HomeRatioFragment()
    {
    }

    /**
     * Use this instead of the empty constructor. The model travels in the arguments bundle, which
     * Android restores when it recreates the fragment.
     */
    public static Fragment newInstance(HomePageDataModel data)
    {
        HomeRatioFragment customFragment = new HomeRatioFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        customFragment.setArguments(args);
        return customFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments the model stays null; setData then leaves the layout defaults, and
        // both clicks do nothing.
        if (getArguments() != null)
        {
            homePageDataModel = (HomePageDataModel) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_home_ratio, container, false);
        init();
        setData();
        return mBinding.getRoot();
    }

    private void init()
    {
        mBinding.linLastTrip.setOnClickListener(this);
        mBinding.linTodayTrip.setOnClickListener(this);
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

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.linLastTrip:
                if (homePageDataModel != null && homePageDataModel.getLastTrip() != null)
                {
                    TripHistoryDetailActivity.launch(mActivity, homePageDataModel.getLastTrip().getTripId());
                }
                break;
            case R.id.linTodayTrip:
                // The trip count is a String, so a count of zero is detected by comparing it with
                // the text "0".
                if (homePageDataModel != null && homePageDataModel.getTodayTrip() != null && !homePageDataModel.getTodayTrip().getNoOfTrip().equalsIgnoreCase("0"))
                {
                    // The current time, in seconds, tells the list activity which day to show.
                    TripsListDayWiseActivity.launch(mActivity, Calendar.getInstance().getTimeInMillis()/1000);
                }
                break;
        }
    }


    private void setData()
    {
        if (homePageDataModel != null)
        {
            // Only "Y" shows the indicator; any other value uses INVISIBLE, which keeps the
            // indicator's space in the layout.
            if (homePageDataModel.getBookingSensitivityEnable().equalsIgnoreCase("Y"))
            {
                mBinding.llStatsIndicator.setVisibility(View.VISIBLE);
            }
            else
                mBinding.llStatsIndicator.setVisibility(View.INVISIBLE);
            // The circle gets the full value; the text next to it is cut by intValue, so for
            // example 87.6 is shown as "87".
            mBinding.circleViewAcceptance.setValue(homePageDataModel.getAcceptanceRatio().floatValue());
            mBinding.tvAcceptanceRate.setText(MessageFormat.format("{0}{1}", String.valueOf(homePageDataModel.getAcceptanceRatio().intValue()), getString(R.string.percentage)));

            mBinding.circleViewRatings.setValue(homePageDataModel.getAvgRating().floatValue());
            // Unlike the other two rates, the rating text shows the full value without intValue.
            mBinding.tvRatingRate.setText(MessageFormat.format("{0}{1}", String.valueOf(homePageDataModel.getAvgRating()), getString(R.string.percentage)));

            mBinding.circleViewCancellation.setValue(homePageDataModel.getCancellationRatio().floatValue());
            mBinding.tvCancellationRate.setText(MessageFormat.format("{0}{1}", String.valueOf(homePageDataModel.getCancellationRatio().intValue()), getString(R.string.percentage)));

            // Locale.ENGLISH fixes the separators regardless of device locale: "%,.2f" turns
            // 1234.5 into "1,234.50".
            mBinding.tvTodayTotalFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(),
                    getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", homePageDataModel.getTodayTrip().getTotalAmount())));
            mBinding.tvTodayTotalTrip.setText(homePageDataModel.getTodayTrip().getNoOfTrip());
            // There may be no last trip yet; its time and fare then keep the layout's defaults.
            if (homePageDataModel.getLastTrip() != null)
            {
                // The timestamp is narrowed with intValue before formatting as 12-hour time with
                // an AM/PM marker.
                mBinding.tvLastTripTime.setText(DateTimeUtils.getDateToShow(homePageDataModel.getLastTrip().getDatetime().intValue(), "hh:mm aa"));
                mBinding.tvLastTripFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(),
                        getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", homePageDataModel.getLastTrip().getRideFare())));
            }
        }
    }
}
