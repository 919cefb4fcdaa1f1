/*
 * Drives the driver app end to end under Robolectric against the backend reached through
 * JobSupport. Each test signs in a driver with its own phone number, has the backend request
 * rides, hands the backend's push data to the messaging service and clicks through the screens
 * each step opens. After key steps launchApp restarts the app to check that it resumes the current
 * trip screen. Other tests let a dispatch request run out unanswered and cancel rides from the
 * rider's side, checking the dialogs and the trip cleared from the session. Each test ends with
 * JobSupport.settle.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.utils.SessionManager;
import com.dranorex.driver.firebase.MyFirebaseMessagingService;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.booking.BookingCollectCashActivity;
import com.dranorex.driver.ui.activity.booking.BookingDropOffActivity;
import com.dranorex.driver.ui.activity.booking.BookingPaymentInfoActivity;
import com.dranorex.driver.ui.activity.booking.BookingTripPickupActivity;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchDropOffActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchNewRequestActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchPaymentInfoActivity;
import com.dranorex.driver.ui.activity.dispatch.DispatchTripPickupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static com.dranorex.driver.AppStart.launchApp;
import static com.dranorex.driver.AppStart.visibleTexts;
import static com.dranorex.driver.JobSupport.backend;
import static com.dranorex.driver.JobSupport.nextScreen;
import static com.dranorex.driver.JobSupport.signIn;
import static com.dranorex.driver.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dispatch rides (dispatch_ride_request push -> request -> pickup -> drop off -> payment) and
 * bookings (ride_assign push -> upcoming list -> pickup -> drop off -> payment -> collect cash),
 * run from the sign-in through the app's screens; a restart resumes the trip screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchAndBookingTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application the screens run in, so getCurrentTripId and isOnline read what
     * the app itself stored.
     */
    private final SessionManager session = new SessionManager(app);

    @After
    public void settle() {
        // Runs after each test through @After, also when the test fails.
        JobSupport.settle();
    }

    @Test
    public void dispatchRideFromPushToPayment() {
        // Each test uses a phone number of its own, so each signs in as a separate driver.
        String phone = "1100000001";
        goOnline(signIn(phone, "secret11"));
        int trip = requestRide(phone, "dispatch");
        // The push alone must open the new-request screen before any restart is tried.
        assertEquals(DispatchNewRequestActivity.class, pushOpening(trip).getClass());
        Activity request = launchApp();                             // a restart resumes the request
        assertEquals(DispatchNewRequestActivity.class, request.getClass());
        // The pickup is shown as coordinates with five decimals, so 6.4591 and 3.3947 from
        // requestRide read as (6.45910, 3.39470).
        assertTrue(visibleTexts(request).contains("Pickup point (6.45910, 3.39470)"));

        request.findViewById(R.id.btnAcceptRequest).performClick();
        assertEquals(DispatchTripPickupActivity.class, nextScreen(request).getClass());
        Activity pickup = launchApp();                              // a restart resumes the pickup
        assertEquals(DispatchTripPickupActivity.class, pickup.getClass());
        // The screen fills its fields from an answer that arrives later, so the test waits for the
        // name before reading the address.
        waitFor(() -> text(pickup, R.id.tvName).length() > 0);
        assertEquals("Pickup point (6.45910, 3.39470)", text(pickup, R.id.tvPickupAddress));

        pickup.findViewById(R.id.btnStartTrip).performClick();
        assertEquals(DispatchDropOffActivity.class, nextScreen(pickup).getClass());
        Activity dropOff = launchApp();                             // and the drop off
        assertEquals(DispatchDropOffActivity.class, dropOff.getClass());
        waitFor(() -> text(dropOff, R.id.tvDropOffLocation).startsWith("Drop point"));

        dropOff.findViewById(R.id.btnCompleteTrip).performClick();
        Activity payment = nextScreen(dropOff);
        assertEquals(DispatchPaymentInfoActivity.class, payment.getClass());
        waitFor(() -> text(payment, R.id.tvFare).length() > 0);
        // The payment screen titles the trip with the id requestRide returned; trip 42, for
        // example, would read Ride ID #42.
        assertEquals("Ride ID #" + trip, text(payment, R.id.tvTripId));
        // By the time the payment screen has loaded, completing the trip has already cleared the
        // session's current trip to -1.
        assertEquals(-1, session.getCurrentTripId());
        payment.findViewById(R.id.btnPaymentDone).performClick();
        assertEquals(MainActivity.class, nextScreen(payment).getClass());
        assertEquals(MainActivity.class, launchApp().getClass());   // nothing left to resume
    }

    @Test
    public void bookingsListedOneDrivenToCashOtherCancelled() {
        String phone = "1100000002";
        Activity main = signIn(phone, "secret11");
        // Two bookings are requested, but only the first one's push is delivered, so the second
        // shows up only through the upcoming list.
        int first = requestRide(phone, "booking"), second = requestRide(phone, "booking");
        push(backend().push(first));
        // The booking push is answered with a dialog naming the first trip, and its Done button
        // opens the upcoming list from the main screen.
        Dialog assigned = ShadowDialog.getLatestDialog();
        assertTrue(assigned.isShowing());
        assertEquals("#" + first, ((TextView) assigned.findViewById(R.id.tvTripId)).getText().toString());
        assigned.findViewById(R.id.btnDone).performClick();

        Activity list = nextScreen(main);
        assertEquals(BookingUpcomingTripActivity.class, list.getClass());
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Rows are laid out later; once both bookings are listed, the second booking is the row at
        // position 1.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("#" + second, text(rows.getChildAt(1), R.id.tvTripId));
        rows.getChildAt(1).findViewById(R.id.btnCancelRide).performClick();
        // Cancelling asks for confirmation in an AlertDialog, and the list drops to the first
        // booking only after the positive button is pressed.
        confirm();
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("#" + first, text(rows.getChildAt(0), R.id.tvTripId));

        rows.getChildAt(0).performClick();
        Activity pickup = nextScreen(list);
        assertEquals(BookingTripPickupActivity.class, pickup.getClass());
        waitFor(() -> text(pickup, R.id.tvName).length() > 0);
        pickup.findViewById(R.id.btnStartTrip).performClick();
        assertEquals(BookingDropOffActivity.class, nextScreen(pickup).getClass());
        Activity dropOff = launchApp();                             // a restart resumes the drop off
        assertEquals(BookingDropOffActivity.class, dropOff.getClass());
        waitFor(() -> text(dropOff, R.id.tvName).length() > 0);

        dropOff.findViewById(R.id.btnCompleteTrip).performClick();
        Activity payment = nextScreen(dropOff);
        assertEquals(BookingPaymentInfoActivity.class, payment.getClass());
        waitFor(() -> text(payment, R.id.tvFare).length() > 0);
        // The fare shown on the payment screen must come back unchanged as the total to collect in
        // cash.
        String fare = text(payment, R.id.tvFare);
        payment.findViewById(R.id.btnPaymentDone).performClick();
        assertEquals(BookingCollectCashActivity.class, nextScreen(payment).getClass());
        Activity cash = launchApp();                                // and the cash collection
        assertEquals(BookingCollectCashActivity.class, cash.getClass());
        waitFor(() -> text(cash, R.id.tvTotal).length() > 0);
        assertEquals(fare, text(cash, R.id.tvTotal));

        cash.findViewById(R.id.btnCollect).performClick();
        // The latest dialog stays the earlier AlertDialog until the collect answer arrives, so the
        // test waits for one that has btnDone and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnDone) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        Activity home = nextScreen(cash);
        assertEquals(MainActivity.class, home.getClass());
        home.findViewById(R.id.tvUpcoming).performClick();          // the slide menu's upcoming trips
        Activity emptyList = nextScreen(home);
        // With one booking finished and the other cancelled, the list shows its error view and no
        // rows.
        waitFor(() -> emptyList.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) emptyList.findViewById(R.id.recycler)).getChildCount());
    }

    @Test
    public void unansweredDispatchRequestIsRejectedAndTakesDriverOffline() {
        String phone = "1100000003";
        goOnline(signIn(phone, "secret11"));
        Activity request = pushOpening(requestRide(phone, "dispatch"));
        // Advances the main looper's clock by 31 seconds with no answer, running the tasks posted
        // to it for that span, and this lets the request screen give up on its own.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS);
        Activity home = nextScreen(request);
        assertEquals(MainActivity.class, home.getClass());
        // The home screen shows the auto-reject notice, and the session records the driver as
        // offline.
        assertEquals(View.VISIBLE, home.findViewById(R.id.flAutoReject).getVisibility());
        assertFalse(session.isOnline());
        // Going offline reaches the backend later, so the test waits until the backend refuses a
        // new dispatch ride by throwing.
        waitFor(() -> {
            try {
                backend().requestRide(phone, "dispatch", 6.4591, 3.3947, 6.4891, 3.3947);
                return false;
            } catch (RuntimeException offline) {
                return true;
            }
        });
    }

    @Test
    public void riderCancellationEndsDispatchRequestAndBookingPickup() {
        String phone = "1100000004";
        goOnline(signIn(phone, "secret11"));
        int dispatch = requestRide(phone, "dispatch");
        Activity request = pushOpening(dispatch);
        backend().cancelRide(dispatch);                             // its push is not delivered: the answer to accept tells
        request.findViewById(R.id.btnAcceptRequest).performClick();
        // The answer to accepting a cancelled ride arrives later as an AlertDialog, and its
        // message is looked for among all texts in its window.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("This ride has been cancelled."));
        confirm();
        Activity home = nextScreen(request);
        assertEquals(MainActivity.class, home.getClass());

        int booking = requestRide(phone, "booking");
        home.findViewById(R.id.tvUpcoming).performClick();
        Activity list = nextScreen(home);
        RecyclerView rows = list.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Activity pickup = nextScreen(list);
        waitFor(() -> text(pickup, R.id.tvName).length() > 0);
        // The booking is cancelled only after the pickup screen has loaded, so it is Start trip
        // that learns of it.
        backend().cancelRide(booking);
        pickup.findViewById(R.id.btnStartTrip).performClick();
        // This notice is a custom dialog with btnOk, not an AlertDialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOk) != null);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertTrue(texts(cancelled).contains("The passenger has cancelled this request."));
        cancelled.findViewById(R.id.btnOk).performClick();
        // Dismissing the notice finishes the pickup screen and clears the current trip to -1.
        assertTrue(pickup.isFinishing());
        assertEquals(-1, session.getCurrentTripId());
    }

    private void goOnline(Activity main) {
        main.findViewById(R.id.btnGoOnline).performClick();
    }

    /** The dispatcher asks for a ride; a dispatch ride is taken once the driver's going online has reached the backend. */
    private static int requestRide(String phone, String kind) {
        // A one-element array holds the result, because the lambda can only capture effectively
        // final locals.
        int[] trip = new int[1];
        waitFor(() -> {
            try {
                // The drop off lies 0.03 degrees of latitude north of the pickup, about 3.3 km.
                trip[0] = backend().requestRide(phone, kind, 6.4591, 3.3947, 6.4891, 3.3947);
                return true;
            } catch (RuntimeException offline) {
                return false;
            }
        });
        return trip[0];
    }

    /** Delivers a push message as Firebase does: starts the messaging service with the data as extras. */
    private void push(Map<String, String> data) {
        Intent intent = new Intent(app, MyFirebaseMessagingService.class);
        // Each key and value of the push data becomes a String extra on the start intent.
        data.forEach(intent::putExtra);
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, the way the system
        // starts a service.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        waitFor(() -> true);
    }

    /** Delivers the trip's push and returns the screen it opened. */
    @SuppressWarnings("unchecked")
    private Activity pushOpening(int trip) {
        push(backend().push(trip));
        // Takes the intent that the service started from the application's queue of started
        // activities; if the push started none, this is null and the next step fails.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The activity class is named only by the intent's component, so it is loaded by name,
            // and setup carries it through create and start until it is resumed and visible.
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
            waitFor(() -> true);
            return activity;
        } catch (ClassNotFoundException e) {
            // Wrapped as an AssertionError, so a missing class fails the test without a checked
            // exception in the signature.
            throw new AssertionError(e);
        }
    }

    /**
     * The latest dialog must be a support AlertDialog, or the cast throws.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Gathers the text of every TextView in the dialog's window in depth-first order; buttons are
     * included because they are TextViews.
     */
    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * The view with this id must exist and be a TextView; otherwise a NullPointerException or a
     * ClassCastException fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
