/*
 * Robolectric tests set session values directly, start SplashActivity, and read the intent it
 * starts to see where the app sends the driver. routeFromSplash builds the splash, advances the
 * main looper six seconds and turns the started component's name into a class. signIn writes a
 * user JSON with a phone_verified flag, plus a Bearer token. The tests combine it with
 * setIsForFirstTime, saveTripScreen, setIsPoolRequest and saveNewRequestData to choose the route.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.common.utils.SessionManager;
import com.dranorex.driver.ui.activity.DropOffActivity;
import com.dranorex.driver.ui.activity.LoginWithPhone;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.SplashActivity;
import com.dranorex.driver.ui.activity.WelcomeActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchTripPickupActivity;
import com.dranorex.driver.ui.activity.pool.PoolDropOffActivity;
import com.dranorex.driver.utils.AppConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash routes by the session to welcome, login, main or the saved trip screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    @Test
    public void firstStartShowsWelcomeWhoseButtonOpensLogin() {
        Activity welcome = AppStart.launchApp();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        welcome.findViewById(R.id.btnContinue).performClick();
        assertEquals(LoginWithPhone.class, AppStart.next(welcome).getClass());
        // After going through welcome, a new splash is expected to route to login, not to welcome
        // again.
        assertEquals(LoginWithPhone.class, routeFromSplash());
    }

    @Test
    public void signedInDriverStartsOnMainOrSavedTripScreen() throws Exception {
        // The first-start flag is cleared so that welcome is skipped; a verified user with a token
        // gives MainActivity.
        session.setIsForFirstTime(false);
        signIn("Y");
        assertEquals(MainActivity.class, routeFromSplash());
        session.saveTripScreen(AppConstants.DROP_OFF_SCREEN);
        assertEquals(DropOffActivity.class, routeFromSplash());
        session.saveTripScreen(AppConstants.DISPATCH_PICK_UP_SCREEN);
        assertEquals(DispatchTripPickupActivity.class, routeFromSplash());
        // With the pool flag set, the same DROP_OFF_SCREEN is expected to route to
        // PoolDropOffActivity instead of DropOffActivity.
        session.setIsPoolRequest(true);
        session.saveTripScreen(AppConstants.DROP_OFF_SCREEN);
        assertEquals(PoolDropOffActivity.class, routeFromSplash());
    }

    @Test
    public void brokenNewRequestDataStartsOnMainScreen() throws Exception {
        signIn("Y");
        session.saveTripScreen(AppConstants.NEW_REQUEST_SCREEN);
        // The saved request JSON holds only ride_id; the splash is expected to fall back to
        // MainActivity.
        session.saveNewRequestData("{\"ride_id\":\"7\"}");
        assertEquals(MainActivity.class, routeFromSplash());
    }

    @Test
    public void unverifiedPhoneOrNoTokenIsNotSignedIn() throws Exception {
        session.setIsForFirstTime(false);
        // phone_verified "N" with a token still routes to login.
        signIn("N");
        assertEquals(LoginWithPhone.class, routeFromSplash());
        session.clearSession();
        session.setIsForFirstTime(false);
        // A verified user without a token also routes to login, so the routing needs both.
        session.setUser(new JSONObject().put("id", 1).put("phone_verified", "Y"));
        assertEquals(LoginWithPhone.class, routeFromSplash());
    }

    private void signIn(String phoneVerified) throws Exception {
        session.setUser(new JSONObject().put("id", 1).put("phone_verified", phoneVerified));
        session.setToken(new JSONObject().put("type", "Bearer").put("token", "t1"));
    }

    private Class<?> routeFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
        // idleFor runs the splash's posted steps across six seconds of looper time, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // The component's class name is turned into a Class so tests compare classes, not
            // strings.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
