/*
 * Shows a driver's earnings for one week, as a Monday-to-Sunday bar chart plus money totals, and
 * lets the driver page back through recent weeks or drill into a single day. On view creation it
 * builds a list of week ranges from a shared calendar cursor, sets up the chart, and requests the
 * current week's earnings. Each earnings response is parsed with Gson into an EarningModel, which
 * fills the text fields and chart bars. Tapping a non-zero bar requests that day's earnings
 * instead; clearing the selection goes back to the week. The isWeekly flag and earningModelToday
 * decide which trips screen the summary row opens.
 */
package com.dranorex.driver.ui.fragments;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.utils.Logger;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentEarningsWeeklyBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.TripsListDayWiseActivity;
import com.dranorex.driver.ui.activity.TripsListWeekWiseActivity;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.ui.models.WeekModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.widgets.XYMarkerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import ui.BaseFragment;

public class FragmentEarningsWeekly extends BaseFragment implements OnChartValueSelectedListener, View.OnClickListener {
    private FragmentEarningsWeeklyBinding mBinding;
    private BarChart mChart;
    /**
     * Bar labels indexed by chart x position, Monday first, matching the 0..6 day keys built in
     * makeHashMapForChart.
     */
    private static final String[] xValues = new String[]{"M", "T", "W", "T", "F", "S", "S"};
    /**
     * Days added to today before snapping to Monday, so the first week entry ends on next Monday
     * and covers the current week.
     */
    private static final int NO_WEEK_TO_SHOW = 7;
    /**
     * Cursor shared by every prevWeek(int) call; each call moves it and reads it, so the order of
     * calls decides which week each entry covers.
     */
    private Calendar mCalForWeek;
    /**
     * Index into listOfWeeks: 0 is the current week and higher values are older weeks.
     */
    private int mCurrentWeekIndex = 0;
    private ArrayList<WeekModel> listOfWeeks;
    /**
     * True while the screen shows a week total, false after a single day is selected; onClick uses
     * it to pick the trips screen.
     */
    private boolean isWeekly;
    /**
     * Last single-day response, reset to null when a new day request starts so a tap on the
     * summary row does nothing until the reply arrives.
     */
    private EarningModel earningModelToday;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: init must build listOfWeeks before getWeeklyEarning reads it,
        // and initChart must set mChart before the response reaches setChartData.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_earnings_weekly, container, false);
        init();
        initChart();
        getWeeklyEarning();
        return mBinding.getRoot();
    }

    private void init() {
        mCalForWeek = Calendar.getInstance();
        makeLastTenWeekList();
        // Starts on index 0, the current week.
        mBinding.tvWeek.setText(listOfWeeks.get(mCurrentWeekIndex).getWeekTitle());
        mBinding.ivWeekNext.setOnClickListener(this);
        mBinding.ivWeekPrev.setOnClickListener(this);
        mBinding.linRight.setOnClickListener(this);
        // The surge row stays hidden unless the session flag is set; it defaults to false when the
        // key is absent.
        if (session.getDataByKey("surge_price_enable", false)) {
            mBinding.relSurge.setVisibility(View.VISIBLE);
        }
    }

    private void makeLastTenWeekList() {
        // Produces eight entries: one for the current week, then seven that each step the cursor
        // back one more week.
        listOfWeeks = new ArrayList<>();
        listOfWeeks.add(prevWeek(NO_WEEK_TO_SHOW));
        for (int i = 0; i < 7; i++) {
            listOfWeeks.add(prevWeek(-7));
        }
    }


    /**
     * Moves the cursor by the given number of days, snaps it to midnight on the Monday of the week
     * it lands in, and returns the range from the Monday before that up to it. For example, if
     * today is a Wednesday, +7 lands on next Wednesday, the snap gives next Monday, and the range
     * runs from this Monday to next Monday. Both bounds are returned in epoch seconds.
     */
    private WeekModel prevWeek(int days) {
        mCalForWeek.add(Calendar.DAY_OF_WEEK, days);
        // Monday is set as the first day of the week so that setting DAY_OF_WEEK to Monday stays
        // within the current Monday-to-Sunday week instead of a Sunday-first one.
        mCalForWeek.setFirstDayOfWeek(Calendar.MONDAY);
        mCalForWeek.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // HOUR plus AM_PM both set to their first values give 00:00 on the 24-hour clock.
        mCalForWeek.set(Calendar.HOUR, 0);
        mCalForWeek.set(Calendar.MINUTE, 0);
        mCalForWeek.set(Calendar.SECOND, 0);
        mCalForWeek.set(Calendar.MILLISECOND, 0);
        mCalForWeek.set(Calendar.AM_PM, Calendar.AM);
        // The cursor's Monday is shown as the end day, and the Monday a week earlier as the start
        // day.
        String endDay = String.valueOf(mCalForWeek.get(Calendar.DAY_OF_MONTH));
        Calendar calWeekStart = Calendar.getInstance();
        calWeekStart.setTimeInMillis(mCalForWeek.getTimeInMillis());
        calWeekStart.add(Calendar.DAY_OF_WEEK, -7);
        String startDay = String.valueOf(calWeekStart.get(Calendar.DAY_OF_MONTH));
        // The month and year shown come from the end Monday, so a week that crosses a month
        // boundary is labelled with the later month.
        String weekTitle = startDay + " - " + endDay + " " + DateTimeUtils.getDateToShow(mCalForWeek.getTimeInMillis(), "MMM, yyyy");
        return new WeekModel(weekTitle, calWeekStart.getTimeInMillis() / 1000, mCalForWeek.getTimeInMillis() / 1000);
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
    public void onValueSelected(Entry e, Highlight h) {
        // The chart x value is the day index, 0 for Monday through 6 for Sunday.
        Logger.Error(xValues[(int) e.getX()] + " = " + e.getY());
        // Empty bars are ignored, so days with no earnings never trigger a day request.
        if (e.getY() == 0) {
            return;
        }
        WeekModel weekModel = listOfWeeks.get(mCurrentWeekIndex);
        Calendar mCurCal = GregorianCalendar.getInstance();
        mCurCal.setTimeInMillis(weekModel.getStartDate() * 1000);
        // Adds the day index to the week's starting Monday; Calendar rolls over month ends, so
        // Monday the 30th plus 3 becomes the 3rd of the next month.
        mCurCal.set(Calendar.DAY_OF_MONTH, mCurCal.get(Calendar.DAY_OF_MONTH) + (int) e.getX());
        mBinding.tvName.setText(DateTimeUtils.getDateToShow(mCurCal.getTimeInMillis(), "EEE, dd MMM, yyyy"));
        Logger.Error(DateTimeUtils.getDateToShow(mCurCal.getTimeInMillis(), "EEE, dd MMM yy"));
        getTodayEarning(mCurCal);

    }

    @Override
    public void onNothingSelected() {
        // Clearing the bar selection goes back to the week view and requests the week's figures
        // again.
        getWeeklyEarning();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivWeekPrev:
                prevWeek();
                break;
            case R.id.ivWeekNext:
                nextWeek();
                break;
            case R.id.linRight:
                if (isWeekly) {
                    TripsListWeekWiseActivity.launch(mActivity, listOfWeeks.get(mCurrentWeekIndex));
                } else {
                    if (earningModelToday != null) {
                        // Opens the day's trip list using the request time of the first trip in
                        // the day response.
                        TripsListDayWiseActivity.launch(mActivity, earningModelToday.getTrips().get(0).getRequestTime());
                    }
                }
                break;
        }
    }

    /**
     * Get data on network call for weekly earning list
     */
    private void getWeeklyEarning() {
        // Set before the request so the summary row opens the week list even while the response is
        // loading.
        isWeekly = true;
        mBinding.tvName.setText(getString(R.string.weekly_earning));
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/earning");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                EarningModel earningModel = gson.fromJson(response.toString(), EarningModel.class);
                // The response can arrive after the fragment is detached; the check skips view
                // updates then.
                if (isAdded()) {
                    setTextData(earningModel);
                    setChartData(earningModel);
                }
            }

            @Override
            public void onError(int error_code, String message) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.tvName, message);
            }
        });
        WeekModel weekModel = listOfWeeks.get(mCurrentWeekIndex);
        HashMap<String, String> mHashMap = new HashMap<>();
        // "w" asks for a week range; the bounds are the selected week's start and end in epoch
        // seconds.
        mHashMap.put("type", "w");
        mHashMap.put("start_date", String.valueOf(weekModel.getStartDate()));
        mHashMap.put("end_date", String.valueOf(weekModel.getEndDate()));
        networkHelper.executeRequest(mHashMap);
    }

    /**
     * This function sets the textual data, based on the model, received in response of API call.
     *
     * @param earningModel
     */
    private void setTextData(EarningModel earningModel) {
        // Every amount is written as currency symbol, a space string resource, and the value with
        // two decimals in English formatting.
        if (earningModel == null) return;
        EarningModel.Earning earning = earningModel.getEarning();
        mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getTotal())));
        mBinding.includedReceivedPayment.tvCash.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getCash())));
        mBinding.includedReceivedPayment.tvCredit.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getBankDeposit())));
        mBinding.tvTripFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getFare())));
        mBinding.tvServiceTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getFee())));
        mBinding.tvSurge.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getSurge())));
        // Tax and toll use the "%,.2f" pattern with grouping separators, so 1234.5 shows as
        // "1,234.50", while the other amounts show "1234.50".
        mBinding.tvTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", earning.getTotal_tax())));
        mBinding.tvTollFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", earning.getToll_fare())));
        mBinding.tvDiscount.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getDiscount())));
        // Net fare is the total less fee, tax and toll; for example total 100, fee 10, tax 5, toll
        // 2 gives 83.00.
        double netFare = (earning.getTotal() - earning.getFee() - earning.getTotal_tax() - earning.getToll_fare());

        mBinding.tvTotalFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", netFare)));
        // Online time comes from the top-level model, not the nested earning object.
        mBinding.tvOnlineTime.setText(DateTimeUtils.getDifferenceTwoDatesFromSeconds(earningModel.getOnline_time()));
        mBinding.tvTotalTrips.setText(String.valueOf(earning.getCompletedRides()));
        mBinding.tvTotalCashCollected.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getCash())));
    }

    /**
     * This method will initialize chart to show graph
     */
    private void initChart() {
        mChart = mBinding.barChart;
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(false);
        mChart.getDescription().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        mChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        mChart.setScaleEnabled(false);

        mChart.getLegend().setEnabled(false);
        // X-axis
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xValues[(int) value];
            }
        });

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(12);

        YAxis leftAxis = mChart.getAxisLeft();
        // This label count is replaced a few lines later by setLabelCount(3, true), which forces
        // exactly three evenly spaced labels.
        leftAxis.setLabelCount(8, false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setLabelCount(3, true);
        leftAxis.setDrawGridLines(false);
        // Bars start from zero, so small amounts are not stretched by an automatic axis minimum.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        XYMarkerView mv = new XYMarkerView(mActivity);
        // The marker popup prefixes values with the company currency symbol and a space.
        mv.setUnit(AppSession.getUser(session).getCompany().getCurrencySymbol() + getString(R.string.space));
        mv.setChartView(mChart); // For bounds control
        mChart.setMarker(mv);
    }

    /**
     * Fills the chart with the amount of each day of the week
     *
     * @param earningModel
     */
    private void setChartData(EarningModel earningModel) {
        // Builds one bar per day from the per-day map; every key 0..6 is preset, so the get below
        // always returns a value.
        if (earningModel == null) return;
        mChart.invalidate();
        ArrayList<BarEntry> values = new ArrayList<>();
        HashMap<Integer, Double> mHashMap = makeHashMapForChart(earningModel.getTrips());
        printMap(mHashMap);
        for (int i = 0; i < xValues.length; i++) {
            values.add(new BarEntry(i, mHashMap.get(i).floatValue()));
        }

        // Reuses the existing data set when the chart already has one, replacing its values and
        // notifying the chart, so week changes keep the styling set up the first time.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {

            BarDataSet set1 = new BarDataSet(values, "Bar Chart Data");
            set1.setDrawIcons(false);
            set1.setColor(ContextCompat.getColor(mActivity, R.color.colorAccent));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setDrawValues(false);
            // A width of 0.5 leaves half of each unit slot empty between bars.
            data.setBarWidth(0.5f);
            mChart.setData(data);
        }
    }

    /**
     * This can print a map
     *
     * @param map
     */
    public static void printMap(Map map) {
        for (Object o : map.entrySet()) {
            Map.Entry pair = (Map.Entry) o;
            Logger.Error(pair.getKey() + " = " + pair.getValue());
        }
    }

    /**
     * Maps each day of the week (0 = Monday) to the final amount of its trip
     * @param trips
     * @return
     */
    private HashMap<Integer, Double> makeHashMapForChart(List<EarningModel.Trip> trips) {
        // All seven days are preset to zero so days without trips still get a bar.
        HashMap<Integer, Double> mHashMap = new HashMap<>();
        mHashMap.put(0, 0d);
        mHashMap.put(1, 0d);
        mHashMap.put(2, 0d);
        mHashMap.put(3, 0d);
        mHashMap.put(4, 0d);
        mHashMap.put(5, 0d);
        mHashMap.put(6, 0d);
        for (EarningModel.Trip trip : trips) {
            // The trip's request time is formatted as a short weekday name and upper-cased; a name
            // that matches no case leaves the map unchanged.
            switch (DateTimeUtils.getDateToShow(trip.getRequestTime(), "E").toUpperCase()) {
                case "MON":
                    mHashMap.put(0, trip.getFinalAmount());
                    break;
                case "TUE":
                    mHashMap.put(1, trip.getFinalAmount());
                    break;
                case "WED":
                    mHashMap.put(2, trip.getFinalAmount());
                    break;
                case "THU":
                    mHashMap.put(3, trip.getFinalAmount());
                    break;
                case "FRI":
                    mHashMap.put(4, trip.getFinalAmount());
                    break;
                case "SAT":
                    mHashMap.put(5, trip.getFinalAmount());
                    break;
                case "SUN":
                    mHashMap.put(6, trip.getFinalAmount());
                    break;
            }
        }
        return mHashMap;
    }

    private void prevWeek() {
        // Moving to an older week increases the index; the arrow is hidden at the last index so
        // the index never passes the end of the list.
        mCurrentWeekIndex++;
        mBinding.tvWeek.setText(listOfWeeks.get(mCurrentWeekIndex).getWeekTitle());
        getWeeklyEarning();
        if (mCurrentWeekIndex == listOfWeeks.size() - 1) {
            mBinding.ivWeekPrev.setVisibility(View.GONE);
        } else {
            mBinding.ivWeekPrev.setVisibility(View.VISIBLE);
        }
        // After moving back at least one week there is always a newer week, so the next arrow is
        // shown.
        if (mCurrentWeekIndex >= 1) {
            mBinding.ivWeekNext.setVisibility(View.VISIBLE);
        }
    }

    private void nextWeek() {
        // Moving to a newer week decreases the index; the next arrow is hidden at 0 so the index
        // never goes below the current week.
        mCurrentWeekIndex--;
        mBinding.tvWeek.setText(listOfWeeks.get(mCurrentWeekIndex).getWeekTitle());
        getWeeklyEarning();
        if (mCurrentWeekIndex == 0) {
            mBinding.ivWeekNext.setVisibility(View.GONE);
        } else {
            mBinding.ivWeekNext.setVisibility(View.VISIBLE);
        }
        if (mCurrentWeekIndex == listOfWeeks.size() - 1) {
            mBinding.ivWeekPrev.setVisibility(View.GONE);
        } else {
            mBinding.ivWeekPrev.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Get today earning detail on network call
     * @param mCurCal
     */
    private void getTodayEarning(Calendar mCurCal) {
        // Switches the summary row to the day trip list and clears the previous day result before
        // the new request starts.
        isWeekly = false;
        earningModelToday = null;
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/earning");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int code, JSONObject response) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                earningModelToday = gson.fromJson(response.toString(), EarningModel.class);
                if (isAdded()) {
                    setTextData(earningModelToday);
                }
            }

            @Override
            public void onError(int error_code, String message) {
                stopProgress();
                // Day errors are shown on the total field, while week errors are shown on the name
                // field.
                mDialogs.showSnackBarForLong(mBinding.tvTotal, message);
            }
        });
        // The selected local midnight is converted to UTC and then to seconds, and the same value
        // is sent as both bounds with type "t" for a single day.
        long time = DateTimeUtils.convertLocalTimeToUtcTime(mCurCal.getTimeInMillis());
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("type", "t");
        time = time / 1000;
        mHashMap.put("start_date", String.valueOf(time));
        mHashMap.put("end_date", String.valueOf(time));
        networkHelper.executeRequest(mHashMap);
    }
}
