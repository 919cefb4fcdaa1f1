/*
 * Shows the payment summary of one trip to the driver and routes the driver onward when the screen
 * is left. The trip id comes from the intent. onCreate binds the layout and wires the done button,
 * then getTripDetail posts the id and parses the JSON reply with Gson into a RideDetailAPIModel
 * that fills the views. rideDetailAPIModel is shared state that the receipt dialog, the discount
 * request and the review dialog all read, so a detail load has to succeed first. The passenger
 * type dialog fetches its list once, and the chosen type is posted to applyDiscount, whose reply
 * replaces the stored model and refreshes the shown fare.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityPaymentInfoBinding;
import com.dranorex.driver.databinding.DialogPassengerTypeBinding;
import com.dranorex.driver.databinding.DialogReceiptBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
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

public class PaymentInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Binding for the activity layout, assigned in onCreate; every network callback writes into
     * its views, so it must exist before any request is started.
     */
    private ActivityPaymentInfoBinding mBinding;
    /**
     * Cached passenger type list; it stays null until a fetch returns a non-empty reply, and
     * showPassengerTypeDialog uses that null to decide whether to fetch.
     */
    private PassengerTypeResponse passengerTypeResponse;
    private PassengerTypeAdapter mPassengerTypeAdapter;
    /**
     * The dialog, its binding and mPassengerTypeAdapter are built together on the first
     * showPassengerTypeDialog call and then reused, so getPassengerType, which writes to this
     * binding and adapter, can only run after that call.
     */
    private DialogPassengerTypeBinding bindingForPassengerType;
    private AppCompatDialog dialogForPassengerType;
    /**
     * Last parsed trip detail, set by getTripDetail and replaced by applyDiscount; the receipt
     * dialog and applyDiscount read its ride and fare directly, so they need a loaded model.
     */
    private RideDetailAPIModel rideDetailAPIModel;

    /**
     * The trip id travels as the int extra "trip_id"; onCreate and onBackPressed read it back with
     * 0 as the default when it is absent.
     */
    public static void launch(Activity activity, int tripId) {
        Intent i = new Intent(activity, PaymentInfoActivity.class);
        i.putExtra("trip_id", tripId);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before populateViews, which sets listeners on the bound views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_info);
        setUpToolBar();
        populateViews();
        // The id becomes a String because request params are a String map; a missing extra is sent
        // as "0".
        getTripDetail(String.valueOf(getIntent().getIntExtra("trip_id", 0)));
    }

    /**
     * Returning true shows the inflated menu_dummy items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void setUpToolBar() {
    }

    private void populateViews() {
        // Only the done button is wired here; tvFare gets its listener after the trip detail
        // loads, so the receipt cannot open before the model exists.
        mBinding.btnPaymentDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: the done button runs the onBackPressed routing, and the fare text
        // opens the receipt.
        switch (v.getId()) {
            case R.id.btnPaymentDone:
                onBackPressed();
                break;
            case R.id.tvFare:
                showReceiptDialog();
                break;
        }
    }

    /**
     * Trip detail
     */

    private void getTripDetail(String tripId) {
        // NetworkHelper is given the "trip/detail" path; onPreExecute shows the activity progress,
        // and both onSuccess and onError stop it before doing anything else.
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty reply string gives a null model and skips the view filling;
                    // otherwise Gson maps the JSON fields onto RideDetailAPIModel.
                    rideDetailAPIModel = TextUtils.isEmpty(result.toString()) ? null :
                            gson.fromJson(result.toString(), RideDetailAPIModel.class);

                    if (rideDetailAPIModel != null) {
                        // A null user image is replaced by an empty string before it goes to
                        // GlideUtils.
                        GlideUtils.loadProfileImage(Glide.with(PaymentInfoActivity.this), rideDetailAPIModel.getUser().getImage() == null ? "" : rideDetailAPIModel.getUser().getImage(), mBinding.ivDriverImage);

                        // MessageFormat joins first name, the space string resource and last name
                        // into one label.
                        mBinding.tvDriverName.setText(MessageFormat.format("{0}{1}{2}", rideDetailAPIModel.getUser().getFirstName(), getString(R.string.space), rideDetailAPIModel.getUser().getLastName()));
                        // Start, end and request times are passed to DateTimeUtils as ints, with
                        // "hh:mm aa" for a 12-hour clock plus AM/PM marker, or "MMM dd, yyyy" for
                        // the date row.
                        mBinding.tvTimePickUpLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getStartTime().intValue(), "hh:mm aa"));
                        mBinding.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
                        mBinding.tvTimeDropOffLocation.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime().intValue(), "hh:mm aa"));
                        mBinding.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());
                        // The ride id is appended straight after the ride_id label text.
                        mBinding.tvTripId.setText(getString(R.string.ride_id).concat(String.valueOf(rideDetailAPIModel.getRide().getId())));
                        mBinding.tvDateTime.setText(DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime().intValue(), "MMM dd, yyyy"));

                        // Only payment mode 1 counts as cash; any other value, such as 0 or 2,
                        // shows the card label and icon.
                        if (rideDetailAPIModel.getRide().getPaymentMode().intValue() == 1) {
                            mBinding.tvPayment.setText(getString(R.string.cash));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cash, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(getString(R.string.payment_made_by_cash_));
                        } else {
                            mBinding.tvPayment.setText(getString(R.string.credit));
                            mBinding.tvPayment.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_payment_card, 0, 0, 0);
                            mBinding.tvPaymentMadeBy.setText(R.string.payment_made_by_card);
                        }
                        // The currency symbol is put into the format string itself, and "%,.2f"
                        // adds grouping and two decimals: a total of 1234.5 shows as symbol,
                        // space, "1,234.50". No locale is given, so the separators follow the
                        // device's default format locale.
                        mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                        // The fare becomes tappable only here, which makes showReceiptDialog safe
                        // to read the model.
                        mBinding.tvFare.setOnClickListener(PaymentInfoActivity.this);
                        mBinding.tvCabType.setText(rideDetailAPIModel.getVehicle().getType());
                        mBinding.tvDuration.setText(DateTimeUtils.getDifferenceTwoDates(rideDetailAPIModel.getRide().getStartTime().intValue(), rideDetailAPIModel.getRide().getEndTime().intValue()));
                        // Locale.ENGLISH keeps a dot as the decimal separator in the distance,
                        // whatever the device locale.
                        mBinding.tvDistance.setText(String.format(Locale.ENGLISH, getString(R.string.km_decimal), rideDetailAPIModel.getRide().getDistance()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                // The server message shows in a long snackbar anchored on tvDateTime.
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, message);
            }
        });
        HashMap<String, String> postParam = new HashMap<>();
        // trip_id is the only parameter this request sends.
        postParam.put("trip_id", tripId);
        networkHelper.executeRequest(postParam);
    }

    /**
     * Passenger type
     */

    private void getPassengerType() {
        // NetworkHelper is given the "driver/passengertype" path, and an empty params map is sent
        // below.
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/passengertype");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                // Progress shows in the dialog's own bar instead of the activity-wide progress,
                // since the dialog is already open.
                bindingForPassengerType.pbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                try {
                    Gson gson = new GsonBuilder().create();
                    passengerTypeResponse = TextUtils.isEmpty(result.toString()) ? null :
                            gson.fromJson(result.toString(), PassengerTypeResponse.class);

                    // With an empty reply the response is null, and this call throws; the catch
                    // below logs it, and the list stays empty.
                    mPassengerTypeAdapter.addItemList(passengerTypeResponse.getPassengertype());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                bindingForPassengerType.pbProgress.setVisibility(View.GONE);
                // The error snackbar is anchored on the activity view, behind the open dialog.
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, message);
            }
        });
        networkHelper.executeRequest(new HashMap<String, String>());
    }

    /**
     * Go to next screen
     */

    @Override
    public void onBackPressed() {
        // A current trip id of -1 means no active trip, so the driver goes on to the ride completed
        // screen of this trip. Otherwise the driver goes to the pickup screen for that trip.
        if (session.getCurrentTripId() == -1) {
            // No active trip: open the completed screen for this screen's trip id, or 0 when the
            // extra is missing.
            RideCompletedActivity.launch(this, getIntent().getIntExtra("trip_id", 0));
        } else {
            TripPickupActivity.launch(this);
        }
        // Finishing removes this screen, so Back from the next screen does not return here.
        finish();
    }

    /**
     * Show receipt dialog
     */

    private void showReceiptDialog() {
        // A new receipt dialog is built on each tap, unlike the cached passenger type dialog.
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent and not attached, then handed to setContentView as the dialog's
        // root.
        DialogReceiptBinding bindingForReceipt = DataBindingUtil.inflate(dialog.getLayoutInflater(), R.layout.dialog_receipt, null, false);
        dialog.setContentView(bindingForReceipt.getRoot());


        Window window = dialog.getWindow();
        if (window != null) {
            // Width fills the screen and height wraps the content; this runs after setContentView
            // so the window already holds the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Relies on a loaded model, which holds because tvFare is only clickable after a detail
        // load.
        RideDetailAPIModel.Ride.Fare driverFare = rideDetailAPIModel.getRide().getFare();

        // Each row is symbol, space and amount, with "%,.2f" under Locale.ENGLISH: 1500 becomes
        // "1,500.00" and 7.5 becomes "7.50". Unlike the main fare, the separators do not follow
        // the device locale.
        bindingForReceipt.tvTripFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", driverFare.getTripFare())));
        bindingForReceipt.tvServiceTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", driverFare.getServiceTax())));
        bindingForReceipt.tvTax.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", driverFare.getGovTax())));
        bindingForReceipt.tvTollFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", driverFare.getToll_fare())));
        bindingForReceipt.tvDiscount.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(), getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", driverFare.getDiscount())));
        // The close icon only dismisses; a fresh dialog is built on the next fare tap.
        bindingForReceipt.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Select passenger type dialog
     */

    private void showPassengerTypeDialog() {
        // Built once and reused on later calls, so the adapter keeps its items and checked state
        // between openings.
        if (dialogForPassengerType == null) {
            dialogForPassengerType = new AppCompatDialog(this);
            dialogForPassengerType.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so the dialog closes only through its OK or Cancel buttons.
            dialogForPassengerType.setCancelable(false);
            bindingForPassengerType = DataBindingUtil.inflate(dialogForPassengerType.getLayoutInflater(), R.layout.dialog_passenger_type, null, false);
            dialogForPassengerType.setContentView(bindingForPassengerType.getRoot());
            bindingForPassengerType.recycler.setLayoutManager(new LinearLayoutManager(this));
            mPassengerTypeAdapter = new PassengerTypeAdapter(new ArrayList<PassengerTypeResponse.Passengertype>(), this);
            bindingForPassengerType.recycler.setAdapter(mPassengerTypeAdapter);
        }

        // Listeners are set again on every show and replace the previous ones, which refer to the
        // same dialog and adapter anyway.
        bindingForPassengerType.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passengerTypeId = "";
                // The first checked item wins; the loop stops there, so any later checked items
                // are ignored.
                for (PassengerTypeResponse.Passengertype item : mPassengerTypeAdapter.getItemList()) {
                    if (item.isChecked()) {
                        passengerTypeId = String.valueOf(item.getId());
                        break;
                    }
                }
                // With nothing checked, the empty id keeps the dialog open and shows a prompt on
                // the activity root.
                if (TextUtils.isEmpty(passengerTypeId)) {
                    mDailogs.showSnackBarForLong(mBinding.getRoot(), getString(R.string.select_passenger_type));
                } else {
                    // The dialog closes before the discount request starts, so its progress uses
                    // the activity-wide indicator.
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
        // Fetch only while no list has been stored; after an error or an empty reply the next
        // opening tries again.
        if (passengerTypeResponse == null) {
            getPassengerType();
        }
    }

    /**
     * Apply discount
     */

    private void applyDiscount(String passengerTypeId) {
        // NetworkHelper is given the "trip/applydiscount" path and receives the trip id and the
        // chosen passenger type id.
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/applydiscount");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                // The reply is parsed into the same model type and replaces the stored model, so
                // later receipt dialogs show the new fare breakdown.
                rideDetailAPIModel = TextUtils.isEmpty(result.toString()) ? null :
                        gson.fromJson(result.toString(), RideDetailAPIModel.class);
                // Only the fare text is refreshed, using the same default-locale "%,.2f" format as
                // the first load; other views keep their earlier values.
                mBinding.tvFare.setText(String.format(AppSession.getUser(session).getCompany().getCurrencySymbol() + " %,.2f", rideDetailAPIModel.getRide().getFare().getTotalFare()));
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, getString(R.string.discount_success));
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.tvDateTime, message);
            }
        });
        HashMap<String, String> postParams = new HashMap<>();
        // The trip id is taken from the loaded model rather than from the intent extra.
        postParams.put("trip_id", String.valueOf(rideDetailAPIModel.getRide().getId()));
        postParams.put("passenger_type_id", passengerTypeId);
        networkHelper.executeRequest(postParams);
    }

    /**
     * Show dialog for rating the user
     */
    private void showDialogForAddReview() {
        // A plain Dialog with a layout id, so its views are found with findViewById instead of a
        // binding.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_review);

        // Copying the current window attributes first keeps every other attribute and overrides
        // only width and height.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (dialog.getWindow() != null) {
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

        dialog.setCancelable(false);

        // Final so the OK listener can read the review text after the dialog is dismissed.
        final EditText etReview = dialog.findViewById(R.id.etReview);
        final TextView rateView = dialog.findViewById(R.id.tvRate);

        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing hides the dialog, but its views can still be read on the next lines.
                dialog.dismiss();
                String review = etReview.getText().toString();
                // Without a loaded model nothing is sent; the dialog simply closes.
                if (rideDetailAPIModel != null) {
                    // The rate argument is an empty string; only the review text comes from the
                    // dialog.
                    rateUser(rideDetailAPIModel.getRide().getId(), rideDetailAPIModel.getUser().getId(), "", review);
                }
            }
        });

        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Rate user
     */

    private void rateUser(int tripId, int userId, String rate, String review) {
        // NetworkHelper is given the "driver/giverate" path.
        NetworkHelper networkHelper = new NetworkHelper(this, "driver/giverate");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject result) {
                stopProgress();
                // Success leaves through onBackPressed, with the same routing and finish as the
                // done button.
                onBackPressed();
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBinding.getRoot(), message);
            }
        });
        // All four values go as strings, with the ids converted from int.
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("trip_id", String.valueOf(tripId));
        postParams.put("user_id", String.valueOf(userId));
        postParams.put("rate", rate);
        postParams.put("review", review);
        networkHelper.executeRequest(postParams);
    }
}
