/*
 * Shows the driver's settings screen, where each row opens another screen or a web page. On
 * creation it binds the layout, wires the click rows, reads the saved favourite locations to find
 * one titled Home, and starts a one-time device location fetch. Both the last-known-location task
 * and mLocationCallback write mCurrentLatLong, and either can arrive first. When the home-location
 * row is tapped, that position and the Home id go to PickLocationActivity. A successful return
 * from the picker re-reads the favourites. init must run before getDeviceCurrentLocation, because
 * it creates the location client.
 */
package com.dranorex.driver.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.common.utils.Logger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.databinding.ActivitySettingsBinding;
import com.dranorex.driver.ui.models.PickLocation;
import com.dranorex.driver.utils.Utils;

import java.util.ArrayList;

import ui.BaseActivity;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {


    private ActivitySettingsBinding mBinding;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Latest device position. It stays null until the last-known-location task or
     * mLocationCallback delivers a fix, and it is passed as is to the location picker.
     */
    private LatLng mCurrentLatLong;
    /**
     * Saved favourite whose title matches "Home" in any letter case. It is null when none is
     * stored, which makes the home row send -1 as the id.
     */
    private PickLocation.Location homeLocation;
    /**
     * Keeps only the first non-null fix and then unregisters itself, so the request made in
     * getDeviceCurrentLocation acts as a one-shot update. A result whose last location is null
     * leaves the callback registered for the next update.
     */
    private final LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location location = locationResult.getLastLocation();
            if (location != null) {
                mCurrentLatLong = new LatLng(location.getLatitude(), location.getLongitude());
                mFusedLocationProviderClient.removeLocationUpdates(this);
            }
        }
    };

    public static void launch(Activity context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        setUpToolBar();
        init();
        checkIfFavLocationSet();
        getDeviceCurrentLocation();
    }

    @Override
    protected void onDestroy() {
        // Removes the callback in case no fix arrived before the screen closed.
        // mFusedLocationProviderClient is set in init during onCreate, so it is non-null here.
        mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_dummy and returns true so that the menu is displayed.
        getMenuInflater().inflate(R.menu.menu_dummy, menu);
        return true;
    }

    private void init() {
        // The client must exist before getDeviceCurrentLocation and onDestroy use it, which is why
        // onCreate calls init before fetching the location.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(SettingsActivity.this);

        mBinding.tvChangePassword.setOnClickListener(this);
        mBinding.tvAboutUs.setOnClickListener(this);
        mBinding.tvTermsAndConditions.setOnClickListener(this);
        mBinding.tvPrivacyPolicies.setOnClickListener(this);
        mBinding.tvChangeLanguage.setOnClickListener(this);
        mBinding.tvHomeLocation.setOnClickListener(this);
    }

    private void setUpToolBar() {
        // The framework title is hidden and the layout's own tvTitle shows the text instead. The
        // navigation icon is routed to onBackPressed.
        setSupportActionBar(mBinding.included.toolbar);
        mBinding.included.tvTitle.setText(R.string.settings);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_vector_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mBinding.included.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvChangePassword:
                ChangePasswordActivity.launch(SettingsActivity.this);
                break;

            case R.id.tvAboutUs:
                // Each page is opened from WEB_URL plus the same fixed path and query, where only
                // the page parameter differs across the three links.
                Utils.openURL(this, YelowTaxiApp.WEB_URL + "taxi_app/web/site/cms?page=about_us&company=6");
                break;

            case R.id.tvTermsAndConditions:
                Utils.openURL(this, YelowTaxiApp.WEB_URL + "taxi_app/web/site/cms?page=terms_condition&company=6");
                break;

            case R.id.tvPrivacyPolicies:
                Utils.openURL(this, YelowTaxiApp.WEB_URL + "taxi_app/web/site/cms?page=privacy_policy&company=6");
                break;

            case R.id.tvChangeLanguage:
                ChangeLanguageActivity.launch(this);
                break;

            case R.id.tvHomeLocation:
                // mCurrentLatLong may still be null if no fix has arrived yet. The id is -1 when
                // no Home favourite was found.
                PickLocationActivity.launch(this, mCurrentLatLong, 1, homeLocation == null ? -1 : homeLocation.getId());
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void getDeviceCurrentLocation() {

        // Without fine-location permission nothing is requested and mCurrentLatLong stays null,
        // because permission is not asked for here.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Logger.Error("Permission Check");
        } else {
            // Every path below ends the progress indicator: the complete listener, the failure
            // listener, or the SecurityException handler.
            showProgress();

            try {

                LocationRequest mLocationRequest = createLocationRequest();

                // A request for updates is started before the last known location is read; its
                // callback stores the first fix and then removes itself.
                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
                Task<Location> mLocation = mFusedLocationProviderClient.getLastLocation();

                mLocation.addOnCompleteListener(new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        stopProgress();

                        // The complete listener runs for failed tasks as well, so only a
                        // successful task has its result read. A failed task also reaches the
                        // failure listener below, which stops progress a second time.
                        if (task.isSuccessful()) {
                            Location mLastLocation = task.getResult();

                            if (mLastLocation != null) {
                                mCurrentLatLong = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                            } else {
                                // no last known location yet; mLocationCallback stores the first update
                                Logger.Error("No last known location");
                            }
                        }
                    }
                });

                mLocation.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        stopProgress();
                    }
                });

            } catch (SecurityException e) {
                stopProgress();
                Log.e("Exception: %s", e.getMessage());
            }

        }
    }


    private void checkIfFavLocationSet() {
        // Favourites are stored as a JSON array under location_array in the session. An empty
        // value leaves homeLocation unchanged.
        if (!TextUtils.isEmpty(session.getDataByKey("location_array", ""))) {
            Gson gson = new Gson();
            ArrayList<PickLocation.Location> locations =
                    gson.fromJson(session.getDataByKey("location_array", ""),
                            new TypeToken<ArrayList<PickLocation.Location>>() {
                            }.getType());
            // There is no early break, so if several entries are titled Home in any letter case,
            // the last one wins.
            for (PickLocation.Location location : locations) {
                if (location.getTitle().equalsIgnoreCase("Home")) {
                    homeLocation = location;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Re-reads the favourites only when the picker returns RESULT_OK, so a newly saved Home
        // supplies its id on the next tap.
        if ((requestCode == PickLocationActivity.PICK_LOCATION) && (resultCode == RESULT_OK)) {
            checkIfFavLocationSet();
        }
    }

    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();

        // Asks for updates every 10000 ms but accepts them as often as every 5000 ms at high
        // accuracy. These intervals matter only until the first non-null fix, because the callback
        // then removes itself.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }
}
