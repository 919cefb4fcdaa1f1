/*
 * Shows the summary of a finished trip, loaded from the server by the int trip id extra. Once the
 * detail arrives, it fills the rider, route, times, payment mode, fare, vehicle, duration and
 * distance. rideDetailAPIModel is the shared state: it is set by the detail and discount responses
 * and read by the Done button and applyDiscount. On Done, a cash trip goes on to cash collection,
 * and any other case goes through onBackPressed, which picks the next screen from the session's
 * current trip id. A passenger-type dialog is built once and loads its types once; choosing a type
 * posts a discount and refreshes the shown fare.
 */
package com.dranorex.driver.ui.activity.booking;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityDispatcherPaymentInfoBinding;
import com.dranorex.driver.databinding.DialogPassengerTypeBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.TripPickupActivity;
import com.dranorex.driver.ui.adapter.PassengerTypeAdapter;
import com.dranorex.driver.ui.models.PassengerTypeResponse;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import ui.BaseActivity;

public class BookingPaymentInfoActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDispatcherPaymentInfoBinding mBinding;
    private RideDetailAPIModel rideDetailAPIModel;
    private DialogPassengerTypeBinding bindingForPassengerType;
    private AppCompatDialog dialogForPassengerType;
    private PassengerTypeAdapter mPassengerTypeAdapter;
    private PassengerTypeResponse passengerTypeResponse;

    /**
     * The id travels as an int under "trip_id"; onCreate reads it back with a default of 0, so a
     * launch without it requests trip "0".
     */
    public static void launch(Activity activity, int tripId) {
        Intent intent = new Intent(activity, BookingPaymentInfoActivity.class);
        intent.putExtra("trip_id", tripId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_dispatcher_payment_info);
        // Only wires the Done button; the text fields are filled later by the getTripDetail
        // response.
        populateViews();
        getTripDetail(String.valueOf(getIntent().getIntExtra("trip_id", 0)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dummy, menu);

        return true;
    }

    private void populateViews() {
        mBinding.btnPaymentDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the Done button is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnPaymentDone:
                // A cash booking goes on to collect the cash; its trip is current again there, so
                // a restart resumes that screen.
                if (rideDetailAPIModel != null && rideDetailAPIModel.getRide().getPaymentMode().intValue() == 1) {
                    session.saveCurrentTripID(rideDetailAPIModel.getRide().getId());
                    BookingCollectCashActivity.launch(this, String.valueOf(rideDetailAPIModel.getRide().getId()));
                    finish();
                    break;
                }
                // Reached for non-cash trips and also whenever the model is still null, for
                // example before the detail has loaded or after it came back empty.
                onBackPressed();
                break;
        }
    }

    private void getTripDetail(final String tripId) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int ArgReqId, JSONObject ArgResponse) {
                stopProgress();
                // Exceptions are logged and shown to the driver, but a failure part way still
                // leaves earlier fields filled and later ones unset.
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty response leaves the model null, and none of the fields below are
                    // set.
                    rideDetailAPIModel = (TextUtils.isEmpty(ArgResponse.toString())) ? null : gson.fromJson(ArgResponse.toString(), RideDetailAPIModel.class);
                    if (null != rideDetailAPIModel) {
                        // A missing image is passed as an empty string so the loader always gets a
                        // non-null path.
                        GlideUtils.loadProfileImage(Glide.with(BookingPaymentInfoActivity.this), rideDetailAPIModel.getUser().getImage() == null ? "" : rideDetailAPIModel.getUser().getImage(), mBinding.ivDriverImage);
                        // Joins first name, the space string resource and last name through
                        // MessageFormat placeholders 0, 1 and 2.
                        mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", rideDetailAPIModel.getUser().getFirstName(), getString(R.string.space), rideDetailAPIModel.getUser().getLastName()));
                        // The pattern "hh:mm aa" gives 12-hour time with an AM/PM marker, such as
                        // "02:05 PM".
                        mBinding.tvTimePickUpLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getStartTime().intValue(), "hh:mm aa"));
                        mBinding.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
                        mBinding.tvTimeDropOffLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "hh:mm aa"));
                        mBinding.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());
                        // The id digits are appended directly after the ride_id string, so any
                        // separator must be part of that string.
                        mBinding.tvTripId.setText(getString(R.string.ride_id).concat(String.valueOf(rideDetailAPIModel.getRide().getId())));
                        mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime().intValue(), "MMM dd, yyyy"));
                        // Only mode 1 counts as cash; every other value is shown as a card
                        // payment.
                        if (rideDetailAPIModel.getRide().getPaymentMode().intValue() == 1) {
                            mBinding.tvPayment.setText(getString(R.string.cash));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(getString(R.string.payment_made_by_cash_));
                        } else {
                            mBinding.tvPayment.setText(getString(R.string.credit));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(R.string.payment_made_by_card);
                        }
                        // Uses the same symbol and "%,.2f" format as the collect-cash screen, so
                        // both screens show the same amount text.
                        mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                        mBinding.tvCabType.setText(rideDetailAPIModel.getVehicle().getType());
                        mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime().intValue(), rideDetailAPIModel.getRide().getEndTime().intValue()));
                        // Formats with Locale.ENGLISH so the distance always uses a dot as its
                        // decimal point, whatever the device locale.
                        mBinding.tvDistance.setText(String.format(Locale.ENGLISH, getString(R.string.km_decimal), rideDetailAPIModel.getRide().getDistance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDailogs.showSnackBarForLong(mBinding.tvDateTime, getString(R.string.str_something_went_wrong));
                }
            }

            @Override
            public void onError(int ArgReqId, String ArgErrMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, ArgErrMsg);
            }
        });
        HashMap<String, String> requestParam = new HashMap<>();
        requestParam.put("trip_id", tripId);
        networkHelper.executeRequest(requestParam);
    }

    private void getPassengerType() {
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/passengertype");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // The progress bar lives in the dialog binding, so this request must run only
                // after showPassengerTypeDialog has built that binding.
                bindingForPassengerType.pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int ArgReqId, JSONObject ArgResponse) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    // If the result is null, the next line throws; the catch logs it and the list
                    // stays empty. Once a response is stored here, the dialog no longer fetches.
                    passengerTypeResponse = (TextUtils.isEmpty(ArgResponse.toString())) ? null : gson.fromJson(ArgResponse.toString(), PassengerTypeResponse.class);
                    mPassengerTypeAdapter.addItemList(passengerTypeResponse.getPassengertype());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int ArgReqId, String ArgErrMsg) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, ArgErrMsg);
            }
        });
        // The passenger type list is requested with no parameters.
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    @Override
    public void onBackPressed() {
        // A current trip id of -1 sends the driver to the main screen; any other id resumes the
        // trip pickup screen. In both cases this screen finishes.
        if (session.getCurrentTripId() == -1) {
            MainScreenActivity.launch(this);
        } else {
            TripPickupActivity.launch(this);
        }
        finish();
    }

    private void showPassengerTypeDialog() {
        // The dialog, its binding and the adapter are created on first use and then reused, so
        // checked items and loaded types survive between openings.
        if (dialogForPassengerType == null) {
            dialogForPassengerType = new AppCompatDialog(this);
            dialogForPassengerType.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForPassengerType.setCancelable(false);
            bindingForPassengerType = DataBindingUtil.inflate(dialogForPassengerType.getLayoutInflater(), R.layout.dialog_passenger_type, null, false);
            dialogForPassengerType.setContentView(bindingForPassengerType.getRoot());
            bindingForPassengerType.recycler.setLayoutManager(new LinearLayoutManager(this));
            mPassengerTypeAdapter = new PassengerTypeAdapter(new ArrayList<PassengerTypeResponse.Passengertype>(), this);
            bindingForPassengerType.recycler.setAdapter(mPassengerTypeAdapter);
        }

        // Both button listeners are set again on each opening, each one replacing the last.
        bindingForPassengerType.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passengerTypeId = "";
                // The first checked type wins; any later checked items are ignored.
                for (PassengerTypeResponse.Passengertype passengertype : mPassengerTypeAdapter.getItemList()) {
                    if (passengertype.isChecked()) {
                        passengerTypeId = String.valueOf(passengertype.getId());
                        break;
                    }
                }
                // If nothing is checked, a message is shown and the dialog stays open.
                if (TextUtils.isEmpty(passengerTypeId)) {
                    mDailogs.showSnackBarForLong(mBinding.getRoot(), getString(R.string.select_passenger_type));
                } else {
                    dialogForPassengerType.dismiss();
                    applyDiscount(passengerTypeId);
                }
            }
        });
        bindingForPassengerType.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForPassengerType.dismiss();
            }
        });
        dialogForPassengerType.show();
        // Types are fetched only while no response has been stored, so reopening the dialog reuses
        // the loaded list.
        if (passengerTypeResponse == null) {
            getPassengerType();
        }
    }

    private void applyDiscount(final String passengerTypeId) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/applydiscount");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int ArgReqId, JSONObject ArgResponse) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                // Replaces the shared model with the discounted ride, so the Done button and any
                // later discount use the new data.
                rideDetailAPIModel = TextUtils.isEmpty(ArgResponse.toString()) ? null : gson.fromJson(ArgResponse.toString(), RideDetailAPIModel.class);
                mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, getString(R.string.discount_success));
            }

            @Override
            public void onError(int ArgReqId, String ArgErrMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, ArgErrMsg);
            }
        });
        HashMap<String, String> requestParam = new HashMap<>();
        // The trip id comes from the current model, so the trip detail must have loaded before a
        // discount is applied.
        requestParam.put("trip_id", String.valueOf(rideDetailAPIModel.getRide().getId()));
        requestParam.put("passenger_type_id", passengerTypeId);
        networkHelper.executeRequest(requestParam);
    }
}
