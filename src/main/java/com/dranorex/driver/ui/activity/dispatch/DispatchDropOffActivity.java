/*
 * Runs the drop-off stage of a dispatched trip. It shows the destination and passenger, frames the
 * driver's position on a map with a running estimate of time left, and ends or cancels the trip
 * through the server. Control runs as a chain: onCreate wires the views and asks for the map,
 * onMapReady fetches the trip detail, and the parsed ride triggers updateUI. updateUI then starts
 * the location settings check, the last-fix lookup, the time-distance request and the countdown
 * timer. mCurrentRide, mCurrentPassenger and the destination and pickup coordinates are shared
 * fields that the later steps read, so those steps only work after the trip detail has arrived.
 * Ending the trip sums the stored location rows for distance and route, reverse-geocodes the last
 * fix, posts to the end endpoint and then hands over to the payment screen.
 */
package com.dranorex.driver.ui.activity.dispatch;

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
import android.util.DisplayMetrics;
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
import com.google.android.gms.location.SettingsClient;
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
public class DispatchDropOffActivity extends BaseActivity {
    /**
     * Data-binding holder for activity_drop_off; it is set first in onCreate, before any other
     * method touches a view.
     */
    ActivityDropOffBinding mBindings;

    /**
     * Request code for the location-settings resolution dialog; onActivityResult matches on it to
     * learn whether the driver turned location on.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * Set in updateUI only when the ride has a destination address, and read by getDistance and
     * moveCameraToCurrentLocation under the same condition; otherwise they remain 0.
     */
    private double mDestLat, mDestLong;
    /**
     * Null until onMapReady runs; updateUI adds markers without a null check, which holds because
     * the trip detail is only requested from onMapReady.
     */
    private GoogleMap gMap;
    /**
     * Whole parsed trip/detail response; mCurrentRide and mCurrentPassenger are taken from it.
     */
    private RideDetailAPIModel rideDetailAPIModel;
    /**
     * Null until the trip detail arrives; onResume relies on that to skip starting location
     * updates before the ride is known.
     */
    private RideDetailAPIModel.Ride mCurrentRide;
    /**
     * Passenger for the ride; null means a guest ride, which hides the call button and both the
     * chat and message menu items.
     */
    private RideDetailAPIModel.User mCurrentPassenger;
    /**
     * Created in populateViews, which onCreate runs first, so onPause can remove updates from it.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * The same instance is passed to requestLocationUpdates and to removeLocationUpdates in
     * onPause, so the removal matches the registration.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };

    /**
     * Origin coordinates of the ride, sent by getDistance as the drop-off pair when the ride has
     * no destination.
     */
    private double mPickupLat, mPickupLong;

    /**
     * Countdown tick and its handler, kept as fields so initTimer can cancel the previous tick
     * before starting a new one and onDestroy can stop it.
     */
    private Runnable runnable;
    private Handler handler;
    /**
     * Ride-cancelled dialog, kept so that a second cancel broadcast does not stack another dialog
     * on top.
     */
    private AlertDialog dialog;

    /**
     * Receives the local cancel_trip_broadcast; registered in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Concatenating an empty string turns a missing message extra into a non-null String
            // before it reaches the dialog.
            showRideCancelledDialog(intent.getStringExtra("message") + "");
        }
    };

    /**
     * Opens the drop-off screen; FLAG_ACTIVITY_CLEAR_TOP closes any activities sitting above an
     * existing instance of this screen in the task.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DispatchDropOffActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_drop_off);
        // populateViews must run before initMap so the fused location client exists by the time
        // the map callback leads into the location flow.
        populateViews();
        setUpToolBar();
        initMap();
        // Registered for the whole life of the activity rather than only while resumed, so a
        // cancellation that arrives while paused still clears the session and builds the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));
    }

    /**
     * Fills the screen from mCurrentRide and mCurrentPassenger once the trip detail is parsed; it
     * needs gMap to be ready and is the point where location tracking starts.
     */
    private void updateUI() {

        // Re-runs onCreateOptionsMenu so the chat and message items reflect the passenger just
        // loaded.
        invalidateOptionsMenu();

        // With no destination address, the drop-off row is hidden and no destination marker or
        // coordinates are set; later steps test the same condition before reading mDestLat and
        // mDestLong.
        if (mCurrentRide.getLocation().getDestination().getLocation() == null) {
            mBindings.linDropOff.setVisibility(View.GONE);
        } else {
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ?
                    getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            mBindings.tvDropOffLocation.setText(mCurrentRide.getLocation().getDestination() == null ?
                    getString(R.string.drop_off) : mCurrentRide.getLocation().getDestination().getLocation());
            // Coordinates arrive as strings; a malformed value makes parseDouble throw
            // NumberFormatException, which propagates to the catch in getTripDetail's success
            // handler and leaves the rest of the screen unfilled.
            mDestLat = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLatitude());
            mDestLong = Double.parseDouble(mCurrentRide.getLocation().getDestination().getLongitude());
            LatLng destLatLang = new LatLng(mDestLat, mDestLong);
            gMap.addMarker(new MarkerOptions().position(destLatLang).icon(BitmapDescriptorFactory.
                    fromResource(R.drawable.ic_location_black)));
        }
        // Origin coordinates are stored as the drop-off fallback for getDistance.
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());

        // Starts the settings check and location updates only with location permission granted;
        // the ride fields set above must already exist because the resulting callbacks read them.
        DispatchDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);

        // A missing image is passed as an empty string to the image loader; the name is built as
        // first name, the space string resource, then last name.
        if (mCurrentPassenger != null) {
            GlideUtils.loadProfileImage(Glide.with(this),
                    mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(), mBindings.ivUserImage);
            mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName()
                    , getString(R.string.space), mCurrentPassenger.getLastName()));
        } else {
            mBindings.tvName.setText(R.string.guest);
            mBindings.btnCall.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the fused location client and attaches the click handlers; the handlers read
     * mCurrentRide, so they act on the ride only after the trip detail has loaded.
     */
    private void populateViews() {

        mFusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this);

        // INVISIBLE keeps the label's layout space, so the screen does not shift when getDistance
        // later makes it visible.
        mBindings.tvTimeAway.setVisibility(View.INVISIBLE);

        session.saveTripScreen(12);

        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through the dispatcher, so call() runs only with CALL_PHONE granted, and
                // the rationale or denied handlers run otherwise.
                DispatchDropOffActivityPermissionsDispatcher.callWithPermissionCheck(DispatchDropOffActivity.this);
            }
        });

        // Navigates to the ride's destination coordinates with the saved navigation app, or shows
        // the chooser when no choice is saved.
        mBindings.ivDirectionPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = Google Maps, 2 = Waze, otherwise let the driver choose
                int navigationType = session.getDataByKey("selected_navigation_map", -1);
                switch (navigationType) {
                    case 1:
                        initNavigationGoogleMap(mCurrentRide.getLocation().getDestination().getLatitude(),
                                mCurrentRide.getLocation().getDestination().getLongitude());
                        break;
                    case 2:
                        initNavigationWaze(mCurrentRide.getLocation().getDestination().getLatitude(),
                                mCurrentRide.getLocation().getDestination().getLongitude());
                        break;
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
                // Ending the ride starts from the last known fix; getDeviceLocationForEndRide
                // carries the chain through to the end API.
                getDeviceLocationForEndRide();
            }
        });
    }

    public void initMap() {
        // Skips the request once gMap is set, so a repeat call does not register another map
        // callback.
        if (gMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap gMapAsync) {
                    gMap = gMapAsync;
                    // Traffic, zoom controls, toolbar, location button, compass, rotation, tilt
                    // and the indoor picker are all turned off, so the map shows only the markers
                    // and the camera positions this code sets.
                    gMap.setTrafficEnabled(false);
                    gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    gMap.getUiSettings().setZoomControlsEnabled(false);
                    gMap.getUiSettings().setMapToolbarEnabled(false);
                    gMap.getUiSettings().setMyLocationButtonEnabled(false);
                    gMap.getUiSettings().setCompassEnabled(false);
                    gMap.getUiSettings().setRotateGesturesEnabled(false);
                    gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                    gMap.getUiSettings().setTiltGesturesEnabled(false);
                    // On first launch mCurrentRide is still null here because the trip detail is
                    // requested just below, so this branch only marks the destination when the
                    // ride is already known.
                    if (mCurrentRide != null && mCurrentRide.getLocation().getDestination().getLocation() != null) {
                        LatLng destLatLang = new LatLng(Double.parseDouble(mCurrentRide.getLocation()
                                .getDestination().getLatitude()), Double.parseDouble(mCurrentRide.getLocation().
                                getDestination().getLongitude()));
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(destLatLang);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_pickup));
                        gMap.addMarker(markerOptions);
                    }

                    // The trip is loaded once the map exists; updateUI then starts the location
                    // flow, whose camera moves read the ride.
                    getTripDetail(String.valueOf(session.getCurrentTripId()));

                    // Without either location permission the my-location layer stays off, since
                    // setMyLocationEnabled throws SecurityException without one; onActivityResult
                    // enables it later.
                    if (ActivityCompat.checkSelfPermission(DispatchDropOffActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DispatchDropOffActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                        return;
                    }

                    gMap.setMyLocationEnabled(true);
                }
            });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations and always passes slide-in-from-top and
        // slide-out-to-bottom for any transition requested through this method.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * Posts the end-of-trip request; distance and route are read from the stored location rows
     * while params are built, before the success handler deletes those rows in clearTripLocations.
     */
    private void endRideAPI(String tripId, String dropOffLocation, LatLng latLng) {
        NetworkHelper mNetworkHelper =
                new NetworkHelper(this, "dispatch/end");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mResponse) {
                stopProgress();
                try {
                    // Any exception from deleting rows, updating the session or launching the
                    // payment screen is only printed, and this screen then stays open.
                    clearTripLocations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String mErrorMsg) {
                stopProgress();
                // On failure the stored rows and session stay intact, so tapping complete again
                // rebuilds the same request.
                mDailogs.showSnackBarForLong(mBindings.getRoot(), mErrorMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        // Kilometres from calculateTotalDistanceCovered, e.g. 4.5 when the stored rows sum to
        // 4500.
        params.put("distance", String.valueOf(calculateTotalDistanceCovered()));
        // Pipe-separated lat,lng pairs built by getRouteData.
        params.put("trip_path", getRouteData());
        params.put("dropoff_location", dropOffLocation);
        params.put("dropoff_latitude", String.valueOf(latLng.latitude));
        params.put("dropoff_longitude", String.valueOf(latLng.longitude));

        mNetworkHelper.executeRequest(params);
    }

    /**
     * Opens Google Maps turn-by-turn driving navigation to the given coordinates; any failure,
     * including a missing Maps app, is printed and ignored.
     */
    private void initNavigation(String latitude, String longitude, String destination) {
        try {
            Uri navigationIntentUri = Uri.parse("google.navigation:q=" +
                    latitude + "," + longitude + "&mode=d");//creating intent with latlng
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never simply closes this screen: it asks whether to cancel the request, and only
        // the OK path cancels the trip on the server.
        AlertDialog.Builder alertDialog = new
                AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.cancel_request_title);
        alertDialog.setMessage(R.string.are_you_sure_you_want_to_cancel_this_request);
        alertDialog.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.setPositiveButton(R.string.str_Ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The trip id is captured before session.clearTrip() runs, falling back to
                        // the session's current trip id when the ride has not loaded yet, so the
                        // cancel request still names a trip.
                        String tripId = mCurrentRide != null ? String.valueOf(mCurrentRide.getId())
                                : String.valueOf(session.getCurrentTripId());
                        session.clearTrip();
                        cancelRide(tripId);
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Sends the driver cancellation for rideId; on success the activity finishes, and on error it
     * shows the server message and stays open.
     */
    private void cancelRide(String rideId) {
        NetworkHelper mNetworkHelper =
                new NetworkHelper(this, "trip/cancelbydriver");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mResponse) {
                stopProgress();
                finish();

            }

            @Override
            public void onError(int errorCode, String mErrorMsg) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), mErrorMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", rideId);
        params.put("reason_for_cancel", "asda");

        mNetworkHelper.executeRequest(params);
    }

    /**
     * Checks that device location settings satisfy the high-accuracy request from
     * createLocationRequest before asking for fixes; it is reached from updateUI, from onResume
     * and after the settings dialog returns.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().
                addLocationRequest(createLocationRequest());

        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse result) {
                // Settings already satisfy the request, so location updates and the last-fix
                // lookup start at once.
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    case CommonStatusCodes.SUCCESS:
                        break;
                    // A RESULT_OK from the resolution dialog makes onActivityResult call this
                    // method again, and that second settings check then succeeds.
                    case CommonStatusCodes.RESOLUTION_REQUIRED:

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            resolvable.startResolutionForResult(DispatchDropOffActivity.this,
                                    GPS_ENABLE);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                        break;
                    // Settings cannot be changed from the app, so no location flow starts and the
                    // time estimate is never requested.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    /**
     * Starts periodic updates on the main looper and, separately, uses the last known fix once to
     * frame the map and request the time estimate.
     */
    private void getDeviceCurrentLocation() {
        // A missing fine-location grant is only logged; with no location permission at all the
        // calls below throw SecurityException, which the catch at the end handles.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // Updates every 10 s, and no faster than every 5 s, are removed in onPause and
            // requested again from onResume through startLocationService.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());

            final Task<Location> location = mFusedLocationProviderClient.getLastLocation();
            location.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();

                        // With no cached fix the camera stays put and no time estimate is
                        // requested, so the minutes-away label stays hidden.
                        if (currentLocation == null) {
                            return;
                        }
                        // Set the map's camera position to the current location of the device.

                        LatLng driverLocation = new LatLng(currentLocation.getLatitude(),
                                currentLocation.getLongitude());
                        moveCameraToCurrentLocation(driverLocation);
                        // The driver's position is sent as the pickup pair of the time-distance
                        // request, and the trip target as its drop-off pair.
                        getDistance(String.valueOf(driverLocation.latitude), String.valueOf(driverLocation.longitude));
                    }
                }
            });

            location.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;

                        // Only a network error gets a message; other failures end silently once
                        // progress is hidden.
                        if (exception.getStatusCode() == LocationSettingsStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(DispatchDropOffActivity.this, DispatchDropOffActivity.this.getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case GPS_ENABLE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Restarting the service re-runs the settings check, which now passes, and
                        // the my-location layer is enabled here because onMapReady skipped it when
                        // permission was missing.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED) {
                            DispatchDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DispatchDropOffActivity.this);
                            gMap.setMyLocationEnabled(true);
                        }
                        break;
                    // A cancelled dialog leaves location off; nothing more is tried until the next
                    // onResume.
                    case Activity.RESULT_CANCELED:

                        break;
                }
                break;
        }
    }


    /**
     * Dials the passenger directly with ACTION_CALL and reads mCurrentPassenger; updateUI hides
     * the call button when there is no passenger.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCurrentPassenger.getPhoneNo()));
        // startActivity with ACTION_CALL requires CALL_PHONE, so the grant is checked again here
        // and the method returns silently if it is missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    /**
     * Runs when CALL_PHONE needs a rationale; instead of continuing the runtime request, it offers
     * a button that calls openAppPermissionSettings and another that just dismisses.
     */
    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(PermissionRequest request) {
        new android.app.AlertDialog.Builder(this).
                setMessage(R.string.go_permission_settings)
                .setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppPermissionSettings();
                    }
                }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * After a CALL_PHONE denial, shows a snackbar anchored to the drop-off location view.
     */
    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showDeniedForCall() {
        mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the generated dispatcher run the pending @NeedsPermission
        // method or the denied handler.
        DispatchDropOffActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        YelowTaxiApp.activityResumed();

        // Location updates restart only once the ride is known; on the first resume the trip
        // detail has not arrived yet, and updateUI starts them instead.
        if (mCurrentRide != null) {
            DispatchDropOffActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DispatchDropOffActivity.this);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
        // Pairs with the restart in onResume, so no fixes are requested while the screen is
        // hidden.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its runnable does not keep posting and touching views after the
        // activity is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * The session is cleared before the duplicate check, so every cancel broadcast clears it even
     * when a dialog is already up; only the dialog itself is deduplicated.
     */
    private void showRideCancelledDialog(String message) {

        session.setNewRequestScreen(false);
        session.clearTrip();

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Not cancelable, so OK is the only exit: it finishes this screen and opens the main
        // screen.
        dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.ride_cancelled)
                .setMessage(message).setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        MainScreenActivity.launch(DispatchDropOffActivity.this);

                    }
                }).create();
        dialog.show();
    }

    /**
     * Lets the driver pick a navigation app; the choice is stored under selected_navigation_map,
     * so later taps on the navigation button go straight to that app.
     */
    private void showBottomSheet(final String latitude, final String longitude) {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        LayoutBottomSheetNavigateBinding bottomSheetNavigateBinding = DataBindingUtil.inflate(
                getLayoutInflater(),
                R.layout.layout_bottom_sheet_navigate,
                null,
                false);

        mBottomSheetDialog.setContentView(bottomSheetNavigateBinding.getRoot());

        // The Waze row is offered only when the com.waze package is installed.
        if (Utils.appInstalledOrNot(this, "com.waze")) {
            bottomSheetNavigateBinding.tvWaze.setVisibility(View.VISIBLE);
        } else {
            bottomSheetNavigateBinding.tvWaze.setVisibility(View.GONE);
        }

        bottomSheetNavigateBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 2);
                initNavigationWaze(latitude, longitude);
            }
        });

        bottomSheetNavigateBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 1);
                initNavigationGoogleMap(latitude, longitude);
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Opens Waze through its URL scheme, with ll set to the coordinates and navigate=yes; if no
     * app handles the scheme, the Play Store listing for Waze opens instead.
     */
    private void initNavigationWaze(String latitude, String longitude) {

        try {
            String url = "waze://?ll=" + latitude + ", " + longitude + "&navigate=yes";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + "com.waze"));
            startActivity(intent);
        }
    }

    /**
     * Targets the Google Maps package directly with a driving-mode navigation URI; if that package
     * is missing, the ActivityNotFoundException is printed and nothing opens.
     */
    private void initNavigationGoogleMap(String latitude, String longitude) {
        try {
            Uri navigationIntentUri = Uri.parse("google.navigation:q=" +
                    latitude + "," + longitude + "&mode=d");//creating intent with latlng
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * High-accuracy request shared by the settings check and the update subscription, so both ask
     * for the same thing: a 10000 ms interval, accepting updates as often as every 5000 ms.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Fetches the trip by id and, on success, stores the ride and passenger and calls updateUI;
     * this success path is the only place mCurrentRide is assigned.
     */
    private void getTripDetail(String mTripID) {

        NetworkHelper mNetworkHelper =
                new NetworkHelper(this, "trip/detail");
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mResponse) {
                stopProgress();
                try {
                    Gson mGson = new GsonBuilder().create();
                    // An empty body leaves the model null, so the next line throws and the catch
                    // swallows it; the screen then stays unfilled and no message is shown.
                    rideDetailAPIModel = TextUtils.isEmpty(mResponse.toString()) ? null :
                            mGson.fromJson(mResponse.toString(), RideDetailAPIModel.class);
                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String mErrorMsg) {
                stopProgress();
                // Errors show as a long snackbar and nothing retries the request.
                mDailogs.showSnackBarForLong(mBindings.tvDropOffLocation, mErrorMsg);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", mTripID);
        mNetworkHelper.executeRequest(params);
    }

    /**
     * Asks the server for the travel time from the driver's fix to the trip's drop-off, or to its
     * pickup when the ride has no destination, then shows the minutes away and starts the
     * countdown.
     */
    private void getDistance(String pickUpLat, String pickUplong) {

        NetworkHelper mNetworkHelper =
                new NetworkHelper(this, "user/timedistance");
        // The request runs without a no-internet prompt, and errors are ignored, so on failure the
        // label simply stays hidden or keeps its old value.
        mNetworkHelper.setShouldPromptOnNoInternet(false);
        mNetworkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int responseCode, JSONObject mResponse) {
                if (mResponse != null) {
                    int timeAway = 0;
                    try {
                        // duration is treated as whole seconds: 600 shows as 10 mins and 59 as 0,
                        // since integer division truncates; an unparsable value leaves 0.
                        timeAway = Integer.parseInt(mResponse.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", String.valueOf(timeAway / 60)
                            , getString(R.string.space), getString(R.string.mins_away)));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                    // The countdown is anchored to the current time, so each later tick subtracts
                    // the seconds elapsed since this response.
                    initTimer(timeAway, System.currentTimeMillis());
                }
            }

            @Override
            public void onError(int errorCode, String mErrorMsg) {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("pickup_latitude", pickUpLat);
        params.put("pickup_longitude", pickUplong);

        // Same destination test as updateUI, so mDestLat and mDestLong are sent only when updateUI
        // has set them.
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            params.put("dropoff_latitude", String.valueOf(mDestLat));
            params.put("dropoff_longitude", String.valueOf(mDestLong));
        } else {
            params.put("dropoff_latitude", String.valueOf(mPickupLat));
            params.put("dropoff_longitude", String.valueOf(mPickupLong));
        }

        mNetworkHelper.executeRequest(params);
    }

    /**
     * Refreshes the minutes-away label every 30 seconds from a fixed start time, replacing any
     * timer already running.
     */
    private void initTimer(final long timeAway, final long currentTimeInMills) {

        // Each new estimate from getDistance cancels the previous tick first, so only one runnable
        // updates the label.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Remaining seconds: e.g. timeAway 600 with 90000 ms elapsed gives 600 - 90 = 510;
                // values at or below zero are passed on as 0.
                long difference = timeAway - (((System.currentTimeMillis() - currentTimeInMills) / 1000));
                mBindings.tvTimeAway.setText(MessageFormat.format("{0}{1}{2}", DateTimeUtils.getDifferenceTwoDates(difference <= 0 ?
                        0 : difference), getString(R.string.space), getString(R.string.mins_away)));
                // Reschedules itself, so the loop stops only through removeCallbacks, either here
                // or in onDestroy.
                handler.postDelayed(this, 30000);
            }
        };
        // A zero delay runs the first refresh as soon as the handler's looper is free, instead of
        // waiting 30 seconds.
        handler.postDelayed(runnable, 0);
    }

    /**
     * Sums the distance column of the stored location rows for the current ride; a null cursor or
     * an empty result gives 0.
     */
    private double calculateTotalDistanceCovered() {
        String[] projection = {"sum(distance)"};
        Cursor c = getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, projection,
                "trip_id=?", new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            // stored distances are in metres, the API expects kilometres
            double distance = c.getDouble(0) / 1000;
            c.close();
            return distance;
        }
        if (c != null) {
            c.close();
        }
        return 0;
    }

    /**
     * Fits the camera around the driver and, when present, the destination; with no destination
     * the bounds hold a single point and the map centres on the driver.
     */
    private void moveCameraToCurrentLocation(LatLng latLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mCurrentRide.getLocation().getDestination().getLocation() != null) {
            LatLng destLatLang = new LatLng(mDestLat, mDestLong);
            builder.include(destLatLang);
        }
        if (latLng != null) {
            builder.include(latLng);
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Padding is 10% of the screen width on every side, e.g. 108 px on a 1080 px wide display.
        int padding = (int) (dm.widthPixels * 0.10);

        // gMap is non-null here because this path starts from updateUI, which only runs after
        // onMapReady.
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }

    /**
     * Ends the ride from the last known fix: marks it on the map, reverse-geocodes it, and passes
     * the address to endRideAPI, or an empty address if geocoding fails.
     */
    private void getDeviceLocationForEndRide() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            final Task<Location> location = mFusedLocationProviderClient.getLastLocation();
            location.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location currentLocation = task.getResult();

                        // Without a last known fix the ride is not ended and the driver is asked to
                        // try again.
                        if (currentLocation == null) {
                            mDailogs.showSnackBarForLong(mBindings.btnCompleteTrip, getString(R.string.str_something_went_wrong));
                            return;
                        }

                        final LatLng mCurrentLatLng = new LatLng(currentLocation.getLatitude(),
                                currentLocation.getLongitude());

                        // The car marker is added only when the map exists, but the ride still
                        // ends without it.
                        if (gMap != null) {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(mCurrentLatLng);
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car));
                            gMap.addMarker(markerOptions);
                        }

                        GetAddressTask task1 = new GetAddressTask(getApplicationContext(),
                                mCurrentLatLng.latitude, mCurrentLatLng.longitude);
                        // Progress is shown for the address lookup and cleared in both listener
                        // callbacks before endRideAPI shows its own.
                        showProgress(getString(R.string.str_finding_location));
                        task1.setAddressListner(new GetAddressTask.AddressListner() {
                            @Override
                            public void onAddressFound(String address, String details) {
                                stopProgress();
                                endRideAPI(String.valueOf(mCurrentRide.getId()), address, mCurrentLatLng);
                            }

                            @Override
                            public void onError() {
                                stopProgress();
                                // A failed lookup still ends the ride, sending an empty drop-off
                                // address with the real coordinates.
                                endRideAPI(String.valueOf(mCurrentRide.getId()), "", mCurrentLatLng);

                            }
                        });
                        task1.getAddress();

                    }
                }
            });

            location.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;

                        if (exception.getStatusCode() == LocationSettingsStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(DispatchDropOffActivity.this, DispatchDropOffActivity.this.getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Runs after a successful end call: deletes the stored trip location rows, then either clears
     * the session trip or promotes the queued next trip, and opens the payment screen.
     */
    private void clearTripLocations() {

        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);

        // A next trip id of zero or less means nothing is queued; otherwise it becomes the current
        // trip, the trip screen is set to 3, and the next id is reset to -1 so it is not promoted
        // twice.
        if (session.getNextTripID() <= 0) {
            session.clearTrip();
        } else {
            session.saveCurrentTripID(session.getNextTripID());
            session.saveTripScreen(3);
            session.saveNextTripID(-1);
        }
        session.setIsSaveLocation(false);
        // mCurrentRide is still in memory, so the payment screen gets the id of the ride just
        // ended even when the session now points at the next trip.
        DispatchPaymentInfoActivity.launch(this, mCurrentRide.getId());
        finish();

    }

    /**
     * Serialises the ride's stored points as lat,lng pairs joined by '|', e.g. rows (1.5, 2.5) and
     * (3.5, 4.5) give 1.5,2.5|3.5,4.5.
     */
    private String getRouteData() {
        StringBuilder mBuilder = new StringBuilder();
        Cursor mCursor = getContentResolver().query(YelowTaxiDBProvider
                        .CONTENT_URI_TRIP_LOCATION, null, "trip_id=?",
                new String[]{String.valueOf(mCurrentRide.getId())}, null);
        if (mCursor != null && mCursor.getCount() > 0) {
            try {
                while (mCursor.moveToNext()) {
                    double latitude = mCursor.getDouble(mCursor.getColumnIndex("latitude"));
                    double longitude = mCursor.getDouble(mCursor.getColumnIndex("longitude"));
                    mBuilder.append(latitude);
                    mBuilder.append(",");
                    mBuilder.append(longitude);
                    mBuilder.append("|");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mCursor.close();
            }
        }
        // Strips the single trailing '|' the loop leaves; an empty builder, from no rows or a null
        // cursor, comes back as an empty string.
        StringBuilder routeCoordinates = TextUtils.isEmpty(mBuilder.toString()) ? mBuilder :
                mBuilder.length() > 0 && mBuilder.charAt(mBuilder.length() - 1) == '|' ?
                        new StringBuilder(mBuilder.substring(0, mBuilder.length() - 1)) : mBuilder;
        return routeCoordinates.toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drop_off, menu);
        // Guest rides get neither item, a passenger without a phone number gets chat only, and a
        // passenger with a number gets both chat and SMS.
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
                // Opens chat keyed by the ride and passenger ids; the item is hidden when there is
                // no passenger.
                ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                break;
            case R.id.actionMessage:
                try {
                    // Opens an SMS composer addressed to the passenger; if no messaging app
                    // handles it, a snackbar reports that instead of the exception escaping.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mCurrentPassenger.getPhoneNo(), null));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvDropOffLocation, getString(R.string.message_app_not_found));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpToolBar() {
        // Uses the included layout's toolbar as the action bar with no title and no up arrow, so
        // leaving the screen by back goes through the cancel prompt in onBackPressed.
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
