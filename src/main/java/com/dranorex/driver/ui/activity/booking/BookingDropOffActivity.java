/*
 * Runs the screen a driver uses while carrying a passenger to the drop-off point. onCreate loads
 * the map asynchronously, and only once it is ready is trip detail fetched; the parsed ride and
 * passenger feed updateUI, which places the destination marker, stores coordinates in fields and
 * starts the location service. Each location fix moves the camera and asks a time-distance
 * endpoint, whose duration seeds a 30-second countdown. Completing the trip reads the last
 * location, looks up its address and posts the end request with distance and route summed from the
 * local trip-location table, then clears that table, updates the session and opens the payment
 * screen. A back press cancels through the server, and a local broadcast reports a cancellation
 * made elsewhere.
 */
package com.dranorex.driver.ui.activity.booking;

import android.Manifest;
import android.app.Activity;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.helper.GetAddressTask;
import com.common.utils.Logger;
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
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

@RuntimePermissions
public class BookingDropOffActivity extends BaseActivity {
    /**
     * Request code passed to startResolutionForResult when location settings need changing, and
     * matched again in onActivityResult.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * Null until onMapReady; updateUI and moveCameraToCurrentLocation use it unchecked, which
     * holds because both are reached only after trip detail arrives, and that request is made from
     * inside onMapReady.
     */
    private GoogleMap gMap;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Overrides nothing, so updates requested with it are not handled here; keeping a single final
     * instance lets onPause remove exactly the registration made in getDeviceCurrentLocation.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };

    /**
     * Parsed from the ride origin in updateUI; getDistance sends these as the drop-off point when
     * the ride has no destination text.
     */
    private double mPickupLat, mPickupLong;
    /**
     * Set only when the destination has location text; otherwise they stay 0 and every reader
     * checks the same condition before using them.
     */
    private double mDestLat, mDestLong;
    ActivityDropOffBinding mBindings;

    /**
     * Countdown handler and its runnable; initTimer replaces them and onDestroy removes the
     * pending callback.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Kept so a repeated cancel broadcast doesn't stack a second cancellation dialog.
     */
    private AlertDialog dialog;
    /**
     * Filled by getTripDetail on success and null before that; most handlers below dereference it,
     * so they assume trip detail has loaded.
     */
    private RideDetailAPIModel.Ride mCurrentRide;
    private RideDetailAPIModel.User mCurrentPassenger;
    private RideDetailAPIModel rideDetailAPIModel;

    /**
     * Use to call this activity from any activity
     *
     * @param context : Activity whose want to launch this activity
     */
    public static void launch(Activity context) {
        Intent i = new Intent(context, BookingDropOffActivity.class);
        // Clears any activities above an existing instance of this screen in the task instead of
        // stacking another copy on top.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before populateViews and setUpToolBar touch its views.
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_drop_off);
        populateViews();
        setUpToolBar();
        // Starts the chain map ready, then trip detail, then updateUI, which is how mCurrentRide
        // and the markers get filled.
        initMap();
        // Registered for the activity's whole life, including while paused, and unregistered only
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));
    }

    /**
     * Needs mCurrentRide and gMap set. invalidateOptionsMenu re-runs onCreateOptionsMenu so the
     * chat and message items reflect the passenger now known.
     */
    private void updateUI() {
        invalidateOptionsMenu();
        // With no destination text the drop-off row is hidden, no destination marker is drawn and
        // mDestLat/mDestLong stay 0.
        if (mCurrentRide.getLocation().getDestination().getLocation() == null) {
            mBindings.linDropOff.setVisibility(View.GONE);
        } else {
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ? getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ? getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            // A coordinate string that isn't a number throws here; the exception reaches the catch
            // in getTripDetail, so the rest of updateUI is skipped.
            mDestLat = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLatitude());
            mDestLong = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLongitude());
            LatLng markerLatlng = new LatLng(mDestLat, mDestLong);
            gMap.addMarker(
                    new MarkerOptions()
                            .position(markerLatlng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_black)));

        }
        // The origin is parsed on every path, so getDistance always has a fallback drop-off point.
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());
        // Location work starts only after the ride is known, because the location callbacks read
        // mCurrentRide and the destination fields.
        BookingDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);

        if (mCurrentPassenger != null) {
            // A null image URL is passed as an empty string.
            GlideUtils.loadProfileImage(Glide.with(this),
                    mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(),
                    mBindings.ivUserImage);
            // The pattern joins first name, the space string resource and last name with nothing
            // else between them.
            mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(),
                    getString(R.string.space), mCurrentPassenger.getLastName()));
        } else {
            // Shown when the trip detail carries no user; the call button is hidden in the same
            // branch.
            mBindings.tvName.setText(R.string.guest);

            // No passenger to call
            mBindings.btnCall.setVisibility(View.GONE);
        }
    }

    private void populateViews() {
        mFusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(this);

        // INVISIBLE keeps the view's space in the layout until getDistance fills in the time and
        // shows it.
        mBindings.tvTimeAway.setVisibility(View.INVISIBLE);
        // Records 8 as the session's trip screen; clearTripLocations later stores 3 when a queued
        // trip takes over.
        session.saveTripScreen(8);
        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the dispatcher so call() runs only with CALL_PHONE held; otherwise
                // the rationale or denied handler runs.
                BookingDropOffActivityPermissionsDispatcher.callWithPermissionCheck(BookingDropOffActivity.this);
            }
        });

        //Navigate to the drop location
        mBindings.ivDirectionPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: Google Maps, 2: Waze, otherwise ask the user
                switch (session.getDataByKey("selected_navigation_map", -1)) {
                    case 1:
                        initNavigationGoogleMap(mCurrentRide.getLocation().getDestination().getLatitude(),
                                mCurrentRide.getLocation().getDestination().getLongitude());
                        break;
                    case 2:
                        initNavigationWaze(mCurrentRide.getLocation().getDestination().getLatitude(),
                                mCurrentRide.getLocation().getDestination().getLongitude());
                        break;
                    // Reached on -1, the value returned when nothing is saved; the sheet stores 1
                    // or 2, so later taps go straight to the chosen app.
                    default:
                        showBottomSheet(mCurrentRide.getLocation().getDestination().getLatitude(),
                                mCurrentRide.getLocation().getDestination().getLongitude());
                        break;
                }
            }
        });

        mBindings.btnCompleteTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the end-of-trip flow: last location, address lookup, end request, then
                // local cleanup and the payment screen.
                getDeviceLocationForEndRide();
            }
        });
    }

    /**
     * The null check stops a second request once the map is set, but gMap is assigned only in the
     * callback, so calls made before it fires each request a map.
     */
    public void initMap() {
        // check if map is created successfully or not
        if (gMap == null) {
            // Uses the framework fragment manager, so R.id.map must be the platform MapFragment
            // rather than the support one.
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    gMap = mMap;
                    gMap.setTrafficEnabled(false);
                    gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    gMap.getUiSettings().setZoomControlsEnabled(false);
                    gMap.getUiSettings().setMapToolbarEnabled(false);
                    gMap.getUiSettings().setMyLocationButtonEnabled(false);
                    gMap.getUiSettings().setCompassEnabled(false);
                    gMap.getUiSettings().setRotateGesturesEnabled(false);
                    gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                    gMap.getUiSettings().setTiltGesturesEnabled(false);

                    // update marker at destination
                    if (mCurrentRide != null) {
                        LatLng markerLatlng = new LatLng(Double.parseDouble(mCurrentRide.getLocation().getDestination().getLatitude()), Double.parseDouble(mCurrentRide.getLocation().getDestination().getLongitude()));
                        mMap.addMarker(
                                new MarkerOptions()
                                        .position(markerLatlng)
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black)));
                    }
                    // Trip detail is requested only once the map exists, so updateUI can add its
                    // marker to gMap without a null check.
                    getTripDetail(String.valueOf(session.getCurrentTripId()));

                    //handle device Location
                    if (ActivityCompat.checkSelfPermission(BookingDropOffActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(BookingDropOffActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Skips the my-location layer when neither location permission is granted,
                        // since enabling it without permission throws a SecurityException;
                        // onActivityResult enables it later.
                        return;
                    }
                    gMap.setMyLocationEnabled(true);
                }
            });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the animations passed in and always uses slide_in_top and slide_out_bottom for
        // transitions started from this activity.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    //end the trip on the server, then clear current trip and goto payment screen
    private void endRideAPI(String tripId, String strratLocation, LatLng dropLatlngAddress) {
        // Posts the end-trip request; success clears local trip data and moves to payment, while
        // an error only shows a snackbar and leaves the trip running.
        NetworkHelper helper = new NetworkHelper(this, "trip/end");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    // Local rows are deleted only after the server accepts, because the distance
                    // and path sent below are read from the same table; a failure in cleanup is
                    // logged and the screen stays.
                    clearTripLocations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String error_message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), error_message);
            }
        });

        // dropoff_location is the looked-up address, or an empty string when the lookup failed.
        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        // Both helpers query the trip-location table before any deletion, so they see this trip's
        // full recorded path.
        map.put("distance", String.valueOf(calculateTotalDistanceCovered()));
        map.put("trip_path", getRouteData());
        map.put("dropoff_location", strratLocation);
        map.put("dropoff_latitude", String.valueOf(dropLatlngAddress.latitude));
        map.put("dropoff_longitude", String.valueOf(dropLatlngAddress.longitude));
        helper.executeRequest(map);
    }

    private void initNavigation(String lat, String lng, String title) {
        try {
            // mode=d asks for driving directions; setPackage limits the intent to the maps app,
            // and any exception such as a missing app is only logged.
            String urlAddress = "google.navigation:q=" + lat + "," + lng + "&mode=d";
            Uri gmmIntentUri = Uri.parse(urlAddress);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks whether to cancel the request, and only the positive
        // button acts.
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
                        // The id is read before clearTrip runs, falling back to the session id
                        // when detail hasn't loaded, because clearing the session would lose it.
                        String tripId = mCurrentRide != null ? String.valueOf(mCurrentRide.getId())
                                : String.valueOf(session.getCurrentTripId());
                        // The session is cleared before the request is sent, so it stays cleared
                        // even if the cancel call fails and the screen stays open.
                        session.clearTrip();
                        cancelRide(tripId);
                    }
                }).create().show();
    }


    /**
     * Finishes the activity only when the server confirms; on error the snackbar shows and the
     * driver remains on this screen.
     */
    private void cancelRide(String tripId) {
        NetworkHelper helper = new NetworkHelper(this, "trip/cancelbydriver");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                finish();
            }

            @Override
            public void onError(int statusCode, String error_message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), error_message);
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        map.put("reason_for_cancel", "asda");
        helper.executeRequest(map);
    }

    /**
     * Start Location Services
     **/
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        // The settings check uses the same request as the updates, so passing it means the device
        // can deliver high-accuracy fixes at those intervals.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());


        Task<LocationSettingsResponse> mTaskCheckLoactionStatus = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        mTaskCheckLoactionStatus.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                //All location settings are satisfied. The client can initialize
                //location requests here.
                getDeviceCurrentLocation();

            }
        });

        mTaskCheckLoactionStatus.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // The failure is cast straight to ApiException; only RESOLUTION_REQUIRED is
                // handled, by showing the system dialog whose result returns with GPS_ENABLE, and
                // other codes are dropped.
                int statusCode = ((ApiException) e).getStatusCode();
                if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        resolvable.startResolutionForResult(BookingDropOffActivity.this, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Get device current Location
     **/
    private void getDeviceCurrentLocation() {
        // The check only logs; a missing permission surfaces as the SecurityException caught at
        // the end.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // Updates are delivered on the main looper to the callback that onPause removes;
            // onResume comes back through startLocationService to register again.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback,
                    Looper.getMainLooper());

            // Get the best and most recent location of the device, which may be null in rare
            // cases when a location is not available.
            Task<Location> mLocationResult = mFusedLocationProviderClient.getLastLocation();
            mLocationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        // Set the map's camera position to the current location of the device.
                        Location location = task.getResult();
                        // With no last known location the camera and the distance request are both
                        // skipped.
                        if (location == null)
                            return;
                        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        // The camera moves first, then the fix is sent to getDistance to refresh
                        // the time estimate.
                        moveCameraToCurrentLocation(latLng);
                        getDistance(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude));
                    }
                }
            });
            mLocationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only a network error gets a toast; other failures are silent.
                    if (e instanceof ApiException) {
                        switch (((ApiException) e).getStatusCode()) {
                            case CommonStatusCodes.NETWORK_ERROR:
                                Toast.makeText(BookingDropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                break;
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

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // After the user enables location in the settings dialog, the service restarts and the
        // my-location layer is turned on; gMap must already be set by then.
        if (requestCode == GPS_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    BookingDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
                    gMap.setMyLocationEnabled(true);
                }
            }
        }
    }

    /**
     * Calling Passenegr
     **/
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                mCurrentPassenger.getPhoneNo()));
        // Repeats the permission check the ACTION_CALL intent needs; the dispatcher normally
        // guarantees it has passed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Permission manager only call when deny permission by the user.
     **/
    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        // The PermissionRequest is neither proceeded nor cancelled; the positive button sends the
        // user to the app's settings to grant the permission there.
        new android.app.AlertDialog.Builder(this)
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
        mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which then runs the @NeedsPermission method or
        // the denied handler.
        BookingDropOffActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YelowTaxiApp.activityResumed();
        // Skipped until trip detail has loaded; on first start updateUI starts the service
        // instead.
        if (mCurrentRide != null) {
            BookingDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        // Stops location updates while hidden; onResume starts them again once a ride is loaded.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    // Handling the received Intents for the "cancel_trip_broadcast" event
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String reason = intent.getStringExtra("message");
            // Concatenation turns a missing extra into the text "null" rather than passing a null
            // message to the dialog.
            showRideCancelledDialog("" + reason);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending countdown so it doesn't write to the bindings after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }


    private void showRideCancelledDialog(String reason) {
        // Session state is cleared on every broadcast, even when the dialog is already showing;
        // the guard below only prevents a second dialog.
        session.setNewRequestScreen(false);
        session.clearTrip();
        if (dialog != null && dialog.isShowing())
            return;
        // Not cancelable, so only OK dismisses it, which finishes this screen and opens the main
        // screen.
        dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(reason)
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainScreenActivity.launch(BookingDropOffActivity.this);
                    }
                }).create();
        dialog.show();
    }

    /**
     * #BottomSheet for Navigation or direction
     **/
    private void showBottomSheet(String dLatitude, String dLongitude) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        LayoutBottomSheetNavigateBinding bottomsheetbinding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(bottomsheetbinding.getRoot());

        // The Waze option is shown only when Utils.appInstalledOrNot reports that package
        // installed.
        if (Utils.appInstalledOrNot(this, "com.waze")) {
            bottomsheetbinding.tvWaze.setVisibility(View.VISIBLE);
        } else {
            bottomsheetbinding.tvWaze.setVisibility(View.GONE);
        }

        bottomsheetbinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // Saving the choice makes the direction button skip this sheet on later taps.
                session.storeDataByKey("selected_navigation_map", 2);
                initNavigationWaze(dLatitude, dLongitude);
            }
        });
        bottomsheetbinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 1);
                initNavigationGoogleMap(dLatitude, dLongitude);
            }
        });
        mBottomSheetDialog.show();
    }

    private void initNavigationWaze(String dLatitude, String dLongitude) {
        try {
            // If no activity handles the waze: URI, the catch opens the store page for the app
            // instead.
            String url = "waze://?ll=" + dLatitude + ", " + dLongitude + "&navigate=yes";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // If Waze is not installed, open it in Google Play:
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    private void initNavigationGoogleMap(String dLatitude, String dLongitude) {
        // If the maps app is missing, the ActivityNotFoundException is caught and logged and
        // nothing is shown.
        try {
            String urlAddress = "google.navigation:q=" + dLatitude + "," + dLongitude + "&mode=d";
            Uri gmmIntentUri = Uri.parse(urlAddress);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preferred interval 10000 ms, fastest 5000 ms, high accuracy; shared by the settings check
     * and the update request so both ask for the same thing.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }


    /**
     * #api get tripDetail
     * Render data if got success
     **/
    private void getTripDetail(String tripId) {
        // Requests detail for the given trip id; success parses it and renders it through
        // updateUI, and an error shows a snackbar.
        NetworkHelper helper = new NetworkHelper(this, "trip/detail");
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    // An empty body yields null, and the getRide call below then throws; the catch
                    // logs it and the screen stays unfilled.
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString()) ? null
                            : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String error_message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.tvDropOffLocation, error_message);
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("trip_id", tripId);
        helper.executeRequest(map);
    }

    /* distance api */
    private void getDistance(String lat, String longg) {
        // Prompts nothing when offline and ignores errors, so the time label keeps its last value
        // on failure.
        NetworkHelper networkHelper = new NetworkHelper(this, "user/timedistance");
        networkHelper.setShouldPromptOnNoInternet(false);
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {

                if (response != null) {
                    int duration = 0;
                    try {
                        // The duration is treated as seconds; a missing or non-numeric value
                        // leaves 0. For example "900" shows as 15 mins away.
                        duration = Integer.parseInt(response.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", String.valueOf(duration / 60), getString(R.string.space),
                            getString(R.string.mins_away)));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                    // Seeds the countdown with the fresh duration and the current time.
                    initTimer(duration, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {

            }

        });
        HashMap<String, String> map = new HashMap<>();
        map.put("pickup_latitude", lat);
        map.put("pickup_longitude", longg);

        // With no destination text the pickup coordinates are sent as the drop-off point.
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            map.put("dropoff_latitude", String.valueOf(mDestLat));
            map.put("dropoff_longitude", String.valueOf(mDestLong));
        } else {
            map.put("dropoff_latitude", String.valueOf(mPickupLat));
            map.put("dropoff_longitude", String.valueOf(mPickupLong));
        }
        networkHelper.executeRequest(map);
    }

    /**
     * Every 30 seconds subtracts the elapsed whole seconds from timePickUp, clamps at 0 and shows
     * the rest through DateTimeUtils.getDifferenceTwoDates; e.g. 900 after 120 s shows 780
     * seconds' worth.
     */
    private void initTimer(final long timePickUp, final long timeStamp) {
        final long timeUpdateTime = 1000 * 30;
        // Cancels the earlier runnable so repeated distance responses don't leave several
        // countdowns running.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            public void run() {
                long diff = System.currentTimeMillis();
                long seconds = (diff - timeStamp) / 1000;
                seconds = (timePickUp - seconds);


                if (seconds <= 0) {
                    seconds = 0;
                }
                mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}",
                        DateTimeUtils.getDifferenceTwoDates(seconds), getString(R.string.space),
                        getString(R.string.mins_away)));
                handler.postDelayed(this, timeUpdateTime);
            }
        };
        // A delay of 0 runs the first update right away, replacing the text getDistance just set.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Sums the distance column over this trip's rows in the provider and divides by 1000, so a
     * stored sum of 12500 returns 12.5; no cursor or no rows returns 0.
     */
    private double calculateTotalDistanceCovered() {
        double distance = 0;
        String[] projection = {"sum(distance)"};
        String selection = "trip_id=?";
        String[] selectionArgs = {String.valueOf(mCurrentRide.getId())};

        Cursor mSumCursor =
                getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION,
                        projection,
                        selection,
                        selectionArgs,
                        null);
        if ((mSumCursor != null) && (mSumCursor.getCount() > 0)) {
            mSumCursor.moveToFirst();
            distance = mSumCursor.getDouble(0);
        }
        if (mSumCursor != null) {
            mSumCursor.close();
        }
        return (distance / 1000);
    }

    private void moveCameraToCurrentLocation(LatLng currLatlng) {
        // Bounds cover the destination when there is one and the current fix, so both stay on
        // screen.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            builder.include(new LatLng(mDestLat, mDestLong));
        }
        if (currLatlng != null) {
            builder.include(currLatlng);
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // Padding is 10% of the screen width, e.g. 108 px on a 1080 px wide display.
        int padding = (int) (width * 0.10);
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Get device current Location
     **/
    private void getDeviceLocationForEndRide() {
        // The check only logs; a missing permission surfaces as the SecurityException caught at
        // the end.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // Get the best and most recent location of the device, which may be null in rare
            // cases when a location is not available.
            Task<Location> mLocationResult = mFusedLocationProviderClient.getLastLocation();
            mLocationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location location = task.getResult();
                        // Without a location the trip is not ended and the driver sees a snackbar,
                        // so they can tap again.
                        if (location == null) {
                            mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, getString(R.string.str_something_went_wrong));
                            return;
                        }
                        final LatLng mCurrentLatLng = new LatLng(location.getLatitude(),
                                location.getLongitude());
                        if (null != gMap) {
                            // A car marker is added on every tap that finds a location.
                            gMap.addMarker(
                                    new MarkerOptions()
                                            .position(mCurrentLatLng)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car)));
                        }

                        // Both lookup outcomes end the ride; a failed lookup sends an empty
                        // address with the same coordinates.
                        GetAddressTask getAddressTask = new GetAddressTask(getApplicationContext(), mCurrentLatLng.latitude, mCurrentLatLng.longitude);
                        // Progress is shown before the lookup starts and stopped in both listener
                        // callbacks.
                        showProgress(getString(R.string.str_finding_location));
                        getAddressTask.setAddressListner(new GetAddressTask.AddressListner() {
                            @Override
                            public void onAddressFound(String address, String city) {
                                stopProgress();
                                endRideAPI(String.valueOf(mCurrentRide.getId()), address, mCurrentLatLng);

                            }

                            @Override
                            public void onError() {
                                stopProgress();
                                endRideAPI(String.valueOf(mCurrentRide.getId()), "", mCurrentLatLng);

                            }
                        });
                        getAddressTask.getAddress();
                    }
                }
            });
            mLocationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException) {
                        switch (((ApiException) e).getStatusCode()) {
                            case CommonStatusCodes.NETWORK_ERROR:
                                Toast.makeText(BookingDropOffActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                                break;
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

    //clear all current trip locations from local database
    private void clearTripLocations() {
        //Clear current trip
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);

        //check for other pending trips(if driver accept second booking while one booking in progress)
        if (session.getNextTripID() <= 0) {
            // No queued trip, so all trip state in the session is cleared. The delete above has no
            // selection and removes every row in the table.
            session.clearTrip();
        } else {
            // Promotes the queued trip to current, sets its screen to 3 and stores -1 so the next
            // check finds no queue.
            session.saveCurrentTripID(session.getNextTripID());
            session.saveTripScreen(3);
            session.saveNextTripID(-1);
        }

        session.setIsSaveLocation(false);
        // mCurrentRide still holds the trip just ended, so payment opens for it even when the
        // session now points to the queued trip.
        BookingPaymentInfoActivity.launch(this, mCurrentRide.getId());
        finish();
    }

    /* get trip's route as "lat,lng|lat,lng|..." */
    private String getRouteData() {
        // Joins this trip's rows in the provider's order as lat,lng pairs separated by "|"; e.g.
        // rows (1.0, 2.0) and (3.0, 4.0) give "1.0,2.0|3.0,4.0", and no rows give "".
        StringBuilder sb = new StringBuilder();
        String selection = "trip_id=?";
        String[] selectionArgs = {String.valueOf(mCurrentRide.getId())};


        Cursor locationCursor = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION,
                null,
                selection,
                selectionArgs,
                null);

        if (locationCursor != null && locationCursor.getCount() > 0) {
            try {
                double latitude, longitude;
                while (locationCursor.moveToNext()) {
                    // A missing column makes getColumnIndex return -1 and getDouble throw; the
                    // catch logs it and the pairs read so far are returned.
                    latitude = locationCursor.getDouble(locationCursor.getColumnIndex("latitude"));
                    longitude = locationCursor.getDouble(locationCursor.getColumnIndex("longitude"));
                    sb.append(latitude);
                    sb.append(",");
                    sb.append(longitude);
                    sb.append("|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                locationCursor.close();
            }
        } else if (locationCursor != null) {
            locationCursor.close();
        }

        // Drops the trailing "|" left after the last pair.
        if (!TextUtils.isEmpty(sb.toString()) && sb.length() > 0
                && sb.charAt(sb.length() - 1) == '|') {
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }

        return sb.toString();
    }

    //Chat
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs first before the passenger is known, so both items start hidden;
        // invalidateOptionsMenu in updateUI re-runs it once detail loads.
        getMenuInflater().inflate(R.menu.menu_drop_off, menu);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionChat:
                // This item is visible only when mCurrentPassenger is set, which makes the
                // unchecked dereference hold.
                ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                break;
            case R.id.actionMessage:
                try {
                    // An sms: URI with the passenger's number opens a messaging app; when none
                    // exists the snackbar below explains it.
                    Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms",
                            mCurrentPassenger.getPhoneNo(), null));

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
        // Uses the toolbar from the included layout as the action bar, with its title and up
        // button hidden.
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
