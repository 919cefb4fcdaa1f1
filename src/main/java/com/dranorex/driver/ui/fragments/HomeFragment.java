/*
 * Shows the driver's home screen: a map centred on the device's position, an online/offline
 * switch, and a bottom sheet summarising today's trips and the last trip. onCreateView builds the
 * binding once, wires the listeners, requests the map, and fetches home-page data whose JSON reply
 * fills the bottom sheet. Location flows from the map-ready callback through the permission
 * dispatcher to startLocationService, which checks device settings, then to
 * getDeviceCurrentLocation, which places or moves a single marker and falls back to one fresh fix
 * when no cached location exists. The online switch updates the session and views at once, sends
 * the change to the server and reverts all of them on error.
 */
package com.dranorex.driver.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.utils.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentHomeBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.EarningDetailActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.TripHistoryDetailActivity;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseFragment;

/**
 * Marks the class for PermissionsDispatcher, which supplies HomeFragmentPermissionsDispatcher;
 * every location request below goes through its startLocationServiceWithPermissionCheck instead of
 * calling startLocationService directly.
 */
@RuntimePermissions
public class HomeFragment extends BaseFragment {

    /**
     * Created once in onCreateView and kept when the view is recreated, so later calls reuse the
     * same view tree, listeners and loaded data.
     */
    private FragmentHomeBinding mBinding;
    /**
     * Null until the map-ready callback runs; the current-location click is ignored while it is
     * null.
     */
    private GoogleMap gMap;
    /**
     * Last device position, set in getDeviceCurrentLocation; the manual-ride button does nothing
     * until it is non-null.
     */
    private LatLng mCurrentLatLong;
    /**
     * The single position marker: it is created on the first fix and moved on later ones, so
     * repeated fixes never add more markers.
     */
    private Marker marker;
    /**
     * Request code given to the settings-resolution dialog and matched in onActivityResult.
     */
    private static final int GPS_ENABLE = 1000;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Trip id from the last home-page reply; it stays -1 until a reply arrives, and optInt gives 0
     * for a missing id, so both values keep the last-trip row from opening details.
     */
    private int lastTripId = -1;
    /**
     * True when the stored user's manual trip flag equals "Y", ignoring case; it gates the
     * manual-ride button together with the online status.
     */
    private boolean isManualTripEnable;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Inflates and initialises only on the first call; when the view is recreated the cached
     * binding is returned, so map setup and the network request are not repeated. The status text
     * and manual-ride button are refreshed from the session on every call, e.g. manual trips
     * enabled and online gives VISIBLE, while offline or a flag other than "Y" gives GONE.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            populateLayout();
            initMap();
            isManualTripEnable = AppSession.getUser(session).getManual_trip_enable().equalsIgnoreCase("Y");
            // Skips the home-page request when the fragment is not attached to its activity.
            if (isAdded()) {
                API_DRIVER_TRIP_DATA();
            }
        }

        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);

        if (isManualTripEnable) {
            mBinding.ivAddManualRide.setVisibility(session.isOnline() ? View.VISIBLE : View.GONE);
        } else {
            mBinding.ivAddManualRide.setVisibility(View.GONE);
        }

        return mBinding.getRoot();
    }

    /**
     * Resyncs the switch with the session; because the switch listener returns early when the
     * checked state equals the session status, this does not send another server call.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBinding.swAvailability.setChecked(session.isOnline());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs once from onCreateView. It creates the location client used by getDeviceCurrentLocation
     * and requestSingleLocationUpdate, sets the switch and status from the session before
     * attaching the listener, and wires the click handlers.
     */
    private void populateLayout() {
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity);

        mBinding.swAvailability.setChecked(session.isOnline());

        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        mBinding.swAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes that already match the session, such as the setChecked in
                // onResume or the rollback in changeOnlineStatus's error path, so those calls
                // never send another request.
                if (isChecked == session.isOnline()) {
                    return;
                }
                if (mBinding.swAvailability.isChecked()) {
                    mBinding.tvDriverStatus.setText(R.string.online);
                    if (isManualTripEnable) {
                        mBinding.ivAddManualRide.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBinding.ivAddManualRide.setVisibility(View.GONE);
                    mBinding.tvDriverStatus.setText(R.string.off_line);
                }

                // The session and views follow the switch immediately. If the server call fails,
                // the switch, session and views are rolled back.
                session.setOnlineStatus(mBinding.swAvailability.isChecked());
                changeOnlineStatus(mBinding.swAvailability.isChecked());
            }
        });

        // Shows the today-trip row's image as a padded car icon on a circular background; the
        // last-trip row's image is instead loaded from the rider's picture in showBottomSheet.
        int padding = (int) mActivity.getResources().getDimension(R.dimen._5sdp);
        mBinding.includedBottomSheet.layoutTodayTrip.ivUserImage.setPadding(padding, padding, padding, padding);
        mBinding.includedBottomSheet.layoutTodayTrip.ivUserImage.setImageResource(R.drawable.ic_home_car);
        mBinding.includedBottomSheet.layoutTodayTrip.ivUserImage.setBackgroundResource(R.drawable.shape_circle_request);

        mBinding.ivCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-centring needs the map; once it is ready, the permission-checked path reads
                // the location again and animates to it.
                if (gMap != null) {
                    HomeFragmentPermissionsDispatcher.startLocationServiceWithPermissionCheck(HomeFragment.this);
                }
            }
        });

        mBinding.includedBottomSheet.tvLastTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips both the initial -1 and the 0 that a missing trip_id produces.
                if (lastTripId > 0) {
                    TripHistoryDetailActivity.launch(mActivity, lastTripId);
                }
            }
        });

        mBinding.includedBottomSheet.llTodaysTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current time in whole epoch seconds, e.g. 1,700,000,000,123 ms
                // becomes 1,700,000,000.
                EarningDetailActivity.launch(mActivity, Calendar.getInstance().getTimeInMillis() / 1000);
            }
        });

        mBinding.ivAddManualRide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once a device location is known, and then only clears the session's
                // trip data through clearTripBeforeManualRide.
                if (mCurrentLatLong != null) {
                    session.clearTripBeforeManualRide();
                }
            }
        });
    }

    /**
     * Requests the map asynchronously from the activity's MapFragment with id map; the null check
     * stops a second request once gMap is set. Built-in controls and tilt and rotate gestures are
     * switched off before location is requested.
     */
    public void initMap() {
        if (gMap == null) {
            ((MapFragment) mActivity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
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

                    // Starts the location flow only here, so gMap is already set when
                    // getDeviceCurrentLocation adds the marker.
                    HomeFragmentPermissionsDispatcher.startLocationServiceWithPermissionCheck(HomeFragment.this);
                }
            });
        }
    }

    /**
     * Posts the FCM token and device type "A" to the driver home-page endpoint; a successful JSON
     * reply fills the bottom sheet, while an error leaves the sheet as it was.
     */
    private void API_DRIVER_TRIP_DATA() {
        NetworkHelper networkHelper = new NetworkHelper(mActivity, "trip/driverhomepage");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onError(int requestCode, String errorMsg) {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject data) {
                showBottomSheet(data);
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", session.getFCMToken());
        params.put("device_type", "A");
        networkHelper.executeRequest(params);
    }

    /**
     * Runs only once both location permissions are granted. It asks the settings client whether
     * the device can serve a high-accuracy request with a 10 s interval and a 5 s fastest
     * interval; if it can, the location is read, and if the settings must change, the system
     * dialog is shown with request code GPS_ENABLE.
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        LocationRequest request = new LocationRequest();
        request.setInterval(10000);
        request.setFastestInterval(5000);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(request);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());

        result.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceCurrentLocation();
            }
        });

        result.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only the resolution-required status is handled; any other failure leaves the
                // location unread.
                if (((ApiException) e).getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    try {
                        resolvable.startResolutionForResult(mActivity, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                }
            }
        });
    }

    /**
     * On a GPS_ENABLE result of RESULT_OK with fine location granted, it re-enters the
     * permission-checked path, so the settings are checked again and the location is read. A
     * declined dialog does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GPS_ENABLE && resultCode == Activity.RESULT_OK) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                HomeFragmentPermissionsDispatcher.startLocationServiceWithPermissionCheck(HomeFragment.this);
            }
        }
    }

    /**
     * Called when the library reports that a rationale is due. The positive button opens the app's
     * permission settings instead of proceeding with the request, and cancel only dismisses the
     * dialog.
     */
    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showRationalDialogForPermissions(final PermissionRequest request) {
        new AlertDialog.Builder(mActivity).setMessage(R.string.go_permission_settings).setPositiveButton(R.string.str_go_settings, new DialogInterface.OnClickListener() {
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
     * Reports a denied location permission with a snackbar anchored on the status text; no
     * location is read, so no marker is placed.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showDialogForPermissionsDenied() {
        mDialogs.showSnackBar(mBinding.tvDriverStatus, getString(R.string.permission_msg_location));
    }

    /**
     * Hands the result to the dispatcher, which routes it to startLocationService or to the denied
     * handler.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(HomeFragment.this, requestCode, grantResults);
    }

    /**
     * Sends is_online as "Y" or "N". Success needs no work because the session and views already
     * show the new state; on error every part is reverted to !isOnline and the server message is
     * toasted. Example: switching on with manual trips enabled shows the button, and a failed call
     * sets the session offline, unchecks the switch, shows the offline text and hides the button.
     */
    private void changeOnlineStatus(final boolean isOnline) {
        NetworkHelper networkHelper = new NetworkHelper(mActivity, "driver/changeonlinestatus");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onError(int requestCode, String errorMsg) {
                // The session is reverted before the switch, so the switch listener sees a match
                // and returns without a second request.
                session.setOnlineStatus(!isOnline);
                mBinding.swAvailability.setChecked(!isOnline);
                mBinding.tvDriverStatus.setText(!isOnline ? R.string.online : R.string.off_line);
                mBinding.ivAddManualRide.setVisibility(isManualTripEnable && !isOnline ? View.VISIBLE : View.GONE);
                Toast.makeText(mActivity, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int requestCode, JSONObject data) {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("is_online", isOnline ? "Y" : "N");
        networkHelper.executeRequest(params);
    }

    /**
     * Reads the fused provider's cached location and places or moves the marker. A null cached
     * value triggers one live update, after which this method runs again. A progress indicator
     * covers the lookup and is stopped on completion, on failure and on SecurityException.
     */
    private void getDeviceCurrentLocation() {
        // Returns early without fine-location permission, so the provider is never queried
        // unpermitted.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
            return;
        }

        showProgress();
        try {
            final Task<Location> location = mFusedLocationProviderClient.getLastLocation();

            location.addOnCompleteListener(new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location location1 = task.getResult();
                        // A null result means there is no cached fix yet; otherwise the activity
                        // binds its ping service and the position is applied.
                        if (location1 == null) {
                            // No cached location yet, wait for one fresh fix and ask again
                            requestSingleLocationUpdate();
                        } else {
                            ((MainScreenActivity) mActivity).bindPingService();
                            mCurrentLatLong = new LatLng(location1.getLatitude(), location1.getLongitude());
                            // The first fix adds the marker and zooms to level 16; later fixes
                            // move the marker and pan without changing the zoom.
                            if (marker == null) {
                                marker = gMap.addMarker(new MarkerOptions().position(mCurrentLatLong).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black)));
                                gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLong, 16));
                            } else {
                                marker.setPosition(mCurrentLatLong);
                                gMap.animateCamera(CameraUpdateFactory.newLatLng(mCurrentLatLong));
                            }
                        }
                    }
                }
            });

            location.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only a network-error status produces a message; any other failure just hides
                    // the progress.
                    if (e instanceof ApiException && ((ApiException) e).getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                        Toast.makeText(mActivity, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
     * Subscribes to high-accuracy updates on the main looper and unsubscribes in the first
     * callback, so only one fix is taken before the cached read is repeated. The isAdded check
     * stops the retry after the fragment is detached. The lint suppression relies on the caller's
     * permission check, which getDeviceCurrentLocation performs.
     */
    @SuppressLint("MissingPermission")
    private void requestSingleLocationUpdate() {
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mFusedLocationProviderClient.requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                mFusedLocationProviderClient.removeLocationUpdates(this);
                if (isAdded()) {
                    getDeviceCurrentLocation();
                }
            }
        }, Looper.getMainLooper());
    }

    /**
     * Fills both bottom-sheet rows from the home-page reply; a row is hidden when its object is
     * absent or the fragment is detached, and the last-trip row also when its object is empty.
     */
    private void showBottomSheet(JSONObject jsonObject) {
        JSONObject todayObj = jsonObject.optJSONObject("today_trip");
        if (todayObj != null && isAdded()) {
            String noOfTrips = todayObj.optString("no_of_trip");
            mBinding.includedBottomSheet.layoutTodayTrip.tvName.setText(getString(R.string._trips, noOfTrips));

            String onlineTime = todayObj.optString("online_time");
            mBinding.includedBottomSheet.layoutTodayTrip.tvTime.setText(DateTimeUtils.getDateToShow(onlineTime, "hh:mm aa"));

            // A JSON null total stays null and prints as 0.00; other values are parsed as floats,
            // e.g. "1234.5" with currency symbol $ shows $1,234.50.
            String totalAmount = null;
            if (!todayObj.isNull("total_amount")) {
                totalAmount = todayObj.optString("total_amount");
            }
            mBinding.includedBottomSheet.layoutTodayTrip.tvPrice.setText(AppSession.getUser(session).getCompany().getCurrencySymbol() + String.format(Locale.ENGLISH, "%,.2f", totalAmount == null ? 0 : Float.parseFloat(totalAmount)));
            mBinding.includedBottomSheet.llTodaysTrip.setVisibility(View.VISIBLE);
        } else {
            mBinding.includedBottomSheet.llTodaysTrip.setVisibility(View.GONE);
        }


        JSONObject lastTripObj = jsonObject.optJSONObject("last_trip");
        if (lastTripObj != null && lastTripObj.length() > 0 && isAdded()) {
            JSONObject userObj = lastTripObj.optJSONObject("user");
            if (userObj != null) {
                String name = userObj.optString("name");
                // Blank or whitespace-only names fall back to the guest label.
                mBinding.includedBottomSheet.layoutLastTrip.tvName.setText(TextUtils.isEmpty(name.trim()) ? getString(R.string.guest) : name);

                String profilePic = userObj.optString("image");
                GlideUtils.loadProfileImage(Glide.with(mContext), profilePic, mBinding.includedBottomSheet.layoutLastTrip.ivUserImage);
            } else {
                mBinding.includedBottomSheet.layoutLastTrip.tvName.setText(getString(R.string.guest));
            }

            lastTripId = lastTripObj.optInt("trip_id");

            // driver_fare overrides ride_fare when the key is present; an empty fare prints 0.00,
            // e.g. "12" shows 12.00 after the currency symbol.
            String price = lastTripObj.optString("ride_fare");

            if (lastTripObj.has("driver_fare")) {
                price = lastTripObj.optString("driver_fare");
            }

            mBinding.includedBottomSheet.layoutLastTrip.tvPrice.setText(MessageFormat.format("{0}{1}", AppSession.getUser(session).getCompany().getCurrencySymbol(), String.format(Locale.ENGLISH, "%,.2f", !TextUtils.isEmpty(price) ? Float.parseFloat(price) : 0)));

            String rideTime = lastTripObj.optString("datetime");
            // A non-empty datetime is parsed as a long and formatted as hh:mm aa; an empty value
            // leaves the previous time text in place.
            if (!TextUtils.isEmpty(rideTime)) {
                long timeInSec = Long.parseLong(rideTime);
                mBinding.includedBottomSheet.layoutLastTrip.tvTime.setText(DateTimeUtils.getDateToShow(timeInSec, "hh:mm aa"));
            }

            mBinding.includedBottomSheet.llLastTrip.setVisibility(View.VISIBLE);
        } else {
            mBinding.includedBottomSheet.llLastTrip.setVisibility(View.GONE);
        }
    }
}
