/*
 * Shows a ride's passenger, time, route, payment type and fare, and submits the driver's star
 * rating and comment for that passenger. onCreate fills the views from the "rideDetailAPIModel"
 * extra and then sets up the toolbar. Submit posts the rating to driver/giverate. On success a
 * thank-you dialog appears, and its button opens the main screen and closes this one.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivityRateUserBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.ui.models.RideFare;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import ui.BaseActivity;

public class RateUserActivity extends BaseActivity {

    ActivityRateUserBinding mBindings;
    private RideDetailAPIModel.User mCurrentPassenger;
    /**
     * Read from the intent in populateViews; the submit handler reads the ride ID from it, and
     * mCurrentPassenger holds its user.
     */
    private RideDetailAPIModel rideDetailAPIModel;

    public static void launch(Activity activity, RideFare rideFare) {
        Intent intent = new Intent(activity, RateUserActivity.class);
        intent.putExtra("ride_fare", rideFare);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, RideDetailAPIModel rideDetailAPIModel) {
        Intent intent = new Intent(activity, RateUserActivity.class);
        intent.putExtra("rideDetailAPIModel", rideDetailAPIModel);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_rate_user);
        // finish() inside populateViews only schedules closing, so setUpToolBar still runs
        // afterwards.
        populateViews();
        setUpToolBar();
    }

    private void setUpToolBar() {
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBindings.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void populateViews() {
        // Requires the "rideDetailAPIModel" extra; without it the screen closes. Its user and ride
        // are dereferenced with no null checks.
        rideDetailAPIModel = (RideDetailAPIModel) getIntent().getSerializableExtra("rideDetailAPIModel");
        if (rideDetailAPIModel == null) {
            finish();
            return;
        }
        mCurrentPassenger = rideDetailAPIModel.getUser();
        mBindings.tvName.setText(mCurrentPassenger.getFirstName() + " " + mCurrentPassenger.getLastName());

        // An end time of 0 falls back to the request time. Both branches print the date as "EEE,
        // dd MMM yy", the "at" string, then the time as "hh:mm aa".
        if (rideDetailAPIModel.getRide().getEndTime() == 0) {
            mBindings.tvDateTime.setText(
                    DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime(), "EEE, dd MMM yy")
                            + " " + getString(R.string.at) + " " +
                            DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getRequestTime(), "hh:mm aa"));
        } else {
            mBindings.tvDateTime.setText(
                    DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime(), "EEE, dd MMM yy")
                            + " " + getString(R.string.at) + " " +
                            DateTimeUtils.getDateToShow(rideDetailAPIModel.getRide().getEndTime(), "hh:mm aa"));
        }

        mBindings.tvPickUpLocation.setText(rideDetailAPIModel.getRide().getLocation().getOrigin().getLocation());
        mBindings.tvDropOffLocation.setText(rideDetailAPIModel.getRide().getLocation().getDestination().getLocation());

        // Payment mode 0 or 1 shows cash with the cash icon; any larger value shows credit with
        // the card icon.
        if (rideDetailAPIModel.getRide().getPaymentMode() <= 1) {
            mBindings.tvPaymentType.setText(getString(R.string.cash));
            mBindings.ivPaymentType.setImageResource(R.drawable.ic_cash_small);
        } else {
            mBindings.tvPaymentType.setText(getString(R.string.credit));
            mBindings.ivPaymentType.setImageResource(R.drawable.ic_card_small);
        }

        // Groups thousands and shows no decimals, rounding half-even: a total of 12345.6 becomes
        // "12,346".
        final DecimalFormat decim = new DecimalFormat("#,###,###");
        // The currency symbol comes from the logged-in user's company stored in the session.
        mBindings.tvAmount.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + " " + decim.format(rideDetailAPIModel.getRide().getFare().getTotalFare()));

        // A null image URL is passed as "".
        GlideUtils.loadProfileImage(Glide.with(this), mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(), mBindings.ivUserImage);

        mBindings.rbUserRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The cast truncates, so a rating of 3.5 shows the text for 3. A value outside 0
                // to 5 leaves the text unchanged.
                switch ((int) v) {
                    case 0:
                        mBindings.tvRating.setText(R.string.how_was_your_experience);
                        break;
                    case 1:
                        mBindings.tvRating.setText(R.string.poor);
                        break;
                    case 2:
                        mBindings.tvRating.setText(R.string.fair);
                        break;
                    case 3:
                        mBindings.tvRating.setText(R.string.average);
                        break;
                    case 4:
                        mBindings.tvRating.setText(R.string.good);
                        break;
                    case 5:
                        mBindings.tvRating.setText(R.string.excellent);
                        break;
                }
            }
        });

        mBindings.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The float is sent as text, so four stars go out as "4.0".
                String rating = String.valueOf(mBindings.rbUserRating.getRating());
                String comment = "";
                // The comment is trimmed and may be empty.
                comment = comment + mBindings.etComment.getText().toString().trim();

                rateUser(String.valueOf(rideDetailAPIModel.getRide().getId()), String.valueOf(mCurrentPassenger.getId()), rating, comment);
            }
        });
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores its arguments: every call to this method on this activity uses the slide-in-top
        // and slide-out-bottom animations.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    private void rateUser(String trip_id, String user_id, String rate, String comment) {
        // On error the snack bar is shown and the screen stays open, so the driver can submit
        // again.
        NetworkHelper networkHelper = new NetworkHelper(RateUserActivity.this, "driver/giverate");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestId, JSONObject response) {
                stopProgress();
                showThankYouDialog();
            }

            @Override
            public void onError(int requestId, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), error);
            }
        });
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("trip_id", trip_id);
        stringHashMap.put("user_id", user_id);
        stringHashMap.put("rate", rate);
        stringHashMap.put("review", comment);
        networkHelper.executeRequest(stringHashMap);
    }

    private void showThankYouDialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the Done button closes the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_thank_you);

        Button btnDone = dialog.findViewById(R.id.btnDone);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                // Opens the main screen before finishing, so the rating screen is not left on the
                // back stack.
                MainScreenActivity.launch(RateUserActivity.this);
                finish();
            }
        });

        dialog.show();
    }

}
