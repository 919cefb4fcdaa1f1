/*
 * Shows the driver where to pick up the current dispatched trip and lets them navigate there,
 * contact the passenger, cancel the trip or start the ride. onCreate binds the layout, wires the
 * buttons and asks for the map. Once the map is ready, the trip id held in the session is sent to
 * trip/detail, and the parsed ride and passenger feed updateUI, which places the pickup marker and
 * starts the location flow. A location fix frames the camera around the driver and the pickup, and
 * asks user/timedistance how far away the driver is. Starting the ride posts to dispatch/start and
 * hands over to DispatchDropOffActivity. A cancel by the driver, or a local cancel broadcast,
 * clears the session trip and closes this screen.
 */
package com.dranorex.driver.ui.activity.dispatch;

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
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.Window;
import android.widget.Toast;

import com.bumptech.glide.Glide;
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
import com.dranorex.driver.databinding.ActivityPickUpBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseActivity;

@RuntimePermissions
public class DispatchTripPickupActivity extends BaseActivity {
    /**
     * Set first in onCreate, before populateViews or setUpToolBar touch any view through it.
     */
    private ActivityPickUpBinding mBindings;
    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult, so
     * the two values must stay equal.
     */
    private final static int GPS_ENABLE = 1000;

    /**
     * Stays null until onMapReady runs. updateUI, moveCameraToCurrentLocation and onActivityResult
     * all dereference it, which is why trip details are only requested from inside onMapReady.
     */
    private GoogleMap gMap;

    /**
     * Whole parsed trip/detail response. The ride and passenger fields below are taken from it.
     */
    private RideDetailAPIModel rideDetailAPIModel ;

    /**
     * Null until trip/detail succeeds. onResume skips the location flow while it is null, and the
     * direction button returns early.
     */
    private RideDetailAPIModel.Ride mCurrentRide;
    /**
     * Null until trip/detail succeeds. onCreateOptionsMenu hides the message and chat items while
     * it is null.
     */
    private RideDetailAPIModel.User mCurrentPassenger;

    /**
     * Created in populateViews during onCreate, so onPause can always call removeLocationUpdates
     * on it.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * This same instance is registered in getDeviceCurrentLocation and removed in onPause. Removal
     * only matches the registration when both calls pass the same object, hence a single final
     * field.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };
    /**
     * Kept so that a second cancel signal, from the broadcast or from the status check, does not
     * stack another dialog on one that is already showing.
     */
    private Dialog dialogCancel;
    //drop off lat/long will be the pick up lat/long of current ride
    private double mPickupLat;

    /**
     * Both pickup coordinates stay 0.0 until updateUI parses them from the ride origin.
     * moveCameraToCurrentLocation uses them as one corner of the camera bounds, and getDistance
     * sends them as the dropoff point.
     */
    private double mPickupLong;

    /**
     * Passes no extras. The screen finds its trip through session.getCurrentTripId, so the session
     * must already hold the trip id before this is called.
     */
    public static void launch(Activity activity) {
        Intent i = new Intent(activity, DispatchTripPickupActivity.class);
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pick_up);
        // Must follow setContentView, because it reads mBindings and creates the location client
        // that onPause relies on.
        populateViews();
        setUpToolBar();
        // Starts the asynchronous map load. The trip detail request waits for the map, so the
        // marker can be drawn the moment the data arrives.
        initMap();
        // Any intent with this action opens the ride-cancelled dialog. The receiver is
        // unregistered in onDestroy, pairing with this registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the trip detail is usually still loading, so this is skipped and
        // updateUI starts the location flow instead. Later resumes restart updates that onPause
        // removed.
        if (mCurrentRide != null) {
            DispatchTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DispatchTripPickupActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the updates registered in getDeviceCurrentLocation while the screen is in the
        // background.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
    }

    /**
     * Runs only from getTripDetail after both mCurrentRide and mCurrentPassenger are assigned. If
     * the origin coordinates are not numeric, Double.parseDouble throws NumberFormatException;
     * that exception lands in getTripDetail's catch and skips the rest of this method.
     */
    private void updateUI() {
        // Rebuilds the menu now that the passenger is known, so onCreateOptionsMenu can show chat
        // and, when there is a phone number, SMS.
        invalidateOptionsMenu();
        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());
        // With no phone number the call button is removed, since call() would have nothing to
        // dial.
        if (TextUtils.isEmpty(mCurrentPassenger.getPhoneNo())) {
            mBindings.btnCall.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }
        LatLng mPickupLatLng = new LatLng(mPickupLat, mPickupLong);
        // The pickup marker is added once per successful trip/detail response.
        gMap.addMarker(new MarkerOptions().position(mPickupLatLng).icon(
                BitmapDescriptorFactory.fromResource(com.dranorex.driver.R.drawable.ic_marker_black)));
        // Placed after the pickup coordinates are parsed, so the camera bounds and the distance
        // request that follow a location fix use the real pickup, not 0.0.
        DispatchTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DispatchTripPickupActivity.this);
        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ? "" : mCurrentRide.getLocation().getOrigin().getLocation());
        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ? "" : mCurrentRide.getLocation().getOrigin().getLocation());
        // A missing image URL is passed as an empty string rather than null.
        GlideUtils.loadProfileImage(Glide.with(DispatchTripPickupActivity.this), mCurrentPassenger.getImage() == null ? "" : mCurrentPassenger.getImage(), mBindings.ivUserImage);
        // Joins the first name, the space string resource and the last name into one display name.
        mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger.getFirstName(), getString(com.dranorex.driver.R.string.space), mCurrentPassenger.getLastName()));
    }


    /**
     * Fill in the details of the expandable panel
     */
    private void populateViews() {
        session.saveTripScreen(11);
        // Created here so that it exists before onResume or onPause can reach it.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call() runs only once CALL_PHONE is granted. Otherwise the rationale dialog or
                // the denied snackbar is shown.
                DispatchTripPickupActivityPermissionsDispatcher.callWithPermissionCheck(DispatchTripPickupActivity.this);
            }
        });

        mBindings.ivDirectionPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = Google Maps, 2 = Waze, otherwise let the driver choose
                int selectedNavigationValue = session.getDataByKey("selected_navigation_map", -1);
                // Navigation needs the ride origin, so taps before trip/detail has loaded are
                // ignored.
                if (mCurrentRide == null) {
                    return;
                }
                // An unset key reads as -1 and opens the chooser sheet, which stores the driver's
                // pick. For example, a first tap gives -1 and shows the sheet; choosing Waze
                // stores 2, and every later tap goes straight to Waze.
                switch (selectedNavigationValue) {
                    case 1:
                        initNavigationGoogleMap(mCurrentRide.getLocation().getOrigin().getLatitude(), mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                    case 2:
                        initNavigationWaze(mCurrentRide.getLocation().getOrigin().getLatitude(), mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                    default:
                        showBottomSheet(mCurrentRide.getLocation().getOrigin().getLatitude(), mCurrentRide.getLocation().getOrigin().getLongitude());
                        break;
                }
            }
        });

        mBindings.btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status check and the start request are sent one after the other, without
                // waiting for each other; each one handles its own response.
                checkTripStatus(String.valueOf(mCurrentRide.getId()));

                startRide(String.valueOf(mCurrentRide.getId()));
            }
        });
    }

    public void initMap() {
        // Only loads the map when none is held yet. The layout must contain a MapFragment with the
        // id map, or the cast and getMapAsync fail.
        if (gMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Assigned first, because everything after it, and updateUI later, go through
                    // the field.
                    gMap = googleMap;
                    // Turns off traffic and every on-map control and gesture except pan and zoom
                    // by touch, keeping the map as a plain view of driver and pickup.
                    gMap.setTrafficEnabled(false);
                    gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    gMap.getUiSettings().setZoomControlsEnabled(false);
                    gMap.getUiSettings().setMapToolbarEnabled(false);
                    gMap.getUiSettings().setMyLocationButtonEnabled(false);
                    gMap.getUiSettings().setCompassEnabled(false);
                    gMap.getUiSettings().setRotateGesturesEnabled(false);
                    gMap.getUiSettings().setIndoorLevelPickerEnabled(false);
                    gMap.getUiSettings().setTiltGesturesEnabled(false);

                    // Sent only after the map exists, so updateUI can safely add the marker to
                    // gMap.
                    getTripDetail(String.valueOf(session.getCurrentTripId()));
                    // The my-location layer is enabled only when fine or coarse location is
                    // already granted, because setMyLocationEnabled throws SecurityException
                    // without one of them. If both are missing it stays off until onActivityResult
                    // enables it.
                    if (ActivityCompat.checkSelfPermission(DispatchTripPickupActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(DispatchTripPickupActivity.this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    } else {
                        gMap.setMyLocationEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the arguments and always applies slide_in_top and slide_out_bottom, whatever
        // animation a caller asks for.
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);

    }

    /**
     * Posts trip_id to dispatch/start. On success it stores the ride returned by the server, opens
     * the drop-off screen and closes this one. On error it stays here and shows the server
     * message.
     */
    private void startRide(String tripId) {
        NetworkHelper helper1 = new NetworkHelper(this, "dispatch/start");
        helper1.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    // Set before saving the trip data and still in effect if saveCurrentTripData
                    // throws, because navigation goes ahead either way.
                    session.setIsSaveLocation(true);
                    // A JSONException here is only printed; the screen still moves on to drop-off.
                    saveCurrentTripData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DispatchDropOffActivity.launch(DispatchTripPickupActivity.this);
                // Finishing removes this screen, so the back stack does not return to pickup after
                // the ride has started.
                finish();
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), message);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        helper1.executeRequest(params);
    }

    @NeedsPermission(android.Manifest.permission.CALL_PHONE)
    public void call() {
        // Builds a tel: URI from the stored number and dials it directly rather than opening the
        // dialer.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCurrentPassenger.getPhoneNo()));
        // ACTION_CALL needs CALL_PHONE at the moment startActivity runs. If the permission is
        // missing here the method returns without calling.
        if (ActivityCompat.checkSelfPermission(DispatchTripPickupActivity.this, android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    @OnShowRationale(android.Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.go_permission_settings)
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

    @OnPermissionDenied(android.Manifest.permission.CALL_PHONE)
    public void showDeniedForCall() {
        // The snackbar is anchored to the pickup address view.
        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.permission_denied));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which then calls call or
        // startLocationService, or the matching denial handler.
        DispatchTripPickupActivityPermissionsDispatcher.onRequestPermissionsResult(DispatchTripPickupActivity.this, requestCode, grantResults);
    }

    /**
     * Opens driving navigation to the given point in Google Maps only. dName is not used in the
     * URI. Any failure, including no app to handle the intent, is printed and otherwise ignored.
     */
    private void initNavigation(String dlat, String dlong, String dName) {
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            final Uri gmmIntentUri = Uri.parse("google.navigation:q=" + dlat + "," + dlong + "&mode=d");
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks whether to cancel the ride, and only a
        // confirmed cancel closes it.
        showDialogForCancelRide();
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());
        Task<LocationSettingsResponse> task =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // All location settings are satisfied. The client can initialize
                // location requests here.
                getDeviceCurrentLocation();
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only RESOLUTION_REQUIRED leads to a dialog. Any other failure code leaves
                // location off without telling the driver.
                if (((ApiException) e).getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // The driver's answer arrives in onActivityResult under GPS_ENABLE, which
                        // restarts this flow when they accept.
                        resolvable.startResolutionForResult(DispatchTripPickupActivity.this,
                                GPS_ENABLE);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * Fits the camera to the pickup point and, when present, the driver's point. Padding is ten
     * percent of the screen width: a 1080 px wide screen gives 108 px. With a null position the
     * bounds hold only the pickup. newLatLngBounds with padding needs the map view to be laid out
     * already.
     */
    private void moveCameraToCurrentLocation(LatLng cuLatLng) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(mPickupLat,mPickupLong));
        if (cuLatLng != null) {
            builder.include(cuLatLng);
        }
        int mPadding = (int) (getResources().getDisplayMetrics().widthPixels * 0.10);
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mPadding));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only GPS_ENABLE is handled. If the driver declines, nothing happens, so no camera move
        // and no time-away label follow.
        switch (requestCode) {
            case GPS_ENABLE:
                if (resultCode == Activity.RESULT_OK) {
                    // Re-runs the permission-checked location flow and turns on the my-location
                    // layer once settings are fixed. This relies on gMap already being set.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        DispatchTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck(DispatchTripPickupActivity.this);
                        gMap.setMyLocationEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void getDeviceCurrentLocation() {
        // A missing fine permission is only logged. The calls below still run, and a resulting
        // SecurityException is caught at the end of the method.
        if (ActivityCompat.checkSelfPermission(DispatchTripPickupActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }
        try {
            // Starts repeating updates on the main looper using the interval set in
            // createLocationRequest. The camera and the distance, though, come from the single
            // last-location read below.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());
            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            locationResult.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    // Stops the progress indicator whether the task succeeded or failed.
                    stopProgress();
                    if (task.isSuccessful()) {
                        // Set the map's camera position to the current location of the device.
                        Location mCurrentLocation = task.getResult();
                        // getLastLocation can succeed with a null result when the device has no
                        // cached fix. In that case neither the camera nor the time-away label
                        // change.
                        if (mCurrentLocation != null) {
                            LatLng pLatLong = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                            // Frames the camera around this fix and the pickup, then sends the
                            // same fix to the server as the start point for the travel time.
                            moveCameraToCurrentLocation(pLatLong);
                            getDistance(String.valueOf(pLatLong.latitude), String.valueOf(pLatLong.longitude));
                        }
                    }
                }
            });

            locationResult.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only network errors are reported, as a short toast; other failures pass
                    // silently.
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(DispatchTripPickupActivity.this, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Reacts to any intent with the cancel_trip_broadcast action, whatever its extras, by showing
     * the ride-cancelled dialog.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogForRideCanceledByUser();
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate, so no
        // broadcast reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Asks dispatch/status for the trip's state without showing progress. optInt gives 0 when
     * status is absent, which falls to the default case. Status 6 and 7 both open the cancelled
     * dialog. Errors are ignored.
     */
    private void checkTripStatus(String tripId) {
        NetworkHelper helper1 = new NetworkHelper(this, "dispatch/status");
        helper1.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                try {
                    int status = response.optInt("status");
                    switch (status) {
                        case 6:
                            showRideCancelledDialog();
                            break;
                        case 7:
                            showRideCancelledDialog();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        helper1.executeRequest(params);
    }

    private void showRideCancelledDialog() {
        // Thin alias, so both status values and the broadcast end in the same dialog logic.
        showDialogForRideCanceledByUser();
    }

    private void showDialogForRideCanceledByUser() {
        // The session trip is cleared before the showing check, so it is reset even when a dialog
        // is already on screen.
        session.setNewRequestScreen(false);
        session.clearTrip();
        // Guards against stacking a second copy when several cancel signals arrive.
        if (dialogCancel != null && dialogCancel.isShowing()) {
            return;
        }
        dialogCancel = new Dialog(this);
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCancel.setContentView(R.layout.dialog_booking_cancel);
        dialogCancel.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancel.dismiss();
                // OK only finishes this screen; unlike a driver cancel, it does not open
                // MainScreenActivity.
                finish();
            }
        });
        // Not cancelable, so the driver must press OK, which closes the screen.
        dialogCancel.setCancelable(false);
        dialogCancel.show();

    }

    private void showDialogForCancelRide() {
        // Confirmation before any request is sent; only the positive button calls the cancel API.
        new AlertDialog.Builder(this).setTitle(R.string.cancel_request_title)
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
                        API_CANCEL_RIDE();
                    }
                }).create().show();
    }

    /**
     * Posts to dispatch/cancelbydriver. On success it clears the session trip, finishes and opens
     * the main screen. If the error message equals the ride_cancel_message_backend string,
     * ignoring case, the ride is treated as already cancelled: a dialog is shown, then the main
     * screen opens. Any other error only shows a snackbar.
     */
    private void API_CANCEL_RIDE() {
        NetworkHelper helper1 = new NetworkHelper(this, "dispatch/cancelbydriver");
        helper1.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                session.setNewRequestScreen(false);
                session.clearTrip();
                finish();
                MainScreenActivity.launch(DispatchTripPickupActivity.this);
            }

            @Override
            public void onError(int statusCode, String message) {
                stopProgress();
                if (message.equalsIgnoreCase(getString(R.string.ride_cancel_message_backend))) {
                    new AlertDialog.Builder(DispatchTripPickupActivity.this).setTitle(R.string.ride_cancelled)
                            .setMessage(message)
                            .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                    MainScreenActivity.launch(DispatchTripPickupActivity.this);
                                }
                            }).create().show();
                } else {
                    mDailogs.showSnackBarForLong(mBindings.getRoot(), message);
                }
            }
        });
        HashMap<String, String> params = new HashMap<>();
        // Uses the loaded ride's id when available and falls back to the session's trip id, so
        // cancelling works even before trip/detail has returned.
        params.put("trip_id", mCurrentRide != null ? String.valueOf(mCurrentRide.getId()) : String.valueOf(session.getCurrentTripId()));
        params.put("reason_for_cancel", "test");
        helper1.executeRequest(params);
    }

    /**
     * Lets the driver pick a navigation app for the given coordinates. The Waze entry is shown
     * only when Utils.appInstalledOrNot reports the com.waze package. Each pick is stored under
     * selected_navigation_map with the same values, 1 and 2, that the switch in populateViews
     * reads, so the sheet appears only until a choice is made.
     */
    private void showBottomSheet(final String lat, final String lng) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);
        final LayoutBottomSheetNavigateBinding sheetBinding =
                DataBindingUtil.inflate(getLayoutInflater(),
                        R.layout.layout_bottom_sheet_navigate,
                        null,
                        false);
        mBottomSheetDialog.setContentView(sheetBinding.getRoot());
        if (Utils.appInstalledOrNot(this, "com.waze")) {
            sheetBinding.tvWaze.setVisibility(View.VISIBLE);
        } else {
            sheetBinding.tvWaze.setVisibility(View.GONE);
        }

        sheetBinding.tvWaze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the navigation app is launched.
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 2);
                initNavigationWaze(lat, lng);
            }
        });
        sheetBinding.tvGoogleMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                session.storeDataByKey("selected_navigation_map", 1);
                initNavigationGoogleMap(lat, lng);
            }
        });
        mBottomSheetDialog.show();
    }

    private void initNavigationWaze(String dlat, String dlong) {
        try {
            String url = "waze://?ll=" + dlat + ", " + dlong + "&navigate=yes";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ex) {
            // If Waze is not installed, open it in Google Play:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    /**
     * Targets the Google Maps package explicitly in driving mode. If it is missing, the exception
     * is printed and nothing opens; unlike initNavigationWaze there is no store fallback.
     */
    private void initNavigationGoogleMap(String dlat, String dlong) {
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            final Uri gmmIntentUri = Uri.parse("google.navigation:q=" + dlat + "," + dlong + "&mode=d");
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the Ride object of the dispatch/start response with Gson and stores its id in the
     * session. getJSONObject throws JSONException when Ride is absent, which startRide catches.
     */
    private void saveCurrentTripData(JSONObject response) throws JSONException {
        JSONObject jsonObject = response;
        Gson gson = new GsonBuilder().create();
        Ride ride = gson.fromJson(jsonObject.getJSONObject("Ride").toString(), Ride.class);

        session.saveCurrentTripID(ride.getId());

        // Destination coordinates are stored only when the destination has a location text;
        // otherwise the session keeps its previous values.
        if (ride.getLocation().getDestination().getLocation() != null) {
            session.saveCurrentTripDestinationLat(ride.getLocation().getDestination().getLatitude());
            session.saveCurrentTripDestinationLong(ride.getLocation().getDestination().getLongitude());
        }
    }

    /**
     * Get the location request
     *
     * @return mLocationRequest
     */
    private LocationRequest createLocationRequest() {
        // Ten-second interval, five-second fastest interval, high accuracy. The same settings
        // drive both the settings check and the update request, so the two always agree.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Sends the driver's fix as pickup and the trip's pickup as dropoff, so the server's duration
     * is the driver's time to reach the passenger. No-internet prompts are turned off for this
     * background request.
     */
    private void getDistance(String lat, String lng) {
        NetworkHelper helper = new NetworkHelper(DispatchTripPickupActivity.this, "user/timedistance");
        helper.setShouldPromptOnNoInternet(false);
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    int duration = 0;
                    try {
                        // The duration is read as seconds and falls back to 0 if missing or not
                        // numeric.
                        duration = Integer.parseInt(response.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Integer division truncates: 754 seconds gives 12, shown as "12 min away",
                    // and anything under 60 shows "0 min away".
                    mBindings.tvTimeAway.setText(String.valueOf(duration / 60).concat(" min away"));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                }
            }

            // Errors are ignored, so the label keeps whatever text and visibility it already had.
            @Override
            public void onError(int statusCode, String message) {

            }
        });

        HashMap<String, String> eventslist = new HashMap<>();
        eventslist.put("pickup_latitude", lat);
        eventslist.put("pickup_longitude", lng);
        eventslist.put("dropoff_latitude", String.valueOf(mPickupLat));
        eventslist.put("dropoff_longitude", String.valueOf(mPickupLong));
        helper.executeRequest(eventslist);
    }

    /**
     * Loads the trip by id with progress shown, fills the model, ride and passenger fields, then
     * calls updateUI. Any parse or UI exception is printed and leaves the screen without ride
     * data. Server errors appear in a snackbar.
     */
    private void getTripDetail(String tripId) {
        NetworkHelper helper1 = new NetworkHelper(this, "trip/detail");
        helper1.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                stopProgress();
                try {
                    Gson gson = new GsonBuilder().create();
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString()) ? null : gson.fromJson(response.toString(), RideDetailAPIModel.class);
                    // Both fields are assigned before updateUI, which reads each of them.
                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.tvPickupAddress, errorMessage);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        helper1.executeRequest(params);
    }

    /**
     * Shows the chat and SMS actions depending on the passenger's details.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trip_pickup, menu);
        // Before the passenger loads, message and chat are both hidden. Once loaded, chat is
        // always shown and SMS only when there is a phone number. The cancel item is not changed
        // here.
        if (mCurrentPassenger == null) {
            menu.findItem(R.id.actionMessage).setVisible(false);
            menu.findItem(R.id.actionChat).setVisible(false);
        } else {
            if (TextUtils.isEmpty(mCurrentPassenger.getPhoneNo())) {
                menu.findItem(R.id.actionMessage).setVisible(false);
                menu.findItem(R.id.actionChat).setVisible(true);
            } else {
                menu.findItem(R.id.actionMessage).setVisible(true);
                menu.findItem(R.id.actionChat).setVisible(true);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionMessage:
                try {
                    // Opens an SMS composer addressed to the passenger's number. If no app can
                    // handle it, a snackbar reports this.
                    Intent intentSMS = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mCurrentPassenger.getPhoneNo(), null));
                    startActivity(intentSMS);
                } catch (ActivityNotFoundException exp) {
                    exp.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.message_app_not_found));
                }
                break;
            case R.id.actionCancelRide:
                showDialogForCancelRide();
                break;
            case R.id.actionChat:
                // Chat is visible only after the passenger has loaded, and mCurrentRide is set in
                // the same step, so both ids are available here.
                ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                break;
            default:

                break;
        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Custom Toolbar Setup
     */
    private void setUpToolBar() {
        // Uses the included toolbar with its title and up button hidden, so the hardware back
        // button, which asks to cancel, is the only way back.
        setSupportActionBar(mBindings.included.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }
}
