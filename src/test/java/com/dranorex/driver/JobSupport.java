package com.dranorex.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.dranorex.driver.network.NetworkHelper;
import com.dranorex.driver.ui.activity.LoginPhoneWithPasswordActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend stand-in on this machine (started once for the run; each
 * test uses its own phone numbers), waiting for the app's network calls, and a driver signed in
 * through the app's own password login.
 */
public final class JobSupport {
    public static final String DIAL_CODE = "+1";
    private static Backend backend;

    private JobSupport() {
    }

    public static synchronized Backend backend() {
        if (backend == null) {
            backend = new Backend(Integer.getInteger("backend.rest.port", Backend.REST_PORT),
                    Integer.getInteger("backend.socket.port", Backend.SOCKET_PORT));
            try {
                backend.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return backend;
    }

    /** Runs the main looper until the condition holds (the app's calls answer on it); 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the app's network calls that are still under way answer within this test, so that no
     * answer reaches the next one.
     */
    public static void settle() {
        try {
            Field field = NetworkHelper.class.getDeclaredField("sClient");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
            int quiet = 0;
            long end = System.currentTimeMillis() + 10000;
            while (quiet < 3 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 ? quiet + 1 : 0;
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity has started another one, then builds and shows that one. */
    public static Activity nextScreen(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return AppStart.next(from);
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** The device's position, as its GPS reports it (the app's location client reads it from there). */
    public static void setPosition(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
    }

    /** Adds a registered driver to the backend and signs in with the password; returns the screen the app opened. */
    public static Activity signIn(String phone, String password) {
        backend().addDriver(DIAL_CODE, phone, password, "Dana");
        grantPermissions();
        setPosition(6.4541, 3.3947);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneWithPasswordActivity.class)
                .putExtra("dial_code", DIAL_CODE).putExtra("mobile_number", phone);
        Activity login = Robolectric.buildActivity(LoginPhoneWithPasswordActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etNewPassword)).setText(password);
        login.findViewById(R.id.btnGo).performClick();
        return nextScreen(login);
    }
}
