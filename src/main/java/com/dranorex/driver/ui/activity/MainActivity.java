/*
 * Hosts the driver's main screen: a drawer menu of links beside a single frame that holds the home
 * fragment. On creation it wipes stored trip and pool rows and resets trip state in the session,
 * shows the home fragment, and starts listening for local "trip_assigned_broadcast" messages, each
 * of which is parsed into a ride and passenger and shown in a dialog. onResume refreshes the
 * drawer's driver and vehicle details from the session, and the home fragment reports flags that
 * show or hide the wallet and incentives links. Sign-out calls the logout endpoint, then clears
 * the session and stops PingService.
 */
package com.dranorex.driver.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.bumptech.glide.Glide;
import com.common.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dranorex.driver.R;
import com.dranorex.driver.YelowTaxiApp;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.databinding.ActivityMainBinding;
import com.dranorex.driver.databinding.DialogRideAssignedBinding;
import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.network.listeners.APIResponseListener;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.dranorex.driver.ui.fragments.HomeFragmentNew;
import com.dranorex.driver.ui.models.HomePageDataModel;
import com.dranorex.driver.ui.models.Passenger;
import com.dranorex.driver.ui.models.Ride;
import com.dranorex.driver.ui.models.UserModel;
import com.dranorex.driver.ui.models.VehicleModel;
import com.dranorex.driver.utils.AppSession;
import com.dranorex.driver.utils.DateTimeUtils;
import com.dranorex.driver.utils.GlideUtils;
import com.dranorex.driver.utils.Utils;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener, HomeFragmentNew.OnHomeDataAvailable {

    /**
     * Set in init from the binding. onBackPressed and the home link use it, so init must run
     * before either can.
     */
    public DrawerLayout drawerLayout;

    private ActivityMainBinding mBinding;

    /**
     * Assigned only when bindPingService actually starts the service. unBindPingService builds its
     * own intent and does not read this field.
     */
    private Intent pingServiceIntent;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task to the front and removes the
     * screens above it, instead of stacking a second copy.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init reads mBinding, so the content view must be bound before init runs.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        init();

        pushFragments(new HomeFragmentNew());
        // The wallet push's notification opens this screen with isForWallet: the wallet follows.
        if (savedInstanceState == null && getIntent().getBooleanExtra("isForWallet", false)) {
            WalletActivity.launch(this);
        }

        // The receiver stays registered until onDestroy, so assigned-trip dialogs can arrive while
        // this screen is paused behind another.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiverForDispatcher,
                new IntentFilter("trip_assigned_broadcast"));
    }

    private void init() {
        drawerLayout = mBinding.drawer;
        mBinding.layoutSlideMenu.linProfile.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvHome.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvWallet.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvRatings.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvUpcoming.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvNotifications.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvDocuments.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvHelp.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvSettings.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvSignOut.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvIncentives.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvEarning.setOnClickListener(this);
        mBinding.layoutSlideMenu.tvSummary.setOnClickListener(this);

        // The parts are joined with no separator. The 3 is passed as a string, so MessageFormat
        // prints it as-is rather than applying number formatting.
        mBinding.layoutSlideMenu.tvVersion.setText(
                MessageFormat.format("{0}{1}{2}{3}"
                        , getString(R.string.version)
                        , String.valueOf(3)
                        , getString(R.string.dot)
                        , "1.0.2"));

        // Each creation deletes all stored trip-location, pool-detail and pool-order rows and
        // resets the session trip state: the save-location flag goes off and the new-request start
        // goes to 0. Nothing from an earlier trip carries into this screen.
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null, null);
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, null);
        getContentResolver().delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null, null);
        session.setIsSaveLocation(false);
        session.saveNewRequestStart(0L);
        session.clearTrip();
    }


    public void pushFragments(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // A retained fragment keeps its instance across configuration changes instead of being
        // rebuilt.
        fragment.setRetainInstance(true);
        // Replace drops whatever fragment is in the frame. No back-stack entry is added, so the
        // count onBackPressed checks stays at most one.
        ft.replace(R.id.frameLayoutNavigationScreen, fragment);
        ft.commit();
    }


    public void bindPingService() {
        // Checking first avoids a second startService, which on a running service would deliver
        // another start command to it.
        boolean serverRunning = Utils.isMyServiceRunning(MainActivity.this, PingService.class);
        Logger.Error("Server Running : " + serverRunning);
        if (serverRunning) return;

        pingServiceIntent = new Intent(MainActivity.this, PingService.class);
        startService(pingServiceIntent);
    }

    public void unBindPingService() {
        // Stops the service by class, whether or not this activity was the one that started it.
        stopService(new Intent(MainActivity.this, PingService.class));
    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press and is only closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            try {
                // With zero or one back-stack entry, back becomes an exit confirmation. The first
                // press arms the flag and shows a snack bar, and a second press within 2000 ms
                // finishes the activity. With more entries, one is popped.
                if (getSupportFragmentManager()
                        .getBackStackEntryCount() <= 1) {

                    if (doubleBackToExitPressedOnce) {
                        finish();
                        return;
                    }
                    doubleBackToExitPressedOnce = true;
                    mDailogs.showSnackBar(mBinding.frameLayoutNavigationScreen,
                            getString(R.string.str_press_back_again));

                    // Reset the exit confirmation after two seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000L);
                } else {
                    getSupportFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                // Any failure falls back to the default back handling.
                Logger.e(e.toString());
                super.onBackPressed();
            }
        }
    }

    /**
     * Armed by the first back press and cleared by the delayed runnable, which limits the window
     * for a second press.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onClick(View v) {
        // Home only closes the drawers, since the home fragment is already shown. Sign-out asks
        // for confirmation first, and ids with no case are ignored.
        switch (v.getId()) {
            case R.id.linProfile:
                MyProfileActivity.launch(this);
                break;
            case R.id.tvHome:
                drawerLayout.closeDrawers();
                break;
            case R.id.tvWallet:
                WalletActivity.launch(this);
                break;
            case R.id.tvRatings:
                RatingsActivity.launch(this);
                break;
            case R.id.tvUpcoming:
                BookingUpcomingTripActivity.launch(this);
                break;
            case R.id.tvNotifications:
                NotificationActivity.launch(this);
                break;
            case R.id.tvDocuments:
                MyDocumentsActivity.launch(this);
                break;
            case R.id.tvEarning:
                EarningsActivity.launch(this);
                break;
            case R.id.tvHelp:
                TripIssueListActivity.launch(this);
                break;
            case R.id.tvSettings:
                SettingsActivity.launch(this);
                break;
            case R.id.tvIncentives:
                IncentivesActivity.launch(this);
                break;
            case R.id.tvSignOut:
                logOutDialog();
                break;
            case R.id.tvSummary:
                SummaryActivity.launch(this);
                break;
        }
    }

    private void logOutDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.sign_out)
                .setMessage(R.string.signout_message)
                .setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.str_Ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout runs only on OK; cancel just dismisses the dialog and keeps the
                        // session.
                        logoutAPI();
                    }
                }).create();

        dialog.show();
    }

    private void logoutAPI() {

        NetworkHelper helper = new NetworkHelper(this, "driver/logout");
        helper.setNoInternetPromptType(1, mBinding.getRoot());
        helper.setResponseListener(new APIResponseListener() {
            @Override
            public void onPreExecute() {
                showProgress(MainActivity.this.getString(R.string.logging_out));
            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                // The order matters: the session is cleared and PingService stopped before the
                // phone login opens. finish removes this screen so that back does not return to
                // it.
                stopProgress();
                session.clearSession();
                unBindPingService();
                LoginWithPhone.launch(MainActivity.this);
                finish();
            }

            @Override
            public void onError(int statusCode, String message) {
                // On error the session is left intact, so the driver stays signed in and only sees
                // the message.
                mDailogs.showSnackBar(mBinding.getRoot(), message);
                stopProgress();
            }
        });
        // The empty map means the request adds no fields of its own.
        helper.executeRequest(new HashMap<String, String>());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with activityPaused in onPause.
        YelowTaxiApp.activityResumed();
        // Runs on every resume, so changes saved to the session while another screen was on top
        // show up on return.
        updateDriverDetail();
    }

    public void updateDriverDetail() {

        UserModel userModel = AppSession.getUser(session);
        mBinding.layoutSlideMenu.tvUsername.setText(MessageFormat.format("{0}{1}{2}",
                userModel.getFirstName(), getString(R.string.space), userModel.getLastName()));

        mBinding.layoutSlideMenu.tvUserRating.setText(userModel.getRatings());

        // A null or empty image is passed as "", so GlideUtils never receives null here.
        GlideUtils.loadProfileImage(Glide.with(MainActivity.this),
                (TextUtils.isEmpty(userModel.getImage())) ? "" : userModel.getImage(),
                mBinding.layoutSlideMenu.ivProfilePicture);

        VehicleModel vehicleModel = AppSession.getVehicle(session);
        // Without a stored vehicle, the drawer's vehicle views are left as they were.
        if (vehicleModel != null) {
            GlideUtils.loadCarImage(Glide.with(MainActivity.this),
                    (TextUtils.isEmpty(vehicleModel.getImage())) ? "" : vehicleModel.getImage(),
                    mBinding.layoutSlideMenu.ivVehicle);
            mBinding.layoutSlideMenu.tvCarName.setText(vehicleModel.getManufacturer());
            mBinding.layoutSlideMenu.tvCarNo.setText(vehicleModel.getNumberPlate());
        }
    }

    @Override
    public void onHomeDataAvailable(HomePageDataModel homePageDataModel) {

        // A null model leaves visibility unchanged. Only "Y", in any case, shows a link; any other
        // value hides it.
        if (homePageDataModel != null) {
            if (homePageDataModel.getIsWalletEnable().equalsIgnoreCase("Y")) {
                mBinding.layoutSlideMenu.tvWallet.setVisibility(View.VISIBLE);
            } else {
                mBinding.layoutSlideMenu.tvWallet.setVisibility(View.GONE);
            }

            if (homePageDataModel.getIncentiveEnable().equalsIgnoreCase("Y")) {
                mBinding.layoutSlideMenu.tvIncentives.setVisibility(View.VISIBLE);
            } else {
                mBinding.layoutSlideMenu.tvIncentives.setVisibility(View.GONE);
            }
        }
    }

    private BroadcastReceiver mMessageReceiverForDispatcher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The "trip" extra carries a JSON string holding "Ride" and "User" objects, and
                // each one is parsed with Gson into its model.
                JSONObject messageBody = new JSONObject(intent.getStringExtra("trip"));

                Gson gson = new GsonBuilder().create();
                Ride requestedRide = null;
                Passenger passenger = null;

                // A missing "Ride" or "User" key makes getJSONObject throw. The catch blocks below
                // swallow that, so no dialog appears.
                if (!TextUtils.isEmpty(messageBody.getJSONObject("Ride").toString()))
                    requestedRide = gson.fromJson(messageBody.getJSONObject("Ride").toString(), Ride.class);

                if (!TextUtils.isEmpty(messageBody.getJSONObject("User").toString()))
                    passenger = gson.fromJson(messageBody.getJSONObject("User").toString(), Passenger.class);


                showAssignedRideDialog(requestedRide, passenger);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void showAssignedRideDialog(final Ride requestedRide, Passenger passenger) {
        // Both models are needed; if either failed to parse, nothing is shown.
        if ((requestedRide == null) || (passenger == null)) return;

        final AppCompatDialog dialog = new AppCompatDialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Done is the only way to close it.
        dialog.setCancelable(false);

        DialogRideAssignedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(MainActivity.this),
                R.layout.dialog_ride_assigned, null, false);
        dialog.setContentView(binding.getRoot());

        // The currency symbol comes from the signed-in driver's company in the session.
        String currencySymbol = AppSession.getUser(session).getCompany().getCurrencySymbol();

        // Shows the symbol, the space string and the ride's total fare, in that order.
        binding.tvAmount.setText(MessageFormat.format("{0}{1}{2}", currencySymbol, getString(R.string.space), requestedRide.getFare().getTotalFare()));
        // request_time is in seconds and is formatted twice, once as a day with "EEE, MMM dd" and
        // once as a 12-hour time with "hh:mm aa". The two are joined by the "at" string between
        // spaces.
        binding.tvDateTime.setText(MessageFormat.format("{0}{1}{2}{3}{4}",
                DateTimeUtils.secondsToFormat(requestedRide.getRequest_time().longValue(), "EEE, MMM dd"),
                getString(R.string.space), getString(R.string.at), getString(R.string.space),
                DateTimeUtils.secondsToFormat(requestedRide.getRequest_time().longValue(), "hh:mm aa")));
        binding.tvTripId.setText(MessageFormat.format("{0}{1}", "#", requestedRide.getId()));
        binding.tvPickUpLocation.setText(requestedRide.getLocation().getOrigin().getLocation());
        binding.tvDropOffLocation.setText(requestedRide.getLocation().getDestination().getLocation());

        binding.tvName.setText(MessageFormat.format("{0}{1}{2}", passenger.getFirstName(), getString(R.string.space), passenger.getLastName()));

        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before opening upcoming trips, so the dialog is gone when the driver
                // returns.
                dialog.dismiss();
                BookingUpcomingTripActivity.launch(MainActivity.this);
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The home asks through this activity (the location prompt), so its answer is handed on.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that no broadcast reaches a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiverForDispatcher);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        YelowTaxiApp.activityPaused();
    }
}
