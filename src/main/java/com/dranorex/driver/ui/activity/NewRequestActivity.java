/*
 * Presents one incoming ride request to the driver and collects an accept or reject answer before
 * a countdown runs out. onCreate reads the request from the launch extras and mirrors it into the
 * session. It then draws the pickup details and map, starts the countdown and the looping alert,
 * and starts PingService if it is not already running. Accepting posts DriverAcceptRequest on the
 * GlobalBus; rejecting by button, back key or timeout goes through rejectRequest. Replies arrive
 * as bus events or a local broadcast; those handlers clear the session's stored request start
 * time, then close the screen and open the trip pickup screen or the main screen.
 */
package com.dranorex.driver.ui.activity;

import android.app.FragmentManager;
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
import com.common.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityNewRequestBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class NewRequestActivity extends BaseActivity {

    private ActivityNewRequestBinding mBindings;
    private MediaPlayer mPlayer;
    /**
     * Request fields copied from the launch extras. They all stay strings and are parsed only
     * where used; an absent extra leaves either the empty default here or the fallback given in
     * populateBundleData.
     */
    private String rideId = "", pickupLocation = "", latitude = "", longitude = "",
            est_fare = "", requestTimeOut = "", arrivingRadius = "", distance = "", duration = "";
    private GoogleMap gMap;
    /**
     * Records whether PingService was already running when bindPingService checked, before that
     * method starts it. rejectRequest uses it to choose between a bus event and the HTTP call.
     */
    private boolean isPingServiceRunning;
    /**
     * Created in initTimer. It is cancelled whenever an answer is sent or the request ends, so
     * onFinish cannot fire a second rejection.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These window flags let the request wake the device, show over the lock screen and keep
        // the display on while the driver decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_new_request);
        populateBundleData(getIntent().getExtras());
        // populateBundleData finishes the activity when there are no extras, so setup stops here
        // instead of working with empty fields.
        if (isFinishing()) return;
        populateViews();
        initMap();
        initTimer();
        bindPingService();
        // The alert starts half a second after creation and loops until stopped by a button, by
        // onPause, or released in onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound();
            }
        }, 500);
        // Another component can end the request with this local broadcast; the receiver is removed
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));

    }

    /**
     * Handles the cancel broadcast. It stops the countdown so it cannot auto-reject, and clears
     * the stored start time so a request with the same data would count down from the full
     * timeout, then tells the driver.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countDownTimer.cancel();
            session.saveNewRequestStart(0);
            showDialogForRideCanceledByUser();
        }
    };

    /**
     * Starts the request screen with the given extras. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start it, and CLEAR_TOP removes activities stacked above an existing instance.
     */
    public static void launch(Context mContext, Bundle bundle) {
        Intent mIntent = new Intent(mContext, NewRequestActivity.class);
        mIntent.putExtras(bundle);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(mIntent);
    }

    /**
     * Runs from the delayed Handler post, so it first checks that the activity has not begun
     * closing in the meantime. Failures to create or start the player are only logged.
     */
    private void playSound() {
        if (isFinishing() || isDestroyed()) return;
        try {
            mPlayer = MediaPlayer.create(this, R.raw.play_sound);
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception mExc) {
            mExc.printStackTrace();
        }
    }

    /**
     * Copies the request extras into fields, with a timeout of "30" (used as seconds by
     * initTimer), radius "200" and duration "0" when absent. It stores them as one JSON string in
     * the session so that a relaunch with the same request can be recognised. With no extras it
     * opens the main screen and finishes.
     */
    private void populateBundleData(Bundle extras) {
        if (extras != null) {
            rideId = extras.getString("ride_id", "");
            pickupLocation = extras.getString("pickup_location", "");
            latitude = extras.getString("pickup_latitude", "");
            longitude = extras.getString("pickup_longitude", "");
            distance = extras.getString("distance", "");
            est_fare = extras.getString("est_fare", "");
            requestTimeOut = extras.getString("request_time_out", "30");
            arrivingRadius = extras.getString("arriving_radius", "200");
            duration = extras.getString("duration", "0");
            JSONObject mjsonObject = new JSONObject();
            try {
                mjsonObject.put("ride_id", rideId);
                mjsonObject.put("pickup_location", pickupLocation);
                mjsonObject.put("pickup_latitude", latitude);
                mjsonObject.put("pickup_longitude", longitude);
                mjsonObject.put("distance", distance);
                mjsonObject.put("est_fare", est_fare);
                mjsonObject.put("request_time_out", requestTimeOut);
                mjsonObject.put("arriving_radius", arrivingRadius);
                mjsonObject.put("duration", duration);
                // A request other than the stored one starts its own countdown.
                if (!mjsonObject.toString().equals(session.getNewRequestData()))
                    session.saveNewRequestStart(0);
                session.saveNewRequestData(mjsonObject.toString());
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, MainScreenActivity.class));
            finish();
        }
    }

    /**
     * Fills the labels from the request and wires both buttons. Duration is divided by 60 to give
     * whole minutes, so "150" shows 2; an empty distance shows 0.00.
     */
    private void populateViews() {
        mBindings.tvPickupAddress.setText(pickupLocation);
        long remaining_minutes = (Long
                .parseLong(TextUtils.isEmpty(duration) ? "0" : duration)) / 60;
        mBindings.tvRemainMinutes.setText(MessageFormat.format("{0}{1}{2}", remaining_minutes,
                getString(R.string.space), getString(R.string.min)));
        mBindings.tvRemainDistance.setText((TextUtils.isEmpty(distance) ? "0.00 " : distance + " ") + getString(R.string.km_only));
        // Cancel stops the alert and reuses the back key's confirmation dialog rather than
        // rejecting at once.
        mBindings.linCancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null && mPlayer.isPlaying())
                    mPlayer.stop();
                onBackPressed();
            }
        });
        mBindings.btnAcceptRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null && mPlayer.isPlaying()) mPlayer.stop();
                // When offline only a snackbar appears and the countdown keeps running, so the
                // request can still time out.
                if (!YelowTaxiApp.isConnectedToInternet(NewRequestActivity.this)) {
                    mDailogs.showSnackBarForLong(mBindings.btnAcceptRequest,
                            getString(R.string.no_internet));
                } else {
                    // The countdown stops first so that a timeout cannot reject a request that is
                    // already being accepted.
                    countDownTimer.cancel();
                    try {
                        // The payload carries the trip id and the stored company id, falling back
                        // to the common company id.
                        JSONObject mJsonObject = new JSONObject();
                        mJsonObject.put("trip_id", rideId);
                        mJsonObject.put("company_id", session.getDataByKey("company_id",
                                Utils.COMMON_COMPANY_ID));
                        Events.DriverAcceptRequest mRequest = new Events.DriverAcceptRequest(mJsonObject.toString());
                        GlobalBus.getBus().post(mRequest);
                        showProgress();
                    } catch (JSONException mE) {
                        mE.printStackTrace();
                    } catch (Exception mE) {
                        mE.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Resumes or starts the countdown from the start time kept in the session, so reopening the
     * screen for the same request continues where it left off. For example, a timeout of 30 with a
     * start saved 12 s ago leaves 30000 - 12000 = 18000 ms and sets the progress to 30 - 18 = 12.
     */
    private void initTimer() {
        final long TIME_INTERVAL = Integer.parseInt(requestTimeOut);
        // TimeUnit.SECONDS.toSeconds returns its argument, so the bar's maximum is the timeout in
        // seconds.
        mBindings.circleProgressBar.setMaxValue((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL)));
        mBindings.circleProgressBar.setValue(0);
        long mMilliFuture;
        if (session.getRequestStartTime() == 0) {
            session.saveNewRequestStart(Calendar.getInstance().getTimeInMillis());
            mMilliFuture = TimeUnit.SECONDS.toMillis(TIME_INTERVAL);
        } else {
            // Elapsed time is measured from the stored start, not from when this activity instance
            // was created.
            mMilliFuture = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) - Math.abs(session.getRequestStartTime() - Calendar.getInstance().getTimeInMillis());
        }
        mBindings.circleProgressBar.setValue((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL) - (TimeUnit.MILLISECONDS.toSeconds(mMilliFuture))));
        countDownTimer = new CountDownTimer(mMilliFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // Each tick ignores the timer's own remaining value and recomputes it from the
                // stored start time, so the label and bar follow wall-clock time.
                millisUntilFinished = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) - Math.abs(session.getRequestStartTime() - Calendar.getInstance().getTimeInMillis());
                mBindings.tvTimeCounter.setText(DateTimeUtils.getDifferenceTwoDates("%02d:%02d", millisUntilFinished));
                mBindings.circleProgressBar.setValue((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL) - (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))));
            }

            // Running out of time counts as a rejection.
            public void onFinish() {
                rejectRequest();
            }
        };
        countDownTimer.start();
    }

    /**
     * Loads the map once. When it is ready, the callback applies the raw style, parses the pickup
     * latitude and longitude strings, adds the car marker there and zooms to level 16.
     */
    public void initMap() {
        if (gMap == null) {
            FragmentManager fm = getFragmentManager();
            MapFragment mapFragment = (MapFragment) fm.findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(NewRequestActivity.this, R.raw.map_style));
                    if (!success)
                        Logger.e("Style parsing failed.");
                    gMap = googleMap;
                    LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    gMap.addMarker(new MarkerOptions().position(latLng).
                            icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));
                    gMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
            });
        }
    }

    /**
     * Ignores the requested animations and always slides in from the top and out to the bottom.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Back does not simply close the screen: it asks for confirmation, and OK rejects the request.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_request_title)
                .setMessage(R.string.cancel_request_message)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        rejectRequest();
                    }
                }).create().show();
    }

    /**
     * Sends the driver's answer over HTTP to trip/accept with trip_id and is_accept set to Y or N.
     * rejectRequest uses it when PingService was not already running, and onSocketError uses it
     * for types 5 and 7.
     */
    private void API_RESPONSE_TO_SERVER(final String rideId, final boolean isAccept) {
        NetworkHelper mHelper = new NetworkHelper(this, "trip/accept");
        mHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mJsonObject) {
                // On success the stored start time and new-request flag are cleared. An accept
                // then hands the returned ride to saveCurrentTripData; a reject clears the trip
                // screen and returns to the main screen.
                stopProgress();
                try {
                    session.saveNewRequestStart(0);
                    session.setNewRequestScreen(false);
                    if (isAccept) {
                        saveCurrentTripData(mJsonObject);
                    } else {
                        session.clearTripScreen();
                        finish();
                        MainScreenActivity.launch(NewRequestActivity.this);
                    }
                    countDownTimer.cancel();
                } catch (JSONException mExc) {
                    mExc.printStackTrace();
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
                stopProgress();
                // Only an error text equal to the backend's ride-cancel message closes the screen,
                // after the driver confirms. Any other error shows a snackbar and leaves the
                // request open.
                if (errorMessage.equalsIgnoreCase(getString(R.string.ride_cancel_message_backend))) {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(NewRequestActivity.this)
                                .setTitle(R.string.ride_cancelled)
                                .setMessage(errorMessage)
                                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        session.clearTripScreen();
                                        session.saveNewRequestStart(0);
                                        session.setNewRequestScreen(false);
                                        finish();
                                        MainScreenActivity.launch(NewRequestActivity.this);
                                    }
                                })
                                .create().show();
                    }
                } else {
                    mDailogs.showSnackBarForLong(mBindings.getRoot(), errorMessage);
                }
            }
        });

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("trip_id", rideId);
        mHashMap.put("is_accept", isAccept ? "Y" : "N");
        mHelper.executeRequest(mHashMap);
    }

    @Override
    protected void onDestroy() {
        // Bus registration from onStart is undone here rather than in onStop, so events still
        // reach the activity while it is in the background.
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks in the session that the request screen is showing, with trip screen state 1.
        session.setNewRequestScreen(true);
        session.saveTripScreen(1);
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        // Stopping the alert on pause is final, because onResume does not restart it.
        if (mPlayer != null && mPlayer.isPlaying())
            mPlayer.stop();
    }

    /**
     * Non-cancelable, so the driver must confirm. The main screen is opened only when the session
     * holds no ride detail; otherwise the activity only finishes.
     */
    private void showDialogForRideCanceledByUser() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (TextUtils.isEmpty(session.getRideDetail()))
                            MainScreenActivity.launch(NewRequestActivity.this);
                        finish();
                    }
                }).create();
        // Skipped when the activity is already finishing.
        if (!isFinishing()) {
            mAlertDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles the accept event: stops the progress, clears the request state and moves to the
     * trip, parsing the event payload as JSON.
     */
    @Subscribe
    public void onDriverRequestAccepted(Events.DriverOnAccepted mEvent) {
        try {
            stopProgress();
            session.saveNewRequestStart(0);
            session.setNewRequestScreen(false);
            saveCurrentTripData(new JSONObject(mEvent.onDriverRequestAccepted()));
        } catch (JSONException mE) {
            mE.printStackTrace();
        } catch (Exception mE) {
            mE.printStackTrace();
        }
    }

    /**
     * Handles the cancellation event: resets the request and trip-screen state and closes, opening
     * the main screen only when no ride detail is stored.
     */
    @Subscribe
    public void onDriverRequestCancelled(Events.DriverRequestCancelled mEvent) {
        stopProgress();
        session.saveNewRequestStart(0);
        session.setNewRequestScreen(false);
        session.clearTripScreen();
        if (TextUtils.isEmpty(session.getRideDetail()))
            MainScreenActivity.launch(NewRequestActivity.this);
        finish();
    }

    /**
     * Runs on the main thread because it cancels the timer and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(Events.CancelRequestByUser mEvent) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        countDownTimer.cancel();
        session.clearTripScreen();
        session.saveNewRequestStart(0);
        session.setNewRequestScreen(false);
        showDialogForRideCanceledByUser();
    }

    /**
     * Reads the error payload's type. Type 1 shows its message, and types 5 and 7 send a reject or
     * an accept through trip/accept. Other types, and payloads that fail to parse, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError mEvent) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        String errorMessage = mEvent.onSocketError();
        if (errorMessage != null) {
            try {
                JSONObject mJsonObject = new JSONObject(errorMessage);
                int response_type = mJsonObject.getInt("type");
                switch (response_type) {
                    case 1:
                        stopProgress();
                        if (!isFinishing()) {
                            new AlertDialog.Builder(this)
                                    .setCancelable(false)
                                    .setMessage(mJsonObject.getString("message"))
                                    .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                        break;
                    case 5:
                        API_RESPONSE_TO_SERVER(rideId, false);
                        break;
                    case 7:
                        API_RESPONSE_TO_SERVER(rideId, true);
                        break;
                }
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        }
    }

    /**
     * When offline it only shows a snackbar and leaves the timer untouched. Otherwise it stops the
     * countdown and sends the rejection: over HTTP if PingService was not running at start, or
     * else as a DriverCancelRequest bus event with the progress shown.
     */
    private void rejectRequest() {
        if (!YelowTaxiApp.isConnectedToInternet(this)) {
            mDailogs.showSnackBarForLong(mBindings.btnAcceptRequest,
                    getString(R.string.no_internet));
            return;
        }
        countDownTimer.cancel();
        if (!isPingServiceRunning) {
            API_RESPONSE_TO_SERVER(rideId, false);
        } else {
            try {
                JSONObject mJsonObject = new JSONObject();
                mJsonObject.put("trip_id", rideId);
                mJsonObject.put("company_id", session.getDataByKey("company_id",
                        Utils.COMMON_COMPANY_ID));
                Events.DriverCancelRequest mRequest = new Events.DriverCancelRequest(mJsonObject.toString());
                GlobalBus.getBus().post(mRequest);
                showProgress();
            } catch (JSONException mE) {
                mE.printStackTrace();
            } catch (Exception mE) {
                mE.printStackTrace();
            }
        }
    }

    /**
     * Records whether PingService is running and starts it if not. The flag is read before
     * startService, so a service started here still leaves it false.
     */
    public void bindPingService() {
        isPingServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(NewRequestActivity.this, PingService.class);
        Logger.Error("Server Running : " + isPingServiceRunning);
        if (!isPingServiceRunning) {
            Intent service = new Intent(this, PingService.class);
            startService(service);
        }
    }

    /**
     * Parses the response's Ride object. With no current trip (id -1) the ride becomes the current
     * trip: trip screen 3 is saved, the destination is saved when present, and TripPickupActivity
     * opens. Otherwise the ride is kept as the next trip id. Either way this screen finishes.
     */
    private void saveCurrentTripData(JSONObject mJsonObject) throws JSONException {
        Ride mRide = new GsonBuilder()
                .create()
                .fromJson(mJsonObject.getJSONObject("Ride").toString(),
                        Ride.class);
        if (session.getCurrentTripId() == -1) {
            session.saveCurrentTripID(mRide.getId());
            session.saveTripScreen(3);
            if (mRide.getLocation().getDestination().getLocation() != null) {
                session.saveCurrentTripDestinationLat(mRide.getLocation().getDestination().getLatitude());
                session.saveCurrentTripDestinationLong(mRide.getLocation().getDestination().getLongitude());
            }
            TripPickupActivity.launch(NewRequestActivity.this);
        } else session.saveNextTripID(mRide.getId());
        finish();
    }
}
