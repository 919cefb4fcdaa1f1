/*
 * Shows an incoming trip request to the driver, waking the screen and looping an alert sound while
 * a countdown runs. Request details arrive as intent extras and are saved to the session as a JSON
 * snapshot, and the countdown's start time is also kept in the session, so a relaunch with the
 * same request resumes the countdown instead of restarting it. Accepting, confirming a cancel, or
 * letting the timer run out all go through API_RESPONSE_TO_SERVER, which posts the driver's answer
 * and routes to the pickup or main screen. A local broadcast reports that the rider cancelled,
 * which stops the timer and ends the screen.
 */
package com.dranorex.driver.ui.activity.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.common.utils.Logger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityNewRequestBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

/**
 * This will handle the event when driver receive the trip request
 *
 */

public class DispatchNewRequestActivity extends BaseActivity {

    private ActivityNewRequestBinding mBindings;
    private GoogleMap gMap;
    /**
     * Created in initTimer and cancelled before any answer is sent, so an automatic reject cannot
     * fire while a request is in flight.
     */
    private CountDownTimer countDownTimer;
    private MediaPlayer mPlayer;
    /**
     * Posts the delayed sound start; onDestroy clears its callbacks so the sound cannot start
     * after the screen is gone.
     */
    private final Handler mHandler = new Handler();

    /**
     * Each value defaults to an empty string and is filled from the extras in populateBundleData
     * before the views, map or timer read it.
     */
    private String rideId = "";
    private String destination_Location = "";
    private String latitude = "";
    private String longitude = "";
    private String est_fare = "";
    /**
     * Timeout in seconds as text; the extras fallback is "30", and initTimer parses it with
     * Integer.parseInt.
     */
    private String requestTimeOut = "";
    private String arrivingRadius = "";
    private String distance = "";
    private String duration = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers without an activity context start this screen; CLEAR_TOP
     * brings back an existing instance by clearing the activities above it.
     */
    public static void launch(Context context, Bundle data) {
        Intent mIntent = new Intent(context, DispatchNewRequestActivity.class);
        mIntent.putExtras(data);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the request show over the lock screen, turn the display on and keep it
        // on while the driver decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_new_request);

        populateBundleData(getIntent().getExtras());
        // populateBundleData finishes the activity when there are no extras, and the views, map
        // and timer would otherwise run on empty values.
        if (isFinishing()) return;
        populateViews();
        initMap();

        initTimer();

        // The looping alert starts half a second after creation.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound();
            }
        }, 500);

        // A "cancel_trip_broadcast" means the rider withdrew the request; the receiver is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));
    }

    private void playSound() {
        try {
            mPlayer = MediaPlayer.create(DispatchNewRequestActivity.this, R.raw.play_sound);
            // Looping keeps the alert playing until accept, the cancel button or onPause stops it.
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateBundleData(Bundle data) {
        if (data != null) {
            rideId = data.getString("ride_id", "");
            destination_Location = data.getString("pickup_location", "");
            latitude = data.getString("pickup_latitude", "");
            longitude = data.getString("pickup_longitude", "");
            distance = data.getString("distance", "");
            est_fare = data.getString("est_fare", "");
            // Missing timeout and radius fall back to "30" and "200"; missing duration becomes "0"
            // so the minutes label can still be computed.
            requestTimeOut = data.getString("request_time_out", "30");
            arrivingRadius = data.getString("arriving_radius", "200");
            duration = data.getString("duration", "0");

            // The snapshot uses the same keys as the extras, so two launches with identical extras
            // produce identical strings.
            JSONObject json = new JSONObject();
            try {
                json.put("ride_id", rideId);
                json.put("pickup_location", destination_Location);
                json.put("pickup_latitude", latitude);
                json.put("pickup_longitude", longitude);
                json.put("distance", distance);
                json.put("est_fare", est_fare);
                json.put("request_time_out", requestTimeOut);
                json.put("arriving_radius", arrivingRadius);
                json.put("duration", duration);

                // A request other than the stored one starts its own countdown.
                if (!json.toString().equals(session.getNewRequestData()))
                    session.saveNewRequestStart(0);
                // Saved after the comparison so the next launch compares against this request.
                session.saveNewRequestData(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without extras there is no request to show, so the driver is sent to the main
            // screen.
            startActivity(new Intent(DispatchNewRequestActivity.this, MainScreenActivity.class));
            finish();
        }
    }

    private void populateViews() {
        mBindings.tvPickupAddress.setText(destination_Location);

        // Duration is in seconds and integer division by 60 drops the remainder: "150" gives 2,
        // shown as 2, a space and the minutes label.
        mBindings.tvRemainMinutes.setText(MessageFormat.format("{0}{1}{2}", (Long.parseLong(TextUtils.isEmpty(duration) ? "0" : duration) / 60),
                getString(R.string.space), getString(R.string.min)));

        // An empty distance shows "0.00" followed by the kilometre label.
        mBindings.tvRemainDistance.setText(TextUtils.isEmpty(distance) ? "0.00" + getString(R.string.km_only) :
                distance + getString(R.string.km_only));

        mBindings.linCancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                // Goes to the confirmation dialog, so the request is rejected only after the
                // driver presses OK.
                onBackPressed();
            }
        });

        mBindings.btnAcceptRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                // Offline, only a snackbar is shown and the countdown keeps running, so the driver
                // can retry before it runs out.
                if (YelowTaxiApp.isConnectedToInternet(DispatchNewRequestActivity.this)) {
                    countDownTimer.cancel();
                    API_RESPONSE_TO_SERVER(rideId, true);
                } else
                    mDailogs.showSnackBarForLong(mBindings.btnAcceptRequest, getString(R.string.no_internet));
            }
        });
    }

    private void initTimer() {

        final int TIME_INTERVAL = Integer.parseInt(requestTimeOut);

        // The progress maximum is the timeout in seconds, and the bar counts elapsed seconds up
        // toward it.
        mBindings.circleProgressBar.setMaxValue((int) TimeUnit.SECONDS.toSeconds(TIME_INTERVAL));
        mBindings.circleProgressBar.setValue(0);
        final long timeLeft;
        // A start time of 0 means populateBundleData saw a new request, so the countdown starts
        // now and runs the full timeout.
        if (session.getRequestStartTime() == 0) {

            session.saveNewRequestStart(Calendar.getInstance().getTimeInMillis());
            timeLeft = TimeUnit.SECONDS.toMillis(TIME_INTERVAL);

        } else {

            // For a resumed request the remaining time is the timeout minus the time since the
            // saved start: with 30 s and a start 12 s ago, timeLeft is 18000 ms and the bar is set
            // to 30 − 18 = 12.
            timeLeft = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) - Math.abs(session.getRequestStartTime()
                    - Calendar.getInstance().getTimeInMillis());
        }
        mBindings.circleProgressBar.setValue((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL)
                - TimeUnit.MILLISECONDS.toSeconds(timeLeft)));
        countDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Each tick recomputes the remaining time from the saved start and the clock
                // instead of using millisUntilFinished, so the label and bar follow the real time
                // since the request first appeared.
                long finalTimeValue = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) - Math.abs(session.getRequestStartTime()
                        - Calendar.getInstance().getTimeInMillis());

                mBindings.tvTimeCounter.setText(DateTimeUtils.getDifferenceTwoDates("%02d:%02d", finalTimeValue));
                mBindings.circleProgressBar.setValue((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL)
                        - TimeUnit.MILLISECONDS.toSeconds(finalTimeValue)));
            }

            @Override
            public void onFinish() {
                // The flag is set before the reject goes out so the session records that the
                // driver did not answer.
                session.setIsAutoReject(true);
                rejectRequest();
            }
        };
        countDownTimer.start();
    }

    public void initMap() {

        // Only the first call requests the map; once the callback stores gMap, later calls do
        // nothing.
        if (gMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Customise the styling of the base map using a JSON object defined
                    // in a raw resource file.

                    boolean success = googleMap
                            .setMapStyle(MapStyleOptions.loadRawResourceStyle(
                                    DispatchNewRequestActivity.this, R.raw.map_style));
                    if (!success) {
                        // A style that fails to parse is only logged; the map still shows with the
                        // default style.
                        Logger.e("Style parsing failed.");
                    }
                    gMap = googleMap;
                    // The camera centres on the pickup coordinates from the extras at zoom level
                    // 10.
                    LatLng destinationLocation = new LatLng(Double.parseDouble(latitude),
                            Double.parseDouble(longitude));

                    gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destinationLocation, 10));
                }
            });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations are passed in, this screen always uses the slide-in-top and
        // slide-out-bottom pair.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; only OK in this dialog rejects the request.
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_request_title)
                .setMessage(R.string.cancel_request_message)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                rejectRequest();
            }
        })
                .create().show();
    }

    /**
     * This will hit the server API when driver accept or reject the request
     *
     * @param tripId     id of the requested trip
     * @param isAccepted boolean to decide that the trip request is accepted or rejected
     */
    private void API_RESPONSE_TO_SERVER(final String tripId, final boolean isAccepted) {
        // Accept and reject go to the same "dispatch/accept" endpoint and differ only in
        // is_accept, which is "Y" or "N".
        NetworkHelper helper = new NetworkHelper(DispatchNewRequestActivity.this,
                "dispatch/accept");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status, JSONObject json) {
                stopProgress();
                try {
                    // Clearing the start time and the screen flag ends this request in the
                    // session, so the next request starts its own countdown.
                    session.saveNewRequestStart(0);
                    session.setNewRequestScreen(false);
                    if (isAccepted) {
                        // On accept, saveCurrentTripData parses the response, opens the next
                        // screen and finishes this one; a JSONException from it is caught and
                        // printed.
                        saveCurrentTripData(json);
                    } else {
                        finish();
                        MainScreenActivity.launch(DispatchNewRequestActivity.this);
                    }
                    countDownTimer.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, final String errorMessage) {
                stopProgress();
                // The error text is compared, ignoring case, with the backend's ride-cancelled
                // message; only that error ends the screen, after the driver confirms.
                if (errorMessage.equalsIgnoreCase(getString(R.string.ride_cancel_message_backend))) {
                    // The dialog is skipped if the activity is already finishing, because it
                    // cannot be shown on a closing window.
                    if (!isFinishing())
                        new AlertDialog.Builder(DispatchNewRequestActivity.this)
                                .setTitle(R.string.ride_cancelled)
                                .setMessage(errorMessage)
                                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        session.saveNewRequestStart(0);
                                        session.setNewRequestScreen(false);
                                        finish();
                                        MainScreenActivity.launch(DispatchNewRequestActivity.this);
                                    }
                                }).create().show();
                } else
                    mDailogs.showSnackBarForLong(mBindings.getRoot(), errorMessage);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        map.put("is_accept", isAccepted ? "Y" : "N");
        helper.executeRequest(map);
    }

    /**
     * Handles the rider's cancellation: the timer is stopped and the start time cleared before the
     * dialog appears, so no automatic reject is sent.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countDownTimer.cancel();
            session.saveNewRequestStart(0);
            showDialogForRideCanceledByUser();
        }
    };

    @Override
    protected void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        // Passing null removes every pending callback, including the delayed sound start.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the request screen as showing and saves 10 as the trip screen value while it is in
        // front.
        session.setNewRequestScreen(true);
        session.saveTripScreen(10);
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        // Pausing stops the alert; playSound is posted only from onCreate, so resuming does not
        // restart it.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    private void showDialogForRideCanceledByUser() {
        // The dialog cannot be cancelled, so the driver must press OK before the screen closes.
        final AlertDialog dialogRideCanceled = new AlertDialog.Builder(DispatchNewRequestActivity.this)
                .setCancelable(false)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The main screen is launched only when no ride detail is stored in the
                        // session; in both cases this screen finishes.
                        if (TextUtils.isEmpty(session.getRideDetail()))
                            MainScreenActivity.launch(DispatchNewRequestActivity.this);
                        finish();
                    }
                })
                .create();
        if (!isFinishing())
            dialogRideCanceled.show();
    }

    /**
     * Called from the timer's onFinish and from the back dialog's OK; cancelling first keeps the
     * timer from firing again during the request.
     */
    private void rejectRequest() {
        countDownTimer.cancel();
        API_RESPONSE_TO_SERVER(rideId, false);
    }

    /**
     * This will save the current trip data and next trip Id if one is exist.
     *
     * @param json API response
     * @throws JSONException if the response has no ride object
     */
    private void saveCurrentTripData(JSONObject json) throws JSONException {
        // The response must contain a "Ride" object; Gson maps it to Ride, and a missing key
        // throws JSONException to the caller.
        Ride ride = new GsonBuilder().create().fromJson(json.getJSONObject("Ride").toString(),
                Ride.class);
        // A current trip id of -1 means no trip is in progress, so the accepted ride becomes the
        // current trip and the pickup screen opens; otherwise it is stored only as the next trip.
        if (session.getCurrentTripId() == -1) {
            session.saveCurrentTripID(ride.getId());
            // Also save current trip destination lat long
            if (ride.getLocation().getDestination().getLocation() != null) {
                session.saveCurrentTripDestinationLat(ride.getLocation().getDestination().getLatitude());
                session.saveCurrentTripDestinationLong(ride.getLocation().getDestination().getLongitude());
            }
            DispatchTripPickupActivity.launch(DispatchNewRequestActivity.this);

        } else {
            session.saveNextTripID(ride.getId());
        }

        // The screen finishes in both branches once the accepted trip is stored.
        finish();
    }
}
