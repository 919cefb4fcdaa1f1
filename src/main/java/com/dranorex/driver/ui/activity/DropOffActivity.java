/*
 * Runs the drop-off stage of an active trip: a map with the destination, the passenger's name and
 * photo, a live "minutes away" countdown, and the action that ends the trip. When the map is ready
 * the trip id stored in the session is sent to trip/detail. The reply fills mCurrentRide and
 * mCurrentPassenger, and updateUI then adds the marker and starts the location settings check. The
 * device's last location then moves the camera and requests an arrival estimate that feeds a
 * repeating timer. Ending a trip goes from the toll fare dialog to a last-location fix, an address
 * lookup and endRide, which either posts a GlobalBus event or calls trip/end. Completion, socket
 * errors and cancellation come back through bus events and a local broadcast, and most handlers
 * only act once mCurrentRide is non-null.
 */
package com.dranorex.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.helper.GetAddressTask;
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
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityDropOffBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
 * Screen for the drop-off leg; the annotation lets PermissionsDispatcher pair the NeedsPermission
 * methods below with the helper methods this class calls, such as
 * startLocationServiceWithPermissionCheck and callWithPermissionCheck.
 */
@RuntimePermissions
public class DropOffActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the location settings resolution dialog; onActivityResult matches on it.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * Bound views of the drop-off layout; valid only after setContentView in onCreate, so
     * populateViews and later calls depend on that order.
     */
    private ActivityDropOffBinding mBindings;
    /**
     * Created in populateViews during onCreate, so onPause can always call removeLocationUpdates
     * on it.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Has no overrides, so received updates are not read here; the same instance must be passed to
     * both requestLocationUpdates and removeLocationUpdates for the removal in onPause to match
     * the request.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };
    /**
     * Null until onMapReady runs; updateUI and onActivityResult use it without a check.
     */
    private GoogleMap gMap;
    /**
     * Last known device position, set from getLastLocation results and reused as the drop-off
     * point in endRide.
     */
    private LatLng mCurrentLatLng;
    /**
     * Stay 0.0 until updateUI parses the ride's coordinates; the destination pair is left at 0.0
     * when the ride has no destination location.
     */
    private double mDestLat, mDestLong, mPickupLat, mPickupLong;
    /**
     * Both stay null until trip/detail succeeds; onClick and the menu use a null ride as the
     * signal to refetch or do nothing.
     */
    private RideDetailAPIModel.User mCurrentPassenger;
    private RideDetailAPIModel.Ride mCurrentRide;
    /**
     * Set after the first camera move so later location results do not reframe the map.
     */
    private boolean isZoomLevelApplied;
    /**
     * Handler and runnable of the countdown; kept as fields so initTimer and onDestroy can remove
     * the pending callback.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Ride-cancelled dialog, kept so a second cancel broadcast does not stack another dialog.
     */
    private AlertDialog dialog;
    private RideDetailAPIModel rideDetailAPIModel;
    /**
     * Toll amount sent with the end-ride request; set from the toll dialog's OK button and
     * otherwise left as it was.
     */
    private String tollFare = "";

    /**
     * Starts this screen from the given activity with no extras, so onCreate takes the path
     * without the chat redirect.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, DropOffActivity.class));
    }

    /**
     * Receives "cancel_trip_broadcast" through LocalBroadcastManager and shows the cancellation
     * dialog with the broadcast's "message" extra.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRideCancelledDialog("" + intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When started from a notification, the chat screen is opened at once, but this screen
        // still builds its views and map below.
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("is_from_notification", false)) {
            byPassToChatActivity();
        }
        // Layout must be set before populateViews and setUpToolBar, which read mBindings.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_drop_off);
        populateViews();
        setUpToolBar();
        initMap();
        // Registered for the whole activity lifetime; onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mMessageReceiver, new IntentFilter("cancel_trip_broadcast"));

        // Starts PingService if it is not already running, so endRide can later send through it.
        bindPingService();
    }

    private void byPassToChatActivity() {
        // Missing "trip_id" or "passengerID" extras reach ChatActivity as 0.
        ChatActivity.launch(this, getIntent().getIntExtra("trip_id", 0), getIntent().getIntExtra("passengerID", 0));
    }

    /**
     * Replaces any running countdown with one that counts down from seconds, measured from
     * startTime, and refreshes the label now and then every 30 seconds.
     */
    private void initTimer(final long seconds, final long startTime) {
        // Removing the old callback first keeps a single refresh loop alive when the estimate is
        // refreshed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        // A Handler built with no arguments uses the looper of the thread that calls initTimer.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Remaining seconds is the estimate minus the whole seconds elapsed; with seconds
                // 600 and 90 000 ms elapsed this gives 600 - 90 = 510.
                long secondsLeft = (seconds) - ((System.currentTimeMillis() - startTime) / 1000);
                // Negative remainders are clamped to 0 before formatting, so the label never
                // counts below zero.
                mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", DateTimeUtils.getDifferenceTwoDates(secondsLeft <= 0 ? 0L : secondsLeft), getString(R.string.space), getString(R.string.mins_away)));
                // Reposts itself, so the loop runs until initTimer or onDestroy removes it.
                handler.postDelayed(this, 30 * 1000);
            }
        };
        // A zero delay makes the first refresh happen on the next pass of the looper instead of 30
        // seconds later.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Called only after trip/detail fills mCurrentRide; any exception here, such as a coordinate
     * string that Double.parseDouble cannot read, is caught and printed by that callback.
     */
    private void updateUI() {
        // A ride with no destination location hides the drop-off row and adds no destination
        // marker; getDistance then falls back to the pickup coordinates.
        if (mCurrentRide.getLocation().getDestination().getLocation() == null) {
            mBindings.linDropOff.setVisibility(View.GONE);
        } else {
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ? getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ? getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            mDestLat = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLatitude());
            mDestLong = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLongitude());
            LatLng destinationLocation = new LatLng(mDestLat, mDestLong);
            // Needs gMap, which is set before getTripDetail is first called from onMapReady.
            gMap.addMarker(new MarkerOptions().position(destinationLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_black)));
        }
        // Pickup coordinates are always parsed, because getDistance uses them as the target when
        // there is no destination.
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());
        // Starts the permission check and then the location settings check; this is the first
        // location start, and onResume only repeats it once the ride is known.
        DropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DropOffActivity.this);
        if (mCurrentPassenger != null) {
            // A null image is passed as an empty string to the image loader.
            GlideUtils.loadProfileImage(Glide.with(this), mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(), mBindings.ivUserImage);
            mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(), getString(R.string.space), mCurrentPassenger.getLastName()));
        } else {
            mBindings.tvName.setText(R.string.guest);
        }
    }

    /**
     * Sets up what does not depend on trip data: the location client, a hidden ETA label until
     * getDistance succeeds, and the click listeners handled by onClick.
     */
    private void populateViews() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mBindings.tvTimeAway.setVisibility(View.INVISIBLE);
        session.saveTripScreen(5);
        mBindings.btnCall.setOnClickListener(this);
        mBindings.ivDirectionPickup.setOnClickListener(this);
        mBindings.btnCompleteTrip.setOnClickListener(this);
    }

    /**
     * Loads the map once; the ready callback styles it, turns off most map controls and gestures,
     * and then fetches trip details.
     */
    public void initMap() {
        if (gMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            // A style that fails to parse is only logged, and the map keeps its
                            // default look.
                            boolean isSuccess = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(DropOffActivity.this, R.raw.map_style));
                            if (!isSuccess) {
                                Logger.e("Style parsing failed.");
                            }
                            gMap = googleMap;
                            gMap.setTrafficEnabled(false);
                            gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            gMap.getUiSettings().setZoomControlsEnabled(false);
                            gMap.getUiSettings().setMapToolbarEnabled(false);
                            gMap.getUiSettings().setMyLocationButtonEnabled(false);
                            gMap.getUiSettings().setCompassEnabled(false);
                            gMap.getUiSettings().setRotateGesturesEnabled(false);
                            gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                            gMap.getUiSettings().setTiltGesturesEnabled(false);
                            // On a first load mCurrentRide is still null, so this is skipped; the
                            // destination marker is added later by updateUI.
                            if (mCurrentRide != null && mCurrentRide.getLocation().getDestination().getLocation() != null) {
                                LatLng pickupLocation = new LatLng(mDestLat, mDestLong);
                                googleMap.addMarker(new MarkerOptions().position(pickupLocation).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_pickup)));
                            }
                            // Trip details are requested only after gMap is assigned, because
                            // updateUI adds markers to it.
                            getTripDetail(String.valueOf(session.getCurrentTripId()));
                            // The my-location layer is turned on only when fine or coarse location
                            // is granted.
                            if (ActivityCompat.checkSelfPermission(DropOffActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission(DropOffActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            gMap.setMyLocationEnabled(true);
                        }
                    });
        }
    }

    /**
     * Ignores the requested animations and always uses slide-in-from-top and slide-out-to-bottom.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Ends the ride with the distance and path from the local trip-location table, the given
     * address and point, and the toll fare. When PingService is running the JSON goes out as a
     * DriverEndRide bus event; otherwise the trip/end API is called directly.
     */
    private void endRide(String tripId, String address, LatLng dropOffLatLng) {
        try {
            JSONObject jsonObject = new JSONObject();
            // company_id is read from the session, with Utils.COMMON_COMPANY_ID as the default.
            jsonObject.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
            jsonObject.put("trip_id", tripId);
            jsonObject.put("distance", String.valueOf(calculateTotalDistanceCovered()));
            jsonObject.put("trip_path", getRouteData());
            jsonObject.put("dropoff_location", address);
            jsonObject.put("dropoff_latitude", String.valueOf(dropOffLatLng.latitude));
            jsonObject.put("dropoff_longitude", String.valueOf(dropOffLatLng.longitude));
            jsonObject.put("toll_fare", tollFare);
            if (com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class)) {
                Events.DriverEndRide driverEndRide = new Events.DriverEndRide(jsonObject.toString());
                // The bus path gets no direct reply; the progress shown below is cleared by
                // onRideCompleted or onSocketError.
                GlobalBus.getBus().post(driverEndRide);
            } else {
                endRideAPI(tripId, address, dropOffLatLng);
            }
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the end-ride fields to trip/end; on success the stored locations and trip session are
     * cleared and the payment screen opens, and on error the message is shown and the driver stays
     * here.
     */
    private void endRideAPI(String tripId, String address, LatLng dropOffLatLng) {
        NetworkHelper helper = new NetworkHelper(this, "trip/end");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int what, JSONObject object) {
                stopProgress();
                try {
                    // Exceptions from the clearing step are caught, so a failure there leaves the
                    // driver on this screen.
                    clearTripLocations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int what, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, error);
            }
        });
        // Same fields as the JSON in endRide apart from company_id, which this request map does
        // not carry.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("trip_id", tripId);
        hashmap.put("distance", String.valueOf(calculateTotalDistanceCovered()));
        hashmap.put("trip_path", getRouteData());
        hashmap.put("dropoff_location", address);
        hashmap.put("dropoff_latitude", String.valueOf(dropOffLatLng.latitude));
        hashmap.put("dropoff_longitude", String.valueOf(dropOffLatLng.longitude));
        hashmap.put("toll_fare", tollFare);
        helper.executeRequest(hashmap);
    }


    /**
     * Checks that the device's location settings meet createLocationRequest; if they do, it reads
     * the current location, and if they can be fixed it shows the system dialog whose result comes
     * back to onActivityResult.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(createLocationRequest());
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
                // Only RESOLUTION_REQUIRED is handled; other status codes leave location updates
                // unstarted.
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            // The outcome arrives in onActivityResult with request code
                            // GPS_ENABLE.
                            resolvable.startResolutionForResult(DropOffActivity.this, GPS_ENABLE);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * After the driver accepts the settings dialog, the location flow is restarted and the
     * my-location layer is turned on, but only when fine location is granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == GPS_ENABLE) {
            if (resultCode == RESULT_OK) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    DropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
                    gMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    /**
     * Starts high-accuracy updates on the main looper, then reads the last known location to frame
     * the camera and request an arrival estimate.
     */
    private void getDeviceCurrentLocation() {
        // A missing permission is only logged here; a denied call then raises SecurityException,
        // which the catch below handles.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // These updates run until onPause removes them through the same callback instance.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();
                        // A null last location, which can happen when no fix exists yet, ends the
                        // flow with no camera move or estimate.
                        if (currentLocation == null) return;
                        mCurrentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        moveCameraToCurrentLocation();
                        // Sends the current position as the starting point of the estimate.
                        getDistance(String.valueOf(mCurrentLatLng.latitude), String.valueOf(mCurrentLatLng.longitude));
                    }
                }
            });
            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only a network error is shown to the driver; other failures just close the
                    // progress.
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(DropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Gets the drop-off point for ending the ride: the last known location, turned into an
     * address, then passed to endRide.
     */
    private void getDeviceLocationForEndRide() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            final Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();
                        // With no last known location, the ride is not ended and the driver is
                        // asked to try again.
                        if (currentLocation == null) {
                            mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, getString(R.string.str_something_went_wrong));
                            return;
                        }
                        mCurrentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                        // showProgress runs before the lookup starts, and each listener branch
                        // stops it before calling endRide.
                        GetAddressTask getAddressTask = new GetAddressTask(getApplicationContext(), mCurrentLatLng.latitude, mCurrentLatLng.longitude);
                        showProgress(getString(R.string.str_finding_location));
                        getAddressTask.setAddressListner(new GetAddressTask.AddressListner() {
                            @Override
                            public void onAddressFound(String addressOne, String addressSecond) {
                                stopProgress();
                                // Both branches need mCurrentRide non-null; onClick only reaches
                                // this path when it is.
                                endRide(String.valueOf(mCurrentRide.getId()), addressOne, mCurrentLatLng);
                            }

                            @Override
                            public void onError() {
                                stopProgress();
                                // If the address lookup fails, the ride still ends, with an empty
                                // drop-off address.
                                endRide(String.valueOf(mCurrentRide.getId()), "", mCurrentLatLng);
                            }
                        });
                        getAddressTask.getAddress();
                    }
                }
            });
            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(DropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Posts to user/timedistance with the given point as the start and the ride's destination, or
     * its pickup when there is no destination, as the end. The reply sets the label and starts the
     * countdown.
     */
    private void getDistance(String lat, String lang) {
        NetworkHelper networkHelper = new NetworkHelper(this, "user/timedistance");
       // No-internet prompt is turned off here, and onError does nothing, so a failed estimate
       // leaves the label hidden or stale.
       networkHelper.setShouldPromptOnNoInternet(false);
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int what, JSONObject resultObj) {
                if (resultObj != null) {
                    int sec = 0;
                    try {
                        // "duration" is read as whole seconds; a value that will not parse leaves
                        // sec at 0, so the label shows 0.
                        sec = Integer.parseInt(resultObj.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Integer division gives whole minutes, e.g. 650 seconds shows 10.
                    mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", String.valueOf(sec / 60), getString(R.string.space), getString(R.string.mins_away)));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                    // Each success replaces the running timer with a new one held in handler and runnable.
                    // onDestroy only removes the callbacks held in those fields.
                    initTimer(sec, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(int what, String message) {
            }
        });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("pickup_latitude", lat);
        hashMap.put("pickup_longitude", lang);
        // Same destination-or-pickup choice as updateUI, keyed on whether the destination has a
        // location.
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            hashMap.put("dropoff_latitude", String.valueOf(mDestLat));
            hashMap.put("dropoff_longitude", String.valueOf(mDestLong));
        } else {
            hashMap.put("dropoff_latitude", String.valueOf(mPickupLat));
            hashMap.put("dropoff_longitude", String.valueOf(mPickupLong));
        }
        networkHelper.executeRequest(hashMap);
    }

    /**
     * Fits the camera once to the destination and the current position, with padding of 20% of the
     * screen width.
     */
    private void moveCameraToCurrentLocation() {
        if (!isZoomLevelApplied && gMap != null) {
            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
                    builder.include(new LatLng(mDestLat, mDestLong));
                }
                if (this.mCurrentLatLng != null) {
                    builder.include(mCurrentLatLng);
                }
                // On a 1080-pixel-wide screen this gives (int) 216.0 = 216 pixels of padding.
                int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.20);
                // LatLngBounds.Builder.build throws when no point was included, and the camera
                // update can throw as well; both are caught below.
                gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), width));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even after a failure, so the camera is not reframed again while this activity
            // lives.
            isZoomLevelApplied = true;
        }
    }

    /**
     * Calls the passenger directly; callWithPermissionCheck reaches this method once CALL_PHONE is
     * granted, and the rationale or denied handlers otherwise.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        if (mCurrentPassenger == null) {
            return;
        }
        // The number is the dial code, a space and the phone number, after the tel: scheme.
        Intent intentPhonebook = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo()));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intentPhonebook);
    }

    /**
     * Shown when the library decides a rationale is needed; it sends the driver to app settings
     * and does not call request.proceed.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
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
        mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.permission_denied));
    }

    /**
     * Passes results to PermissionsDispatcher so it can call the matching NeedsPermission or
     * OnPermissionDenied method.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DropOffActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location restarts on return only once the ride is known; before that, updateUI starts
        // it.
        if (mCurrentRide != null) {
            DropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
        }
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        // Stops the updates started in getDeviceCurrentLocation; onResume starts them again.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its runnable no longer updates this activity's views.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Clears the trip from the session and shows one non-cancelable dialog whose OK button closes
     * this screen and opens the main screen.
     */
    private void showRideCancelledDialog(String message) {
        // The session is cleared before the duplicate check, so every cancel broadcast clears it
        // even when the dialog is already shown.
        session.setNewRequestScreen(false);
        session.clearTrip();
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DropOffActivity.this.finish();
                        MainScreenActivity.launch(DropOffActivity.this);
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Adds up the distance column of this trip's stored location rows in SQL and divides by 1000;
     * e.g. a sum of 12500 returns 12.5. It returns 0 when the query gives no cursor or no rows.
     */
    private double calculateTotalDistanceCovered() {
        String[] projection = {"sum(distance)"};
        // Needs mCurrentRide non-null to scope the query to this trip id.
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, projection, "trip_id" + "=?", new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            double distance = cursor.getDouble(0) / 1000;
            cursor.close();
            return distance;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    /**
     * Builds the path as "lat,lng" pairs joined by "|" in the order the provider returns them;
     * e.g. two rows give "1.5,2.5|3.5,4.5". No rows give an empty string.
     */
    private String getRouteData() {
        StringBuilder routePath = new StringBuilder();
        Cursor cursorTripLocation = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, "trip_id" + "=?", new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (cursorTripLocation != null && cursorTripLocation.getCount() > 0) {
            try {
                // Any exception while reading stops the loop and keeps the pairs read so far; the
                // cursor is closed in all cases.
                while (cursorTripLocation.moveToNext()) {
                    double latitude = cursorTripLocation.getDouble(cursorTripLocation.getColumnIndex("latitude"));
                    double longitude = cursorTripLocation.getDouble(cursorTripLocation.getColumnIndex("longitude"));
                    routePath.append(latitude).append(",").append(longitude).append("|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursorTripLocation.close();
            }
        }
        // The loop leaves a trailing "|", which is cut off here.
        if (!TextUtils.isEmpty(routePath.toString())) {
            if (routePath.length() > 0 && routePath.charAt(routePath.length() - 1) == '|') {
                routePath = new StringBuilder(routePath.substring(0, routePath.length() - 1));
            }
        }
        return routePath.toString();
    }

    /**
     * Deletes every stored trip-location row for all trips, since no selection is given, and
     * updates the trip session. It then opens the payment screen for this ride and closes this
     * one.
     */
    private void clearTripLocations() {
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);
        // Move on to the queued next trip, if there is one
        if (session.getNextTripID() <= 0) {
            // With no queued trip the session trip is cleared; otherwise the queued id becomes
            // current, the saved screen value is set to 3, and the queue is reset to -1.
            session.clearTrip();
        } else {
            session.saveCurrentTripID(session.getNextTripID());
            session.saveTripScreen(3);
            session.saveNextTripID(-1);
        }
        session.setIsSaveLocation(false);
        // Reads mCurrentRide, so it must be set when an end-ride success or completion event
        // arrives.
        PaymentInfoActivity.launch(DropOffActivity.this, mCurrentRide.getId());
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded; bus events are received only between onStart and onStop.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().unregister(this);
        }
    }

    /**
     * Completion of a ride ended through the bus path; it clears stored data and moves to the
     * payment screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRideCompleted(Events.DriverRideCompleted driverRideCompleted) {
        stopProgress();
        try {
            clearTripLocations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Other socket errors show the raw error string; a type 4 error ends the ride through
     * trip/end, using the fields carried inside its "message" value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError error) {
        Logger.Error("Socket On SocketError Event Bus");
        String errorString = error.onSocketError();
        JSONObject errorObject = null;
        if (errorString != null) {
            try {
                errorObject = new JSONObject(errorString);
                // Type 4 is a failed end-ride socket request; retry it over the API
                if (errorObject.getInt("type") != 4) {
                    stopProgress();
                    mDailogs.showSnackBarForLong(mBindings.btnCall, errorString);
                } else {
                    JSONObject object = new JSONObject(error.onSocketError());
                    // "message" holds the end-ride JSON as a string, so it is parsed a second time
                    // to read the trip fields.
                    JSONObject jsonObject = new JSONObject(object.getString("message"));
                    String tripId = jsonObject.getString("trip_id");
                    String address = jsonObject.getString("dropoff_location");
                    double dropOffLat = Double.parseDouble(jsonObject.getString("dropoff_latitude"));
                    double dropOffLng = Double.parseDouble(jsonObject.getString("dropoff_longitude"));
                    endRideAPI(tripId, address, new LatLng(dropOffLat, dropOffLng));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the "id" of the "Ride" object and stores it as the current trip; missing keys throw
     * JSONException to the caller.
     */
    private void saveCurrentTripData(JSONObject jsonObject) throws JSONException {
        JSONObject rideObject = jsonObject.getJSONObject("Ride");
        int tripId = rideObject.getInt("id");
        session.saveCurrentTripID(tripId);
    }

    /**
     * Starts PingService only when it is not already running.
     */
    public void bindPingService() {
        boolean isServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isServiceRunning);
        if (!isServiceRunning) {
            Intent intent = new Intent(this, PingService.class);
            startService(intent);
        }
    }

    /**
     * Lets the driver pick a navigation app for the given coordinates; the choice is saved under
     * "selected_navigation_map", 1 or 2, so later taps in onClick skip this sheet.
     */
    private void showBottomSheet(final String latitude, final String longitude) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        LayoutBottomSheetNavigateBinding layoutBottomSheetNavigateBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(layoutBottomSheetNavigateBinding.getRoot());
        // The Waze option is shown only when its package is installed.
        if (com.dranorex.driver.utils.Utils.appInstalledOrNot(this, "com.waze")) {
            layoutBottomSheetNavigateBinding.tvWaze.setVisibility(View.VISIBLE);
        } else {
            layoutBottomSheetNavigateBinding.tvWaze.setVisibility(View.GONE);
        }
        layoutBottomSheetNavigateBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 2);
                initNavigationWaze(latitude, longitude);
            }
        });
        layoutBottomSheetNavigateBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 1);
                initNavigationGoogleMap(latitude, longitude);
            }
        });
        mBottomSheetDialog.show();
    }

    private void initNavigationWaze(String latitude, String longitude) {
        try {
            String url = "waze://?ll=" + latitude + ", " + longitude + "&navigate=yes";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // If Waze is not installed, open it in Google Play:
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")));
        }
    }

    /**
     * Restricted to the Google Maps package with driving mode; if that app is missing, the
     * exception is printed and nothing opens.
     */
    private void initNavigationGoogleMap(String latitude, String longitude) {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request for both the settings check and the actual updates, so the check matches
     * what is requested: about 10 s between updates, no faster than 5 s, high accuracy.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    /**
     * Fetches the ride and passenger for the given trip id; onMapReady and onClick call it when
     * mCurrentRide is still null.
     */
    private void getTripDetail(final String id) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int what, JSONObject object) {
                stopProgress();
                try {
                    final Gson gson = new GsonBuilder().create();
                    // Any parse failure, or a ride or user missing from the reply, throws and is
                    // caught below, leaving mCurrentRide as it was.
                    rideDetailAPIModel = TextUtils.isEmpty(object.toString()) ? null : gson.fromJson(object.toString(), RideDetailAPIModel.class);
                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int what, String error) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.tvDropOffLocation, error);
            }

        });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("trip_id", id);
        networkHelper.executeRequest(hashMap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drop_off, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Chat needs both the ride and the passenger; the SMS action needs only the passenger, and
     * shows a message when no app can handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionChat:
                if (mCurrentRide != null && mCurrentPassenger != null) {
                    ChatActivity.launch(DropOffActivity.this, mCurrentRide.getId(), mCurrentPassenger.getId());
                }
                break;
            case R.id.actionMessage:
                if (mCurrentPassenger == null) {
                    break;
                }
                try {
                    // The SMS address is the dial code and phone number joined by a space.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo(), null));
                    startActivity(smsIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.message_app_not_found));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolBar() {
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Until trip details load, any tap only refetches them, so the buttons do nothing else before
     * mCurrentRide is set.
     */
    @Override
    public void onClick(View view) {
        if (mCurrentRide == null) {
            getTripDetail(String.valueOf(session.getCurrentTripId()));
        } else {
            switch (view.getId()) {
                case R.id.btnCall:
                    DropOffActivityPermissionsDispatcher.callWithPermissionCheck(DropOffActivity.this);
                    break;
                case R.id.btnCompleteTrip:
                    // Completing needs a connection before the toll dialog opens, since both
                    // end-ride paths go over the network.
                    if (!YelowTaxiApp.isConnectedToInternet(this)) {
                        mDailogs.showSnackBarForLong(mBindings.btnCall, getString(R.string.no_internet));
                        return;
                    }
                    showDialogForTollFare();
                    break;
                case R.id.ivDirectionPickup:
                    // The saved choice from showBottomSheet picks the app: 1 opens Google Maps, 2
                    // opens Waze, and -1 (never chosen) shows the sheet.
                    switch (session.getDataByKey("selected_navigation_map", -1)) {
                        case 1:
                            initNavigationGoogleMap(mCurrentRide.getLocation().getDestination().getLatitude(), mCurrentRide.getLocation().getDestination().getLongitude());
                            break;
                        case 2:
                            initNavigationWaze(mCurrentRide.getLocation().getDestination().getLatitude(), mCurrentRide.getLocation().getDestination().getLongitude());
                            break;
                        default:
                            showBottomSheet(mCurrentRide.getLocation().getDestination().getLatitude(), mCurrentRide.getLocation().getDestination().getLongitude());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Asks for the toll amount in a full-width dialog with the keyboard shown. OK needs a
     * non-empty value, while Cancel ends the ride with whatever tollFare already holds; both go on
     * to getDeviceLocationForEndRide.
     */
    private void showDialogForTollFare() {
        final Dialog dialogPromocode = new Dialog(this);
        dialogPromocode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromocode.setContentView(R.layout.dialog_toll_fare);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (dialogPromocode.getWindow() != null) {
            dialogPromocode.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            lp.copyFrom(dialogPromocode.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogPromocode.getWindow().setAttributes(lp);
        }
        dialogPromocode.setCancelable(false);
        final EditText etPromo = (EditText) dialogPromocode.findViewById(R.id.etFare);
        // Limits typing with the pattern built for 6 and 2; see DecimalDigitsInputFilter.
        etPromo.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6, 2)});
        final TextInputLayout tilPromo = (TextInputLayout) dialogPromocode.findViewById(R.id.tilFare);
        dialogPromocode.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tollFare is set before the empty check, so an empty entry also overwrites any
                // earlier value.
                tollFare = etPromo.getText().toString();
                if (TextUtils.isEmpty(tollFare)) {
                    tilPromo.setError(getString(R.string.val_toll_fare));
                    tilPromo.requestFocus();
                } else {
                    hideKeyBoardForDialog(dialogPromocode);
                    dialogPromocode.dismiss();
                    getDeviceLocationForEndRide();
                }
            }
        });

        dialogPromocode.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoardForDialog(dialogPromocode);
                dialogPromocode.dismiss();
                getDeviceLocationForEndRide();
            }
        });
        dialogPromocode.setCancelable(false);
        dialogPromocode.show();
    }

    /**
     * Hides the keyboard only when a view inside the dialog has focus, since its window token is
     * needed.
     */
    private void hideKeyBoardForDialog(Dialog dialogAddPromocode) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && dialogAddPromocode.getWindow() != null && dialogAddPromocode.getWindow().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(dialogAddPromocode.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Input filter that tests the field's text before each edit against a decimal pattern built
     * from the two limits.
     */
    class DecimalDigitsInputFilter implements InputFilter {
        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // With 6 and 2 the pattern accepts up to five digits followed by an optional point and
            // up to one digit, or an empty string, or a lone point.
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Matches dest, the text already in the field before this edit, not the text after it.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches()) {
                // Returning an empty string drops the incoming characters, while null keeps the
                // edit as typed.
                return "";
            }
            return null;
        }
    }
}
