/*
 * Runs the driver's drop-off screen for one pooled trip. It loads the current ride and passenger
 * from the local pool-detail table, keyed by the session's trip id, then shows every pool stop on
 * the map and a running estimate of time to the drop-off. Tapping complete reads the last known
 * fix, reverse-geocodes it and ends the ride. The end request goes over the event bus when
 * PingService runs, otherwise over HTTP, and a socket error of type 4 retries it over HTTP. Either
 * success stores the server's reply, marks this drop done and opens the pool payment screen. A
 * local "cancel_trip_broadcast" can end the screen at any time.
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
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.google.maps.android.ui.IconGenerator;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityPoolDropOffBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.eventbus.Events;
import com.dranorex.driver.eventbus.GlobalBus;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.PaymentInfoActivity;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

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

@RuntimePermissions
public class PoolDropOffActivity extends BaseActivity {

    /**
     * Request code shared by startResolutionForResult in startLocationService and the check in
     * onActivityResult; the two must stay equal.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * Filled from the pool-detail row in getTripDataFromDB and read by nearly every method, so it
     * has to be set before populateViews runs.
     */
    private Ride mCurrentRide;
    private Passenger mCurrentPassenger;
    private ActivityPoolDropOffBinding mBindings;
    private GoogleMap gMap;
    /**
     * Parsed from the ride's string coordinates in populateViews. The destination pair is only set
     * when the destination has a location text, and the other methods test that same condition
     * before using it.
     */
    private double mPickupLat, mPickupLong, mDestLat, mDestLong;
    /**
     * Last known device fix. It is written both by the time-away lookup and by the end-ride
     * lookup, and the end-ride path passes it to endRide as the drop-off point.
     */
    private LatLng mCurrentLatLng;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };

    /**
     * The handler and runnable drive the time-away countdown; initTimer replaces both, and
     * onDestroy removes the pending callback.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Kept so that repeated cancel broadcasts reuse one showing dialog instead of stacking new
     * ones.
     */
    private android.app.AlertDialog dialog;

    /**
     * CLEAR_TOP makes an existing instance in the task come forward with the activities above it
     * removed; NEW_TASK lets the launch come from a context outside the current task.
     */
    public static void launch(Activity activity) {
        final Intent intent = new Intent(activity, PoolDropOffActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from a notification, the chat screen is started first, but this activity still
        // builds itself below it, because launching does not finish it.
        if (getIntent().getBooleanExtra("is_from_notification", false)) {
            byPassToChatActivity();
        }
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pool_drop_off);
        // This must run before populateViews and initMap, because both read mCurrentRide, which is
        // only assigned here.
        getTripDataFromDB(session.getCurrentTripId());
        populateViews();
        initMap();
        setUpToolBar();
        // Registered here and unregistered in onDestroy, so cancel messages reach the screen for
        // its whole lifetime, even while it is in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("cancel_trip_broadcast"));
        // Starts PingService only if it is not already running. endRide later checks the same
        // condition to choose between the bus and the HTTP call.
        bindPingService();
    }

    /**
     * Reads the first matching pool-detail row and turns its ride and passenger JSON columns into
     * objects with Gson. An empty column leaves the matching field null, and no row leaves both
     * untouched. The cursor is closed on both branches.
     */
    private void getTripDataFromDB(int currentTripId) {
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?", new String[]{String.valueOf(currentTripId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String riderDetail = cursor.getString(cursor.getColumnIndex("ride_detail"));
            String passengerDetail = cursor.getString(cursor.getColumnIndex("passenger_detail"));
            Gson gson = new GsonBuilder().create();
            // TextUtils.isEmpty covers both null and "", so either one yields a null ride rather
            // than a Gson parse.
            mCurrentRide = TextUtils.isEmpty(riderDetail) ? null : gson.fromJson(riderDetail, Ride.class);
            mCurrentPassenger = TextUtils.isEmpty(passengerDetail) ? null : gson.fromJson(passengerDetail, Passenger.class);
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The trip id comes from the notification intent, and 0 is used when the extra is absent.
     */
    private void byPassToChatActivity() {
        PoolChatActivity.launch(this, getIntent().getIntExtra("trip_id", 0));
    }

    /**
     * Shows a countdown that is refreshed every 30 seconds. It counts from a server-given number
     * of seconds and a start timestamp in milliseconds, so it needs no further network calls. Any
     * earlier runnable is removed first, so calling it again after each distance lookup leaves
     * only one loop running.
     */
    private void initTimer(final long timeAway, final long totalTime) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Remaining seconds are the original estimate minus the whole seconds elapsed
                // since the start. For example, with timeAway 600 and 90000 ms elapsed, this gives
                // 600 − 90 = 510, and once it goes negative the text uses 0.
                long calculatedSecond = timeAway - (System.currentTimeMillis() - totalTime) / 1000;
                mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", DateTimeUtils.getDifferenceTwoDates(calculatedSecond <= 0 ? 0 : calculatedSecond), getString(R.string.space), getString(R.string.mins_away)));
                // DateUtils.MINUTE_IN_MILLIS / 2 is 30000 ms, so the label is rebuilt every half
                // minute until the callbacks are removed.
                handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS / 2);
            }
        };
        // A delay of 0 draws the first value at once instead of waiting 30 seconds.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Fills the static views from mCurrentRide and mCurrentPassenger, parses the coordinates into
     * fields used by the map and network calls, and wires the three buttons.
     */
    private void populateViews() {

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Hidden until getDistance gets a duration. If no location fix or no server reply arrives,
        // the label never shows.
        mBindings.tvTimeAway.setVisibility(View.INVISIBLE);

        session.saveTripScreen(5);

        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ? getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
        }

        // The origin coordinates are always parsed. getDistance falls back to them as the drop-off
        // point when the ride has no destination text.
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());

        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            mDestLat = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLatitude());
            mDestLong = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLongitude());
        }

        // With no passenger stored, the screen shows the guest label and no photo. call and the
        // message menu also return early in that case.
        if (mCurrentPassenger != null) {
            GlideUtils.loadProfileImage(Glide.with(this), mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(), mBindings.ivUserImage);
            mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(), getString(R.string.space), mCurrentPassenger.getLastName()));
        } else {
            mBindings.tvName.setText(R.string.guest);
        }

        // The click goes through the permission dispatcher. call() runs only once CALL_PHONE is
        // granted; otherwise the rationale or denied handler runs.
        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PoolDropOffActivityPermissionsDispatcher.callWithPermissionCheck(PoolDropOffActivity.this);
            }
        });

        mBindings.ivDirectionPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Despite the view's name, the navigation sheet is opened for the ride's
                // destination coordinates and text.
                showBottomSheet(mCurrentRide.getLocation().getDestination().getLatitude(),
                        mCurrentRide.getLocation().getDestination().getLongitude(),
                        mCurrentRide.getLocation().getDestination().getLocation());
            }
        });

        // Completing the trip starts with a fresh read of the last known location. The request to
        // end the ride is only sent from inside that asynchronous chain.
        mBindings.btnCompleteTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDeviceLocationForEndRide();
            }
        });
    }

    /**
     * Requests the map only once, while gMap is still null. Everything that needs the map,
     * including markers and the location start, runs inside onMapReady, so it cannot happen before
     * the map exists.
     */
    public void initMap() {
        if (gMap == null) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
                    .getMapAsync(new OnMapReadyCallback() {

                        @Override
                        public void onMapReady(GoogleMap googleMap) {

                            // Customise the styling of the base map using a JSON object defined
                            // in a raw resource file.
                            boolean success = googleMap.setMapStyle(
                                    MapStyleOptions.loadRawResourceStyle(
                                            PoolDropOffActivity.this, R.raw.map_style));

                            if (!success) {
                                Logger.e("Style parsing failed.");
                            }

                            // The field is assigned before addPoolMarkersOnMap runs, because
                            // addIcon and the camera call there skip their work while gMap is
                            // null.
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

                            // The zoom-18 view of the destination is only a first position.
                            // addPoolMarkersOnMap then animates to the bounds of all pool stops
                            // whenever the pool-order table has rows.
                            if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
                                final LatLng destLatLng = new LatLng(mDestLat, mDestLong);
                                gMap.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng, 18));
                            }

                            addPoolMarkersOnMap();

                            // Asks for location permission if needed, then checks location
                            // settings. Once that succeeds, it fetches the fix used for the
                            // time-away estimate.
                            PoolDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(PoolDropOffActivity.this);

                            // The blue my-location layer is turned on only if at least one of fine
                            // or coarse location is granted. With both denied, the callback
                            // returns early.
                            if (ActivityCompat.checkSelfPermission
                                    (PoolDropOffActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                    ActivityCompat.checkSelfPermission
                                            (PoolDropOffActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            gMap.setMyLocationEnabled(true);
                        }
                    });
        }
    }

    /**
     * Ignores the animations passed in and always applies the slide-in-top and slide-out-bottom
     * pair to every transition this activity asks for.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Builds the end-trip payload: company id, trip id, covered distance, the recorded route and
     * the drop-off point. It sends the payload as a bus event when PingService is running and
     * calls the HTTP endpoint otherwise. The reply comes back through onRideCompleted, or through
     * onSocketError for a type-4 retry.
     */
    private void endRide(String tripId, String address, LatLng latLng) {
        try {
            JSONObject endTripObj = new JSONObject();
            endTripObj.put("company_id", session.getDataByKey("company_id", Utils.COMMON_COMPANY_ID));
            endTripObj.put("trip_id", tripId);
            endTripObj.put("distance", String.valueOf(calculateTotalDistanceCovered()));
            endTripObj.put("trip_path", getRouteData());
            endTripObj.put("dropoff_location", address);
            endTripObj.put("dropoff_latitude", String.valueOf(latLng.latitude));
            endTripObj.put("dropoff_longitude", String.valueOf(latLng.longitude));

            // The bus event only makes sense while the service runs. Otherwise no listener would
            // answer and the progress shown below would never be cleared.
            boolean isServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
            if (isServiceRunning) {
                Events.PoolDriverEndRide driverEndRide = new Events.PoolDriverEndRide(endTripObj.toString());
                GlobalBus.getBus().post(driverEndRide);
            } else {
                poolEndRideAPI(tripId, address, latLng);
            }
            // Progress is shown after dispatch in both branches. It is cleared by onRideCompleted,
            // by the HTTP listener, or by the retry's own stopProgress.
            showProgress();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the end-trip request to "pool/end" with the same fields as the bus payload, except
     * company_id. On success it stores the reply's User and Ride, marks this trip's drop stop
     * completed and opens the pool payment screen for the session's current trip.
     */
    private void poolEndRideAPI(final String tripId, final String address, final LatLng latLng) {

        final NetworkHelper mNetworkHelper = new NetworkHelper(this, "pool/end");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject data) {
                stopProgress();
                try {
                    // A reply without the User or Ride objects throws inside updateTripData. The
                    // catch below then swallows it, and the screen stays put with no message.
                    updateTripData(Integer.parseInt(tripId), data);
                    updateTripOrder(Integer.parseInt(tripId));
                    session.saveTripScreen(8);
                    PoolPaymentInfoActivity.launch(PoolDropOffActivity.this, session.getCurrentTripId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                // The server message is shown against the complete button, and the driver can tap
                // it again to retry.
                mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, message);
            }
        });
        // Distance and route are read from the database again at send time, so a retry through
        // onSocketError carries the latest recorded points.
        HashMap<String, String> params = new HashMap<>();

        params.put("trip_id", tripId);
        params.put("distance", String.valueOf(calculateTotalDistanceCovered()));
        params.put("trip_path", getRouteData());
        params.put("dropoff_location", address);
        params.put("dropoff_latitude", String.valueOf(latLng.latitude));
        params.put("dropoff_longitude", String.valueOf(latLng.longitude));

        mNetworkHelper.executeRequest(params);
    }

    /**
     * Checks the device's location settings against the high-accuracy request. When they already
     * match, it fetches the current location. When they can be fixed, it shows the system dialog,
     * whose answer arrives in onActivityResult with GPS_ENABLE.
     */
    @NeedsPermission({android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task =
                client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceCurrentLocation();
            }
        });

        // Only RESOLUTION_REQUIRED gets a response. Any other status code, such as settings that
        // cannot be changed, leaves the screen without a location or time-away estimate.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(PoolDropOffActivity.this, GPS_ENABLE);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    /**
     * After the driver accepts the settings dialog, starting the location service again re-runs
     * the settings check. That check now succeeds and goes on to fetch the current location.
     * Results for other request codes are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GPS_ENABLE) {
            // Only fine location is checked here, and the my-location layer is enabled only after
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                PoolDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(PoolDropOffActivity.this);
                gMap.setMyLocationEnabled(true);
            }
        }
    }

    /**
     * Starts periodic high-accuracy updates on the main looper, then reads the cached last
     * location once. That single fix feeds getDistance. No progress is shown here, so the
     * stopProgress calls only clear any dialog left from elsewhere.
     */
    private void getDeviceCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {

            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());
            // getLastLocation can complete successfully with a null result when the device has no
            // cached fix. That case returns quietly and the time-away label stays hidden.
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        // Use the last known device location to fetch the remaining time to the drop-off.
                        final Location lastKnownLocation = task.getResult();
                        if (lastKnownLocation == null) {
                            return;
                        }
                        mCurrentLatLng = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());
                        getDistance(String.valueOf(mCurrentLatLng.latitude), String.valueOf(mCurrentLatLng.longitude));
                    }
                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (apiException.getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(PoolDropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Same last-location read as getDeviceCurrentLocation but without requesting updates. Here a
     * fix leads to reverse geocoding and then endRide, and every outcome of the address lookup
     * ends the ride.
     */
    private void getDeviceLocationForEndRide() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        // Resolve the address of the last known device location and end the ride there.
                        final Location lastKnownLocation = task.getResult();
                        // With no cached fix the ride is not ended and the driver is asked to try
                        // again.
                        if (lastKnownLocation == null) {
                            mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, getString(R.string.str_something_went_wrong));
                            return;
                        }
                        mCurrentLatLng = new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());

                        // The address lookup runs with the application context, so it does not
                        // depend on this activity. Its callbacks still use the activity's fields.
                        GetAddressTask addressTask = new GetAddressTask(getApplicationContext(), mCurrentLatLng.latitude, mCurrentLatLng.longitude);
                        showProgress(getString(R.string.str_finding_location));
                        addressTask.setAddressListner(new GetAddressTask.AddressListner() {
                            @Override
                            public void onAddressFound(String address, String city) {
                                stopProgress();
                                endRide(String.valueOf(mCurrentRide.getId()), address, mCurrentLatLng);
                            }

                            @Override
                            public void onError() {
                                stopProgress();
                                // When geocoding fails, the ride is still ended with an empty
                                // drop-off address and the raw coordinates, so a lookup failure
                                // never blocks completion.
                                endRide(String.valueOf(mCurrentRide.getId()), "", mCurrentLatLng);
                            }
                        });
                        addressTask.getAddress();
                    }
                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        if (apiException.getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(PoolDropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Asks "user/timedistance" for the travel time from the given point to the drop-off. The
     * reply's "duration", in seconds, sets the label and seeds the countdown. Errors are silent:
     * the request is told not to prompt when there is no internet, and onError does nothing.
     */
    private void getDistance(String currLatitude, String currLongitude) {
        final NetworkHelper helper = new NetworkHelper(this, "user/timedistance");
        helper.setShouldPromptOnNoInternet(false);
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int responseCode, JSONObject response) {
                if (response != null) {
                    int duration = 0;
                    try {
                        // A missing or non-numeric duration fails the parse and keeps 0, so the
                        // label reads 0 minutes instead of failing.
                        duration = Integer.parseInt(response.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Integer division gives whole minutes, for example 450 seconds shows as 7.
                    // The timer then takes over with its own formatting every 30 seconds.
                    mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", String.valueOf(duration / 60), getString(R.string.space), getString(R.string.mins_away)));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                    initTimer(duration, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(int responseCode, String errorMessage) {
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", currLatitude);
        params.put("pickup_longitude", currLongitude);
        // This uses the same destination-text test as populateViews. Without destination text the
        // trip's origin is sent as the drop-off, because the destination fields were never parsed.
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            params.put("dropoff_latitude", String.valueOf(mDestLat));
            params.put("dropoff_longitude", String.valueOf(mDestLong));
        } else {
            params.put("dropoff_latitude", String.valueOf(mPickupLat));
            params.put("dropoff_longitude", String.valueOf(mPickupLong));
        }
        helper.executeRequest(params);
    }

    /**
     * Fits the camera around the destination and the last known fix, including whichever of the
     * two is available.
     */
    private void moveCameraToCurrentLocation() {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            final LatLng destLatLng = new LatLng(mDestLat, mDestLong);
            builder.include(destLatLng);
        }

        if (mCurrentLatLng != null) {
            builder.include(mCurrentLatLng);
        }

        // At least one point must have been included, because LatLngBounds.Builder.build throws
        // when it has none.
        LatLngBounds bounds = builder.build();

        // The bounds padding is a tenth of the screen width, for example 72 px on a 720 px wide
        // screen.
        int height = (int) (getResources().getDisplayMetrics().widthPixels * 0.10);

        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, height));
    }

    /**
     * Dials the passenger directly with ACTION_CALL. The number is the dial code and phone number
     * joined by a space. Without a stored passenger it does nothing.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        if (mCurrentPassenger == null) {
            return;
        }
        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo()));
        // This check keeps startActivity from running without CALL_PHONE, even though the
        // dispatcher only calls this method after a grant.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    /**
     * The dispatcher shows this before asking again for CALL_PHONE. The dialog only offers app
     * settings or cancel and never calls request.proceed or request.cancel.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        new android.app.AlertDialog.Builder(this)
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
     * Forwards every permission result to the dispatcher, which then runs call or
     * startLocationService if granted, or the denied handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PoolDropOffActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YelowTaxiApp.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
    }

    /**
     * Undoes what onCreate and initTimer set up: location updates, the pending countdown callback
     * and the local receiver.
     */
    @Override
    protected void onDestroy() {
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Shows the cancellation dialog for any "cancel_trip_broadcast". String concatenation turns a
     * missing "message" extra into the text "null" instead of passing null.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRideCancelledDialog("" + intent.getStringExtra("message"));
        }
    };

    private void showRideCancelledDialog(final String message) {
        // The session's trip is cleared as soon as the broadcast arrives, before the driver taps
        // OK, so leaving the app without answering still drops the trip.
        session.setNewRequestScreen(false);
        session.clearTrip();
        // A second broadcast while the dialog is up clears the session again but shows nothing
        // new.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new android.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(R.string.ride_cancelled)
                    .setMessage(message)
                    .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The dialog cannot be cancelled, so OK is the only way out. It closes
                            // this screen and opens the main screen.
                            finish();
                            MainScreenActivity.launch(PoolDropOffActivity.this);
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Adds up the stored distance of every recorded location row for this ride and divides the sum
     * by 1000. For example, a sum of 2500 returns 2.5. No rows, or a null sum, gives 0.0.
     */
    private double calculateTotalDistanceCovered() {

        String[] projection = {
                "sum(distance)"
        };

        double result = 0.0;

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, projection, "trip_id=?", new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            result = cursor.getDouble(0) / 1000;
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Joins this ride's recorded points as "lat,lng" pairs separated by '|', in the provider's row
     * order. For example, two rows (1.5, 2.5) and (3.0, 4.0) give "1.5,2.5|3.0,4.0". No rows give
     * "".
     */
    private String getRouteData() {
        StringBuilder route = new StringBuilder();

        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, "trip_id=?", new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // A fresh cursor starts before the first row, so moveToNext alone visits every row
                // starting from the first.
                while (cursor.moveToNext()) {

                    double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));

                    route.append(lat).append(",").append(lng).append("|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        // Removes the single trailing separator added after the last pair.
        if (!TextUtils.isEmpty(route.toString())) {
            if (route.length() > 0 && route.charAt(route.length() - 1) == '|') {
                route = new StringBuilder(route.substring(0, route.length() - 1));
            }
        }
        return route.toString();
    }

    /**
     * Deletes every recorded trip location, not only this ride's. It then either clears the trip
     * or promotes the session's next ride and passenger to current and empties the next slots.
     * After that it opens the regular payment screen for this ride and closes this one.
     */
    private void clearTripLocations() {
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);
        if (AppSession.getNextRide(session) == null) {
            session.clearTrip();
        } else {
            session.saveCurrentTripData(session.getNextRideDetail());
            session.saveCurrentPassengerData(session.getNextPassengerDetail());
            session.saveNextTripData("");
            session.saveNextPassengerData("");
        }
        session.setIsSaveLocation(false);
        PaymentInfoActivity.launch(this, mCurrentRide.getId());
        finish();
    }

    /**
     * The isRegistered guard avoids the exception EventBus throws when a subscriber registers
     * twice. Registration lasts only from start to stop, so bus replies that arrive while the
     * screen is stopped are not delivered here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().unregister(this);
    }

    /**
     * Handles the bus reply to the end-ride event. The reply is stored the same way as the HTTP
     * success path, and this path also finishes the activity. A reply that does not parse, or
     * lacks User or Ride, is swallowed, and the progress dialog has already been cleared.
     */
    @Subscribe
    public void onRideCompleted(Events.DriverRideCompleted event) {
        stopProgress();
        try {
            JSONObject data = new JSONObject(event.onRideCompleted());
            updateTripData(mCurrentRide.getId(), data);
            updateTripOrder(mCurrentRide.getId());
            session.saveTripScreen(8);
            PoolPaymentInfoActivity.launch(this, session.getCurrentTripId());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the main thread, a socket error whose "type" is 4 carries the failed end-ride payload as
     * a JSON string in "message". Its trip id, address and coordinates are resent through
     * poolEndRideAPI. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketError(Events.SocketError event) {
        Logger.Error("Socket On SocketError Event Bus");
        String data = event.onSocketError();
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int responseType = jsonObject.getInt("type");
                switch (responseType) {
                    // Pool end ride failed over the socket, retry through the API
                    case 4:
                        JSONObject jsonObject1 = new JSONObject(event.onSocketError());
                        JSONObject jsonObject2 = new JSONObject(jsonObject1.getString("message"));
                        String tripId = jsonObject2.getString("trip_id");
                        String dropOffLocation = jsonObject2.getString("dropoff_location");
                        // The coordinates arrive as strings because endRide stored them with
                        // String.valueOf, so they are parsed back into doubles here.
                        double dropOffLatitude = Double.parseDouble(jsonObject2.getString("dropoff_latitude"));
                        double dropOffLongitude = Double.parseDouble(jsonObject2.getString("dropoff_longitude"));
                        poolEndRideAPI(tripId, dropOffLocation, new LatLng(dropOffLatitude, dropOffLongitude));
                        break;
                    default:

                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts PingService unless it is already running. Calling it again while the service runs has
     * no effect.
     */
    public void bindPingService() {
        boolean isServiceRunning = com.dranorex.driver.utils.Utils.isMyServiceRunning(this, PingService.class);
        Logger.Error("Server Running : " + isServiceRunning);
        if (isServiceRunning) {
            return;
        }
        final Intent pingService = new Intent(this, PingService.class);
        startService(pingService);
    }

    /**
     * Offers two navigation apps in a bottom sheet. Each choice closes the sheet before launching
     * navigation to the given coordinates.
     */
    private void showBottomSheet(final String latitude, final String longitude, final String location) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        LayoutBottomSheetNavigateBinding sheetNavigateBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(sheetNavigateBinding.getRoot());

        sheetNavigateBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                initNavigationWaze(latitude, longitude);
            }
        });

        sheetNavigateBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                initNavigationGoogleMap(location, latitude, longitude);
            }
        });
        mBottomSheetDialog.show();
    }

    private void initNavigationWaze(String latitude, String longitude) {
        try {
            String uri = "waze://?ll=" + latitude + ", " + longitude + "&navigate=yes";
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException ex) {
            // This fallback is outside the try, so a device with no store app would throw
            // ActivityNotFoundException from here.
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze")));
        }
    }

    /**
     * Starts turn-by-turn driving with the google.navigation scheme. Any exception, including a
     * missing maps app, is only printed. The location text is passed in but not used in the URI.
     */
    private void initNavigationGoogleMap(String location, String latitude, String longitude) {
        try {
            Uri gmmIntent = Uri.parse("google.navigation:q=" + latitude + "," + longitude + "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntent);
            // Pinning the package sends the intent only to the Google Maps app, and no chooser is
            // shown.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites the pool-detail row for the trip with the server's User and Ride JSON and the
     * ride's status. A reply missing either object, or the status, throws JSONException before
     * anything is written.
     */
    private void updateTripData(int tripId, JSONObject data) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("passenger_detail", data.getJSONObject("User").toString());
        values.put("ride_detail", data.getJSONObject("Ride").toString());
        values.put("status", data.getJSONObject("Ride").getInt("status"));
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, values, "trip_id=?", new String[]{String.valueOf(tripId)});
    }

    /**
     * Marks only this trip's drop stop (type "D") as completed in the pool-order table. Its pickup
     * row is left as it was.
     */
    private void updateTripOrder(int tripId) {
        ContentValues values = new ContentValues();
        values.put("completed", "Y");
        // After this update, addPoolMarkersOnMap would draw the stop in the default style with a
        // "Dropped" label.
        getApplicationContext().getContentResolver().update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, values, "trip_id=? AND type=?", new String[]{String.valueOf(tripId), "D"});
    }

    /**
     * Builds a text bubble marker from the generator's current style. The anchor comes from the
     * generator, so the bubble's tip sits on the position. Nothing is drawn before the map is
     * ready.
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
     * Draws a labelled marker for every row of the pool-order table, not just this trip's. It then
     * animates the camera to fit all of them. The style and text depend on the completed flag and
     * on whether the stop is a pickup ("P") or anything else, which is labelled as a drop.
     */
    private void addPoolMarkersOnMap() {
        Cursor cursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();

                do {

                    int tripId = cursor.getInt(cursor.getColumnIndex("trip_id"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    String type = cursor.getString(cursor.getColumnIndex("type"));
                    String completed = cursor.getString(cursor.getColumnIndex("completed"));
                    String passengerName = cursor.getString(cursor.getColumnIndex("passenger_name"));
                    final LatLng latLng = new LatLng(latitude, longitude);
                    builder.include(latLng);

                    IconGenerator iconFactory = new IconGenerator(this);

                    // Completed stops use the default style with past-tense labels, for example
                    // "Picked : " plus the passenger name.
                    if (completed.equalsIgnoreCase("Y")) {
                        iconFactory.setStyle(IconGenerator.STYLE_DEFAULT);
                        if (type.equalsIgnoreCase("P")) {
                            addIcon(iconFactory, "Picked : " + passengerName, latLng);
                        } else {
                            addIcon(iconFactory, "Dropped : " + passengerName, latLng);
                        }
                    } else {
                        // Only this ride's pending drop stop is green. Every other pending stop,
                        // including this ride's own pickup if still pending, is blue.
                        if (tripId == mCurrentRide.getId() && type.equalsIgnoreCase("D")) {
                            iconFactory.setStyle(IconGenerator.STYLE_GREEN);
                        } else {
                            iconFactory.setStyle(IconGenerator.STYLE_BLUE);
                        }
                        if (type.equalsIgnoreCase("P")) {
                            addIcon(iconFactory, "Pick : " + passengerName, latLng);
                        } else {
                            addIcon(iconFactory, "Drop : " + passengerName, latLng);
                        }
                    }

                } while (cursor.moveToNext());

                // Padding is a tenth of the screen width, for example 108 px on a 1080 px wide screen.
                int height = (int) (getResources().getDisplayMetrics().widthPixels * 0.10);
                // Any exception in the loop, such as a null completed or type column, skips the
                // camera move. The finally block still closes the cursor.
                if (gMap != null)
                    gMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), height));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Asks for high-accuracy fixes about every 10 seconds, and accepts them as often as every 5
     * seconds. startLocationService uses the same request for the settings check and
     * getDeviceCurrentLocation uses it for the updates.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    // Menus
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_drop_off, menu);
        // The chat action is inflated but hidden, so only the message action shows from this menu.
        MenuItem actionChat = menu.findItem(R.id.actionChat);
        actionChat.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionChat:
                // Chat opens only when both the ride and the passenger were loaded.
                if (mCurrentRide != null && mCurrentPassenger != null) {
                    ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                }
                break;
            case R.id.actionMessage:
                if (mCurrentPassenger == null) {
                    break;
                }
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    // Builds an sms: URI from the dial code and number joined by a space. If no
                    // messaging app is installed, a snackbar is shown instead.
                    sendIntent.setData(Uri.fromParts("sms", mCurrentPassenger.getDialCode() + " " + mCurrentPassenger.getPhoneNo(), null));
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.message_app_not_found));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolBar() {
        /* Setup Toolbar */
        setSupportActionBar(mBindings.included.toolbar);
        // Title and up arrow are hidden, so the toolbar shows only the menu actions.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
