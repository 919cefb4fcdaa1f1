/*
 * Shows the driver's earnings for the current day. When the view is created, the layout is bound,
 * the date label and surge row are set up, and a request goes to the driver earning endpoint with
 * the current time as both start and end. The JSON reply is parsed with Gson into an EarningModel
 * and, if the fragment is still attached, each amount is written into the bound views behind the
 * company currency symbol. On error, the reply body is shown in a long snackbar anchored on the
 * date view.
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
import com.dranorex.driver.databinding.FragmentEarningsTodayBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.EarningModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseFragment;

/**
 * Fragment class
 * User can see today earning
 */


public class FragmentEarningsToday extends BaseFragment {

    // Binding
    private FragmentEarningsTodayBinding mBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Binding set
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.fragment_earnings_today, container, false);

        // Initialization
        init();

        // Webservice call
        getTodayEarning();

        // Returns the binding root view
        return mBinding.getRoot();

    }

    /**
     * This is init function
     **/
    private void init() {

        // The pattern gives the weekday, day, abbreviated month and four-digit year of the moment
        // the view is built.
        mBinding.tvDate.setText(DateTimeUtils.getDateToShow(Calendar.getInstance().getTimeInMillis(), "EEE, dd MMM, yyyy"));
        // The surge row is only ever made visible here, never hidden, so when the flag is false or
        // missing (default false) the row keeps its layout visibility.
        boolean isSurge = session.getDataByKey("surge_price_enable", false);
        if (isSurge)
            mBinding.relSurge.setVisibility(View.VISIBLE);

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
     * This method is used to get today driver earning
     */

    private void getTodayEarning() {
        NetworkHelper request = new NetworkHelper(mContext, "driver/earning");


        request.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // The progress shown here is cleared by stopProgress in both onSuccess and
                // onError.
                showProgress(getString(R.string.please_wait));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                stopProgress();
                // Parsing runs even when the fragment has been detached; only the view update
                // below is guarded.
                EarningModel model = new GsonBuilder().create().fromJson(jsonObject.toString(), EarningModel.class);

                // setDate calls getString and writes to views, so it runs only while the fragment
                // is attached to its activity.
                if (isAdded()) {
                    setDate(model);
                }

            }

            @Override
            public void onError(int errorCode, String errorBody) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.tvDate, errorBody);
            }
        });

        // Start and end are the same instant in whole seconds, e.g. 12345678 ms becomes "12345"
        // for both keys.
        long milis = Calendar.getInstance().getTimeInMillis();

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "t");
        map.put("start_date", String.valueOf(milis / 1000L));
        map.put("end_date", String.valueOf(milis / 1000L));
        request.executeRequest(map);
    }

    /**
     * This method is used to set today earning of driver
     */

    private void setDate(EarningModel model) {
        // A null model leaves every view with its layout text.
        if (model == null)
            return;

        EarningModel.Earning earning = model.getEarning();

        // Each amount is the currency symbol, the space string and the value to two decimals in
        // the English locale, so 12.5 shows as symbol, space, "12.50" with a '.' separator on any
        // device.
        mBinding.tvTotal.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getTotal())));
        mBinding.includedReceivedPayment.tvCash.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getCash())));
        mBinding.includedReceivedPayment.tvCredit.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getBankDeposit())));
        mBinding.tvTripFare.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getFare())));
        mBinding.tvServiceTax.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getFee())));
        mBinding.tvSurge.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getSurge())));
        // Tax and toll use the "%," grouping flag, so 1234.5 shows as "1,234.50", while the other
        // amounts print without grouping.
        mBinding.tvTax.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", earning.getTotal_tax())));
        mBinding.tvTollFare.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", earning.getToll_fare())));
        mBinding.tvDiscount.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getDiscount())));


        // Net trip fare removes fee, tax and toll from the total, e.g. 100 - 10 - 5 - 2 = 83.00;
        // surge and discount are not subtracted.
        double totalFare = earning.getTotal() - earning.getFee() - earning.getTotal_tax() - earning.getToll_fare();

        mBinding.tvTotalFare.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", totalFare)));

        // Online time is read from the model itself, not from the earning object, and is given in
        // seconds.
        mBinding.tvOnlineTime.setText(DateTimeUtils.getDifferenceTwoDatesFromSeconds(model.getOnline_time().longValue()));
        // Completed rides are shown as a plain count with no currency or decimals.
        mBinding.tvTotalTrips.setText(String.valueOf(earning.getCompletedRides()));
        // Total cash collected shows the same cash figure as the received-payment cash field.
        mBinding.tvTotalCashCollected.setText(MessageFormat.format("{0}{1}{2}",
                AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%.2f", earning.getCash())));

    }


}
