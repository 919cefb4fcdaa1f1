/*
 * Robolectric tests drive the driver app's screens through whole rides while the backend object
 * plays the rider's side and reports trip and driver state as maps. A small harness acts as
 * Android. `screens` and `resumed` track activity controllers, `next` builds whichever activity
 * the app started last and pauses and stops the earlier ones, and `runServices` runs the services
 * the app started, keeping one PingService controller in `ping` and mirroring it in
 * ActivityManager's running list. `waitFor` and `pause` poll through JobSupport and call `settle`
 * each round, so services started and screens finished in the meantime are handled before a
 * condition is checked. A Geocoder shadow lets a test choose the address the app finds for a
 * position.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.common.utils.SessionManager;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.ChatActivity;
import com.dranorex.driver.ui.activity.DropOffActivity;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.NewRequestActivity;
import com.dranorex.driver.ui.activity.PaymentInfoActivity;
import com.dranorex.driver.ui.activity.RateUserActivity;
import com.dranorex.driver.ui.activity.RideCompletedActivity;
import com.dranorex.driver.ui.activity.SplashActivity;
import com.dranorex.driver.ui.activity.TripPickupActivity;
import com.dranorex.driver.utils.AppSession;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A normal ride from the request to the rating, as the driver goes through it on the app's screens,
 * with the backend stand-in playing the passenger: socket and push requests, accept, reject and
 * timeout, pickup, drop off with toll, payment, rating, chat, cancellations and a restart mid-ride.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NormalRideTest.KnownAddress.class)
public class NormalRideTest {
    /**
     * Pickup used by most tests; the screens show it with five decimals, as "6.45910, 3.39470".
     */
    private static final double PICKUP_LAT = 6.4591, PICKUP_LNG = 3.3947;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application as the app's own session, so tests read the current trip id,
     * the request start time and the token flag the app keeps there.
     */
    private final SessionManager session = new SessionManager(app);
    private final Backend backend = JobSupport.backend();
    /** The screens shown, oldest first; the last live one is in front. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Controllers now in the resumed state; `close` and `next` call pause only on these, since a
     * controller must be paused before it is stopped.
     */
    private final Set<ActivityController<? extends Activity>> resumed = new HashSet<>();
    /**
     * The one PingService controller, or null while the service is not running; `runServices`
     * creates it at most once and sends later start commands to the same instance.
     */
    private ServiceController<PingService> ping;

    /**
     * Screens close newest first, as `restart` also does. The static address is reset because it
     * is shared by every test, and `running(false)` empties the shadowed running-service list.
     */
    @After
    public void tearDown() {
        for (int i = screens.size() - 1; i >= 0; i--) close(screens.get(i));
        if (ping != null) ping.destroy();
        running(false);
        KnownAddress.address = null;
        JobSupport.settle();
    }

    /** The device's geocoder, which knows the address given here for every position (Robolectric's knows none). */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        /**
         * Static so that the shadow and the tests share one value; null makes the geocoder find
         * nothing.
         */
        static Address address;

        /**
         * Reporting a geocoder as present lets the app use it at all.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns the one address set by the test for any position, or an empty list when none
            // is set. In restartResumesTheRequestAndTheRideScreens no address is set, and the drop
            // recorded is the coordinate text.
            return address == null ? new ArrayList<>() : Collections.singletonList(address);
        }
    }

    /**
     * The full flow with the request over the socket: accept, arrive, start, drive, toll and drop
     * address, payment, rider's payment push, and rating.
     */
    @Test
    public void socketRequestToRating() {
        online("9000000101");
        // Returns the trip id; the last two numbers are the drop's latitude and longitude.
        int trip = backend.requestRide("9000000101", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        Activity request = next(NewRequestActivity.class);
        assertTrue(texts(request).contains("Pickup point (6.45910, 3.39470)"));
        request.findViewById(R.id.btnAcceptRequest).performClick();

        Activity pickup = next(TripPickupActivity.class);
        TextView action = pickup.findViewById(R.id.btnStartTrip);
        // The rider's name arrives after a network answer, so the button's state is checked only
        // once the screen has filled.
        waitFor(() -> texts(pickup).contains("Rider " + riderOf(trip)));
        assertEquals(pickup.getString(R.string.arrived_), action.getText().toString());
        assertFalse(action.isEnabled());
        // 0.0002° of latitude is about 22 m south of the pickup.
        drive(6.4589, 3.3947);                       // within the arriving radius of the pickup
        assertTrue(action.isEnabled());
        action.performClick();
        waitFor(() -> action.getText().toString().equals(pickup.getString(R.string.start)));
        action.performClick();

        Activity drop = next(DropOffActivity.class);
        waitFor(() -> texts(drop).contains("Drop point (6.48910, 3.39470)"));
        drive(6.4700, 3.3950);
        drive(6.4800, 3.3950);
        drive(6.4885, 3.3950);
        // Set before completing, so the address is found for the last position rather than the
        // coordinates being used.
        KnownAddress.address = new Address(java.util.Locale.UK);
        KnownAddress.address.setAddressLine(0, "12 Marina Road");
        KnownAddress.address.setAddressLine(1, "Lagos Island");
        drop.findViewById(R.id.btnCompleteTrip).performClick();
        Dialog toll = ShadowDialog.getLatestDialog();
        ((EditText) toll.findViewById(R.id.etFare)).setText("2.5");
        toll.findViewById(R.id.btnOk).performClick();

        Activity payment = next(PaymentInfoActivity.class);
        // Read after the payment screen shows, when the ride's end has been recorded by the
        // backend.
        Map<String, Object> ended = backend.tripState(trip);
        assertEquals(8, ended.get("status"));
        assertEquals(2.5, ended.get("toll"));
        assertEquals("12 Marina Road, Lagos Island", ended.get("drop"));
        // From 6.4589 to 6.4885, the positions span 0.0296° of latitude, about 3.29 km or 2.05
        // miles; the tolerance absorbs the small longitude steps.
        assertEquals(2.05, (double) ended.get("distance"), 0.05);   // the road driven since the start, from the positions
        String symbol = AppSession.getUser(session).getCompany().getCurrencySymbol();
        // The total is shown after the company's currency symbol and a space, grouped with two
        // decimals; 1234.5 would read "symbol 1,234.50".
        waitFor(() -> texts(payment).contains(String.format(symbol + " %,.2f", (double) ended.get("total"))));
        assertTrue(texts(payment).containsAll(Arrays.asList("12 Marina Road, Lagos Island",
                payment.getString(R.string.payment_made_by_cash_))));
        // Tapping the fare opens a breakdown dialog, where the 2.5 toll appears as 2.50.
        payment.findViewById(R.id.tvFare).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(symbol + " 2.50"));
        payment.findViewById(R.id.btnPaymentDone).performClick();

        Activity completed = next(RideCompletedActivity.class);
        View proceed = completed.findViewById(R.id.btnProceed);
        waitFor(() -> texts(completed).contains("Rider " + riderOf(trip)));
        // The proceed button stays hidden until the rider's payment arrives by push.
        assertFalse(proceed.isShown());
        push(backend.pay(trip));
        assertTrue(proceed.isShown());
        proceed.performClick();

        Activity rate = next(RateUserActivity.class);
        ((RatingBar) rate.findViewById(R.id.rbUserRating)).setRating(4);
        ((EditText) rate.findViewById(R.id.etComment)).setText("Friendly rider");
        rate.findViewById(R.id.btnSubmit).performClick();
        // The submit's answer comes over the network, so this waits until the dialog with the done
        // button is the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnDone) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        next(MainActivity.class);
        // The rating bar's 4 is stored as the double 4.0.
        assertEquals(4.0, backend.tripState(trip).get("rider_rate"));
        assertEquals("Friendly rider", backend.tripState(trip).get("rider_review"));
    }

    /**
     * A second request accepted while the first ride is under way is queued; after the first is
     * paid, it opens as the current ride.
     */
    @Test
    public void aRideAcceptedDuringAnotherIsDrivenAfterIt() {
        online("9000000108");
        int first = backend.requestRide("9000000108", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class).findViewById(R.id.btnAcceptRequest).performClick();
        // The first ride's drop-off screen is kept so it can be ended after the detour through the
        // second request.
        Activity drop = pickUp(next(TripPickupActivity.class), PICKUP_LAT);
        int second = backend.requestRide("9000000108", "normal", 6.4900, 3.3947, 6.5100, 3.3947);
        Activity request = next(NewRequestActivity.class);
        request.findViewById(R.id.btnAcceptRequest).performClick();
        // Accepting during a ride finishes the request screen instead of opening a pickup screen,
        // and the backend marks the second trip accepted.
        waitFor(request::isFinishing);
        assertEquals(3, backend.tripState(second).get("status"));
        // The drop-off screen below comes back to the front, as when the request screen closes on
        // a device.
        back(DropOffActivity.class);
        drive(6.4891, 3.3947);
        // Paying the first ride leads to a pickup screen rather than RideCompletedActivity.
        endRide(drop).findViewById(R.id.btnPaymentDone).performClick();
        assertEquals(8, backend.tripState(first).get("status"));

        Activity pickup = next(TripPickupActivity.class);   // the queued ride is the current one now
        waitFor(() -> texts(pickup).containsAll(Arrays.asList("Rider " + riderOf(second), "Pickup point (6.49000, 3.39470)")));
        assertEquals(second, session.getCurrentTripId());
        Activity secondDrop = pickUp(pickup, 6.4900);
        drive(6.5100, 3.3947);
        endRide(secondDrop).findViewById(R.id.btnPaymentDone).performClick();
        next(RideCompletedActivity.class);                  // nothing queued: this ride ends as any other
        assertEquals(8, backend.tripState(second).get("status"));
        // -1 is the session's value when no trip is current.
        assertEquals(-1, session.getCurrentTripId());
    }

    @Test
    public void pushRequestOnAnotherRouteCancelledByTheDriver() {
        online("9000000102");
        serviceEnded("9000000102");   // off the dispatch socket, the request comes by push
        int trip = backend.requestRide("9000000102", "normal", 6.4400, 3.4100, 6.4300, 3.4300);
        // `backend.push` gives the request's data; `push` delivers it as a Firebase message.
        push(backend.push(trip));
        Activity request = next(NewRequestActivity.class);
        assertTrue(texts(request).contains("Pickup point (6.44000, 3.41000)"));
        request.findViewById(R.id.btnAcceptRequest).performClick();

        Activity pickup = next(TripPickupActivity.class);
        waitFor(() -> texts(pickup).contains("Pickup point (6.44000, 3.41000)"));
        assertEquals(trip, session.getCurrentTripId());
        pickup.findViewById(R.id.btnCall).performClick();
        // Taking the call intent off the started-activity queue also keeps the next `next` from
        // seeing it as a screen.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + backend.tripState(trip).get("rider_phone"), call.getData().toString());
        // The cancel item lives in the options menu, so it is clicked through the activity's
        // shadow.
        shadowOf(pickup).clickMenuItem(R.id.actionCancelRide);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        next(MainActivity.class);
        assertEquals(6, backend.tripState(trip).get("status"));
        assertEquals(-1, session.getCurrentTripId());
    }

    @Test
    public void requestRejectedByTheDriverOrLeftToTimeOut() {
        online("9000000103");
        int rejected = backend.requestRide("9000000103", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        Activity request = next(NewRequestActivity.class);
        // The first tap is answered with the negative button, so one trip checks both that
        // declining keeps the request and that confirming rejects it.
        request.findViewById(R.id.linCancelRide).performClick();
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(Dialog.BUTTON_NEGATIVE).performClick();   // not cancelled: the request stays
        assertEquals(1, backend.tripState(rejected).get("status"));
        request.findViewById(R.id.linCancelRide).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        next(MainActivity.class);
        assertEquals(2, backend.tripState(rejected).get("status"));

        int timedOut = backend.requestRide("9000000103", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        Activity second = next(NewRequestActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network info, the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        second.findViewById(R.id.btnAcceptRequest).performClick();   // no network: not sent, the countdown goes on
        // Gives the click time to show the offline message.
        pause(300);
        assertTrue(texts(second).contains(second.getString(R.string.no_internet)));
        // Restores the saved network info so the timeout's refusal can reach the backend.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // After 29 s of looper time the request is still open; 2 s more end the countdown, and the
        // app returns to MainActivity with the trip marked as for a rejection.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
        assertEquals(1, backend.tripState(timedOut).get("status"));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        next(MainActivity.class);
        assertEquals(2, backend.tripState(timedOut).get("status"));
    }

    /**
     * A request that timed out offline leaves its start time behind; the next request must count
     * its own full countdown.
     */
    @Test
    public void aRequestAfterOneThatTimedOutOfflineHasItsWholeTime() {
        online("9000000109");
        int first = backend.requestRide("9000000109", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);   // timed out, and the refusal can't go
        // `getRequestStartTime` reads what the app saved for the first request; moving it 31000 ms
        // earlier makes it older than a whole countdown.
        session.saveNewRequestStart(session.getRequestStartTime() - 31000);   // those 31 s on the wall clock too
        assertEquals(1, backend.tripState(first).get("status"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        int second = backend.requestRide("9000000109", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        Activity request = next(NewRequestActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pause(300);
        String left = ((TextView) request.findViewById(R.id.tvTimeCounter)).getText().toString();
        // A countdown counted from the shifted start would already be past zero; 28 or 29 s left
        // after about 1.3 s show the new request started afresh.
        assertTrue(left, left.matches("00:2[89]"));
        assertEquals(1, backend.tripState(second).get("status"));
    }

    @Test
    public void arrivedSentWithoutTheServiceWaitsForTheStart() {
        online("9000000110");
        int trip = backend.requestRide("9000000110", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class).findViewById(R.id.btnAcceptRequest).performClick();
        Activity pickup = next(TripPickupActivity.class);
        TextView action = pickup.findViewById(R.id.btnStartTrip);
        // About 22 m south of the pickup, close enough to enable the arrival button.
        drive(PICKUP_LAT - 0.0002, PICKUP_LNG);
        assertTrue(action.isEnabled());
        serviceEnded("9000000110");   // the app's service is not running: the arrival goes over REST
        action.performClick();
        waitFor(() -> action.getText().toString().equals(pickup.getString(R.string.start)));
        // After an arrival sent over REST, the pickup screen stays open for the start.
        assertFalse(pickup.isFinishing());
        action.performClick();
        next(DropOffActivity.class);
        assertEquals(trip, session.getCurrentTripId());
    }

    @Test
    public void riderCancelsByPushWhileTheDriverComes() {
        online("9000000104");
        int trip = backend.requestRide("9000000104", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class).findViewById(R.id.btnAcceptRequest).performClick();
        Activity pickup = next(TripPickupActivity.class);
        waitFor(() -> texts(pickup).contains("Rider " + riderOf(trip)));
        serviceEnded("9000000104");   // off the dispatch socket, the cancellation comes by push only
        push(backend.cancelRide(trip));
        // The rider's cancellation is recorded by the backend before the app's reaction is
        // checked.
        assertEquals(7, backend.tripState(trip).get("status"));
        android.support.v7.app.AlertDialog cancelled = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(cancelled.getWindow().getDecorView()).contains(pickup.getString(R.string.user_cancel_request_text)));
        // The current trip is cleared as soon as the push arrives, before the driver confirms the
        // dialog.
        assertEquals(-1, session.getCurrentTripId());
        cancelled.getButton(Dialog.BUTTON_POSITIVE).performClick();
        next(MainActivity.class);
    }

    @Test
    public void restartResumesTheRequestAndTheRideScreens() {
        online("9000000105");
        int trip = backend.requestRide("9000000105", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class);
        // Three seconds of real time pass while the request screen shows.
        pause(3000);
        // The splash routes to the request screen because a request is still pending.
        Activity request = restart(NewRequestActivity.class);   // the countdown goes on from where it was
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        String left = ((TextView) request.findViewById(R.id.tvTimeCounter)).getText().toString();
        // The 3 s pause, the 6 s that `restart` idles for the splash and this 1 s are counted on
        // two clocks, so 20 to 26 s may remain; a countdown started afresh would show more.
        assertTrue(left, left.matches("00:2[0-6]"));
        request.findViewById(R.id.btnAcceptRequest).performClick();
        pickUp(next(TripPickupActivity.class), PICKUP_LAT);

        // A second restart during the ride leads straight to the drop-off screen.
        Activity drop = restart(DropOffActivity.class);
        waitFor(() -> texts(drop).contains("Drop point (6.48910, 3.39470)"));
        drive(6.4891, 3.3947);
        endRide(drop);
        assertEquals(8, backend.tripState(trip).get("status"));
        // `endRide` cancels the toll dialog, so the toll is zero.
        assertEquals(0.0, backend.tripState(trip).get("toll"));
        assertEquals("Drop point (6.48910, 3.39470)", backend.tripState(trip).get("drop"));   // no address known there
    }

    @Test
    public void chatWithTheRiderOverTheSocket() {
        online("9000000106");
        int trip = backend.requestRide("9000000106", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class).findViewById(R.id.btnAcceptRequest).performClick();
        Activity pickup = next(TripPickupActivity.class);
        waitFor(() -> texts(pickup).contains("Rider " + riderOf(trip)));
        shadowOf(pickup).clickMenuItem(R.id.actionChat);
        Activity chat = next(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.chat_etMessage)).setText("On my way");
        chat.findViewById(R.id.chat_ivSend).performClick();
        String driverId = String.valueOf(AppSession.getUser(session).getId());
        // The backend stores each chat message as "sender id: text".
        waitFor(() -> backend.tripState(trip).get("chat").toString().contains(driverId + ": On my way"));
        backend.sendChat(trip, "I am at the gate");
        waitFor(() -> texts(chat).contains("I am at the gate"));
        assertTrue(texts(chat).contains("On my way"));

        chat.finish();   // back to the pickup screen; the next message comes as a notification
        // Closes the finished chat screen so the pickup screen is the live one when the next
        // message comes.
        settle();
        backend.sendChat(trip, "Blue door");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat notification is looked up under the trip id.
        waitFor(() -> shadowOf(notifications).getNotification(trip) != null);
        // The notification's PendingIntent holds several intents; starting them in order makes
        // `next` see the pickup screen, then the chat.
        Intent[] tap = shadowOf(shadowOf(notifications).getNotification(trip).contentIntent).getSavedIntents();
        app.startActivities(tap);                           // the driver taps the notification
        next(TripPickupActivity.class);
        Activity reopened = next(ChatActivity.class);
        waitFor(() -> texts(reopened).containsAll(Arrays.asList("On my way", "I am at the gate", "Blue door")));
    }

    @Test
    public void pushesWhileTheAppIsAwayAndTokenRefresh() {
        online("9000000107");
        int trip = backend.requestRide("9000000107", "normal", PICKUP_LAT, PICKUP_LNG, 6.4891, 3.3947);
        next(NewRequestActivity.class).findViewById(R.id.btnAcceptRequest).performClick();
        next(TripPickupActivity.class);
        // Closing every screen leaves only the service and push handling running.
        for (ActivityController<? extends Activity> c : screens) close(c);   // the driver leaves the app
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so `notified` sees only those the next pushes post.
        notifications.cancelAll();
        push(backend.cancelRide(trip));
        assertEquals(-1, session.getCurrentTripId());
        // A cancellation's notification opens MainActivity without the isFromPush flag, while a
        // plain message's notification carries it.
        assertTrue(notified(notifications).stream().anyMatch(i -> i.getComponent().getClassName().equals(MainActivity.class.getName())
                && !i.hasExtra("isFromPush")));
        push(Collections.singletonMap("message", "Your documents were approved."));
        assertTrue(notified(notifications).stream().anyMatch(i -> i.getBooleanExtra("isFromPush", false)));

        // Firebase replaces the device's token: the new one goes to the backend at once.
        app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().clear().commit();
        String token = FirebaseInstanceId.getInstance().getToken();
        settle();
        waitFor(session::isTokenUpdatedToServer);
        assertEquals(token, backend.driverState("9000000107").get("device_id"));
    }

    // ---- the driver's device: screens, services, position, pushes

    /** Signs in, which leaves the driver online (the switch untouched), and lets PingService join the dispatch socket. */
    private Activity online(String phone) {
        // JobSupport signs in with this phone and returns the main screen.
        Activity main = JobSupport.signIn(phone, "secret9");
        // Both flags come from the backend as Booleans; `waitFor` keeps running services
        // meanwhile, which lets PingService start and join.
        waitFor(() -> (Boolean) backend.driverState(phone).get("online") && (Boolean) backend.driverState(phone).get("joined"));
        return main;
    }

    /** Android ends the app's background service (PingService), which leaves the dispatch socket. */
    private void serviceEnded(String phone) {
        // Needs a running PingService, so it is called only after `online`.
        ping.destroy();
        ping = null;
        running(false);
        // Waits until the backend sees the driver leave the dispatch socket, so later messages can
        // only come by push.
        waitFor(() -> !(Boolean) backend.driverState(phone).get("joined"));
    }

    /** Drives to the pickup at this latitude, says arrived and starts the ride; returns the drop-off screen. */
    private Activity pickUp(Activity pickup, double latitude) {
        TextView action = pickup.findViewById(R.id.btnStartTrip);
        // Stops 0.0002° south of the given latitude, on the 3.3947 longitude that every pickup in
        // these tests uses.
        drive(latitude - 0.0002, 3.3947);
        action.performClick();
        // The arrival goes to the backend first; the label changes only after the answer.
        waitFor(() -> action.getText().toString().equals(pickup.getString(R.string.start)));
        action.performClick();
        return next(DropOffActivity.class);
    }

    /** Ends the ride without a toll; returns the payment screen. */
    private Activity endRide(Activity drop) {
        drop.findViewById(R.id.btnCompleteTrip).performClick();
        // Cancelling the toll dialog ends the ride with no toll.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        return next(PaymentInfoActivity.class);
    }

    private int riderOf(int trip) {
        return (int) backend.tripState(trip).get("rider");
    }

    /** The screens that the notifications shown open when tapped. */
    private static List<Intent> notified(NotificationManager notifications) {
        List<Intent> opened = new ArrayList<>();
        for (android.app.Notification n : shadowOf(notifications).getAllNotifications()) {
            Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
            // The last intent of each PendingIntent is the screen on top when tapped; earlier ones
            // form the back stack under it.
            opened.add(intents[intents.length - 1]);
        }
        return opened;
    }

    /** The app's process ends and the driver starts it again from the launcher: the splash routes by the session. */
    private Activity restart(Class<? extends Activity> expected) {
        // The process's death is played by closing every screen and the service and emptying the
        // running list.
        for (int i = screens.size() - 1; i >= 0; i--) close(screens.get(i));
        if (ping != null) ping.destroy();
        ping = null;
        running(false);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        screens.add(splash);
        resumed.add(splash);
        // Six seconds of looper time let the splash finish waiting and start its target.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        return next(expected);
    }

    /** Delivers a push message as Firebase does: the messaging service is started with the data as extras. */
    private void push(Map<String, String> data) {
        // The implicit messaging action, limited to the app's package, is resolved to the app's
        // messaging service by `runServices`.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (Map.Entry<String, String> e : data.entrySet()) intent.putExtra(e.getKey(), e.getValue());
        app.startService(intent);
        // The pause settles, so the messaging service actually runs before the test checks its
        // effects.
        pause(300);
    }

    /** Runs the services that the app started or stopped, as Android would. */
    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Implicit intents carry no component; the package manager resolves them to the
            // service that declares the action.
            ComponentName name = intent.getComponent() != null ? intent.getComponent()
                    : new ComponentName(app, app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
            if (name.getClassName().equals(PingService.class.getName())) {
                // Later start commands go to the same PingService instance, as Android sends
                // repeat starts to a running service.
                if (ping == null) ping = Robolectric.buildService(PingService.class, intent).create();
                running(true);
                // Flags 0 and start id 1 are passed on every start command.
                ping.withIntent(intent).startCommand(0, 1);
            } else {
                try {
                    // Any other service runs one start command and is destroyed at once, enough
                    // for message and job handlers.
                    Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent)
                            .create().startCommand(0, 1).destroy();
                } catch (ClassNotFoundException e) {
                    // A service class that cannot be loaded fails the test.
                    throw new AssertionError(e);
                }
            }
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Only a stop of PingService changes harness state; other services are already
            // destroyed.
            if (ping != null && PingService.class.getName().equals(intent.getComponent().getClassName())) {
                ping.destroy();
                ping = null;
                running(false);
            }
        }
    }

    /**
     * The parameter hides the field of the same name; it sets the shadowed running-service list to
     * PingService alone or to nothing, so the app's query matches whether `ping` is live.
     */
    private void running(boolean ping) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, PingService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(ping ? Collections.singletonList(info) : new ArrayList<>());
    }

    /** Lets the app's network and socket answers arrive for this long. */
    private void pause(long ms) {
        // Waits on the real clock, because network and socket answers arrive on other threads,
        // then settles once.
        long end = System.currentTimeMillis() + ms;
        JobSupport.waitFor(() -> System.currentTimeMillis() > end);
        settle();
    }

    private void waitFor(java.util.function.BooleanSupplier condition) {
        // Settles on every poll, so the condition sees services started and screens finished since
        // the last check.
        JobSupport.waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        });
    }

    private void settle() {
        runServices();
        // `close` never removes entries from `screens`, so iterating it while closing is fine.
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing()) close(c);
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        // Returning early makes closing idempotent, since settle, restart and tearDown may reach
        // the same controller.
        if (c.get().isDestroyed()) return;
        // Only a resumed controller needs pausing before stop; a stopped one goes straight to stop
        // and destroy.
        if (resumed.remove(c)) c.pause();
        c.stop().destroy();
    }

    /** The device moves there, half a minute of driving later. */
    private void drive(double lat, double lng) {
        // Thirty seconds of looper time run first, so the app's timers fire before the new
        // position arrives.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        JobSupport.setPosition(lat, lng);
        // One real second lets the position reach the app and any location updates go out.
        pause(1000);
    }

    /** The screen in front has finished: the one below comes back to the front, as Android brings it back. */
    private void back(Class<? extends Activity> expected) {
        settle();
        // Starts from the last screen; the loop then keeps the newest one not destroyed.
        ActivityController<? extends Activity> below = screens.get(screens.size() - 1);
        for (ActivityController<? extends Activity> c : screens) if (!c.get().isDestroyed()) below = c;
        assertEquals(expected, below.get().getClass());
        // Restarting and resuming brings a stopped controller back to the front, as Android does
        // when the one above finishes.
        below.restart().resume();
        resumed.add(below);
    }

    /** Shows the screen that the app started last, as Android would: the one in front stops, a finished or cleared one closes. */
    private Activity next(Class<? extends Activity> expected) {
        // Peeking leaves the intent queued; it is taken on the next line once it has appeared.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Copied because `resumed` is cleared before the loops below use the old members.
        List<ActivityController<? extends Activity>> before = new ArrayList<>(resumed);
        // As on a device, the old front screen pauses before the new one is created and resumed by
        // `setup`, and stops afterwards.
        for (ActivityController<? extends Activity> c : before) c.pause();
        resumed.clear();
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(expected, intent).setup();
        for (ActivityController<? extends Activity> c : before) {
            if (!c.get().isDestroyed()) c.stop();
        }
        for (int i = 0; i < screens.size(); i++) {
            // With FLAG_ACTIVITY_CLEAR_TOP, a live screen of the same class and every screen above
            // it close; for [Main, Request, Pickup] and a new Main, Pickup, Request and Main
            // close, and the new Main is then added.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && screens.get(i).get().getClass() == expected
                    && !screens.get(i).get().isDestroyed()) {
                for (int j = screens.size() - 1; j >= i; j--) close(screens.get(j));
            }
        }
        screens.add(shown);
        resumed.add(shown);
        // Lets the new screen's first network answers arrive before the test looks at it.
        pause(300);
        return shown.get();
    }

    private static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view adds nothing, its children included, so only text on screen counts.
        if (!view.isShown()) return texts;
        // Buttons and EditTexts are TextViews, so their labels and input are collected too, depth
        // first.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
