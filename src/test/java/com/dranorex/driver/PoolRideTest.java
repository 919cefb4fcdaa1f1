/*
 * Runs the driver app's pool-ride screens end to end under Robolectric, against a Backend from
 * JobSupport, and also checks the pool tables directly through the ContentResolver. The test keeps
 * its own activity stack in screens. next() takes the intent the app started last, builds that
 * activity, pauses and stops the one below, and destroys cleared or finishing ones. settle() runs
 * queued starts and stops of PingService and closes finished screens. pause() waits on the wall
 * clock and then settles, so every tap is followed by pause or next. closeApp tears down screens
 * and the service after each test, and restart reuses it while keeping the session and the store.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.SessionManager;
import com.dranorex.driver.database.YelowTaxiDBProvider;
import com.dranorex.driver.firebase.MyFirebaseMessagingService;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.SplashActivity;
import com.dranorex.driver.ui.activity.pool.PoolChatActivity;
import com.dranorex.driver.ui.activity.pool.PoolDropOffActivity;
import com.dranorex.driver.ui.activity.pool.PoolNewRequestActivity;
import com.dranorex.driver.ui.activity.pool.PoolPaymentInfoActivity;
import com.dranorex.driver.ui.activity.pool.PoolTripPickupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pool rides: several riders at once, kept in the app's pool tables, from the request to the
 * payment of each, as the driver's app goes through them with the backend stand-in playing the
 * riders.
 */
@RunWith(RobolectricTestRunner.class)
public class PoolRideTest {
    // two riders going the driver's way (the driver starts at 6.4541, LNG): B's pickup and drop lie between A's
    private static final double LNG = 3.3947;
    /**
     * Each rider is {pickup lat, pickup lng, drop lat, drop lng}: request reads all four,
     * arriveAndStart the first pair, complete the second. By latitude the stops fall as A pickup
     * 6.4551, B pickup 6.4561, B drop 6.4751, A drop 6.4851.
     */
    private static final double[] A = {6.4551, LNG, 6.4851, LNG}, B = {6.4561, LNG, 6.4751, LNG};

    /**
     * The session is opened on the application, so it reads the same stored values the app's
     * screens write (current trip, pool flag, auto reject).
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SessionManager session = new SessionManager(app);
    /** The screens shown, oldest first: the last live one is resumed, the others stopped. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Controller of the single PingService instance, created by runServices on its first start;
     * null while the service is not running.
     */
    private ServiceController<PingService> ping;
    /**
     * When true, runServices drops PingService starts so no socket is opened, and goOnline stops
     * waiting for the driver to be "joined".
     */
    private boolean linkDown;
    /**
     * Both are set by goOnline, which must run first in every ride test; request uses phone to
     * address the driver.
     */
    private Backend backend;
    private String phone;

    @After
    public void closeApp() {
        // Closes newest first; only the last screen is resumed, so only it gets a pause before
        // stop and destroy.
        for (int i = screens.size() - 1; i >= 0; i--) close(screens.get(i), i == screens.size() - 1);
        screens.clear();
        if (ping != null) ping.destroy();
        ping = null;
        // Empties the running-service list so the app does not see PingService as running after
        // the restart.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
    }

    @Test
    public void twoRidersArePickedUpAndDroppedInTurnAndEachPays() {
        goOnline("1000000001");
        // A pays cash (mode 1) and B by card (mode 2), which the payment screens show later.
        int a = request(A, 1);
        Activity pickup = accept(next());
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        assertTrue(shows(pickup, "Pickup point (6.45510, 3.39470)"));
        assertTrue(shows(pickup, rider(a)));
        int b = request(B, 2);
        Activity offer = next();
        assertTrue(shows(offer, "Pickup point (6.45610, 3.39470)"));
        pickup = accept(offer);
        // still rider A's pickup, now with a marker for each stop of both riders
        assertEquals(a, session.getCurrentTripId());
        // Both sides are sorted "lat,lng" strings, so the comparison ignores the order in which
        // markers were added.
        assertEquals(markers(A[0], A[1], A[2], A[3], B[0], B[1], B[2], B[3]), markers(pickup));

        // B's pickup is the nearest stop once A is aboard, then B's drop
        pickup = arriveAndStart(pickup, A);
        // Starting A's ride moves the session's current trip to B.
        assertEquals(b, session.getCurrentTripId());
        assertTrue(shows(pickup, "Pickup point (6.45610, 3.39470)"));
        assertTrue(shows(pickup, rider(b)));
        Activity dropOff = arriveAndStart(pickup, B);
        assertEquals(PoolDropOffActivity.class, dropOff.getClass());
        assertTrue(shows(dropOff, rider(b)));
        assertTrue(shows(dropOff, "Drop point (6.47510, 3.39470)"));

        // B is finished first because its drop at 6.4751 comes before A's at 6.4851.
        Activity payment = complete(dropOff, B);
        assertEquals(8, backend.tripState(b).get("status"));
        assertTrue(shows(payment, fare(b)));
        assertTrue(shows(payment, app.getString(R.string.payment_made_by_card)));
        // B paid by card, so the backend's payment message for B is pushed to the app before Done
        // is tapped.
        push(backend.pay(b));
        payment.findViewById(R.id.btnPaymentDone).performClick();

        // After B's payment the app goes on to A's drop-off rather than home, since A is still
        // aboard.
        dropOff = next();
        assertEquals(PoolDropOffActivity.class, dropOff.getClass());
        assertEquals(a, session.getCurrentTripId());
        payment = complete(dropOff, A);
        assertTrue(shows(payment, fare(a)));
        assertTrue(shows(payment, app.getString(R.string.payment_made_by_cash_)));
        payment.findViewById(R.id.btnPaymentDone).performClick();

        // the last payment ends the pool
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(8, backend.tripState(a).get("status"));
        assertFalse(session.isPoolRequest());
        // With both trips paid, no pool stops are left in the store.
        assertEquals(0, rows(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER));
    }

    @Test
    public void aRestartResumesThePoolTrip() {
        goOnline("1000000002");
        int a = request(A, 1);
        Activity pickup = accept(next());
        int b = request(B, 1);
        pickup = arriveAndStart(accept(next()), A);

        // The app is killed with A aboard; the resumed pickup must rebuild all eight markers and
        // B's pickup from the session and store alone.
        restart();
        pickup = next();
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        assertEquals(markers(A[0], A[1], A[2], A[3], B[0], B[1], B[2], B[3]), markers(pickup));
        assertTrue(shows(pickup, "Pickup point (6.45610, 3.39470)"));
        Activity dropOff = arriveAndStart(pickup, B);

        // A second restart, this time during B's drop-off leg.
        restart();
        dropOff = next();
        assertEquals(PoolDropOffActivity.class, dropOff.getClass());
        assertTrue(shows(dropOff, "Drop point (6.47510, 3.39470)"));
        assertEquals(PoolPaymentInfoActivity.class, complete(dropOff, B).getClass());
        assertEquals(8, backend.tripState(b).get("status"));
        assertEquals(5, backend.tripState(a).get("status"));
    }

    @Test
    public void aRiderCancellingByPushLeavesTheOthersAndTheDriverCancelsTheLast() {
        goOnline("1000000003");
        int a = request(A, 1);
        accept(next());
        int b = request(B, 1);
        Activity pickup = accept(next());

        // The cancel is pushed as well, so the app may get it twice; confirmCancelled confirms one
        // dialog.
        push(backend.cancelRide(b));   // the rider's cancel comes over the socket as well
        pickup = confirmCancelled();
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        assertEquals(a, session.getCurrentTripId());
        // Only A's pickup and drop remain as markers once B is gone.
        assertEquals(markers(A[0], A[1], A[2], A[3]), markers(pickup));

        // the driver cancels the last rider: the pool is over
        pickup.onBackPressed();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MainActivity.class, next().getClass());
        assertEquals(6, backend.tripState(a).get("status"));
        assertFalse(session.isPoolRequest());
        // The cancel of the last rider also empties the pool detail table.
        assertEquals(0, rows(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL));
    }

    @Test
    public void aRequestByPushIsAcceptedOverHttpWhileTheSocketIsDown() {
        linkDown = true;   // PingService does not get to run: no socket, the request comes by push
        goOnline("1000000004");
        int a = request(A, 1);
        // With no socket, the offer reaches the app only through this push.
        push(backend.push(a));
        Activity offer = next();
        assertEquals(PoolNewRequestActivity.class, offer.getClass());
        assertTrue(shows(offer, "Pickup point (6.45510, 3.39470)"));
        Activity pickup = accept(offer);
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        // The accept is carried over HTTP, since no socket exists in this test.
        assertEquals(3, backend.tripState(a).get("status"));
        assertEquals(markers(A[0], A[1], A[2], A[3]), markers(pickup));
    }

    @Test
    public void aSecondRequestRejectedOrTimedOutLeavesThePoolAsItWas() {
        goOnline("1000000005");
        int a = request(A, 1);
        accept(next());
        int b = request(B, 1);
        Activity offer = next();
        // Back on the offer and the positive button reject it; the app returns to A's pickup.
        offer.onBackPressed();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Activity pickup = next();
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        assertEquals(2, backend.tripState(b).get("status"));
        assertEquals(markers(A[0], A[1], A[2], A[3]), markers(pickup));

        // A third request, reusing B's route, is left unanswered.
        int c = request(B, 1);
        next();
        // Advances the main looper's clock 31 seconds with no tap, so the offer lapses; the
        // session then records an auto reject and A stays the current trip.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        pickup = next();
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        assertEquals(2, backend.tripState(c).get("status"));
        assertTrue(session.isAutoReject());
        assertEquals(a, session.getCurrentTripId());
    }

    @Test
    public void theDriverChatsWithARiderFromTheChatNotification() {
        goOnline("1000000006");
        int a = request(A, 1);
        accept(next());
        backend.sendChat(a, "I am at the gate");
        // Gives the app time to post the chat notification; its id is the trip id.
        pause(1000);
        tapNotification(a);
        // The notification opens the pickup screen first and the chat on top of it, hence two next
        // calls.
        Activity pickup = next();
        assertEquals(PoolTripPickupActivity.class, pickup.getClass());
        Activity chat = next();
        assertEquals(PoolChatActivity.class, chat.getClass());
        assertTrue(shows(chat, "I am at the gate"));
        ((EditText) chat.findViewById(R.id.chat_etMessage)).setText("Coming");
        chat.findViewById(R.id.chat_ivSend).performClick();
        pause(1000);
        assertTrue(shows(chat, "Coming"));
        List<?> lines = (List<?>) backend.tripState(a).get("chat");
        // The chat now holds the rider's line and then the driver's reply, which ends with ":
        // Coming".
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).toString().endsWith(": Coming"));
    }

    // ---- the pool store, as the screens use it

    @Test
    public void theNextStopIsThePendingOneOfLowestOrderWhateverFormTheTripIdTakes() {
        android.content.ContentResolver store = app.getContentResolver();
        // the screens write trip ids as text (the request's ride_id) and select with String.valueOf(int)
        store.insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, stop("101", "P", 3));
        store.insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, stop("101", "D", 4));
        store.insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, stop("102", "P", 1));
        store.insert(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, stop("102", "D", 2));
        // Order 1 is the lowest pending, so trip 102 comes first.
        assertEquals(102, nextStop());
        android.content.ContentValues done = new android.content.ContentValues();
        done.put("completed", "Y");
        // Selecting with String.valueOf(102) matches the row stored with text "102"; exactly one
        // row changes.
        assertEquals(1, store.update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, done, "trip_id=? AND type=?",
                new String[]{String.valueOf(102), "P"}));
        // Order 2 (102's drop) is still pending, so 102 stays next.
        assertEquals(102, nextStop());
        store.update(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, done, "trip_id=? AND type=?", new String[]{"102", "D"});
        // With both of 102's stops done, order 3 makes 101 next.
        assertEquals(101, nextStop());
        // Both of 101's rows are removed, leaving no pending stop, so nextStop gives -1.
        assertEquals(2, store.delete(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, "trip_id=?", new String[]{"101"}));
        assertEquals(-1, nextStop());
    }

    @Test
    public void eachPoolTableIsReachedByItsOwnAddressOnly() {
        android.content.ContentResolver store = app.getContentResolver();
        android.content.ContentValues detail = new android.content.ContentValues();
        detail.put("pool_id", 1);
        detail.put("trip_id", "101");
        detail.put("status", 3);
        // The returned row address ends in the new row's _id, which is checked below.
        android.net.Uri row = store.insert(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, detail);
        assertEquals(1, rows(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL));
        // The insert went to the detail table only; the order table stays empty.
        assertEquals(0, rows(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER));
        try (android.database.Cursor c = store.query(YelowTaxiDBProvider.CONTENT_URI_POOL_DETAIL, null, "trip_id=?",
                new String[]{"101"}, null)) {
            c.moveToFirst();
            assertEquals(3, c.getInt(c.getColumnIndex("status")));
            assertEquals(row.getLastPathSegment(), c.getString(c.getColumnIndex("_id")));
        }
        try {
            // Querying by a single row's address must fail; the provider answers table addresses
            // only.
            store.query(row, null, null, null, null);
            throw new AssertionError("a row's address is not a table");
        } catch (IllegalArgumentException expected) {
            // only the table addresses are served
        }
    }

    /**
     * Builds a pending stop (completed "N") of pool 1 at fixed coordinates; only trip, type and
     * order vary.
     */
    private static android.content.ContentValues stop(String trip, String type, int order) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("pool_id", 1);
        v.put("trip_id", trip);
        v.put("type", type);
        v.put("latitude", 6.45);
        v.put("longitude", 3.39);
        v.put("sort_order", order);
        v.put("completed", "N");
        return v;
    }

    /** The trip of the pending stop of lowest order, queried as the screens do; -1 when none is left. */
    private int nextStop() {
        // "LIMIT 1" rides in the sort argument, so the query returns at most the single lowest
        // pending sort_order.
        try (android.database.Cursor c = app.getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_POOL_ORDER, null,
                "completed=?", new String[]{"N"}, "sort_order LIMIT 1")) {
            // getInt reads the text trip id as a number, e.g. "102" gives 102.
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("trip_id")) : -1;
        }
    }

    // ---- the driver's day: signing in, going online, the riders' requests

    /**
     * A driver with this phone number signs in and goes online on the home screen (its switch off
     * and on again); unless the link is down, the app then joins dispatch over the socket.
     */
    private void goOnline(String phone) {
        this.phone = phone;
        // Each ride test gets its backend from JobSupport before signing in, so request and
        // tripState talk to it.
        backend = JobSupport.backend();
        Activity main = JobSupport.signIn(phone, "secret1");
        pause(1500);
        // The switch is tapped twice with waits between, turning availability off and then on
        // again.
        main.findViewById(R.id.swAvailability).performClick();
        pause(1500);
        main.findViewById(R.id.swAvailability).performClick();
        // Settling inside the wait lets PingService start and join while the condition is polled.
        JobSupport.waitFor(() -> {
            settle();
            Map<String, Object> driver = backend.driverState(phone);
            return Boolean.TRUE.equals(driver.get("online")) && (linkDown || Boolean.TRUE.equals(driver.get("joined")));
        });
    }

    /** A rider asks the driver for a pool ride (payment mode 1 cash, 2 card); returns the trip. */
    private int request(double[] r, int paymentMode) {
        // Returns the trip id the backend gives the request, which later calls pass to tripState.
        return backend.requestRide(phone, "pool", r[0], r[1], r[2], r[3], paymentMode);
    }

    private Activity accept(Activity offer) {
        // The screen after accepting is whatever the app starts next, e.g. the pickup screen.
        offer.findViewById(R.id.btnAcceptRequest).performClick();
        return next();
    }

    /** Drives to the rider's pickup, taps Arrived, then Start Trip; returns the screen of the next stop. */
    private Activity arriveAndStart(Activity pickup, double[] r) {
        // The device must be at the pickup for the button to read Arrived and be enabled.
        drive(r[0], r[1]);
        TextView button = pickup.findViewById(R.id.btnStartTrip);
        assertEquals(app.getString(R.string.arrived), button.getText().toString());
        assertTrue(button.isEnabled());
        button.performClick();
        // The same button changes to Start Trip once the app has handled Arrived.
        pause(1000);
        assertEquals(app.getString(R.string.start_trip), button.getText().toString());
        button.performClick();
        return next();
    }

    /** Drives to the rider's drop and completes the trip, whose path holds every position kept; returns the payment screen. */
    private Activity complete(Activity dropOff, double[] r) {
        drive(r[2], r[3]);
        // Counts the positions the app stored for the current trip before it completes; e.g. 3
        // rows must match a backend path "p1|p2|p3".
        int trip = session.getCurrentTripId();
        int positions;
        try (android.database.Cursor c = app.getContentResolver().query(YelowTaxiDBProvider.CONTENT_URI_TRIP_LOCATION, null,
                "trip_id=?", new String[]{String.valueOf(trip)}, null)) {
            positions = c.getCount();
        }
        dropOff.findViewById(R.id.btnCompleteTrip).performClick();
        Activity payment = next();
        assertEquals(PoolPaymentInfoActivity.class, payment.getClass());
        assertEquals(positions, backend.tripState(trip).get("path").toString().split("\\|").length);
        // Lets the payment screen load the fare before the caller reads it.
        pause(500);
        return payment;
    }

    /** The rider's name as the screens show it. */
    private String rider(int trip) {
        // Screens show the backend's rider value after "Rider ", which shows() matches as a
        // substring.
        return "Rider " + backend.tripState(trip).get("rider");
    }

    private String fare(int trip) {
        // Formats the backend total with two decimals in the default locale, e.g. 12.5 gives
        // "12.50".
        return String.format("%.2f", (Double) backend.tripState(trip).get("total"));
    }

    /** Taps the app's notification with this id. */
    private void tapNotification(int id) {
        try {
            // Sends the content intent of the notification posted under this id; a cancelled
            // intent fails the test.
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
    }

    /** The "request cancelled" dialogs (by socket and by push) are confirmed; returns the screen that follows. */
    private Activity confirmCancelled() {
        // Waits for the cancel to arrive over the socket and push before pressing the dialog's
        // positive button.
        pause(1000);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        return next();
    }

    private void dialogButton(int which) {
        // The latest dialog may be a framework or a support-library AlertDialog; both are asked
        // for the same button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which)).performClick();
        pause(300);
    }

    /** Delivers a push message to the app, as Firebase does, by starting its messaging service. */
    private void push(Map<String, String> data) {
        // The message's data become the intent's extras; the service is created, given one start,
        // and destroyed for each message.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1).destroy();
        pause(500);
    }

    /** The app's process ends (screens and service gone, the session and the store stay) and the launcher starts it again. */
    private void restart() {
        // closeApp clears the screens and service, but the SharedPreferences session and the
        // content provider are left untouched.
        closeApp();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.add(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        // Runs six seconds of delayed main-looper work so the splash screen can start the next
        // screen for the caller's next().
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
    }

    // ---- Android's part: services, the activity stack, the clock and the device's position

    private void runServices() {
        Intent intent;
        // Drains every queued service start; starts of other services, or of PingService while the
        // link is down, are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (linkDown || !PingService.class.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName()))
                continue;
            // The first start builds the service and lists it as running in ActivityManager, so
            // the app's running-service check finds it; later starts reuse it.
            if (ping == null) {
                ping = Robolectric.buildService(PingService.class, intent).create();
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, PingService.class);
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
            }
            ping.withIntent(intent).startCommand(0, 1);
        }
        // A stop of PingService destroys the instance and empties the running list, so the next
        // start builds a fresh one.
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (ping != null && PingService.class.getName().equals(intent.getComponent().getClassName())) {
                ping.destroy();
                ping = null;
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(new ArrayList<>());
            }
        }
    }

    /** Lets the app's network and socket answers arrive for this long. */
    private void pause(long ms) {
        // The condition turns true once the wall clock passes end, giving network and socket
        // threads real time to answer.
        long end = System.currentTimeMillis() + ms;
        JobSupport.waitFor(() -> System.currentTimeMillis() > end);
        settle();
    }

    private void settle() {
        runServices();
        // Closes every screen the app finished, pausing it first when it is the last, resumed one.
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).get().isFinishing()) close(screens.get(i), i == screens.size() - 1);
        }
    }

    private static void close(ActivityController<? extends Activity> c, boolean resumed) {
        // A screen already destroyed (e.g. by next()) is left alone.
        if (c.get().isDestroyed()) return;
        if (resumed) c.pause();
        c.stop().destroy();
    }

    /** The device moves there, some seconds later. */
    private void drive(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        JobSupport.setPosition(lat, lng);
        pause(1500);
    }

    /** Shows the screen that the app started last, as Android would: the one below pauses, cleared or finished ones close. */
    private Activity next() {
        // Settles while waiting so finishes and service starts are handled before the queued
        // activity start is read.
        JobSupport.waitFor(() -> {
            settle();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // top is the last live screen; with CLEAR_TOP, cleared is the lowest live screen of the
        // started class. With [Main, Pickup, Chat] and Pickup started that way, top=2 and
        // cleared=1: Pickup and Chat are destroyed and Main stays.
        int top = -1, cleared = Integer.MAX_VALUE;
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).get().isDestroyed()) continue;
            top = i;
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && screens.get(i).get().getClass() == type)
                cleared = Math.min(cleared, i);
        }
        // As on a device, the old top pauses before the new screen is created, started and
        // resumed.
        if (top >= 0) screens.get(top).pause();
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i <= top; i++) {
            ActivityController<? extends Activity> c = screens.get(i);
            if (c.get().isDestroyed()) continue;
            // The old top stops only once the new one is shown; screens below are already stopped.
            if (i == top) c.stop();
            if (i >= cleared || c.get().isFinishing()) c.destroy();
        }
        screens.add(shown);
        pause(300);
        return shown.get();
    }

    /** Whether one of the screen's visible texts holds this one. */
    private static boolean shows(Activity activity, String text) {
        // Matches substrings of the texts AppStart.visibleTexts finds, so a label with extra words
        // still counts.
        for (String t : AppStart.visibleTexts(activity)) if (t.contains(text)) return true;
        return false;
    }

    /** The positions of the markers on the screen's map, as "lat,lng". */
    private static List<String> markers(Activity screen) {
        // Reads the screen's gMap field and that map's markers list by reflection, then each
        // marker's position.
        Object map = ReflectionHelpers.getField(screen, "gMap");
        List<String> positions = new ArrayList<>();
        for (Object marker : ReflectionHelpers.<List<?>>getField(map, "markers")) {
            com.google.android.gms.maps.model.LatLng p = ReflectionHelpers.getField(marker, "position");
            // Uses Double's string form, as markers(double...) does, so 6.4551 becomes "6.4551" on
            // both sides.
            positions.add(p.latitude + "," + p.longitude);
        }
        Collections.sort(positions);
        return positions;
    }

    private static List<String> markers(double... latLngs) {
        List<String> positions = new ArrayList<>();
        // Reads the arguments in lat,lng pairs.
        for (int i = 0; i < latLngs.length; i += 2) positions.add(latLngs[i] + "," + latLngs[i + 1]);
        Collections.sort(positions);
        return positions;
    }

    private int rows(android.net.Uri table) {
        // Counts every row of the table, with no selection.
        try (android.database.Cursor c = app.getContentResolver().query(table, null, null, null, null)) {
            return c.getCount();
        }
    }
}
