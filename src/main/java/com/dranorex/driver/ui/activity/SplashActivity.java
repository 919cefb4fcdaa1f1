/*
 * Shows a full-screen splash, then after a fixed delay routes the user to the right screen and
 * closes itself. A logged-in driver is sent to the trip screen whose number the session recorded,
 * with pool rides and normal rides mapped by separate switches. Any other user goes to the welcome
 * flow on first launch and to phone login after that. The delayed runnable is the only path out,
 * since back is disabled, and onDestroy cancels it if the activity dies first.
 */
package com.dranorex.driver.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.dranorex.driver.R;
import com.dranorex.driver.databinding.ActivitySplashBinding;
import com.dranorex.driver.ui.activity.booking.BookingCollectCashActivity;
import com.dranorex.driver.ui.activity.booking.BookingDropOffActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchDropOffActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchNewRequestActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchTripPickupActivity;
import com.dranorex.driver.ui.activity.pool.PoolDropOffActivity;
import com.dranorex.driver.ui.activity.pool.PoolNewRequestActivity;
import com.dranorex.driver.ui.activity.pool.PoolTripPickupActivity;
import com.dranorex.driver.utils.AppSession;

import org.json.JSONException;
import org.json.JSONObject;

import ui.BaseActivity;

public class SplashActivity extends BaseActivity {

    ActivitySplashBinding mBinding;

    /**
     * Runs the delayed routing runnable. It is built without a looper argument, so it uses the
     * thread that constructs the activity.
     */
    private final Handler mSplashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature has to be requested before content is set, which is why this call
        // precedes the data-binding setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        runSplash();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending routing runnable so it cannot launch a screen or call finish after
        // this activity is destroyed.
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the animations passed in and always uses the fade-in and slide-out-left pair.
        super.overridePendingTransition(R.anim.anim_fade_in, R.anim.slide_out_left);
    }

    /**
     * Back is swallowed so the user cannot leave before the delayed routing runs.
     */
    @Override
    public void onBackPressed() {
        // Disable
    }

    public void runSplash() {
        // The 5000 ms delay is applied once, and routing then happens a single time.
        long SPLASH_SCREEN_DELAY = 5000;
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Logged-in drivers resume whatever trip screen the session recorded. Others see
                // WelcomeActivity on the first launch, after which the flag is cleared, and
                // LoginWithPhone on every later launch.
                if (AppSession.isUserLoggedIn(session)) {
                    if (session.isPoolRequest()) { // resume the pool ride screen saved in the session
                        decideOnTripScreenPoolRide();
                    } else {
                        // resume the normal ride screen saved in the session
                        decideOnTripScreenNormalRide();
                    }
                } else {
                    if (session.isForFirstTime()) {
                        WelcomeActivity.launch(SplashActivity.this);
                        session.setIsForFirstTime(false);
                    } else {
                        LoginWithPhone.launch(SplashActivity.this);
                    }
                }
                // Every branch has already launched a screen, so finishing here removes the splash
                // from the back stack.
                finish();
            }
        }, SPLASH_SCREEN_DELAY);
    }

    private void decideOnTripScreenNormalRide() {

        // Routes on the trip screen number stored in the session. Values without a case, such as 6
        // or 7, open MainScreenActivity.
        switch (session.getTripScreen()) {
            case 1:
                JSONObject resJsonIN;
                // Rebuilds the pending request from the JSON saved in the session, copying nine
                // fields as strings. A missing key or malformed JSON throws JSONException, and the
                // flow falls back to MainScreenActivity.
                try {
                    resJsonIN = new JSONObject(session.getNewRequestData());
                    Bundle extraDataIN = new Bundle();
                    extraDataIN.putString("ride_id", resJsonIN.getString("ride_id"));
                    extraDataIN.putString("pickup_location", resJsonIN.getString("pickup_location"));
                    extraDataIN.putString("pickup_latitude", resJsonIN.getString("pickup_latitude"));
                    extraDataIN.putString("arriving_radius", resJsonIN.getString("arriving_radius"));
                    extraDataIN.putString("pickup_longitude", resJsonIN.getString("pickup_longitude"));
                    extraDataIN.putString("est_fare", resJsonIN.getString("est_fare"));
                    extraDataIN.putString("distance", resJsonIN.getString("distance"));
                    extraDataIN.putString("duration", resJsonIN.getString("duration"));
                    extraDataIN.putString("request_time_out", resJsonIN.getString("request_time_out"));
                    NewRequestActivity.launch(SplashActivity.this, extraDataIN);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainScreenActivity.launch(SplashActivity.this);
                }
                break;

            case 2:
                // Screens 2, 3 and 4 all resume at TripPickupActivity.
                TripPickupActivity.launch(SplashActivity.this);
                break;

            case 3:
                TripPickupActivity.launch(SplashActivity.this);
                break;

            case 4:
                TripPickupActivity.launch(SplashActivity.this);
                break;

            case 5:
                DropOffActivity.launch(SplashActivity.this);
                break;

            case 8:
                BookingDropOffActivity.launch(SplashActivity.this);
                break;

            case 9:
                // The current trip id is passed as its string form, so 42 becomes "42".
                BookingCollectCashActivity.launch(SplashActivity.this,
                        String.valueOf(session.getCurrentTripId()));
                break;

            case 10:
                JSONObject resJsonDIN;
                // Uses the same nine keys and the same fallback as case 1, but the bundle goes to
                // DispatchNewRequestActivity.
                try {
                    resJsonDIN = new JSONObject(session.getNewRequestData());
                    Bundle extraDataDIN = new Bundle();
                    extraDataDIN.putString("ride_id", resJsonDIN.getString("ride_id"));
                    extraDataDIN.putString("pickup_location", resJsonDIN.getString("pickup_location"));
                    extraDataDIN.putString("pickup_latitude", resJsonDIN.getString("pickup_latitude"));
                    extraDataDIN.putString("arriving_radius", resJsonDIN.getString("arriving_radius"));
                    extraDataDIN.putString("pickup_longitude", resJsonDIN.getString("pickup_longitude"));
                    extraDataDIN.putString("est_fare", resJsonDIN.getString("est_fare"));
                    extraDataDIN.putString("distance", resJsonDIN.getString("distance"));
                    extraDataDIN.putString("duration", resJsonDIN.getString("duration"));
                    extraDataDIN.putString("request_time_out", resJsonDIN.getString("request_time_out"));
                    DispatchNewRequestActivity.launch(SplashActivity.this, extraDataDIN);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainScreenActivity.launch(SplashActivity.this);
                }
                break;

            case 11:
                DispatchTripPickupActivity.launch(SplashActivity.this);
                break;

            case 12:
                DispatchDropOffActivity.launch(SplashActivity.this);
                break;

            default:
                MainScreenActivity.launch(SplashActivity.this);
        }
    }

    private void decideOnTripScreenPoolRide() {

        // Pool rides handle only screens 1, 3, 4 and 5. Any other value clears the pool trip state
        // before opening MainScreenActivity; this includes 2, which the normal flow sends to
        // TripPickupActivity.
        switch (session.getTripScreen()) {

            case 1:
                JSONObject resJsonIN;
                // Uses the same parsing as the normal flow's case 1 and launches
                // PoolNewRequestActivity. The JSONException fallback here opens MainScreenActivity
                // without clearing pool trip state.
                try {
                    resJsonIN = new JSONObject(session.getNewRequestData());
                    Bundle extraDataIN = new Bundle();
                    extraDataIN.putString("ride_id", resJsonIN.getString("ride_id"));
                    extraDataIN.putString("pickup_location", resJsonIN.getString("pickup_location"));
                    extraDataIN.putString("pickup_latitude", resJsonIN.getString("pickup_latitude"));
                    extraDataIN.putString("arriving_radius", resJsonIN.getString("arriving_radius"));
                    extraDataIN.putString("pickup_longitude", resJsonIN.getString("pickup_longitude"));
                    extraDataIN.putString("est_fare", resJsonIN.getString("est_fare"));
                    extraDataIN.putString("distance", resJsonIN.getString("distance"));
                    extraDataIN.putString("duration", resJsonIN.getString("duration"));
                    extraDataIN.putString("request_time_out", resJsonIN.getString("request_time_out"));
                    PoolNewRequestActivity.launch(SplashActivity.this, extraDataIN);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MainScreenActivity.launch(SplashActivity.this);
                }
                break;

            case 3:
                PoolTripPickupActivity.launch(SplashActivity.this);
                break;

            case 4:
                PoolTripPickupActivity.launch(SplashActivity.this);
                break;

            case 5:
                PoolDropOffActivity.launch(SplashActivity.this);
                break;

            default:
                session.clearTripForPool();
                MainScreenActivity.launch(SplashActivity.this);
        }
    }
}
