/*
 * Shows an incoming pool ride request over the lock screen with the pickup address, distance,
 * duration, a countdown ring and a looping sound, and turns the driver's accept or reject into a
 * server call. The decision is sent either as an HTTP call to "pool/accept" or, when PingService
 * was already running at creation, as a GlobalBus event. Replies arrive through the API listener
 * or the bus subscribers. An accepted pool is written into the Pool_Detail and Pool_Order provider
 * tables, its pending stops are re-sorted by distance, and the first pending stop's trip picks the
 * next screen. The request data and its start time are kept in the session so that relaunching
 * with the same request resumes the countdown, and the countdown's end rejects automatically.
 */
package com.dranorex.driver.ui.activity.pool;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.common.utils.Logger;
import com.common.utils.Utils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.DbConstants;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityPoolNewRequestBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

/**
 * The permissions-dispatcher processor generates PoolNewRequestActivityPermissionsDispatcher from
 * this annotation, and that class is how startLocationService runs only once location permission
 * is granted.
 */
@RuntimePermissions
public class PoolNewRequestActivity extends BaseActivity {

    private ActivityPoolNewRequestBinding mBindings;

    /**
     * Request values are kept as the strings received. They are parsed later: requestTimeOut by
     * Integer.parseInt in initTimer, duration by Long.parseLong in populateViews, and
     * latitude/longitude by Double.parseDouble in onMapReady.
     */
    private String rideId = "";
    private String destination_Location = "";
    private String latitude = "";
    private String longitude = "";
    private String est_fare = "";
    private String requestTimeOut = "";
    private String arrivingRadius = "";
    private String distance = "";
    private String duration = "";

    /**
     * Null until onMapReady assigns it, and initMap only requests a map while it is still null.
     */
    private GoogleMap gMap;
    /**
     * Set only when a last known location is returned, and it is the origin handed to
     * applyPoolAlgorithm when a pool is created.
     */
    private LatLng mCurrentLatLng;
    private FusedLocationProviderClient mFusedLocationProviderClient;

    private static final int GPS_ENABLE = 1000;
    /**
     * Built in initTimer and cancelled on accept, on reject, on every cancel path and in
     * onDestroy, so the automatic reject in onFinish cannot fire once a decision is made.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in playSound, stopped on accept, on the cancel button and in onPause, and released
     * only in onDestroy.
     */
    private MediaPlayer mPlayer;
    /**
     * True between onResume and onPause, and it gates the delayed start of the sound.
     */
    private boolean isScreenResumed;

    /**
     * Captured once in bindPingService, and it chooses between the HTTP call and the bus event in
     * acceptRequest and rejectRequest.
     */
    private boolean isPingServiceRunning;

    /**
     * NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP clears any activities
     * above an existing instance of this screen in the task.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PoolNewRequestActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags dismiss the keyguard, show the window over the lock screen, turn the screen
        // on and keep it on, so a request arriving on a sleeping device is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pool_new_request);
        // Must run first, because populateViews, initMap and initTimer all read the fields it
        // fills.
        populateBundleData(getIntent().getExtras());
        populateViews();
        initMap();
        initTimer();
        bindPingService();
        // The sound starts 500 ms after setup if the screen is still resumed, and loops until
        // accept, the cancel button or onPause stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScreenResumed) {
                    playSound();
                }
            }
        }, 500);
        // Unregistered in onDestroy, and the receiver behaves like onCancelRequestByUser.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("cancel_trip_broadcast"));
    }

    /**
     * A new player is created on each call. Any exception, including one from a failed create, is
     * printed and the screen continues without sound.
     */
    private void playSound() {
        try {
            mPlayer = MediaPlayer.create(this, R.raw.play_sound);
            mPlayer.setLooping(true);
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the countdown and resets the saved request start to zero, so the next request's
     * countdown starts fresh, then asks the driver to acknowledge the cancellation.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            countDownTimer.cancel();
            session.saveNewRequestStart(0L);
            showDialogForRideCanceledByUser();
        }
    };

    /**
     * Reads the extras with defaults and serializes all nine values into one JSON string compared
     * with the one stored in the session. For example, a relaunch for the same ride produces an
     * identical string, the saved start is kept, and initTimer shows only the remaining seconds. A
     * different ride_id changes the string, the start is reset to 0, and initTimer starts the full
     * timeout.
     */
    private void populateBundleData(Bundle bundle) {
        if (bundle != null) {
            rideId = bundle.getString("ride_id", "");
            destination_Location = bundle.getString("pickup_location", "");
            latitude = bundle.getString("pickup_latitude", "");
            longitude = bundle.getString("pickup_longitude", "");
            distance = bundle.getString("distance", "");
            est_fare = bundle.getString("est_fare", "");
            // The defaults are a 30 second timeout, a 200 arriving radius and a 0 duration.
            requestTimeOut = bundle.getString("request_time_out", "30");
            arrivingRadius = bundle.getString("arriving_radius", "200");
            duration = bundle.getString("duration", "0");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ride_id", rideId);
                jsonObject.put("pickup_location", destination_Location);
                jsonObject.put("pickup_latitude", latitude);
                jsonObject.put("pickup_longitude", longitude);
                jsonObject.put("distance", distance);
                jsonObject.put("est_fare", est_fare);
                jsonObject.put("request_time_out", requestTimeOut);
                jsonObject.put("arriving_radius", arrivingRadius);
                jsonObject.put("duration", duration);
                // A request other than the stored one starts its own countdown.
                if (!jsonObject.toString().equals(session.getNewRequestData()))
                    session.saveNewRequestStart(0L);
                // Stored after the comparison so that the next launch compares against this
                // request.
                session.saveNewRequestData(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without extras, the screen returns to the main screen and finishes itself.
            startActivity(new Intent(this, MainScreenActivity.class));
            finish();
        }
    }

    private void populateViews() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mBindings.tvPickupAddress.setText(destination_Location);
        // duration is taken as seconds and integer-divided by 60, so "125" shows 2 followed by the
        // space and minute strings. The countdown's onTick overwrites this same view every second.
        mBindings.tvRemainMinutes.setText(MessageFormat.format("{0}{1}{2}",
                Long.parseLong(TextUtils.isEmpty(duration) ? "0" : duration) / 60,
                getString(R.string.space), getString(R.string.min)));
        // The distance string is shown as received with the km label, or "0.00 " when it is empty.
        mBindings.tvRemainDistance.setText((TextUtils.isEmpty(distance) ? "0.00 " : distance + " ") + getString(R.string.km_only));
        // The sound is stopped before the confirmation dialog appears, and it stays stopped even
        // if the driver dismisses the dialog and keeps the request.
        mBindings.linCancelRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
                onBackPressed();
            }
        });
        mBindings.btnAcceptRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptRequest();
            }
        });
    }

    /**
     * Checks the device location settings against a high-accuracy request with a 10 s interval and
     * a 5 s fastest interval. The request only builds the settings check; no updates are requested
     * here. On success the last known location is read. On a resolvable failure the system dialog
     * is shown and its result comes back to onActivityResult under GPS_ENABLE.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The status code decides whether the system can offer a dialog to fix the
                // settings, and other failures are left without action.
                int statusCode = ((ApiException) e).getStatusCode();
                if (statusCode == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(PoolNewRequestActivity.this, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException ignored) {

                    }
                }
            }
        });
    }

    /**
     * A missing permission is only logged here. A SecurityException from getLastLocation is caught
     * below and stops the progress indicator.
     */
    private void getDeviceCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // The lookup is asynchronous, so mCurrentLatLng keeps its previous value, possibly
            // null, until a non-null location arrives.
            final Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        // Remember the device's last known location.
                        Location lastKnownLocation = task.getResult();
                        if (lastKnownLocation != null) {
                            mCurrentLatLng = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                        }
                    }
                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // A toast appears only for a network error, and other failures just stop the
                    // progress indicator.
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(PoolNewRequestActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    }
                    stopProgress();
                }
            });
        } catch (SecurityException e) {
            stopProgress();
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Runs after the location-settings dialog. When the user enabled location and fine permission
     * is held, the settings check is repeated and the map's my-location layer is turned on. That
     * dialog is only reached from startLocationService, first started in onMapReady, which assigns
     * gMap in the same callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GPS_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    PoolNewRequestActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
                    gMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    /**
     * Instead of resuming the permission request, the positive button opens the app's permission
     * settings, and the negative one only closes the dialog.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showRationalDialogForPermissions(PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage(R.string.go_permission_settings).setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppPermissionSettings();
            }
        }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * The snackbar is anchored on the pickup address view.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showDialogForPermissionsDenied() {
        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.permission_msg_location));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        PoolNewRequestActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Stops the sound and cancels the countdown so no automatic reject fires while waiting.
     * Without PingService the HTTP call sends is_accept "Y". Otherwise a PoolDriverAcceptRequest
     * event carries trip_id and company_id, falling back to Utils.COMMON_COMPANY_ID, and the
     * progress shown here is stopped by the bus subscribers below.
     */
    private void acceptRequest() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        countDownTimer.cancel();

        if (!isPingServiceRunning) {
            poolAcceptRequestAPI(rideId, true);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trip_id", rideId);
                jsonObject.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
                Events.PoolDriverAcceptRequest poolDriverAcceptRequest = new Events.PoolDriverAcceptRequest(jsonObject.toString());
                GlobalBus.getBus().post(poolDriverAcceptRequest);
                showProgress();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example with a timeout of "30": with no saved start, now is saved, the timer runs 30000 ms
     * and the ring starts at 30-30=0. If the start was saved 12 s ago, it runs 30000-12000=18000
     * ms and the ring starts at 30-18=12. Once more than 30 s have passed the duration is not
     * positive, and CountDownTimer calls onFinish at once, which rejects.
     */
    private void initTimer() {
        final int TIME_INTERVAL = Integer.parseInt(requestTimeOut);
        // TimeUnit.SECONDS.toSeconds returns its argument unchanged, so the ring's maximum is the
        // timeout in seconds.
        mBindings.circleProgressBar.setMaxValue ((int) TimeUnit.SECONDS.toSeconds(TIME_INTERVAL));
        mBindings.circleProgressBar.setValue(0);
        long startTime = 0L;
        if (session.getRequestStartTime() == 0L) {
            // Request not received
            session.saveNewRequestStart(Calendar.getInstance().getTimeInMillis());
            startTime = TimeUnit.SECONDS.toMillis(TIME_INTERVAL);
        } else {
            // Math.abs counts the gap as elapsed time whichever way the clock difference points.
            startTime = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) -
                    Math.abs(session.getRequestStartTime() - Calendar.getInstance().getTimeInMillis());
        }
        mBindings.circleProgressBar.setValue ((int) ((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL)) - (int) TimeUnit.MILLISECONDS.toSeconds(startTime)));
        countDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long l) {
                // Remaining time is recomputed from the saved start and the clock rather than
                // taken from the tick argument, so the text and the ring follow wall time. For
                // example, 18500 ms left gives a ring value of 30-18=12.
                long millis = TimeUnit.SECONDS.toMillis(TIME_INTERVAL) -
                                Math.abs(session.getRequestStartTime() - Calendar.getInstance().getTimeInMillis());
                mBindings.tvRemainMinutes.setText(DateTimeUtils.getDifferenceTwoDates("%02d:%02d", millis));
                mBindings.circleProgressBar.setValue ((int) ((int) (TimeUnit.SECONDS.toSeconds(TIME_INTERVAL)) - (int) TimeUnit.MILLISECONDS.toSeconds(millis)));
            }

            @Override
            public void onFinish() {
                // The session is marked as an automatic reject before the reject is sent.
                session.setIsAutoReject(true);
                rejectRequest();
            }
        };
        countDownTimer.start();
    }

    /**
     * Loads the map fragment asynchronously. Once it is ready, the raw style is applied, with a
     * failure only logged, the location-permission chain starts, and the camera is centred on the
     * pickup at zoom 10. Empty pickup coordinates make Double.parseDouble throw
     * NumberFormatException.
     */
    public void initMap() {
        if (gMap == null) {
            MapFragment mapFragment =
                    (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    boolean success = googleMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    PoolNewRequestActivity.this, R.raw.map_style));

                    if (!success) {
                        Logger.e("Style parsing failed.");
                    }

                    PoolNewRequestActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(PoolNewRequestActivity.this);

                    gMap = googleMap;
                    LatLng pickup = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                    gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup, 10));
                }
            });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // The given animations are ignored, and this screen always uses slide_in_top and
        // slide_out_bottom.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only confirming with OK leads to a reject, and
        // Cancel keeps the request open.
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_request_title)
                .setMessage(R.string.cancel_request_message)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        rejectRequest();
                    }
                })
                .create()
                .show();
    }

    /**
     * status true accepts and false rejects, sent as is_accept "Y" or "N" with trip_id. On success
     * the request start and new-request flag are reset. An accept builds the pool from the
     * response, and a reject routes by the lowest pending stop in the database.
     */
    private void poolAcceptRequestAPI(final String rideId, final boolean status) {
        final NetworkHelper networkHelper = new NetworkHelper(this, "pool/accept");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {
                stopProgress();
                try {
                    session.saveNewRequestStart(0L);
                    session.setNewRequestScreen(false);
                    if (status) {
                        createPoolInDB(jsonObject);
                    } else {
                        saveCurrentTripInSession();
                        runScreenDecider(session.getCurrentTripId());
                    }
                    // Cancelling here also covers onSocketError, which calls this method without
                    // stopping the countdown first.
                    countDownTimer.cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String message) {
                stopProgress();
                // Only a message equal to the backend's cancel text, ignoring case, gets the
                // blocking dialog that returns to the main screen. Any other error is shown as a
                // long snackbar and the screen stays open.
                if (message.equalsIgnoreCase(getString(R.string.ride_cancel_message_backend))) {
                    if (!isFinishing()) {
                        new AlertDialog.Builder(PoolNewRequestActivity.this)
                                .setTitle(R.string.ride_cancelled)
                                .setMessage(message)
                                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        session.saveNewRequestStart(0L);
                                        session.setNewRequestScreen(false);
                                        finish();
                                        MainScreenActivity.launch(PoolNewRequestActivity.this);
                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    mDailogs.showSnackBarForLong(mBindings.getRoot(), message);
                }
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", rideId);
        params.put("is_accept", status ? "Y" : "N");
        networkHelper.executeRequest(params);
    }

    @Override
    protected void onDestroy() {
        // The countdown is null-checked before cancelling, and the player is released and cleared.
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
        // The session flags mark a pool request screen as in front, and the last two are cleared
        // again when a decision completes.
        session.setIsPoolRequest(true);
        session.setNewRequestScreen(true);
        isScreenResumed = true;
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        isScreenResumed = false;
        // The sound stopped here is not restarted by onResume.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    /**
     * The dialog is not cancelable, so only OK leaves it. OK routes to the screen of the lowest
     * pending stop, or to the main screen when there is none. The dialog is shown only while the
     * activity is not finishing.
     */
    private void showDialogForRideCanceledByUser() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        saveCurrentTripInSession();
                        runScreenDecider(session.getCurrentTripId());
                    }
                }).create();
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so bus events posted while this screen is
        // stopped do not reach it.
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().unregister(this);
    }

    @Subscribe
    public void onDriverRequestAccepted(Events.DriverOnAccepted driverOnAccepted) {
        try {
            stopProgress();
            session.saveNewRequestStart(0L);
            session.setNewRequestScreen(false);
            createPoolInDB(new JSONObject(driverOnAccepted.onDriverRequestAccepted()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onDriverRequestCancelled(Events.DriverRequestCancelled driverRequestCancelled) {
        stopProgress();
        session.saveNewRequestStart(0L);
        session.setNewRequestScreen(false);
        saveCurrentTripInSession();
        runScreenDecider(session.getCurrentTripId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(Events.CancelRequestByUser requestByUser) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        countDownTimer.cancel();
        session.saveNewRequestStart(0L);
        session.setNewRequestScreen(false);
        showDialogForRideCanceledByUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError socketError) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        String error = socketError.onSocketError();
        if (error != null) {
            try {
                JSONObject jsonObject = new JSONObject(error);
                if (jsonObject.getInt("type") == 5) {
                    poolAcceptRequestAPI(rideId, false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors acceptRequest: it uses the HTTP call with "N" when PingService was not running, and
     * otherwise posts a PoolDriverCancelRequest event with trip_id and company_id.
     */
    private void rejectRequest() {
        countDownTimer.cancel();
        if (!isPingServiceRunning) {
            poolAcceptRequestAPI(rideId, false);
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("trip_id", rideId);
                jsonObject.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
                Events.PoolDriverCancelRequest poolDriverCancelRequest = new Events.PoolDriverCancelRequest(jsonObject.toString());
                GlobalBus.getBus().post(poolDriverCancelRequest);
                showProgress();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing is bound here. The flag is read before the service is started, so a screen that
     * starts PingService itself keeps using the HTTP path for its decision.
     */
    public void bindPingService() {
        this.isPingServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isPingServiceRunning);
        if (!isPingServiceRunning) {
            startService(new Intent(this, PingService.class));
        }
    }

    /**
     * The order matters: applyPoolAlgorithm rewrites sort_order for every pending stop, and
     * saveCurrentTripInSession must come after it because it picks the stop with the lowest
     * sort_order.
     */
    private void createPoolInDB(JSONObject data) throws JSONException {
        // Get pool ID and save in session
        session.saveCurrentPoolID(data.getJSONObject("Pool").getInt("id"));
        // Add entry in Pool_Detail table
        saveTripDetailIfNotAdded(data);
        // Add entry in Pool_Order table
        addEntryInOrder(data);
        // Reorder pending stops by distance from the current location
        applyPoolAlgorithm(mCurrentLatLng);
        // Set current trip in session
        saveCurrentTripInSession();
        // Run screen decider
        runScreenDecider(session.getCurrentTripId());
    }

    /**
     * Stores the raw User and Ride JSON for the trip, and Ride.status is the value
     * runScreenDecider reads to choose the screen.
     */
    private void saveTripDetailIfNotAdded(JSONObject data) throws JSONException {
        ContentValues poolValues = new ContentValues();
        poolValues.put("pool_id", data.getJSONObject("Pool").getInt("id"));
        poolValues.put("trip_id", rideId);
        poolValues.put("passenger_detail", data.getJSONObject("User").toString());
        poolValues.put("ride_detail", data.getJSONObject("Ride").toString());
        poolValues.put("status", data.getJSONObject("Ride").getInt("status"));
        getApplicationContext().getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, poolValues);
    }

    /**
     * Inserts a pickup row "P" at the ride's origin and a drop row "D" at its destination, both
     * pending. Each takes getSortOrder at insert time. For example, with 2 pending stops the
     * pickup gets 3 and then the drop gets 4, and applyPoolAlgorithm later replaces both values.
     */
    private void addEntryInOrder(JSONObject data) throws JSONException {
        Gson gson = new GsonBuilder().create();
        Ride ride = gson.fromJson(data.getJSONObject("Ride").toString(), Ride.class);
        Passenger passenger = gson.fromJson(data.getJSONObject("User").toString(), Passenger.class);

        ContentValues pickupValues = new ContentValues();
        pickupValues.put("pool_id", data.getJSONObject("Pool").getInt("id"));
        pickupValues.put("trip_id", rideId);
        pickupValues.put("type", "P");
        pickupValues.put("passenger_name", passenger.getFirstName() + getString(R.string.space) + passenger.getLastName());
        // Coordinates arrive as strings and are parsed, so a malformed value throws
        // NumberFormatException.
        pickupValues.put("latitude", Double.parseDouble(ride.getLocation().getOrigin().getLatitude()));
        pickupValues.put("longitude", Double.parseDouble(ride.getLocation().getOrigin().getLongitude()));
        pickupValues.put("sort_order", getSortOrder());
        pickupValues.put("completed", "N");
        getApplicationContext().getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, pickupValues);

        ContentValues dropValues = new ContentValues();
        dropValues.put("pool_id", data.getJSONObject("Pool").getInt("id"));
        dropValues.put("trip_id", rideId);
        dropValues.put("type", "D");
        dropValues.put("passenger_name", passenger.getFirstName() + getString(R.string.space) + passenger.getLastName());
        dropValues.put("latitude", Double.parseDouble(ride.getLocation().getDestination().getLatitude()));
        dropValues.put("longitude", Double.parseDouble(ride.getLocation().getDestination().getLongitude()));
        dropValues.put("sort_order", getSortOrder());
        dropValues.put("completed", "N");
        getApplicationContext().getContentResolver().insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, dropValues);
    }

    /**
     * Returns the count of pending rows plus one, and an empty table or a null cursor gives 1.
     */
    private int getSortOrder() {
        Cursor cursor = getApplicationContext().getContentResolver()
                .query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, "completed=?", new String[]{"N"}, null);
        int sortOrder = 1;
        if (cursor != null && cursor.getCount() > 0) {
            sortOrder = cursor.getCount();
            sortOrder = sortOrder + 1;
        }
        if (cursor != null) {
            cursor.close();
        }
        return sortOrder;
    }

    /**
     * The sort argument "sort_order LIMIT 1" asks for only the pending row with the lowest order.
     * When no row is pending, the session's current trip ID is left unchanged.
     */
    private void saveCurrentTripInSession() {
        Cursor cursor = getApplicationContext().getContentResolver()
                .query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, "completed=?",
                        new String[]{"N"}, "sort_order LIMIT 1");

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int tripId = cursor.getInt(cursor.getColumnIndex("trip_id"));
            session.saveCurrentTripID(tripId);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Status 0 is used when no Pool_Detail row matches. Statuses 3 and 4 open the pickup screen, 5
     * opens the drop-off screen, and any other value opens the main screen. This screen finishes
     * in every case.
     */
    private void runScreenDecider(int tripID) {
        int status = 0;
        Cursor cursor = getApplicationContext().getContentResolver()
                .query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?", new String[]{String.valueOf(tripID)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = cursor.getInt(cursor.getColumnIndex("status"));
        }
        if (cursor != null) {
            cursor.close();
        }
        session.saveTripScreen(status);
        switch (status) {
            case 3:
                PoolTripPickupActivity.launch(this);
                break;
            case 4:
                PoolTripPickupActivity.launch(this);
                break;
            case 5:
                PoolDropOffActivity.launch(this);
                break;
            default:
                MainScreenActivity.launch(this);
                break;
        }
        finish();
    }

    /**
     * Orders the pending pickup / drop locations by their distance from the given location.
     */
    private void applyPoolAlgorithm(LatLng latLng) {
        // Orders are assigned as 1, 2, 3 and so on in the iteration order of the map returned by
        // sortByValue, one update per pending row.
        HashMap<Integer, Double> groupMap = getDistanceFromCurrentLocation(latLng);

        // Sort map
        Map<Integer, Double> sortedMap = com.dranorex.driver.utils.Utils.sortByValue(groupMap);

        int sortOrder = 1;
        Iterator<Map.Entry<Integer, Double>> iterator = sortedMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Double> sortedCategory = iterator.next();
            Logger.Error(sortedCategory.getKey() + " = " + sortedCategory.getValue());
            // Update Pool_Order table row
            updatePoolOrderTable(sortedCategory.getKey(), sortOrder);
            sortOrder++;
            iterator.remove();
        }
    }

    /**
     * Returns the distance of each pending pool stop from the given location, keyed by row id.
     */
    private HashMap<Integer, Double> getDistanceFromCurrentLocation(LatLng latLng) {
        // A null origin makes the first distance call throw, and the catch block stops the loop.
        // An empty map then means no row is reordered and the insert-time sort orders stay.
        HashMap<Integer, Double> groupMap = new HashMap<>();
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, "completed=?", new String[]{"N"}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                do {
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    // Keyed by the table's ID column, so updatePoolOrderTable can address each
                    // row.
                    int rowId = cursor.getInt(cursor.getColumnIndex(DbConstants.TABLE_KEY_ID));
                    LatLng dest = new LatLng(latitude, longitude);
                    double distance = getDistanceBetweenTwoLocation(latLng, dest);
                    groupMap.put(rowId, distance);
                } while (cursor.moveToNext());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return groupMap;
    }

    /**
     * Returns the distance in meters between 2 geo-coordinates.
     */
    private double getDistanceBetweenTwoLocation(LatLng first, LatLng second) {
        // The provider strings are only labels, and distanceTo returns the distance in meters as a
        // float.
        Location firstLoc = new Location("First Location");
        firstLoc.setLatitude(first.latitude);
        firstLoc.setLongitude(first.longitude);
        Location secondLoc = new Location("Second Location");
        secondLoc.setLatitude(second.latitude);
        secondLoc.setLongitude(second.longitude);
        return firstLoc.distanceTo(secondLoc);
    }

    private void updatePoolOrderTable(int row_id, int order) {
        // Only sort_order changes, on the row whose ID matches row_id.
        ContentValues values = new ContentValues();
        values.put("sort_order", order);
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                values, DbConstants.TABLE_KEY_ID + "=?", new String[]{String.valueOf(row_id)});
    }
}
