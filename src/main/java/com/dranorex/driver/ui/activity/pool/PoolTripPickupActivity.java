/*
 * Runs the driver's pickup screen for one pooled trip. On creation it reads the current trip's
 * ride and passenger JSON from the pool detail table, fills the views, and draws a map marker for
 * each pool order row; the action button's label follows the status stored for the trip. Pressing
 * the button sends an arrived or start-ride action, as an event-bus message when PingService is
 * running or as a REST call otherwise, and bus subscribers handle the socket replies and errors.
 * Each successful step writes the server's User and Ride back to the database, and
 * runScreenDecider then picks the next screen from the stored status and finishes this one.
 */
package com.dranorex.driver.ui.activity.pool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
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
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.utils.Logger;
import com.common.utils.Utils;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.maps.android.ui.IconGenerator;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.DbConstants;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityPoolPickUpBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.widgets.SwipeButtonCustomItems;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
 * The PermissionsDispatcher annotation processor generates
 * PoolTripPickupActivityPermissionsDispatcher from these annotations. Its WithPermissionCheck
 * methods gate call() and startLocationService(), and it only works because
 * onRequestPermissionsResult forwards every result to it.
 */
@RuntimePermissions
public class PoolTripPickupActivity extends BaseActivity {

    /**
     * Request code given to startResolutionForResult when location settings need a dialog;
     * onActivityResult matches it to resume the location flow.
     */
    private static final int GPS_ENABLE = 1000;
    private ActivityPoolPickUpBinding mBindings;
    /**
     * Both fields are filled only by getTripDataFromDB. populateViews dereferences them without
     * checks, so onCreate needs a pool detail row with both JSON columns for the session's current
     * trip id.
     */
    private Passenger mCurrentPassenger;
    private Ride mCurrentRide;
    /**
     * Created in populateViews, used by getDeviceCurrentLocation, and released in onDestroy.
     * onDestroy therefore assumes populateViews has run.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Passed to requestLocationUpdates and removed in onDestroy. It overrides no method, so
     * periodic updates change nothing here; the ETA uses the last known location instead.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };
    /**
     * Stays null until onMapReady runs. addIcon and addPoolMarkersOnMap check for null before
     * drawing.
     */
    private GoogleMap gMap;
    private LatLng mCurrentLatLng;
    private BottomSheetBehavior behavior;

    /**
     * Parsed from the ride origin's string coordinates in populateViews. They centre the map and
     * are sent as the drop-off point when the ETA is requested.
     */
    private double mPickupLat;
    private double mPickupLong;
    /**
     * Snapshot taken in bindPingService before the service is started. cancelRide relies on this
     * cached value, while startRideSocket checks the service again each time.
     */
    private boolean isPingServiceRunning;
    private Handler handler;
    /**
     * Used by initTimer and removed from handler in onDestroy, which is what ends the
     * self-rescheduling chain.
     */
    private Runnable runnable;

    /**
     * Registered for the local action "cancel_trip_broadcast" in onCreate and unregistered in
     * onDestroy. Any such broadcast shows the cancelled-by-user dialog; the intent's extras are
     * not read.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogForRideCanceledByUser();
        }
    };


    /**
     * runScreenDecider calls this for statuses 3 and 4 and then finishes the calling instance, so
     * the screen restarts with freshly read trip data. CLEAR_TOP removes activities stacked above
     * an existing instance in the task.
     */
    public static void launch(Activity activity) {
        final Intent intent = new Intent(activity, PoolTripPickupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat screen is launched first, but onCreate continues, so this screen is still fully
        // set up beneath it. A missing trip_id extra becomes 0.
        if (getIntent().getBooleanExtra("is_from_notification",false))
            byPassToChatActivity();
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pool_pick_up);
        // Must run before populateViews, which reads mCurrentRide and mCurrentPassenger.
        // populateViews must in turn run before initMap, because onMapReady centres on the parsed
        // pickup coordinates.
        getTripDataFromDB(session.getCurrentTripId());
        populateViews();
        initMap();
        initTimer();
        // Sets the button from the status column of the current trip's row. It has to follow
        // setContentView so that mBindings exists.
        updatePickupButtonUI();
        initSwipeButton();
        setUpToolBar();
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));
        // Ensures PingService runs while this screen is up, and records whether it was already
        // running.
        bindPingService();
    }

    private void byPassToChatActivity() {
        PoolChatActivity.launch(this,getIntent().getIntExtra("trip_id",0));
    }

    /**
     * The address falls back to an empty string when the origin is null. The coordinate parses
     * have no such guard: a null or non-numeric latitude or longitude throws from
     * Double.parseDouble and stops onCreate.
     */
    private void populateViews() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ? ""
                : mCurrentRide.getLocation().getOrigin().getLocation());
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());

        GlideUtils.loadProfileImage(Glide.with(this), mCurrentPassenger.getImage() == null ? ""
                : mCurrentPassenger.getImage(), mBindings.ivUserImage);
        // Joins first name, the space string resource and last name, for example "first", " ",
        // "last" becomes "first last". MessageFormat prints a null argument as the text "null".
        mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}",
                mCurrentPassenger.getFirstName(), getString(R.string.space),
                mCurrentPassenger.getLastName()));
        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The generated dispatcher runs call() when CALL_PHONE is granted. Otherwise it
                // requests the permission and routes the outcome to the rationale or denied
                // handlers below.
                PoolTripPickupActivityPermissionsDispatcher.callWithPermissionCheck(PoolTripPickupActivity.this);
            }
        });
        mBindings.linPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the origin's raw strings, so both navigation choices get exactly what the
                // server stored.
                showBottomSheet(mCurrentRide.getLocation().getOrigin().getLatitude(),
                        mCurrentRide.getLocation().getOrigin().getLongitude(),
                        mCurrentRide.getLocation().getOrigin().getLocation());
            }
        });

        mBindings.btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startRideSocket decides from the stored trip screen whether this press means
                // arrived or start ride.
                startRideSocket();
            }
        });
    }


    /**
     * Configures a SwipeButtonCustomItems with grey gradient colours, a confirm distance fraction
     * of 0.7 and fixed texts. Its onSwipeConfirm callback only logs.
     */
    private void initSwipeButton() {

        SwipeButtonCustomItems swipeButton = new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                Logger.Error("NEW_STUFF --- > New swipe confirm callback");
            }
        };


        swipeButton.setButtonPressText(">> NEW TEXT! >>")
                .setGradientColor1(Color.GRAY)
                .setGradientColor2(0xff666666)
                .setGradientColor2Width(60)
                .setGradientColor3(0xff333333)
                .setPostConfirmationColor(Color.GRAY)
                .setActionConfirmDistanceFraction(0.7)
                .setActionConfirmText("Action Confirmed");
    }


    /**
     * new Handler() binds to the looper of the calling thread, which is the main thread when
     * called from onCreate. The first run happens 10,000 ms after setup.
     */
    private void initTimer() {
        handler = new Handler();
        // Reschedules itself every 10 seconds.
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, 1000 * 10);
            }
        };
        handler.postDelayed(runnable, 1000 * 10);
    }

    /**
     * Only requests the map while gMap is null. getMapAsync calls back on the main thread once the
     * fragment's map is ready.
     */
    public void initMap() {
        if (gMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().
                    findFragmentById(R.id.map);

            mapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {

                    // setMapStyle returns false when the raw style JSON cannot be parsed. That is
                    // only logged, and the map is still used with its default style.
                    boolean success = googleMap.setMapStyle(
                            MapStyleOptions.loadRawResourceStyle(
                                    PoolTripPickupActivity.this, R.raw.map_style));

                    if (!success) {
                        Logger.e("Style parsing failed.");
                    }

                    gMap = googleMap;

                    gMap.setTrafficEnabled(false);
                    gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    //disable default zoom controls on the map
                    gMap.getUiSettings().setZoomControlsEnabled(false);
                    gMap.getUiSettings().setMyLocationButtonEnabled(false);
                    gMap.getUiSettings().setCompassEnabled(false);
                    gMap.getUiSettings().setRotateGesturesEnabled(false);
                    gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                    gMap.getUiSettings().setTiltGesturesEnabled(false);

                    // The camera first jumps to the pickup at zoom 16. addPoolMarkersOnMap then
                    // animates to the bounds of all stops whenever the order table has rows,
                    // replacing this view.
                    LatLng mCurrentPosition = new LatLng(mPickupLat, mPickupLong);
                    gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mCurrentPosition, 16));
                    addPoolMarkersOnMap();
                    // Calling this from onMapReady means location setup and the ETA request only
                    // start once the map exists.
                    PoolTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck
                            (PoolTripPickupActivity.this);

                    // setMyLocationEnabled throws SecurityException without a location permission.
                    // This guard returns only when both fine and coarse location are denied.
                    if (ActivityCompat.checkSelfPermission(PoolTripPickupActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(PoolTripPickupActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        return;
                    }
                    gMap.setMyLocationEnabled(true);
                }
            });
        }
    }

    /**
     * Ignores the animations it is given and always substitutes slide_in_top and slide_out_bottom,
     * for every caller including the framework.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Builds a payload of trip_id (as a string) and company_id, with Utils.COMMON_COMPANY_ID as
     * the session default. Trip screen 3 or 4 sends arrived; any other value sends start ride.
     * Example: with screen 4 and PingService stopped, this calls poolArrivedAPI with the ride id;
     * with screen 9 and the service running, it posts PoolDriverStartRide on the bus.
     */
    private void startRideSocket() {
        try {
            JSONObject rideDetail = new JSONObject();
            rideDetail.put("trip_id", String.valueOf(mCurrentRide.getId()));
            rideDetail.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));

            if (session.getTripScreen() == 3 || session.getTripScreen() == 4) {
                if(com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class)) {
                    Events.PoolSendDriverArrived sendDriverArrived = new Events.PoolSendDriverArrived(rideDetail.toString());
                    GlobalBus.getBus().post(sendDriverArrived);
                } else
                    poolArrivedAPI(String.valueOf(mCurrentRide.getId()));

            } else {
                if(com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class)) {
                    Events.PoolDriverStartRide driverStartRide = new Events.PoolDriverStartRide(rideDetail.toString());
                    GlobalBus.getBus().post(driverStartRide);
                } else
                    poolStartRideAPI(String.valueOf(mCurrentRide.getId()));
            }
            // Progress is shown after either path. It is hidden again by stopProgress in the REST
            // callbacks or in the bus subscribers that receive the reply.
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends trip_id to pool/start. The success path writes the returned User and Ride into the
     * detail row and marks the trip's pickup order row done. It then selects the next unfinished
     * stop as current trip and hands over to runScreenDecider.
     */
    private void poolStartRideAPI(final String tripId) {
        NetworkHelper helper = new NetworkHelper(this, "pool/start");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                try {
                    session.setIsSaveLocation(true);
                    // Throws JSONException when the response lacks User or Ride. In that case the
                    // remaining steps are skipped and the screen stays as it is after the progress
                    // is hidden.
                    updateTripData(Integer.parseInt(tripId), response);
                    //Update Trip Order
                    updateTripOrder(Integer.parseInt(tripId));
                    //save current trip id in session
                    saveCurrentTripInSession();
                    // runScreenDecider immediately overwrites this value with the stored status of
                    // whatever trip saveCurrentTripInSession selected.
                    session.saveTripScreen(5);
                    runScreenDecider(session.getCurrentTripId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnStartTrip, errMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        helper.executeRequest(params);
    }

    /**
     * Sends trip_id to pool/arrived. On success it stores the returned data and refreshes the
     * button; the button's label then comes from the Ride status just written, not from the saved
     * screen value 9.
     */
    private void poolArrivedAPI(final String tripId) {
        NetworkHelper helper = new NetworkHelper(this, "pool/arrived");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                try {
                    updateTripData(Integer.parseInt(tripId), response);
                    session.saveTripScreen(9);
                    updatePickupButtonUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnStartTrip, errMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        helper.executeRequest(params);
    }

    /**
     * Sends trip_id with a fixed reason_for_cancel value. Success deletes the trip locally and
     * moves on through onCancelRideSuccess.
     */
    private void poolCancelRideAPI(final String tripId) {
        NetworkHelper helper = new NetworkHelper(this, "pool/cancelbydriver");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                // tripId came from String.valueOf(int), so this parse always succeeds.
                onCancelRideSuccess(Integer.parseInt(tripId));
            }

            @Override
            public void onError(int requestCode, String errMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnStartTrip, errMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        params.put("reason_for_cancel","123");
        helper.executeRequest(params);
    }

    /**
     * Builds a tel: URI from the dial code, a space and the phone number. ACTION_CALL dials
     * directly, so it needs CALL_PHONE; the repeated check keeps startActivity from throwing if
     * the permission is gone.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo()));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(phoneIntent);
    }

    /**
     * The positive button opens the app's permission settings. The PermissionRequest is neither
     * proceeded nor cancelled, so no system prompt follows from this dialog.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppPermissionSettings();
                    }
                })
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showDeniedForCall() {
        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the generated code would never call call(),
        // startLocationService() or showDeniedForCall() after the system permission dialog.
        PoolTripPickupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Back never reaches super, so the screen is left only through a cancel or a runScreenDecider
     * transition.
     */
    @Override
    public void onBackPressed() {
        showDialogForCancelRide();
    }

    /**
     * Checks whether device settings can satisfy the high-accuracy request from
     * createLocationRequest. If they can, it fetches the location. If the settings can be
     * resolved, it shows the system dialog that returns through onActivityResult. All other
     * failure codes are ignored.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        // Create the location request to start receiving updates

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());

        // Next, use LocationSettingsRequest.Builder to build
        // a LocationSettingsRequest that is used for checking
        // if a device has the needed location settings.
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Get the location client object
        // to query device settings
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);

        // Use the Task API to get the location settings
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locationSettingsRequest);

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Location settings are satisfied.
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Assumes the failure is an ApiException; any other exception type would throw a
                // ClassCastException here.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(PoolTripPickupActivity.this, GPS_ENABLE);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * Only a GPS_ENABLE result of RESULT_OK with fine location granted continues. It reruns the
     * settings check, which then succeeds and fetches the location. gMap must already be set by
     * then, because it is used without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == GPS_ENABLE && resultCode == RESULT_OK) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                PoolTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
                gMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each registration made in onCreate or onStart is undone here before super.onDestroy.
        // Skipping one would keep the activity referenced by the location client, the broadcast
        // manager, the handler or the bus.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        // Unregister since the activity is about to be closed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        handler.removeCallbacks(runnable);
        // Unregister from the event bus.
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells YelowTaxiApp this screen is in the foreground; onPause reports the opposite.
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
    }

    /**
     * Clears the session trip and the new-request flag before the dialog appears, so they are
     * reset even if the dialog is never confirmed. Unlike onCancelRideSuccess, it deletes no
     * database rows.
     */
    private void showDialogForRideCanceledByUser() {
        session.setNewRequestScreen(false);
        session.clearTrip();

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //save current trip id in session
                        saveCurrentTripInSession();
                        runScreenDecider(session.getCurrentTripId());
                    }
                })
                .create()
                .show();
    }

    /**
     * Asks for confirmation first. Only OK reaches cancelRide, which chooses between the bus and
     * REST paths.
     */
    private void showDialogForCancelRide() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.cancel_request_title)
                .setMessage(R.string.are_you_sure_you_want_to_cancel_this_request)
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
                        cancelRide();
                    }
                })
                .create()
                .show();
    }


    /**
     * The permission check only logs. A denied permission surfaces as the SecurityException caught
     * below. Continuous updates go to mLocationCallback on the main looper, while the ETA uses one
     * getLastLocation result.
     */
    private void getDeviceCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    // onComplete also fires for failed tasks, so stopProgress may run twice along
                    // with the failure listener. A null last location skips the ETA request.
                    if (task.isSuccessful()) {
                        Location location = task.getResult();
                        // The last known location may be unavailable.
                        if (location != null) {
                            mCurrentLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                            getDistance(String.valueOf(mCurrentLatLng.latitude),
                                    String.valueOf(mCurrentLatLng.longitude));
                        }
                    }

                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();

                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;

                        // Status code 7 is the only ApiException code that shows the no-internet
                        // toast; all others just hide the progress.
                        if (apiException.getStatusCode() == 7) {
                            Toast.makeText(PoolTripPickupActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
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
     * Asks user/timedistance for travel time, with the driver's position as pickup and the pickup
     * point as drop-off. No prompt appears when offline, and errors are ignored. Duration is read
     * as seconds and floored to minutes: "754" gives 754 / 60 = 12, "12 min away". A missing or
     * non-numeric value is caught and leaves 0, "0 min away".
     */
    private void getDistance(String latitude, String longitude) {
        NetworkHelper helper = new NetworkHelper(this, "user/timedistance");
        helper.setShouldPromptOnNoInternet(false);
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                if (response != null) {
                    int duration = 0;
                    try {
                        duration = Integer.parseInt(response.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBindings.tvTimeAway.setText(String.valueOf(duration / 60).concat(" min away"));
                    // Visibility is set only on success, so a failed request leaves the label in
                    // its previous state.
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int requestCode, String errMsg) {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", latitude);
        params.put("pickup_longitude", longitude);
        params.put("dropoff_latitude", String.valueOf(mPickupLat));
        params.put("dropoff_longitude", String.valueOf(mPickupLong));
        helper.executeRequest(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because onStart runs on every return to the foreground, while unregistering
        // happens only in onDestroy.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /**
     * No thread mode is given, so greenrobot's default POSTING mode runs this on the thread that
     * posted the event. It repeats the poolStartRideAPI success steps, keyed by mCurrentRide's id.
     */
    @Subscribe
    public void onRideStarted(Events.DriverRideStarted driverRideStarted) {
        stopProgress();
        try {
            JSONObject jsonObject = new JSONObject(driverRideStarted.onRideStarted());
            session.setIsSaveLocation(true);
            updateTripData(mCurrentRide.getId(), jsonObject);
            //Update Trip Order
            updateTripOrder(mCurrentRide.getId());
            //save current trip id in session
            saveCurrentTripInSession();
            session.saveTripScreen(5);
            runScreenDecider(session.getCurrentTripId());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets the stored new-request start to 0, then shares the same dialog as the local broadcast
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(Events.CancelRequestByUser event) {

        Logger.Error("Socket Cancelled Request By User Event Bus");
        session.saveNewRequestStart(0L);
        showDialogForRideCanceledByUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCancelledByDriver(Events.RequestCancelledByDriver requestCancelledByDriver) {
        Logger.Error("Socket Cancelled Request By Driver Event Bus");
        stopProgress();
        // The payload string must be a numeric trip id; anything else throws NumberFormatException
        // here. The id given is deleted, not necessarily mCurrentRide's.
        onCancelRideSuccess(Integer.parseInt(requestCancelledByDriver.onRequestCancelledByDriver()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Events.DriverArriving driverArriving) {
        Logger.Error("Socket DriverArriving Event Bus");
        stopProgress();
        // Writes nothing and only re-reads the stored status to relabel the button.
        updatePickupButtonUI();
    }

    /**
     * Mirrors the poolArrivedAPI success path, taking the User and Ride from the socket payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDriverArrived(Events.ReceiveDriverArrived receiveDriverArrived) {
        Logger.Error("Socket ReceiveDriverArrived Event Bus");
        stopProgress();
        try {
            JSONObject jsonObject = new JSONObject(receiveDriverArrived.onReceiveDriverArrived());
            updateTripData(mCurrentRide.getId(), jsonObject);
            session.saveTripScreen(9);
            updatePickupButtonUI();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null payload is ignored, and a payload without an integer "type" is logged and dropped.
     * Type 2 retries arrived over REST, type 3 retries start ride, and other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError socketError) {
        Logger.Error("Socket On SocketError Event Bus");
        JSONObject jsonObject = null;
        String socketErrorStr = socketError.onSocketError();
        if (socketErrorStr != null) {
            try {
                jsonObject = new JSONObject(socketErrorStr);
                int action = jsonObject.getInt("type");
                // Fall back to the REST API for the failed socket action.
                switch (action) {
                    case 2:
                        poolArrivedAPI(String.valueOf(mCurrentRide.getId()));
                        break;

                    case 3:
                        poolStartRideAPI(String.valueOf(mCurrentRide.getId()));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the cached isPingServiceRunning rather than checking the service again. On the bus path
     * the session trip is cleared before posting, and the rows are deleted only when
     * RequestCancelledByDriver comes back.
     */
    private void cancelRide() {

        if(!isPingServiceRunning) {
            poolCancelRideAPI(String.valueOf(mCurrentRide.getId()));
        } else {
            try{
                session.clearTrip();
                JSONObject rideDetail = new JSONObject();
                rideDetail.put("trip_id", String.valueOf(mCurrentRide.getId()));
                rideDetail.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
                rideDetail.put("reason_for_cancel", "test");
                Events.PoolRequestCancelByDriver cancelByDriver = new Events.PoolRequestCancelByDriver(rideDetail.toString());
                GlobalBus.getBus().post(cancelByDriver);
                showProgress();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts PingService with startService when it is not running. The flag keeps the value read
     * before starting, so on a fresh start it stays false for this activity's lifetime.
     */
    public void bindPingService() {
        isPingServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isPingServiceRunning);
        if (!isPingServiceRunning) {
            startService(new Intent(this, PingService.class));
        }
    }

    /**
     * Status 3 shows arrived but disabled, 4 shows arrived enabled, and 9 shows start trip
     * enabled. Any other status, including 0 for a missing row, leaves the button unchanged.
     */
    private void updatePickupButtonUI() {
        int tripStatus = getTripStatusFromDB(session.getCurrentTripId());
        switch (tripStatus) {
            case 3:
                mBindings.btnStartTrip.setText(R.string.arrived);
                mBindings.btnStartTrip.setEnabled(false);
                break;

            case 4:
                mBindings.btnStartTrip.setText(R.string.arrived);
                mBindings.btnStartTrip.setEnabled(true);
                break;

            case 9:
                mBindings.btnStartTrip.setText(R.string.start_trip);
                mBindings.btnStartTrip.setEnabled(true);
                break;

        }
    }

    /**
     * Each option dismisses the sheet before launching its navigation intent, so the sheet is not
     * left behind when the user returns.
     */
    private void showBottomSheet(final String latitude, final String longitude, final String location) {

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        final LayoutBottomSheetNavigateBinding sheetBinding = DataBindingUtil
                .inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(sheetBinding.getRoot());

        sheetBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                initNavigationWaze(latitude, longitude);
            }
        });
        sheetBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                initNavigationGoogleMap(location, latitude, longitude);
            }
        });

        mBottomSheetDialog.show();
    }

    // Opens Waze navigation, falling back to its store page when Waze is missing.
    private void initNavigationWaze(String endLatitude, String endLongitude) {
        try {
            // The coordinates are joined with a comma and a space, and navigate=yes starts routing
            // immediately.
            String url = "waze://?ll=" + endLatitude + ", " + endLongitude + "&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    private void initNavigationGoogleMap(String endAddress, String endLatitude, String endLongitude) {
        try {
            // mode=d asks for driving directions. setPackage limits resolution to the Google Maps
            // app; if it is absent, the ActivityNotFoundException is caught and only logged.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + endLatitude + "," + endLongitude + "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first pool detail row for the trip id. An empty JSON column sets the matching
     * field to null; no row leaves both fields as they were, which is null on a fresh activity.
     */
    private void getTripDataFromDB(int tripId) {

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL,
                null, "trip_id=?", new String[]{String.valueOf(tripId)}, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String rideDetail = cursor.getString(cursor.getColumnIndex("ride_detail"));
            String passengerDetail = cursor.getString(cursor.getColumnIndex("passenger_detail"));

            Gson gson = new GsonBuilder().create();
            mCurrentRide = TextUtils.isEmpty(rideDetail) ? null : gson.fromJson(rideDetail, Ride.class);
            mCurrentPassenger = TextUtils.isEmpty(passengerDetail) ? null : gson.fromJson(passengerDetail, Passenger.class);
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * getJSONObject throws before the update when User or Ride is missing, so the row is either
     * fully rewritten or untouched. The status column written here is what updatePickupButtonUI
     * and runScreenDecider read.
     */
    private void updateTripData(int tripId, JSONObject response) throws JSONException {

        ContentValues mContentValues = new ContentValues();
        mContentValues.put("passenger_detail", response.getJSONObject("User").toString());
        mContentValues.put("ride_detail", response.getJSONObject("Ride").toString());
        mContentValues.put("status", response.getJSONObject("Ride").getInt("status"));
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL,
                mContentValues, "trip_id=?", new String[]{String.valueOf(tripId)});

    }

    /**
     * Marks only the trip's pickup order row ("P") as completed; its other order rows keep their
     * flag.
     */
    private void updateTripOrder(int tripID) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("completed", "Y");
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, mContentValues,
                "trip_id=? AND type=?",
                new String[]{String.valueOf(tripID), "P"});
    }

    /**
     * Appending LIMIT 1 to the sort order returns only the unfinished row with the lowest
     * sort_order. Example: rows (trip 7, P, Y, 1), (trip 7, D, N, 2), (trip 9, P, N, 3) select
     * trip 7. With no unfinished rows, the session id is left unchanged.
     */
    private void saveCurrentTripInSession() {
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                null, "completed=?",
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
     * Saves the stored status as the trip screen, then routes: 3 or 4 relaunch pickup, 5 opens
     * drop-off, and anything else clears the pool session and returns to the main screen. Example:
     * after a cancel with no unfinished rows left, the session still points to the deleted trip,
     * status reads 0, and the main screen opens. This screen finishes in every case.
     */
    private void runScreenDecider(int tripId) {

        int screen = getTripStatusFromDB(tripId);
        session.saveTripScreen(screen);
        switch (screen) {

            case 3:
                launch(PoolTripPickupActivity.this);
                break;

            case 4:
                launch(PoolTripPickupActivity.this);
                break;

            case 5:
                PoolDropOffActivity.launch(PoolTripPickupActivity.this);
                break;

            default:
                session.clearTripForPool();
                MainScreenActivity.launch(PoolTripPickupActivity.this);
                break;
        }
        finish();
    }

    /**
     * Returns 0 when the trip has no detail row, which runScreenDecider treats like any unknown
     * status.
     */
    private int getTripStatusFromDB(int tripId) {
        int status = 0;
        Cursor cursor = getApplicationContext().getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL,
                null, "trip_id=?",
                new String[]{String.valueOf(tripId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            status = cursor.getInt(cursor.getColumnIndex("status"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    /**
     * Assigns sort_order 1, 2, 3 to unfinished order rows in the iteration order of the map
     * returned by Utils.sortByValue, keyed by the distance from currentLatLng.
     */
    private void applyPoolAlgorithm(LatLng currentLatLng) {
        HashMap<Integer, Double> integerDoubleHashMap = getDistanceFromCurrentLocation(currentLatLng);
        Iterator<Map.Entry<Integer, Double>> iterator =
                com.dranorex.driver.utils.Utils.sortByValue(integerDoubleHashMap).entrySet().iterator();
        int sort_order = 1;
        while (iterator.hasNext()) {
            Map.Entry<Integer, Double> en = iterator.next();
            Logger.Error(en.getKey() + " = " + en.getValue());
            updatePoolOrderTable(en.getKey(), sort_order);
            sort_order = sort_order + 1;
            iterator.remove();
        }
    }

    /**
     * Maps each unfinished order row's primary key to its distance in metres from currentLatLng.
     * An exception mid-cursor ends the loop, and the partly filled map is still returned.
     */
    private HashMap<Integer, Double> getDistanceFromCurrentLocation(LatLng currentLatLng) {
        double latitude = 0.0;
        double longitude = 0.0;
        HashMap<Integer, Double> integerDoubleHashMap = new HashMap<>();

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null,
                "completed=?", new String[]{"N"}, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                do {
                    latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));


                    integerDoubleHashMap.put(cursor.getInt(cursor.getColumnIndex(DbConstants.TABLE_KEY_ID)),
                            getDistanceBetweenTwoLocation(currentLatLng, new LatLng(latitude, longitude)));

                } while (cursor.moveToNext());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return integerDoubleHashMap;
    }


    /**
     * distanceTo returns metres as a float, widened here to double. The provider strings are only
     * labels and do not affect the result.
     */
    private double getDistanceBetweenTwoLocation(LatLng currentLatLng, LatLng targetLatLang) {
        Location startPoint = new Location("First Location");
        startPoint.setLatitude(currentLatLng.latitude);
        startPoint.setLongitude(currentLatLng.longitude);

        Location endPoint = new Location("Second Location");
        endPoint.setLatitude(targetLatLang.latitude);
        endPoint.setLongitude(targetLatLang.longitude);

        return startPoint.distanceTo(endPoint);
    }

    /**
     * Updates by primary key, so each order row, pickup or drop, gets its own position.
     */
    private void updatePoolOrderTable(int primaryKey, int sort_order) {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("sort_order", sort_order);

        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, mContentValues,
                DbConstants.TABLE_KEY_ID + "=?", new String[]{String.valueOf(primaryKey)});
    }

    /**
     * Deleting first matters: otherwise saveCurrentTripInSession could select the cancelled trip's
     * unfinished rows as the next trip.
     */
    private void onCancelRideSuccess(int tripId) {
        deleteTripFromDb(tripId);
        saveCurrentTripInSession();
        runScreenDecider(session.getCurrentTripId());
    }

    /**
     * Removes both the trip's order rows and its detail row, so later status reads for this trip
     * return 0.
     */
    private void deleteTripFromDb(int tripId) {
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                "trip_id=?", new String[]{String.valueOf(tripId)});
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL,
                "trip_id=?", new String[]{String.valueOf(tripId)});
    }

    /**
     * makeIcon renders the text as a bubble bitmap. The generator's anchor places the bubble's tip
     * on position. Nothing is drawn while gMap is null.
     */
    private void addIcon(IconGenerator iconFactory, CharSequence text, LatLng position) {
        MarkerOptions markerOptions = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(text))).
                position(position).
                anchor(iconFactory.getAnchorU(), iconFactory.getAnchorV());

        if (gMap != null) {
            gMap.addMarker(markerOptions);
        } else {
            Logger.Error("Google Map Not Initialized Yet.");
        }
    }

    /**
     * Draws a marker for every order row of every trip. Completed rows get the default style with
     * "Picked"/"Dropped"; unfinished ones are green for the current trip's pickup and blue
     * otherwise. Any type other than "P" counts as a drop. The camera then fits all points with
     * padding of 10% of screen width, for example 108 px on a 1080 px display.
     */
    private void addPoolMarkersOnMap() {
        double latitude = 0.0;
        double longitude = 0.0;
        int trip_id = 0;
        String type = "";
        String completed = "";
        String passengerName;
        LatLng latlong;

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER,
                null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {

                // Building the bounds
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                do {
                    trip_id = cursor.getInt(cursor.getColumnIndex("trip_id"));
                    latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    type = cursor.getString(cursor.getColumnIndex("type"));
                    completed = cursor.getString(cursor.getColumnIndex("completed"));
                    passengerName = cursor.getString(cursor.getColumnIndex("passenger_name"));

                    latlong = new LatLng(latitude, longitude);
                    // Create the LatLngBounds object
                    builder.include(latlong);

                    IconGenerator iconFactoryNEW = new IconGenerator(this);
                    // Data points.
                    if (completed.equalsIgnoreCase("Y")) {
                        iconFactoryNEW.setStyle(IconGenerator.STYLE_DEFAULT);
                        if (type.equalsIgnoreCase("P")) {
                            addIcon(iconFactoryNEW, "Picked : " + passengerName, latlong);
                        } else {
                            addIcon(iconFactoryNEW, "Dropped : " + passengerName, latlong);
                        }

                    } else {
                        // mCurrentRide must be set here, since every unfinished row dereferences
                        // it.
                        if (trip_id == mCurrentRide.getId() && type.equalsIgnoreCase("P")) {
                            iconFactoryNEW.setStyle(IconGenerator.STYLE_GREEN);
                        } else {
                            iconFactoryNEW.setStyle(IconGenerator.STYLE_BLUE);
                        }

                        if (type.equalsIgnoreCase("P")) {
                            addIcon(iconFactoryNEW, "Pick : " + passengerName, latlong);
                        } else {
                            addIcon(iconFactoryNEW, "Drop : " + passengerName, latlong);
                        }

                    }

                } while (cursor.moveToNext());

                // Set padding
                int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.10);
                // Zoom to the bounds (the list of data points)
                if (gMap != null) {
                    // Skipped when any row throws, because the catch bypasses the camera move.
                    // Markers added before the failure stay on the map.
                    gMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                            padding));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(10000L);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(5000L);

        // The same request serves the settings check and the live updates, so the settings dialog
        // asks for exactly the accuracy the updates use.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_trip_pickup, menu);
        MenuItem menuItem = menu.findItem(R.id.actionChat);
        // The chat item is hidden each time the menu is created.
        menuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item breaks and still returns the superclass result. The SMS target joins
        // dial code and phone number with a space, as call() does, and a missing messaging app
        // only shows a snackbar.
        switch (item.getItemId()) {
            case R.id.actionCancelRide:
                showDialogForCancelRide();
                break;

            case R.id.actionChat:
                if (mCurrentRide != null && mCurrentPassenger != null) {
                    ChatActivity.launch(PoolTripPickupActivity.this, mCurrentRide.getId(),
                            mCurrentPassenger.getId());
                }
                break;

            case R.id.actionMessage:
                try {
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo(), null));
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.message_app_not_found));
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the toolbar from the included layout as the action bar, with the title and up arrow
     * hidden.
     */
    private void setUpToolBar() {

        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

    }

}
