/*
 * Shows the driver's home screen: a styled map centred on the device's location, an online/offline
 * switch, and a bottom sheet filled from the home-page API. onCreateView builds everything once
 * and keeps the binding for later view recreations. The map-ready callback starts the permission
 * and location-settings flow, which ends in getDeviceCurrentLocation placing a hidden marker and
 * moving the camera. The switch, the go-online button and the auto-reject check all lead to
 * changeOnlineStatus, which keeps the session flag, switch and label in step and reverts them when
 * the request fails. The home-page response is stored in one field that the bottom sheet, the
 * pager adapter and the host callback all read.
 */
package com.dranorex.driver.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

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
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.R;
import com.dranorex.driver.databinding.FragmentHomeNewBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.TripHistoryDetailActivity;
import com.dranorex.driver.ui.activity.TripsListDayWiseActivity;
import com.dranorex.driver.ui.activity.WalletActivity;
import com.dranorex.driver.ui.models.HomePageDataModel;
import com.dranorex.driver.ui.models.IncentivesOnGoingModelAPI;
import com.dranorex.driver.ui.models.PickLocation;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.ui.models.WeekModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import ui.BaseFragment;

/**
 * Location permission handling goes through the PermissionsDispatcher helper class:
 * startLocationServiceWithPermissionCheck runs startLocationService when permission is held, and
 * otherwise requests it and routes the outcome to the rationale and denial handlers below.
 */
@RuntimePermissions
public class HomeFragmentNew extends BaseFragment {

    /**
     * Request code that ties the location-settings resolution dialog started in
     * startLocationService to the check in onActivityResult.
     */
    private static final int GPS_ENABLE = 1000;

    /**
     * Kept across view recreations: onCreateView does its one-time setup only while this is null.
     */
    private FragmentHomeNewBinding mBinding;
    private GoogleMap gMap;
    /**
     * Created hidden on the first location fix and only moved afterwards, so at most one marker
     * exists.
     */
    private Marker marker;
    private LatLng mCurrentLatLong;
    private OnHomeDataAvailable mCallback;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * The same instance is passed to requestLocationUpdates and to removeLocationUpdates in
     * onDestroy, so removal matches the registration.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
    };
    /**
     * Replaced on each successful home-page response; the bottom-sheet click listeners and the
     * pager adapter read it when they run, not when they are created.
     */
    private HomePageDataModel homePageDataModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the same root view, and only the
        // status label below is refreshed from the session.
        if (mBinding == null) {
            mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_new, container, false);
            // Runs before populateLayout, so when auto-reject forces the driver offline, the
            // switch is later initialised from the already-updated session flag.
            checkForAutoReject();
            populateLayout();
            initMap(savedInstanceState);
            // Initialises the Maps SDK so that classes such as BitmapDescriptorFactory can be used
            // when the first location fix adds the marker.
            MapsInitializer.initialize(mActivity);
            getHomeDataAPI();
        }
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement OnHomeDataAvailable; any other host fails at attach
            // time with a ClassCastException naming the context.
            mCallback = (OnHomeDataAvailable) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHomeDataAvailable");
        }
    }

    private void checkForAutoReject() {
        // When auto-reject is set, the overlay is shown and the driver is forced offline both in
        // the session and on the server; the go-online button is the way out.
        if (session.isAutoReject()) {
            mBinding.flAutoReject.setVisibility(View.VISIBLE);
            session.setOnlineStatus(false);
            changeOnlineStatus(false);
        } else {
            mBinding.flAutoReject.setVisibility(View.GONE);
        }
    }

    void initMap(Bundle state) {
        // The MapView must receive onCreate with the saved state before getMapAsync; its other
        // lifecycle calls are forwarded in onResume, onPause, onLowMemory and onDestroy.
        mBinding.mapView.onCreate(state);
        if (mBinding.mapView != null)
            mBinding.mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // setMapStyle returns false when the raw JSON style cannot be parsed; the map
                    // then keeps its default look and only a log entry is written.
                    boolean isMapLayoutEnabled = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(mActivity, R.raw.map_style));
                    if (!isMapLayoutEnabled) {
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
                    // The location flow starts only once the map exists, because
                    // getDeviceCurrentLocation adds the marker to gMap and moves its camera.
                    HomeFragmentNewPermissionsDispatcher.startLocationServiceWithPermissionCheck(HomeFragmentNew.this);

                    // The blue my-location layer needs either the fine or the coarse permission;
                    // with neither, the method returns and the layer stays off until a location
                    // fix enables it.
                    if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    gMap.setMyLocationEnabled(true);

                }
            });
    }

    private void populateLayout() {
        // Must be created here, before any location call and before onDestroy, which removes
        // updates through this client.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(mActivity);

        // The switch is set before its listener is attached, so this initial value does not
        // trigger a server call.
        mBinding.swAvailability.setChecked(session.isOnline());
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        mBinding.swAvailability.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns when the switch already matches the session. This stops the loop when
                // code sets the switch to follow the session (onResume, the go-online button, or
                // the revert in changeOnlineStatus's onError), so only real user toggles send a
                // request.
                if (isChecked == session.isOnline()) {
                    return;
                }
                if (mBinding.swAvailability.isChecked())
                    mBinding.tvDriverStatus.setText(R.string.online);
                else
                    mBinding.tvDriverStatus.setText(R.string.off_line);
                // The session is updated before the server call. A failed request restores the
                // previous state.
                session.setOnlineStatus(mBinding.swAvailability.isChecked());
                changeOnlineStatus(mBinding.swAvailability.isChecked());
            }
        });
        mBinding.btnGoOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears auto-reject first so the checkForAutoReject call at the end hides the
                // overlay instead of forcing the driver offline again; setting the session online
                // before setChecked makes the switch listener return early, and the request is
                // sent once, explicitly.
                session.setIsAutoReject(false);
                session.setOnlineStatus(true);
                mBinding.swAvailability.setChecked(true);
                mBinding.tvDriverStatus.setText(R.string.online);
                changeOnlineStatus(true);
                checkForAutoReject();
            }
        });

        mBinding.ivCurrentLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the whole permission, settings and last-location flow, which recentres
                // the camera on the current fix.
                HomeFragmentNewPermissionsDispatcher.startLocationServiceWithPermissionCheck(HomeFragmentNew.this);
            }
        });
        mBinding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mActivity).drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @SuppressLint("MissingPermission")
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void startLocationService() {
        // Asks the settings client whether the device settings satisfy the same high-accuracy
        // request used for updates; if they do, the location is read at once.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest());
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(mActivity).checkLocationSettings(builder.build());
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse response) {
                getDeviceCurrentLocation();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                ApiException exception = (ApiException) e;
                // Only RESOLUTION_REQUIRED can be fixed by the user: a system dialog is shown, and
                // its result carries GPS_ENABLE. Other failures end the flow without a message.
                if (exception.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        resolvable.startResolutionForResult(mActivity, GPS_ENABLE);
                    } catch (IntentSender.SendIntentException ignored) {
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restarts the flow only when the user accepted the settings dialog and fine location is
        // granted; the settings check then passes and the location is read.
        if (requestCode == GPS_ENABLE && resultCode == Activity.RESULT_OK) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                HomeFragmentNewPermissionsDispatcher.startLocationServiceWithPermissionCheck(this);
            }

        }

    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showRationalDialogForPermissions(final PermissionRequest request) {
        // Shown when the user has already declined once: the positive button opens the app's
        // permission settings, and cancel just closes the dialog without requesting again.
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

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    public void showDialogForPermissionsDenied() {
        mDialogs.showSnackBar(mBinding.tvDriverStatus, getString(R.string.permission_msg_location));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to the dispatcher is what makes startLocationService or the denial
        // snackbar run after the user answers the permission prompt.
        HomeFragmentNewPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);

    }

    /**
     * Sends is_online as "Y" or "N". Callers update the session and switch before calling, so this
     * method only confirms the change with the server or undoes it.
     */
    private void changeOnlineStatus(final boolean isOnline) {
        NetworkHelper networkHelper = new NetworkHelper(mActivity, "driver/changeonlinestatus");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject object) {
                // The ping service is bound only after the server accepts the online state and
                // unbound after it accepts offline.
                if (isOnline) {
                    ((MainActivity) mActivity).bindPingService();
                } else {
                    ((MainActivity) mActivity).unBindPingService();
                }
            }

            @Override
            public void onError(int requestCode, String message) {
                // Restores the state from before the call. For a failed go-online: session false,
                // switch off, label "off line"; the listener then sees the switch equal to the
                // session and sends nothing more.
                session.setOnlineStatus(!isOnline);
                mBinding.swAvailability.setChecked(!isOnline);
                mBinding.tvDriverStatus.setText(!isOnline ? R.string.online : R.string.off_line);
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("is_online", isOnline ? "Y" : "N");
        networkHelper.executeRequest(params);
    }

    @SuppressLint("MissingPermission")
    private void getDeviceCurrentLocation() {
        // Only fine location counts here, unlike the map layer check, which also accepts coarse.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
            return;
        }
        showProgress();
        try {

            // Continuous high-accuracy updates are registered on the main looper before the last
            // location is read, which gives the fused provider a chance to obtain a fix.
            mFusedLocationProviderClient.requestLocationUpdates(createLocationRequest(), mLocationCallback, Looper.getMainLooper());

            Task<Location> task = mFusedLocationProviderClient.getLastLocation();
            task.addOnCompleteListener(new OnCompleteListener<Location>() {

                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    stopProgress();
                    if (task.isSuccessful()) {
                        Location mCurrentLocation = task.getResult();
                        // With no cached fix yet, the method calls itself again, which
                        // re-registers updates, shows progress and asks again, repeating until a
                        // location is available.
                        if (mCurrentLocation == null) {

                            getDeviceCurrentLocation();
                            return;
                        }
                        // The ping service is bound only once a real position is known and the
                        // session says online.
                        if (session.isOnline()) {
                            ((MainActivity) mActivity).bindPingService();
                        }

                        mCurrentLatLong = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                        if (marker == null) {
                            marker = gMap.addMarker(new MarkerOptions().position(mCurrentLatLong)
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_black)));
                            marker.setVisible(false);
                        } else {
                            marker.setPosition(mCurrentLatLong);
                        }
                        // Zoom 16 is applied on every fix, so pressing the current-location button
                        // both recentres the map and resets the zoom.
                        gMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mCurrentLatLong, 16));
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        gMap.setMyLocationEnabled(true);
                    }

                }
            });
            task.addOnFailureListener(new OnFailureListener() {

                @Override
                public void onFailure(@NonNull Exception e) {
                    stopProgress();
                    // Only a network error shows a message; other failures just close the progress
                    // indicator.
                    if (e instanceof ApiException) {
                        ApiException exception = (ApiException) e;
                        if (exception.getStatusCode() == CommonStatusCodes.NETWORK_ERROR) {
                            Toast.makeText(mActivity, getText(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        }
                    }
                    stopProgress();
                }
            });


        } catch (SecurityException exception) {
            stopProgress();
            Log.e("Exception: %s", exception.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the home-location row and brings the label and switch back in line with the
        // session, which another screen may have changed; the switch listener returns early when
        // they already match.
        checkIfFavLocationSet();
        mBinding.tvDriverStatus.setText(session.isOnline() ? R.string.online : R.string.off_line);
        mBinding.swAvailability.setChecked(session.isOnline());
        if (mBinding.mapView != null)
            mBinding.mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mBinding.mapView.onLowMemory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the updates started in getDeviceCurrentLocation; without this the fused provider
        // would keep delivering to this fragment after it is destroyed.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        if (mBinding != null)
            mBinding.mapView.onDestroy();
    }

    /**
     * Updates every 10 s, never faster than every 5 s, at high accuracy; used both for the
     * settings check and for the update request so the two agree.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    private void checkIfFavLocationSet() {
        // The stored value is a JSON array of saved locations; the home row is shown if any
        // entry's title equals "Home" ignoring case. This method never hides the row again.
        if (!TextUtils.isEmpty(session.getDataByKey("location_array", ""))) {
            ArrayList<PickLocation.Location> jsonObjects = new Gson().fromJson(session.getDataByKey("location_array", ""), new TypeToken<ArrayList<PickLocation.Location>>() {
            }.getType());
            for (PickLocation.Location location : jsonObjects) {
                if (location.getTitle().equalsIgnoreCase("Home")) {
                    mBinding.linLocHome.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    private void getHomeDataAPI() {
        // Sends the FCM token as device_id and "A" as device_type. Errors are ignored, so on
        // failure the bottom sheet and pager keep whatever they showed before.
        NetworkHelper networkHelper = new NetworkHelper(mActivity, "trip/driverhomepage");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject object) {
                Gson gson = new GsonBuilder().create();
                // An empty response gives a null model, and then nothing below runs; nor does it
                // once the fragment has left its screen.
                homePageDataModel = TextUtils.isEmpty(object.toString()) ? null : gson.fromJson(object.toString(), HomePageDataModel.class);
                if (homePageDataModel != null && isAdded()) {
                    // Stores the surge flag as a boolean (true only for "Y", ignoring case) so
                    // other screens can read it from the session.
                    session.storeDataByKey("surge_price_enable", homePageDataModel.getSurgePriceEnable().equalsIgnoreCase("Y"));
                    setRatioData();
                    // The adapter is created only after the model is set, so getCount can already
                    // read the incentive flag and size the pager to one or two pages.
                    mBinding.viewPager.setAdapter(new BottomPagerAdapter(getChildFragmentManager()));
                    getIncentivesAPI();

                    UserModel user = AppSession.getUser(session);
                    // Copies the server rating into the stored user and saves it, then asks
                    // MainActivity to refresh the driver details that it shows.
                    user.setRatings(String.valueOf(homePageDataModel.getDriver_rating()));
                    try {
                        AppSession.setUser(user, session);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mActivity instanceof MainActivity)
                        ((MainActivity) mActivity).updateDriverDetail();
                    if (mCallback != null) {
                        mCallback.onHomeDataAvailable(homePageDataModel);
                    }
                }
            }

            @Override
            public void onError(int requestCode, String message) {

            }
        });
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", session.getFCMToken());
        params.put("device_type", "A");
        networkHelper.executeRequest(params);
    }

    private void setRatioData() {
        if (homePageDataModel != null) {
            // Each listener checks the model again at click time, since the field is replaced by
            // later responses.
            mBinding.includedBottomSheet.linLastTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homePageDataModel != null) {
                        if (homePageDataModel.getLastTrip() != null)
                            TripHistoryDetailActivity.launch(mActivity, homePageDataModel.getLastTrip().getTripId());
                    }
                }
            });
            mBinding.includedBottomSheet.linTodayTrip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homePageDataModel != null) {
                        // Opens the day-wise trip list for the current moment in Unix seconds, and
                        // only when today has at least one trip (a count of "0" does nothing).
                        if (homePageDataModel.getTodayTrip() != null && !homePageDataModel.getTodayTrip().getNoOfTrip().equalsIgnoreCase("0"))
                            TripsListDayWiseActivity.launch(mActivity, Calendar.getInstance().getTimeInMillis() / 1000);
                    }
                }
            });


            // The low-balance row is visible and opens the wallet only when the server sends "Y";
            // otherwise it is hidden, so a later response can clear it.
            if (homePageDataModel.getIsShowLowBal().equalsIgnoreCase("Y")) {
                mBinding.includedBottomSheet.linLowBalance.setVisibility(View.VISIBLE);
                mBinding.includedBottomSheet.linLowBalance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WalletActivity.launch(mActivity);
                    }
                });
            } else {
                mBinding.includedBottomSheet.linLowBalance.setVisibility(View.GONE);
            }

            // Amounts use English grouping with two decimals after the currency symbol and space:
            // 1234.5 shows as "1,234.50". Today's trip row is filled only when today's trip exists.
            if (homePageDataModel.getTodayTrip() != null) {
                mBinding.includedBottomSheet.tvTodayTotalFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(),
                        getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", homePageDataModel.getTodayTrip().getTotalAmount())));
                mBinding.includedBottomSheet.tvTodayTotalTrip.setText(homePageDataModel.getTodayTrip().getNoOfTrip());
            }
            if (homePageDataModel.getLastTrip() != null) {
                // The last trip's time is shown in 12-hour form with an AM/PM marker, for example
                // "09:05 PM".
                mBinding.includedBottomSheet.tvLastTripTime.setText(DateTimeUtils.getDateToShow(homePageDataModel.getLastTrip().getDatetime().intValue(), "hh:mm aa"));
                mBinding.includedBottomSheet.tvLastTripFare.setText(MessageFormat.format("{0}{1}{2}", AppSession.getUser(session).getCompany().getCurrencySymbol(),
                        getString(R.string.space), String.format(Locale.ENGLISH, "%,.2f", homePageDataModel.getLastTrip().getRideFare())));
            }

        }

    }



    private void getIncentivesAPI() {
        // Asks for incentives in the range from prevWeek(7). Both callbacks stop the progress
        // indicator; errors are shown in a long snackbar.
        NetworkHelper networkHelper = new NetworkHelper(mContext, "driver/incentive");
        networkHelper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public void onSuccess(int requestCode, JSONObject object) {
                stopProgress();
                Gson gson = new GsonBuilder().create();
                IncentivesOnGoingModelAPI incentivesOnGoingModelAPI = gson.fromJson(object.toString(), IncentivesOnGoingModelAPI.class);

            }

            @Override
            public void onError(int requestCode, String message) {
                stopProgress();
                mDialogs.showSnackBarForLong(mBinding.getRoot(), message);
            }
        });
        WeekModel weekModel = prevWeek(7);
        HashMap<String, String> params = new HashMap<>();
        params.put("start_date", String.valueOf(weekModel.getStartDate()));
        params.put("end_date", String.valueOf(weekModel.getEndDate()));
        networkHelper.executeRequest(params);
    }

    /**
     * Moves count days ahead, then back to that week's Monday at midnight, with Monday as the
     * first day. That Monday is the end and the Monday seven days earlier is the start. Example
     * with count 7 on Wednesday the 10th: the 17th becomes Monday the 15th, the start is Monday
     * the 8th, and the label reads "8 - 15" plus the end date's month. Both bounds are returned in
     * Unix seconds.
     */
    private WeekModel prevWeek(int count) {
        Calendar cal = java.util.Calendar.getInstance();
        cal.add(Calendar.DAY_OF_WEEK, count);
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        // HOUR together with AM_PM set to AM gives 00:00 on the 12-hour fields; the minute, second
        // and millisecond fields are cleared as well.
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.AM_PM, Calendar.AM);

        String weekEnd = String.valueOf(cal.get(java.util.Calendar.DAY_OF_MONTH));
        java.util.Calendar weekBeforeC = java.util.Calendar.getInstance();
        weekBeforeC.setTimeInMillis(cal.getTimeInMillis());
        weekBeforeC.add(java.util.Calendar.DAY_OF_WEEK, -7);

        String weekBefore = String.valueOf(weekBeforeC.get(java.util.Calendar.DAY_OF_MONTH));

        // Only the end date's month is shown, so a range that crosses months, for example 29th to
        // 5th, gets the later month's name.
        String date = weekBefore + " - " + weekEnd + " " + DateTimeUtils.getDateToShow(cal.getTimeInMillis(), "MMM");
        return new WeekModel(date, weekBeforeC.getTimeInMillis() / 1000, cal.getTimeInMillis() / 1000);

    }

    private class BottomPagerAdapter extends FragmentStatePagerAdapter {
        BottomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the ratio summary built from the current model and page 1 is incentives;
            // any other position returns null, which getCount never allows.
            switch (position) {
                case 0:
                    return HomeRatioFragment.newInstance(homePageDataModel);
                case 1:
                    return new HomeIncentivesFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            // One page when the server disables incentives with "N", otherwise two; before any
            // model arrives it reports two.
            if (homePageDataModel != null)
                return homePageDataModel.getIncentiveEnable().equalsIgnoreCase("N") ? 1 : 2;
            return 2;
        }
    }

    /**
     * The host activity gets the parsed model after each successful home-page load while the
     * fragment is still added.
     */
    public interface OnHomeDataAvailable {
        void onHomeDataAvailable(HomePageDataModel homePageDataModelRef);
    }


}
