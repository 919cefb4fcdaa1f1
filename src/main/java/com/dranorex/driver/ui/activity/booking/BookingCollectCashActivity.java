/*
 * Shows the fare breakdown of one trip and records that the driver took the fare in cash. onCreate
 * reads the ride id extra and asks the server for the trip detail. When that arrives,
 * populateViews fills the four amount fields and wires the collect button, which posts the trip id
 * and total. When the server accepts that post, the trip is cleared from the session and a
 * thank-you dialog leads to the main screen. Until the detail arrives, no click listener is set on
 * the collect button here.
 */
package com.dranorex.driver.ui.activity.booking;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityCollectCashBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;

import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class BookingCollectCashActivity extends BaseActivity {

    private ActivityCollectCashBinding mBindings;

    /**
     * The extra key "rideID" must match the key that onCreate reads back.
     */
    public static void launch(Activity activity, String rideId) {
        Intent intent = new Intent(activity, BookingCollectCashActivity.class);
        intent.putExtra("rideID", rideId);
        activity.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_collect_cash);
        // Runs on every creation, so a recreated activity fetches the trip detail again rather
        // than restoring it.
        getTripDetail(getIntent().getStringExtra("rideID"));
    }

    private void populateViews(final RideDetailAPIModel rideDetailAPIModel) {
        // Each amount is the company currency symbol, a space, then the value with grouping and
        // two decimals in the device's default locale, so 1234.5 with symbol "$" shows as "$
        // 1,234.50" in an English locale.
        mBindings.tvTripFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTripFare()));
        mBindings.tvFee.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getCabeFare()));
        mBindings.tvServiceTax.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getServiceTax()));
        mBindings.tvTotal.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
        mBindings.btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is sent as the plain value, with no symbol or grouping, and it is
                // read from the model that was captured when the button was wired.
                collectCash(String.valueOf(rideDetailAPIModel.getRide().getId()), String.valueOf(rideDetailAPIModel.getRide().getFare().getTotalFare()));
            }
        });
    }

    /**
     * Ignores both arguments, so every transition this activity requests uses the slide-in-top and
     * slide-out-bottom animations.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    private void collectCash(String rideId, String total) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/collectcash");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int ArgReqId, JSONObject ArgResponse) {
                stopProgress();
                // The session trip is cleared as soon as the server confirms, before the driver
                // reaches the dialog's Done button.
                session.clearTrip();
                showThankYouDialog();
            }

            @Override
            public void onError(int ArgReqId, String ArgErrMsg) {
                stopProgress();
                // The collect listener stays in place, so the driver can press the button again to
                // retry.
                mDailogs.showSnackBarForLong(mBindings.getRoot(), ArgErrMsg);
            }
        });
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("trip_id", rideId);
        requestParams.put("amount", total);
        networkHelper.executeRequest(requestParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores 9 as the trip screen in the session each time this activity comes to the front.
        session.saveTripScreen(9);
    }

    private void showThankYouDialog() {
        final AppCompatDialog thankYouDialog = new AppCompatDialog(this);
        thankYouDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close the dialog, so Done is the way on.
        thankYouDialog.setCancelable(false);
        thankYouDialog.setContentView(R.layout.dialog_thank_you);
        Button btnDone = (Button) thankYouDialog.findViewById(R.id.btnDone);
        if (btnDone != null)
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thankYouDialog.dismiss();
                    // Opening the main screen and then finishing removes this screen from the back
                    // stack, so Back cannot return to a trip that has already been paid.
                    MainScreenActivity.launch(BookingCollectCashActivity.this);
                    finish();
                }
            });
        thankYouDialog.show();

    }

    private void getTripDetail(final String rideId) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int ArgReqId, JSONObject ArgResponse) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    RideDetailAPIModel mRideDetailAPIModel;
                    // An empty response gives a null model. Any exception while parsing or filling
                    // the views is logged, and the collect button then requests the trip again.
                    mRideDetailAPIModel = (TextUtils.isEmpty(ArgResponse.toString())) ? null : gson.fromJson(ArgResponse.toString(), RideDetailAPIModel.class);
                    populateViews(mRideDetailAPIModel);
                } catch (Exception e) {
                    e.printStackTrace();
                    mBindings.btnCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getTripDetail(rideId);
                        }
                    });
                }
            }

            @Override
            public void onError(int ArgReqId, String ArgErrMsg) {
                stopProgress();
                // On a network error no listener is set here, so the collect button does nothing
                // until the activity is created again.
                mDailogs.showSnackBarForLong(mBindings.tvFee, ArgErrMsg);
            }
        });
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("trip_id", rideId);
        networkHelper.executeRequest(requestParams);
    }

}
