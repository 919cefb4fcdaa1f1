/*
 * Runs the driver's screen between taking a trip and starting it. Once the map is ready it fetches
 * the trip detail, draws the pickup marker and tracks the device location to frame the camera and
 * show minutes to pickup. It also offers call, SMS, chat and external navigation to the pickup
 * point. The main button reports arrival when the saved trip screen state is 4 and starts the ride
 * otherwise. It goes through bus events while PingService runs and through REST calls when it does
 * not. Replies arrive as bus events or REST callbacks that save the trip, move to DropOffActivity,
 * or return to MainScreenActivity after a cancel.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import com.google.android.gms.location.LocationSettingsStatusCodes;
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
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivityPickUpBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.widgets.SwipeButtonCustomItems;

import java.text.MessageFormat;
import java.util.HashMap;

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
 * Driver's trip pickup screen.
 */
@RuntimePermissions
public class TripPickupActivity extends BaseActivity {

    /**
     * Binding for activity_pick_up; it is set in onCreate before any listener or UI update touches
     * a view.
     */
    private ActivityPickUpBinding mBindings;
    /**
     * Whole trip/detail response; mCurrentRide and mCurrentPassenger are taken from it and stay
     * null until that request succeeds, which is why several handlers check them or run only after
     * updateUI.
     */
    private RideDetailAPIModel rideDetailAPIModel;
    private RideDetailAPIModel.Ride mCurrentRide;
    private RideDetailAPIModel.User mCurrentPassenger;
    /**
     * Pickup coordinates parsed from the ride origin in updateUI; they stay 0.0 until then and
     * serve as the far end for getDistance and as one corner of the camera bounds.
     */
    private double mPickupLat, mPickupLong;

    private FusedLocationProviderClient mFusedLocationProviderClient;
    private GoogleMap gMap;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches on it to
     * restart location once the user turns location on.
     */
    private final static int GPS_ENABLE = 1000;

    /**
     * Handler and self-posting runnable from initTimer; both are kept so onDestroy can remove the
     * pending callback and end the loop.
     */
    private Handler handler;
    private Runnable runnable;

    /**
     * Last known device position, filled by getDeviceCurrentLocation and added to the camera
     * bounds when present.
     */
    private LatLng mCurrentLatLng;
    /**
     * Set after the first successful camera move so later location results do not reframe a map
     * the driver may have panned.
     */
    private boolean isZoomLevelApplied;
    /**
     * Callback handle passed to requestLocationUpdates and to removeLocationUpdates in onPause;
     * the same instance must be used for both so the removal matches the registration.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };

    /**
     * Receiver for the local cancel_trip_broadcast action, registered in onCreate and unregistered
     * in onDestroy; any matching broadcast shows the passenger-cancelled dialog whatever its
     * extras hold.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogForRideCanceledByUser();
        }
    };

    /**
     * Starts the screen with no extras, so is_from_notification reads false and onCreate does not
     * open chat.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, TripPickupActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When opened from a notification the chat screen is launched first, but creation goes on,
        // so this screen is still built underneath chat.
        if (getIntent().getBooleanExtra("is_from_notification", false)) {
            byPassToChatActivity();
        }
        // The layout must be bound before populateViews and setUpToolBar, which dereference
        // mBindings.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pick_up);

        populateViews();

        setUpToolBar();

        // initMap only asks for the map; trip details are requested from its ready callback, so
        // the ride data, marker and location tracking all wait for the map.
        initMap();

        initTimer();

        // Sets the button from the saved trip screen state before any network reply arrives.
        updatePickupButtonUI();

        /*Swipe button.*/
        initSwipeButton();

        // Registered here and removed in onDestroy, so a cancel broadcast is handled for the whole
        // life of the screen, even while it is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));

        /*Bind ping service.*/
        bindPingService();
    }

    /**
     * Reads trip_id and passengerID from the launch intent; a missing extra yields 0 for that id.
     */
    private void byPassToChatActivity() {
        ChatActivity.launch(this, getIntent().getIntExtra("trip_id", 0),
                getIntent().getIntExtra("passengerID", 0));
    }

    /**
     * Runs after trip detail succeeds: refreshes the menu for the loaded passenger, places the
     * pickup marker, starts location tracking and fills the passenger views.
     */
    private void updateUI() {

        // Rebuilds the options menu so onCreateOptionsMenu sees the now non-null passenger and
        // shows the chat or SMS items.
        invalidateOptionsMenu();

        // The origin coordinates arrive as strings; a non-numeric value throws
        // NumberFormatException, which the catch in getTripDetail absorbs, leaving the marker and
        // passenger views unfilled.
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());

        /*Add Pickup marker.*/
        if (gMap != null) {
            LatLng latLng = new LatLng(mPickupLat, mPickupLong);
            gMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black)));

            // Tracking starts only once both the pickup point and the map exist, because
            // getDistance and the camera bounds need mPickupLat and mPickupLong.
            TripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
        }

        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ?
                "" : mCurrentRide.getLocation().getOrigin().getLocation());

        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ?
                "" : mCurrentRide.getLocation().getOrigin().getLocation());

        // A null image URL is passed on as an empty string so the image loader always gets a
        // non-null value.
        GlideUtils.loadProfileImage(Glide.with(this),
                mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(),
                mBindings.ivUserImage);

        // Joins first name, the space string resource and last name; MessageFormat renders a null
        // name as the text null.
        mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(),
                getString(R.string.space),
                mCurrentPassenger.getLastName()));

    }

    /**
     * Set click listener to view
     */
    private void populateViews() {
        // The fused client is created before any listener or lifecycle method can use it; onPause
        // removes updates through it even when none were requested.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permissions dispatcher so call runs only once CALL_PHONE is
                // granted, with the rationale or denial handlers shown otherwise.
                TripPickupActivityPermissionsDispatcher.callWithPermissionCheck(TripPickupActivity.this);
            }
        });

        mBindings.linPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until trip detail has loaded, since navigation needs the origin
                // coordinates. The stored choice then picks the path: -1 (nothing saved yet) opens
                // the bottom sheet, which saves 1 or 2 so later taps skip the sheet.
                if (mCurrentRide == null) {
                    return;
                }
                /*Get current default map: 1 = Google Maps, 2 = Waze */
                switch (session.getDataByKey("selected_navigation_map", -1)) {
                    case 1:
                        initNavigationGoogleMap(mCurrentRide.getLocation().getOrigin().getLatitude(),
                                mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                    case 2:
                        initNavigationWaze(mCurrentRide.getLocation().getOrigin().getLatitude(),
                                mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                    default:
                        showBottomSheet(mCurrentRide.getLocation().getOrigin().getLatitude(),
                                mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                }
            }
        });

        mBindings.btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button reports arrival or starts the ride; startRideSocket picks which
                // from the trip screen state.
                startRideSocket();
            }
        });
    }

    /**
     * Configures a SwipeButtonCustomItems through chained setters; its confirm callback only
     * writes a log line.
     */
    private void initSwipeButton() {

        new SwipeButtonCustomItems() {
            @Override
            public void onSwipeConfirm() {
                Logger.Error("NEW_STUFF --- > New swipe confirm callback");
            }

        }.setButtonPressText(">> NEW TEXT! >>")  // Customize [Optional]
                .setGradientColor1(Color.GRAY)  // Customize [Optional]
                .setGradientColor2(0xFF666666)  // Customize [Optional]
                .setGradientColor2Width(60)  // Customize [Optional]
                .setGradientColor3(0xFF333333)  // Customize [Optional]
                .setPostConfirmationColor(Color.GRAY)  // Customize [Optional]
                .setActionConfirmDistanceFraction(0.7d)  // Customize [Optional]
                .setActionConfirmText("Action Confirmed");  // Customize [Optional]
    }

    /**
     * Starts a loop on the main-thread handler that reposts itself every 10000 ms; onDestroy
     * removes the runnable to end it.
     */
    private void initTimer() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Reschedules itself every 10 seconds
                handler.postDelayed(this, 10000L);
            }
        };
        handler.postDelayed(runnable, 10000L);
    }

    /**
     * init map
     */
    public void initMap() {
        // The async request is skipped once a map is stored, so a repeat call does not fetch trip
        // details again.
        if (gMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            /*Map style json*/
                            boolean success = googleMap.setMapStyle(
                                    MapStyleOptions.loadRawResourceStyle(
                                            TripPickupActivity.this, R.raw.map_style));

                            // A style that fails to parse is only logged; the map still works with
                            // its default look.
                            if (!success) {
                                Logger.e("Style parsing failed.");
                            }

                            // The map is stored before getTripDetail so that updateUI finds gMap
                            // non-null and adds the marker.
                            gMap = googleMap;
                            gMap.setTrafficEnabled(false);
                            gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            gMap.getUiSettings().setZoomControlsEnabled(false);
                            gMap.getUiSettings().setMyLocationButtonEnabled(false);
                            gMap.getUiSettings().setCompassEnabled(false);
                            gMap.getUiSettings().setRotateGesturesEnabled(false);
                            gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                            gMap.getUiSettings().setTiltGesturesEnabled(false);

                            // Trip id comes from session, not the intent; this is the only place
                            // trip details are requested.
                            getTripDetail(String.valueOf(session.getCurrentTripId()));

                            // setMyLocationEnabled needs a location permission
                            if (ActivityCompat.checkSelfPermission(TripPickupActivity.this,
                                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(TripPickupActivity.this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            gMap.setMyLocationEnabled(true);
                        }
                    });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Whatever animations a caller passes are replaced, so every transition through this
        // method slides in from the top and out at the bottom.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Reports arrival when the trip screen state is 4 and starts the ride otherwise, posting bus
     * events while PingService runs and calling the REST API when it does not.
     */
    private void startRideSocket() {

        // With no connection a snackbar is shown and nothing is sent or marked in progress.
        if (!YelowTaxiApp.isConnectedToInternet(this)) {
            mDailogs.showSnackBarForLong(mBindings.ivUserImage, getString(R.string.no_internet));
            return;
        }

        try {
            JSONObject object = new JSONObject();
            // The payload carries the trip id as a string and the stored company id, falling back
            // to Utils.COMMON_COMPANY_ID.
            object.put("trip_id", String.valueOf(mCurrentRide.getId()));
            object.put("company_id",
                    session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));

            // State 4 is the enabled Arrived button from updatePickupButtonUI; state 2 and any
            // other value take the start branch.
            if (session.getTripScreen() == 4) {
                if (com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class)) {
                    Events.SendDriverArrived sendDriverArrived = new Events.SendDriverArrived(object.toString());
                    GlobalBus.getBus().post(sendDriverArrived);
                } else {
                    apiArrived(String.valueOf(mCurrentRide.getId()));
                }
            } else {
                if (com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class)) {
                    Events.DriverStartRide driverStartRide = new Events.DriverStartRide(object.toString());
                    GlobalBus.getBus().post(driverStartRide);
                } else {
                    startRideAPI(String.valueOf(mCurrentRide.getId()));
                }
            }
            // Progress is shown after dispatch; on the bus path the event handlers below stop it,
            // on the REST path the listener does.
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only from onSocketError for error type 8; on success it resets the new-request
     * timestamp and returns to the main screen.
     */
    private void cancelRideAPI(String tripID) {
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "trip/cancelbydriver");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {
                stopProgress();
                try {
                    session.saveNewRequestStart(0L);
                    MainScreenActivity.launch(TripPickupActivity.this);
                    TripPickupActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status_code, String response) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.ivUserImage, response);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripID);
        params.put("reason_for_cancel", "sdf");
        mNetworkHelper.executeRequest(params);
    }

    /**
     * REST path for starting the ride; on success the returned Ride is saved and the screen moves
     * to DropOffActivity.
     */
    private void startRideAPI(String tripID) {
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "trip/start");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {
                stopProgress();
                try {
                    session.setIsSaveLocation(true);
                    // A reply without a Ride object throws JSONException, which is only logged;
                    // the move to DropOffActivity below still happens.
                    saveCurrentTripData(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DropOffActivity.launch(TripPickupActivity.this);
                TripPickupActivity.this.finish();
            }

            @Override
            public void onError(int status_code, String response) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.ivUserImage, response);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripID);
        mNetworkHelper.executeRequest(params);
    }

    /**
     * On success the ride is stored and the pickup screen moves to Start, as the socket's arrived
     * answer does.
     */
    private void apiArrived(String tripID) {
        // Unlike startRideAPI this stays on the screen and only changes the trip screen state.
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "trip/arrived");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {
                stopProgress();
                try {
                    session.setIsSaveLocation(true);
                    saveCurrentTripData(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // State 2 turns the button into an enabled Start, so the next tap takes the start
                // branch of startRideSocket.
                session.saveTripScreen(2);
                updatePickupButtonUI();
            }

            @Override
            public void onError(int status_code, String response) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.ivUserImage, response);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripID);
        mNetworkHelper.executeRequest(params);

    }

    /**
     * Used to call passenger if we have their number
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        // Builds a tel: URI of dial code, a space and number, e.g. dial code 91 and number 12345
        // give tel:91 12345; ACTION_CALL dials at once rather than opening the dialler.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo()));

        // If the permission is missing the method returns without dialling.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(PermissionRequest request) {
        // The positive button opens the app's permission settings rather than proceeding with the
        // request, so the grant happens there instead of through a new system prompt.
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
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showDeniedForCall() {
        // Denial only shows a snackbar; a later tap on call runs the permission check again.
        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.permission_denied));
    }

    /**
     * @param requestCode  from request
     * @param permissions  list of permission
     * @param grantResults has been granted.
     * @see AppCompatActivity#onRequestPermissionsResult(int, String[], int[])
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the dispatcher, which runs the matching @NeedsPermission method when
        // its permissions are granted.
        TripPickupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks whether to cancel the request, and confirming goes
        // through cancelRide.
        showDialogForCancelRide();
    }

    /**
     * Requires fine or coarse location; checks device location settings against the same request
     * later used for updates.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        // Create the location request to start receiving updates
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());


        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this)
                .checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only RESOLUTION_REQUIRED opens the system dialog; any other settings failure
                // leaves tracking off with no message.
                if (((ApiException) e)
                        .getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The dialog's answer comes back to onActivityResult with GPS_ENABLE.
                        resolvable.startResolutionForResult(TripPickupActivity.this, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException ex) {
                        // Ignore the error.
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an accepted settings dialog with fine location granted restarts tracking and turns
        // on the my-location layer; declining, or coarse-only permission, changes neither.
        if (requestCode == GPS_ENABLE && resultCode == RESULT_OK && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            TripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
            gMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and onStart and stops the timer loop, so no
        // callback reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        handler.removeCallbacks(runnable);
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking restarts on each resume once the ride is known, pairing with the removal in
        // onPause; before that, updateUI is what starts it.
        if (mCurrentRide != null) {
            TripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
        }
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops location updates while in the background; the bus subscription stays active until
        // onDestroy.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        YelowTaxiApp.activityPaused();
    }

    /**
     * Clears the stored trip and the new-request flag before the dialog appears, so the session is
     * reset even if the driver never taps OK.
     */
    private void showDialogForRideCanceledByUser() {
        session.setNewRequestScreen(false);
        session.clearTrip();
        // Reached from the local cancel broadcast and from the CancelRequestByUser bus event.
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.request_cancelled)
                .setMessage(R.string.user_cancel_request_text)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainScreenActivity.launch(TripPickupActivity.this);
                        TripPickupActivity.this.finish();
                    }
                }).create();
        alertDialog.show();

    }

    /**
     * Confirmation shown by back and by the cancel menu item; only OK calls cancelRide.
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
                }).setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelRide();
            }
        }).create().show();
    }

    /**
     * Get devices current location.
     */
    private void getDeviceCurrentLocation() {
        // Missing fine permission is only logged; the request below still runs and a
        // SecurityException from it is caught.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // Continuous updates go to mLocationCallback on the main looper, while the camera and
            // time-away use the cached last location read next.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback,
                    Looper.getMainLooper());
            final Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    // The last known location may be null when none is cached yet.
                    if (task.isSuccessful() && task.getResult() != null) {
                        // Set the map's camera position to the current location of the device.
                        Location mLastLocation = task.getResult();
                        mCurrentLatLng
                                = new LatLng(mLastLocation.getLatitude(),
                                mLastLocation.getLongitude());
                        // With both points known the camera fits pickup and device together, then
                        // the time to pickup is fetched from this position.
                        moveCameraToCurrentLocation();
                        getDistance(String.valueOf(mCurrentLatLng.latitude),
                                String.valueOf(mCurrentLatLng.longitude));
                    }
                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only a network error gets a toast; other failures just close the spinner.
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode()
                            == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(TripPickupActivity.this,
                                getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Asks the server for travel time from the device position, sent as pickup_, to the trip's
     * pickup point, sent as dropoff_; no prompt on missing internet and errors are ignored,
     * leaving the label as it was.
     */
    private void getDistance(String fromLat, String fromLong) {
        NetworkHelper mNetworkHelper = new NetworkHelper(this,
                "user/timedistance");
        mNetworkHelper.setShouldPromptOnNoInternet(false);
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {

                if (jsonObject != null) {

                    int min = 0;
                    try {
                        // duration is treated as seconds and divided by 60 with integer division:
                        // 600 gives 10 min away, 90 gives 1, 59 gives 0; a missing or non-numeric
                        // value leaves min at 0.
                        min = Integer.parseInt(jsonObject.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mBindings.tvTimeAway.setText(String.valueOf(min / 60).concat(" min away"));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(int status_code, String response) {
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", fromLat);
        params.put("pickup_longitude", fromLong);
        params.put("dropoff_latitude", String.valueOf(mPickupLat));
        params.put("dropoff_longitude", String.valueOf(mPickupLong));
        mNetworkHelper.executeRequest(params);
    }

    /**
     * Acts once per activity instance: the first successful move sets isZoomLevelApplied and later
     * calls return at once.
     */
    private void moveCameraToCurrentLocation() {
        if (isZoomLevelApplied) {
            return;
        }
        try {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //the include method will calculate the min and max bound.
            builder.include(new LatLng(mPickupLat, mPickupLong));
            if (mCurrentLatLng != null) {
                builder.include(mCurrentLatLng);
            }
            // Used as padding, not zoom: newLatLngBounds keeps this many pixels from each edge,
            // e.g. 216 px on a 1080 px wide screen, and picks the zoom itself.
            int zoomLevel = (int) (getResources().getDisplayMetrics().widthPixels * 0.20);
            gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), zoomLevel));
            isZoomLevelApplied = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Register the socket event bus to get events
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registering on start and unregistering only in onDestroy keeps socket events arriving
        // while the screen is stopped; the check avoids a second registration on each restart.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    /**
     * Declared without a threadMode, so EventBus delivers it on the thread that posted the event;
     * saves the started Ride and moves to DropOffActivity.
     */
    @Subscribe
    public void onRideStarted(Events.DriverRideStarted driverRideStarted) {
        stopProgress();
        try {
            // The event carries the server reply as JSON text; a reply without a Ride key throws
            // in saveCurrentTripData, so the catch skips the move to DropOffActivity.
            JSONObject object = new JSONObject(driverRideStarted.onRideStarted());
            session.setIsSaveLocation(true);
            saveCurrentTripData(object);
            DropOffActivity.launch(this);
            TripPickupActivity.this.finish();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The passenger cancelled the request; show the cancelled dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelRequestByUser(Events.CancelRequestByUser cancelRequestByUser) {
        Logger.Error("Socket Cancelled Request By User Event Bus");
        // Resets the new-request timestamp here; the dialog method then clears the trip and the
        // new-request flag.
        session.saveNewRequestStart(0L);
        showDialogForRideCanceledByUser();
    }

    /**
     * The driver's cancel request went through; return to the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCancelledByDriver(Events.RequestCancelledByDriver requestCancelledByDriver) {
        Logger.Error("Socket Cancelled Request By Driver Event Bus");
        stopProgress();
        // The trip was already cleared in cancelRide before the request was posted; here only the
        // timestamp is reset.
        session.saveNewRequestStart(0L);
        MainScreenActivity.launch(this);
        TripPickupActivity.this.finish();
    }

    /**
     * @param driverArriving {@link Events.DriverArriving} response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDriverArriving(Events.DriverArriving driverArriving) {
        Logger.Error("Socket DriverArriving Event Bus");
        stopProgress();
        // The button reflects whatever trip screen state session holds at this moment; this
        // handler does not change it.
        updatePickupButtonUI();
    }

    /**
     * @param receiveDriverArrived {@link Events.ReceiveDriverArrived} response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDriverArrived(Events.ReceiveDriverArrived receiveDriverArrived) {
        Logger.Error("Socket ReceiveDriverArrived Event Bus");
        stopProgress();
        updatePickupButtonUI();
    }

    /**
     * Falls back to the REST API or closes the trip depending on the error type.
     *
     * @param socketError {@link Events.SocketError} response
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError socketError) {
        Logger.Error("Socket On SocketError Event Bus");
        // The error arrives as JSON text whose integer type picks a recovery: 8 cancels through
        // REST, 1 means the trip is already cancelled, 2 and 3 retry arrival or start through
        // REST; other types are ignored.
        String socket = socketError.onSocketError();
        if (socket != null) {
            try {
                JSONObject jsonObject = new JSONObject(socket);
                switch (jsonObject.getInt("type")) {
                    case 8:
                        /*Force cancel request*/
                        cancelRideAPI(String.valueOf(mCurrentRide.getId()));
                        break;
                    case 1:
                        stopProgress();
                        session.saveNewRequestStart(0L);
                        session.setNewRequestScreen(false);
                        session.clearTrip();
                        // The dialog is skipped while the activity is finishing; the session has
                        // been reset either way.
                        if (!isFinishing()) {
                            showTripAlreadyCancelDialog(jsonObject.getString("message"));
                        }
                        break;
                    case 2:
                        apiArrived(String.valueOf(mCurrentRide.getId()));
                        break;
                    case 3:
                        startRideAPI(String.valueOf(mCurrentRide.getId()));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike startRideSocket there is no REST path: the cancel is posted on the bus and the screen
     * waits for RequestCancelledByDriver or a SocketError.
     */
    private void cancelRide() {
        if (!YelowTaxiApp.isConnectedToInternet(this)) {
            mDailogs.showSnackBarForLong(mBindings.ivUserImage, getString(R.string.no_internet));
            return;
        }
        try {

            // The stored trip is cleared before the request is sent, so it is gone even if the
            // server rejects the cancel.
            session.clearTrip();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("trip_id", String.valueOf(mCurrentRide.getId()));
            jsonObject.put("company_id",
                    session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
            jsonObject.put("reason_for_cancel", "test");
            Events.RequestCancelByDriver requestCancelByDriver
                    = new Events.RequestCancelByDriver(jsonObject.toString());
            GlobalBus.getBus().post(requestCancelByDriver);
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts PingService only when it is not already running; startRideSocket picks bus events
     * over REST only while this service runs.
     */
    public void bindPingService() {
        /*Check running status.*/
        boolean isServiceRunning = com.dranorex.driver.utils
                .Utils.isMyServiceRunning(this, PingService.class);

        Logger.Error("Server Running : " + isServiceRunning);

        if (isServiceRunning) {
            return;
        } else {
            /*START PING SERVICE THROUGH INTENT*/
            Intent intentService = new Intent(this, PingService.class);
            startService(intentService);
        }
    }

    /**
     * Update button text for the current trip screen state
     */
    private void updatePickupButtonUI() {
        // Maps trip screen state to the button: 2 shows Start enabled, 3 shows Arrived disabled, 4
        // shows Arrived enabled; any other value leaves text and enabled flag as they were.
        switch (session.getTripScreen()) {
            case 2:
                mBindings.btnStartTrip.setText(R.string.start);
                mBindings.btnStartTrip.setEnabled(true);
                break;
            case 3:
                mBindings.btnStartTrip.setText(R.string.arrived_);
                mBindings.btnStartTrip.setEnabled(false);
                break;
            case 4:
                mBindings.btnStartTrip.setText(R.string.arrived_);
                mBindings.btnStartTrip.setEnabled(true);
                break;
        }
    }

    /**
     * Lets the driver pick a navigation app and stores it under selected_navigation_map (2 or 1),
     * so the pickup tap in populateViews goes straight there next time.
     */
    private void showBottomSheet(final String latitude, final String longitude) {
        //Bottom sheet working
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        final LayoutBottomSheetNavigateBinding sheetBinding =
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(sheetBinding.getRoot());
        // The Waze row is hidden unless that package is installed; the Google Maps row is always
        // offered.
        if (com.dranorex.driver.utils.Utils.appInstalledOrNot(this, "com.waze")) {
            sheetBinding.tvWaze.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.tvWaze.setVisibility(View.GONE);
        }
        sheetBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 2);
                initNavigationWaze(latitude, longitude);
            }
        });
        sheetBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 1);
                initNavigationGoogleMap(latitude, longitude);
            }
        });
        mBottomSheetDialog.show();
    }

    private void initNavigationWaze(String latitude, String longitude) {
        try {
            String url = "waze://?ll=" + latitude + ", " + longitude + "&navigate=" + "yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    private void initNavigationGoogleMap(String latitude, String longitude) {
        try {
            // Turn-by-turn URI with mode=d for driving; setPackage restricts the intent to the
            // Google Maps app, and any failure, such as that app being absent, is only logged.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude +
                    "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the trip id and, when the destination has address text, its coordinates; throws
     * JSONException when the reply lacks a Ride object, and each caller decides whether to
     * continue.
     */
    private void saveCurrentTripData(JSONObject jsonObject) throws JSONException {
        Gson gson = new GsonBuilder().create();
        Ride model = gson.fromJson(
                jsonObject.getJSONObject("Ride").toString(), Ride.class);
        session.saveCurrentTripID(model.getId());
        if (model.getLocation().getDestination().getLocation() != null) {
            session.saveCurrentTripDestinationLat(model.getLocation().getDestination().getLatitude());
            session.saveCurrentTripDestinationLong(model.getLocation().getDestination().getLongitude());
        }
    }

    /**
     * High-accuracy updates every 10 s, accepted as often as every 5 s; shared by the settings
     * check and the update request so both describe the same needs.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Not cancellable, so the only way out is OK, which resets the request flags and returns to
     * the main screen.
     */
    private void showTripAlreadyCancelDialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        session.saveNewRequestStart(0L);
                        session.setNewRequestScreen(false);
                        MainScreenActivity.launch(TripPickupActivity.this);
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Loads ride and passenger for the trip id; an error only shows a snackbar, leaving the screen
     * without trip data and location tracking off.
     */
    private void getTripDetail(String tripID) {
        NetworkHelper mNetworkHelper = new NetworkHelper(this, "trip/detail");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int status_code, JSONObject jsonObject) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // Any parse failure or null model is caught below, which also leaves
                    // mCurrentRide and the views unset.
                    rideDetailAPIModel = TextUtils.isEmpty(jsonObject.toString()) ? null
                            : gson.fromJson(jsonObject.toString(), RideDetailAPIModel.class);
                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int status_code, String response) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.tvPickupAddress, response);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripID);
        mNetworkHelper.executeRequest(params);
    }

    /**
     * Show the chat and message items depending on the passenger's details
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trip_pickup, menu);
        // No passenger yet hides both items, a passenger without a phone number shows only chat,
        // and one with a number shows both; updateUI calls invalidateOptionsMenu to rerun this
        // after loading.
        if (mCurrentPassenger == null) {
            menu.findItem(R.id.actionMessage).setVisible(false);
            menu.findItem(R.id.actionChat).setVisible(false);
        } else if (TextUtils.isEmpty(mCurrentPassenger.getPhoneNo())) {
            menu.findItem(R.id.actionMessage).setVisible(false);
            menu.findItem(R.id.actionChat).setVisible(true);
        } else {
            menu.findItem(R.id.actionMessage).setVisible(true);
            menu.findItem(R.id.actionChat).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handle the event on option menu press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.actionCancelRide:
                showDialogForCancelRide();
                break;
            case R.id.actionChat:
                // Chat is visible only once the passenger is loaded, see onCreateOptionsMenu, and
                // the ride is set in the same step, so both ids exist here.
                ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                break;
            case R.id.actionMessage:
                Intent sendIntent;
                try {
                    // Opens an SMS app for dial code, a space and number; when no app handles it a
                    // snackbar says so.
                    sendIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms",
                                    mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo(),
                                    null));
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.message_app_not_found));
                }
                break;
        }

        // Every item still falls through to the base handling after its own action.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set comman toolbar over this activity
     */
    private void setUpToolBar() {
        // Title and up arrow are hidden, leaving the items from onCreateOptionsMenu as the
        // toolbar's actions.
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

    }
}
