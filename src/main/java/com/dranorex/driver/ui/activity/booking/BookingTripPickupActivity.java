/*
 * Runs the driver's pickup screen for the trip whose id the session holds. Once the map is ready
 * it fetches the trip detail, fills the passenger card and pickup marker, then checks location
 * permission and settings before reading the device's last location to frame both points and
 * request a time-away estimate. mCurrentRide and mCurrentPassenger stay null until that reply
 * arrives, so several click handlers check them first. Buttons and menu items call or text the
 * passenger, open Google Maps or Waze, start the trip (saving it to the session and moving to the
 * drop-off screen) or cancel it. A local "cancel_trip_broadcast" or a trip status reply clears the
 * session trip and closes the screen through a non-cancelable dialog.
 */
package com.dranorex.driver.ui.activity.booking;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.dranorex.driver.databinding.ActivityPickUpBinding;
import com.dranorex.driver.databinding.LayoutBottomSheetNavigateBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.RideDetailAPIModel;
import com.dranorex.driver.ui.models.UpcomingAPIModel;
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
public class BookingTripPickupActivity extends BaseActivity {
    /**
     * Set first in onCreate; populateViews and every later method read views through it.
     */
    private ActivityPickUpBinding mBindings;
    /**
     * Request code handed to startResolutionForResult so onActivityResult can recognise the return
     * from the system's location-settings dialog.
     */
    private static final int GPS_ENABLE = 1000;
    /**
     * Stays null until onMapReady. updateUI, moveCameraToCurrentLocation and onActivityResult
     * dereference it without checks, and they are reached only through getTripDetail, which is
     * itself started inside onMapReady.
     */
    private GoogleMap gMap;
    /**
     * Created in populateViews during onCreate, so onDestroy can always call removeLocationUpdates
     * on it.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * An empty callback. Updates requested with it keep the provider producing fixes, but
     * positions are read through getLastLocation. The same final instance must be passed to
     * removeLocationUpdates in onDestroy for the request to be dropped.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };
    /**
     * Parsed from the trip origin in updateUI and 0.0 before that. They are the pickup end for the
     * camera bounds and are sent as the dropoff point in getDistance.
     */
    private double mPickupLat, mPickupLong;
    /**
     * Filled with mCurrentRide and mCurrentPassenger in getTripDetail's success handler.
     */
    private RideDetailAPIModel rideDetailAPIModel;

    private RideDetailAPIModel.Ride mCurrentRide;
    private RideDetailAPIModel.User mCurrentPassenger;

    /**
     * Nothing in this class reads these two extras back; the screen loads its trip through
     * getTripDetail using the session's current trip id.
     */
    public static void launch(Activity context, Ride upcomingRide, UpcomingAPIModel.Upcomming.User
            user) {
        final Intent i = new Intent(context, BookingTripPickupActivity.class);
        i.putExtra("ride", upcomingRide);
        i.putExtra("passenger", user);
        context.startActivity(i);
    }

    /**
     * The order matters: the binding must exist before populateViews wires its views, and initMap
     * comes last because its callback starts the network load that fills the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindings = DataBindingUtil.setContentView(this, R.layout.activity_pick_up);
        populateViews();
        setUpToolBar();
        initMap();

        // The receiver ignores the intent's contents, so any broadcast with this action shows the
        // ride-cancelled dialog. It is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("cancel_trip_broadcast"));

    }

    /**
     * Needs gMap, mCurrentRide and mCurrentPassenger to be set. It runs only from getTripDetail's
     * success handler, whose catch also absorbs any exception thrown here, such as a non-numeric
     * coordinate in parseDouble, and then skips the rest of this method.
     */
    private void updateUI() {
        // Rebuilds the options menu so onCreateOptionsMenu sees the now-loaded passenger and can
        // show the message item.
        invalidateOptionsMenu();

        mPickupLat = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLatitude());
        mPickupLong = Double.parseDouble(mCurrentRide.getLocation().getOrigin().getLongitude());

        // Hide call button if no phone number
        if (TextUtils.isEmpty(mCurrentPassenger.getPhoneNo())) {
            mBindings.btnCall.setVisibility(View.GONE);
            invalidateOptionsMenu();
        }

        LatLng latLng = new LatLng(mPickupLat, mPickupLong);

        gMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_marker_black)));

        // Location work starts only after mPickupLat and mPickupLong are set, because the location
        // reply uses them for the camera bounds and the distance request.
        BookingTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck
                (this);

        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ? "" :
                mCurrentRide.getLocation().getOrigin().getLocation());
        mBindings.tvPickupAddress.setText(mCurrentRide.getLocation().getOrigin() == null ? "" :
                mCurrentRide.getLocation().getOrigin().getLocation());

        // A missing image is passed on as an empty string rather than null.
        GlideUtils.loadProfileImage(Glide.with(this), mCurrentPassenger.getImage() == null ? ""
                : mCurrentPassenger.getImage(), mBindings.ivUserImage);

        // The pattern joins first name, the space resource and last name, e.g. "Ana", " ", "Ruiz"
        // gives "Ana Ruiz". MessageFormat prints a null argument as the text "null".
        mBindings.tvName.setText(MessageFormat.format("{0}{1}{2}", mCurrentPassenger
                .getFirstName(), getString(R.string.space), mCurrentPassenger.getLastName()));
    }

    /**
     * Listeners registered here can fire before trip detail arrives, which is why the call and
     * direction handlers check the trip fields first.
     */
    private void populateViews() {
        mFusedLocationProviderClient = LocationServices
                .getFusedLocationProviderClient(this);

        mBindings.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPassenger == null || TextUtils.isEmpty(mCurrentPassenger.getPhoneNo())) {
                    mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string
                            .error_no_not_found));
                    return;
                }
                // The dispatcher runs call() at once if CALL_PHONE is granted; otherwise it
                // requests the permission and later routes to call, showRationaleForCall or
                // showDeniedForCall.
                BookingTripPickupActivityPermissionsDispatcher.callWithPermissionCheck
                        (BookingTripPickupActivity.this);
            }
        });

        mBindings.ivDirectionPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentRide == null) {
                    return;
                }
                // The stored choice picks the app: -1 (nothing stored yet) shows the chooser
                // sheet, 1 opens Google Maps and 2 opens Waze. showBottomSheet stores 1 or 2, so
                // after the first choice later taps go straight to that app. Origin coordinates
                // are passed as the strings the model holds.
                switch (session.getDataByKey("selected_navigation_map", -1)) {
                    default:
                        showBottomSheet(mCurrentRide.getLocation().getOrigin()
                                        .getLatitude(), mCurrentRide.getLocation()
                                .getOrigin().getLongitude());
                        break;
                    case 1:
                        initNavigationGoogleMap(mCurrentRide.getLocation()
                                        .getOrigin().getLatitude(), mCurrentRide.getLocation()
                                .getOrigin().getLongitude());
                        break;
                    case 2:
                        initNavigationWaze(mCurrentRide.getLocation()
                                        .getOrigin().getLatitude(), mCurrentRide.getLocation()
                                .getOrigin().getLongitude());
                        break;
                }
            }
        });
        // The status check and the start request go out one after the other without waiting. Their
        // replies are handled on their own: a status of 6 or 7 shows the cancelled dialog, and a
        // successful start moves on to the drop-off screen.
        mBindings.btnStartTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkTripStatus(String.valueOf(mCurrentRide.getId()));
                startRide(String.valueOf(mCurrentRide.getId()));
            }
        });
    }

    /**
     * The null check makes the call a no-op once a map has been delivered.
     */
    public void initMap() {
        // Getting reference to the MapFragment of the layout
        if (gMap == null) {
            MapFragment fm = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            fm.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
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

                    // Trip detail is fetched only from here, so updateUI never runs before gMap
                    // exists.
                    getTripDetail(String.valueOf(session.getCurrentTripId()));

                    // Showing your current location
                    if (ActivityCompat.checkSelfPermission(BookingTripPickupActivity.this, Manifest
                            .permission.ACCESS_FINE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission
                            (BookingTripPickupActivity.this, Manifest.permission
                                    .ACCESS_COARSE_LOCATION) != PackageManager
                            .PERMISSION_GRANTED) {
                        return;
                    }
                    gMap.setMyLocationEnabled(true);

                }
            });

        }
    }

    /**
     * Ignores the arguments it is given, so every transition this activity requests uses the
     * slide-in-top and slide-out-bottom animations.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
    }

    /**
     * When offline it shows a long snackbar and sends nothing.
     */
    private void startRide(String tripId) {
        if (!YelowTaxiApp.isConnectedToInternet(this)) {
            mDailogs.showSnackBarForLong(mBindings.ivUserImage, getString(R.string.no_internet));
            return;
        }

        NetworkHelper networkHelper = new NetworkHelper(this, "trip/start");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                try {
                    // The save flag is set before parsing the reply. A JSONException from
                    // saveCurrentTripData is only printed, so the drop-off screen is still
                    // launched.
                    session.setIsSaveLocation(true);
                    saveCurrentTripData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // finish() follows the launch so that Back from the drop-off screen does not
                // return to the pickup screen.
                BookingDropOffActivity.launch(BookingTripPickupActivity.this);
                finish();
            }

            @Override
            public void onError(int requestCode, String message) {
                stopProgress();
                mDailogs.showSnackBarForLong(mBindings.getRoot(), message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);

        networkHelper.executeRequest(params);
    }

    /**
     * Reached through callWithPermissionCheck. The extra permission check is needed because
     * ACTION_CALL fails without CALL_PHONE; if the check fails, the method returns silently.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void call() {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + mCurrentPassenger.getPhoneNo()));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager
                .PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    public void showRationaleForCall(final PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage(R.string.go_permission_settings).setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppPermissionSettings();
            }
        }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    public void showDeniedForCall() {
        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string.permission_denied));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is required for the generated dispatcher to deliver grant or denial to
        // the annotated methods.
        BookingTripPickupActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void initNavigation(String latitude, String longitude, String locationName) {
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude +
                    "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // region Granting Location Permission

    @SuppressLint("NeedOnRequestPermissionsResult")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission
            .ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        // Checks the device settings against the same high-accuracy request used for updates. If
        // they already satisfy it, the location is read; if they need changing, the system dialog
        // is shown and its answer comes back in onActivityResult under GPS_ENABLE.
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
                // Each failure is cast to ApiException. Only RESOLUTION_REQUIRED leads anywhere;
                // any other status code leaves the screen without a device location or time
                // estimate.
                if (((ApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ((ResolvableApiException) e).startResolutionForResult(BookingTripPickupActivity.this, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException e1) {
                        //ignore
                    }
                }
            }
        });
    }

    // endregion

    // region Move Camera To Current Location
    private void moveCameraToCurrentLocation(LatLng deviceLocation) {
        // The bounds always hold the pickup point and add the device position when one is known,
        // so the camera frames both ends of the driver's approach.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        LatLng pickup = new LatLng(mPickupLat, mPickupLong);
        builder.include(pickup);

        if (deviceLocation != null) {
            builder.include(deviceLocation);
        }

        // The padding is 10% of the screen width, e.g. 1080 px wide gives (int) 108.0 = 108 px of
        // margin around the bounds.
        int padding = (int) (getResources().getDisplayMetrics().widthPixels * 0.10); // offset for the camera
        final LatLngBounds bounds = builder.build();
        gMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
    }

    // endregion

    // region Location Settings Result

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check for the results
        if (requestCode == GPS_ENABLE && resultCode == RESULT_OK) {
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                BookingTripPickupActivityPermissionsDispatcher.startLocationServiceWithPermissionCheck
                        (this);
                gMap.setMyLocationEnabled(true);
            }
        }
    }
    // endregion

    // region Get Device Current Location
    private void getDeviceCurrentLocation() {
        // The failed check is only logged and execution continues; a missing permission surfaces
        // as the SecurityException caught at the end of this method.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        }

        try {
            // Updates go to the empty callback on the main looper. Keeping them running lets the
            // provider hold a recent fix that getLastLocation can return.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(),
                    mLocationCallback, Looper.getMainLooper());
            final Task<Location> lastLocation = mFusedLocationProviderClient
                    .getLastLocation();

            lastLocation.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    // getLastLocation can succeed with a null result when no fix is cached. In
                    // that case nothing moves, and no time estimate is requested.
                    if (task.isSuccessful() && task.getResult() != null) {
                        // Set the map's camera position to the current location of the device.
                        final Location mLastKnownLocation = task.getResult();

                        LatLng deviceLatLng = new LatLng(mLastKnownLocation.getLatitude(),
                                mLastKnownLocation.getLongitude());

                        // do calculations and update UI

                        moveCameraToCurrentLocation(deviceLatLng);

                        // The device position goes out as the pickup and the passenger's pickup
                        // point as the dropoff, so the estimate is the driver's time to reach the
                        // passenger.
                        getDistance(String.valueOf(deviceLatLng.latitude), String.valueOf
                                (deviceLatLng.longitude));
                    }
                }
            });

            lastLocation.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // status code 7: network error
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == 7) {
                        Toast.makeText(BookingTripPickupActivity.this, getText(R.string
                                .no_internet), Toast.LENGTH_SHORT)
                                .show();
                    }

                    stopProgress();
                }
            });
        } catch (SecurityException e) {
            stopProgress();
            Log.e("Exception: %s", e.getMessage());
        }
    }
    // endregion

    // region Broadcast
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDialogForRideCanceledByUser();
        }
    };

    @Override
    protected void onDestroy() {
        // Both the receiver and the location updates are released here, matching the registration
        // in onCreate and the request in getDeviceCurrentLocation.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

    /**
     * Runs quietly, with no progress and nothing on error. optInt gives 0 when "status" is
     * missing, and only values 6 and 7 act, both showing the cancelled dialog.
     */
    private void checkTripStatus(String tripId) {
        NetworkHelper networkHelper = new NetworkHelper(this, "trip/status");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                try {
                    switch (response.optInt("status")) {
                        case 6:
                            showRideCancelledDialog();
                            break;
                        case 7:
                            showRideCancelledDialog();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCode, String message) {

            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);

        networkHelper.executeRequest(params);
    }

    private void showRideCancelledDialog() {
        showDialogForRideCanceledByUser();
    }

    /**
     * Kept so that repeated broadcasts or status replies reuse the visible dialog instead of
     * stacking new ones.
     */
    private Dialog dialogCancel;

    private void showDialogForRideCanceledByUser() {
        // The session trip is cleared on every call, even when the dialog is already showing and
        // the method returns early.
        session.setNewRequestScreen(false);
        session.clearTrip();

        if (dialogCancel != null && dialogCancel.isShowing()) {
            return;
        }
        dialogCancel = new Dialog(this);
        dialogCancel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCancel.setContentView(R.layout.dialog_booking_cancel);

        dialogCancel.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCancel.dismiss();
                finish();
            }
        });
        // Non-cancelable, so Back cannot dismiss it; only OK closes the dialog and finishes the
        // activity.
        dialogCancel.setCancelable(false);
        dialogCancel.show();
    }
    // endregion

    // region Cancel Ride

    private void showDialogForCancelRide(final String rideID) {
        // Asks for confirmation first; only the positive button sends the cancel request, after
        // dismissing the dialog.
        new AlertDialog.Builder(this).setTitle(R.string.cancel_request_title).setMessage(R
                .string.are_you_sure_you_want_to_cancel_this_request).setNegativeButton(R.string
                .str_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                API_CANCEL_RIDE(rideID);
            }
        }).create().show();
    }

    /**
     * Sends trip_id with a cancel reason. On success it clears the session trip the same way the
     * cancelled dialog does, then leaves for the main screen.
     */
    private void API_CANCEL_RIDE(String tripId) {

        NetworkHelper networkHelper = new NetworkHelper(this, "trip/cancelbydriver");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                session.setNewRequestScreen(false);
                session.clearTrip();
                finish();

                // finish() only schedules the close, so this activity can still launch the main
                // screen as its context.
                MainScreenActivity.launch(BookingTripPickupActivity.this);
            }

            @Override
            public void onError(int requestCode, String message) {
                stopProgress();
                // The error text is compared, ignoring case, with a string resource. A match means
                // the server reports the ride as already cancelled, and the driver is taken to the
                // main screen after OK. Any other message only shows a snackbar and leaves the
                // screen open.
                if (message.equalsIgnoreCase(getString(R.string.ride_cancel_message_backend))) {
                    new AlertDialog.Builder(BookingTripPickupActivity.this).setTitle(R.string
                            .ride_cancelled).setMessage(message).setPositiveButton(R.string
                            .str_Ok, new DialogInterface.OnClickListener() {

                        /**
                         * This method will be invoked when a button in the dialog is clicked.
                         *
                         * @param dialog The dialog that received the click.
                         * @param which  The button that was clicked (e.g.
                         *               {@link DialogInterface#BUTTON1}) or the position
                         *               of the item clicked.
                         */
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            MainScreenActivity.launch(BookingTripPickupActivity.this);
                        }
                    }).create().show();
                } else {
                    mDailogs.showSnackBarForLong(mBindings.getRoot(), message);
                }
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        params.put("reason_for_cancel", "test");

        networkHelper.executeRequest(params);
    }

    // endregion

    // region Bottom Sheet to provide navigation

    private void showBottomSheet(final String latitude, final String longitude) {
        // Built fresh on each call. Picking a row stores the choice under
        // "selected_navigation_map", so the direction icon skips this sheet afterwards.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this);

        LayoutBottomSheetNavigateBinding layoutBottomSheetNavigateBinding = DataBindingUtil.inflate
                (getLayoutInflater(), R.layout.layout_bottom_sheet_navigate, null, false);
        mBottomSheetDialog.setContentView(layoutBottomSheetNavigateBinding.getRoot());

        // The Waze row appears only when Utils.appInstalledOrNot finds the Waze package; Google
        // Maps is offered every time.
        if (Utils.appInstalledOrNot(this, "com.waze")) {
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
        // Opens Waze through its URL scheme with navigate=yes. If no app handles the scheme, the
        // store page for Waze is opened instead.
        try {
            String url = "waze://?ll=" + latitude + ", " + longitude + "&navigate=yes";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            startActivity(intent);
        }
    }

    private void initNavigationGoogleMap(String latitude, String longitude) {
        // The google.navigation URI with mode=d asks for driving turn-by-turn directions.
        // setPackage limits the intent to the Google Maps app, and any failure, such as that app
        // being missing, is only printed.
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude +
                    "&mode=d");
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region Save Current Trip Data
    private void saveCurrentTripData(JSONObject response) throws JSONException {
        // getJSONObject throws JSONException when "Ride" is absent; startRide catches it, and the
        // trip id is then not saved.
        Gson gson = new GsonBuilder().create();

        Ride currentRide = gson.fromJson(response.getJSONObject("Ride").toString(), Ride.class);
        session.saveCurrentTripID(currentRide.getId());

        // Destination coordinates are saved only when the destination has a location text.
        if (currentRide.getLocation().getDestination().getLocation() != null) {
            session.saveCurrentTripDestinationLat(currentRide.getLocation().getDestination()
                    .getLatitude());
            session.saveCurrentTripDestinationLong(currentRide.getLocation().getDestination()
                    .getLongitude());
        }
    }
    // endregion

    // region Create Location Request
    private LocationRequest createLocationRequest() {

        // A new request is built on every call with a 10 s interval, a 5 s fastest interval and
        // high accuracy; the settings check and the update request share these values.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }
    // endregion

    // region Get distance
    private void getDistance(String latitude, String longitude) {
        NetworkHelper networkHelper = new NetworkHelper(this, "user/timedistance");
        // The time estimate is a background extra, so a missing connection does not trigger a
        // prompt.
        networkHelper.setShouldPromptOnNoInternet(false);
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                if (response != null) {
                    int distance = 0;
                    try {
                        // optString returns "" for a missing key, and parseInt then throws. The
                        // catch keeps distance at 0, so the label reads "0 min away".
                        distance = Integer.parseInt(response.optString("duration"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // duration is treated as seconds and divided as an integer, e.g. 754 / 60 =
                    // 12, shown as "12 min away".
                    mBindings.tvTimeAway.setText(String.valueOf(distance / 60).concat(" min away"));
                    mBindings.tvTimeAway.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(int requestCode, String message) {

            }
        });

        HashMap<String, String> params = new HashMap<>();

        params.put("pickup_latitude", latitude);
        params.put("pickup_longitude", longitude);
        params.put("dropoff_latitude", String.valueOf(mPickupLat));
        params.put("dropoff_longitude", String.valueOf(mPickupLong));

        networkHelper.executeRequest(params);
    }
    // endregion

    // region Get Trip Detail
    private void getTripDetail(String tripId) {

        // Shows progress while loading. The reply is parsed with Gson into RideDetailAPIModel, and
        // any failure there or in updateUI, such as a null model, is printed and leaves the screen
        // without trip data.
        final NetworkHelper networkHelper = new NetworkHelper(this, "trip/detail");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject response) {
                stopProgress();
                try {
                    // get the current trip details
                    Gson mGson = new GsonBuilder().create();
                    rideDetailAPIModel = TextUtils.isEmpty(response.toString()) ? null :
                            mGson
                                    .fromJson(response
                                            .toString(), RideDetailAPIModel.class);

                    mCurrentRide = rideDetailAPIModel.getRide();
                    mCurrentPassenger = rideDetailAPIModel.getUser();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                stopProgress();
                // On error the driver sees the message, but the marker, passenger card and
                // location flow are never set up.
                mDailogs.showSnackBarForLong(mBindings.tvPickupAddress, message);
            }
        });

        HashMap<String, String> params = new HashMap<>();
        params.put("trip_id", tripId);
        networkHelper.executeRequest(params);
    }
    // endregion

    // region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_trip_pickup, menu);
        // The chat item is hidden every time. The message item shows only when a passenger with a
        // phone number is loaded; on the first pass mCurrentPassenger is still null.
        menu.findItem(R.id.actionChat).setVisible(false);

        if (mCurrentPassenger == null) {
            menu.findItem(R.id.actionMessage).setVisible(false);
        } else if (TextUtils.isEmpty
                (mCurrentPassenger.getPhoneNo())) {
            menu.findItem(R.id.actionMessage).setVisible(false);
        } else {
            menu.findItem(R.id.actionMessage).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionCancelRide:
                if (mCurrentRide == null) {
                    break;
                }
                showDialogForCancelRide(String.valueOf(mCurrentRide.getId()));
                break;
            case R.id.actionChat:
                // The chat item is hidden in onCreateOptionsMenu, so this case runs only if that
                // item is shown some other way.
                ChatActivity.launch(this, mCurrentRide.getId(), mCurrentPassenger.getId());
                break;
            case R.id.actionMessage:
                try {
                    if (mCurrentPassenger == null || TextUtils.isEmpty
                            (mCurrentPassenger.getPhoneNo())) {
                        mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string
                                .error_no_not_found));
                        break;
                    }

                    // The sms scheme opens the default messaging app addressed to the passenger.
                    // If no app handles it, the ActivityNotFoundException below shows a snackbar.
                    Intent intent = new
                            Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mCurrentPassenger
                            .getPhoneNo(), null));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    mDailogs.showSnackBar(mBindings.tvPickupAddress, getString(R.string
                            .message_app_not_found));
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
// endregion

    // region SetUp Toolbar
    private void setUpToolBar() {
        // The bound layout's toolbar becomes the action bar, with its title and up arrow turned
        // off.
        setSupportActionBar(mBindings.included.toolbar);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(false);
        }
    }
    // endregion
}
