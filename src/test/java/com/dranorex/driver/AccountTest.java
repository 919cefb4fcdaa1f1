/*
 * Robolectric tests of the driver's account screens, each signing in with a phone number no other
 * test here uses, so their data stay apart. Screens are driven by clicking views and then building
 * the activity that the click started. Data are seeded two ways: through JobSupport.backend(), or
 * by posting to the app's own endpoints with the session token, as the driver's phone would.
 * Screens that load asynchronously are awaited with JobSupport.waitFor on visible texts or list
 * counts. JobSupport.settle runs after every test.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.utils.SessionManager;
import com.dranorex.driver.ui.activity.AddMoneyActivity;
import com.dranorex.driver.ui.activity.HelpActivity;
import com.dranorex.driver.ui.activity.IssueListActivity;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.MyDocumentsActivity;
import com.dranorex.driver.ui.activity.MyProfileActivity;
import com.dranorex.driver.ui.activity.NotificationActivity;
import com.dranorex.driver.ui.activity.RatingsActivity;
import com.dranorex.driver.ui.activity.SettingsActivity;
import com.dranorex.driver.ui.activity.TripIssueListActivity;
import com.dranorex.driver.ui.activity.WalletActivity;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.flutterwave.raveandroid.RavePayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's account screens from the main screen's menus: profile, documents, ratings and
 * reviews, notifications, wallet with add money, help.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Every signIn call in this class uses this one password.
     */
    static final String PASSWORD = "secret13";

    @After
    public void settle() {
        // Runs after each test whether it passed or failed, as @After guarantees.
        JobSupport.settle();
    }

    @Test
    public void profileScreenAndProfileTabShowTheDriverAndOpenTheirEntries() {
        Activity main = JobSupport.signIn("1300000001", PASSWORD);
        // The vehicle is stored after sign-in but before the profile opens, so the profile's load
        // must carry it.
        JobSupport.backend().setVehicle("1300000001", "Toyota", "Corolla", "LAG 123 XY", "Yellow", "LT-2041");
        Activity profile = open(main, R.id.linProfile);
        assertEquals(MyProfileActivity.class, profile.getClass());
        waitForText(profile, "Dana Driver");
        // containsAll ignores order and extra texts, so the check holds however the rows are laid
        // out.
        assertTrue(AppStart.visibleTexts(profile).containsAll(Arrays.asList("0.00", "1300000001@example.com", "+1", "1300000001",
                "Toyota Corolla", "LAG 123 XY", "Body color: Yellow", "LT-2041")));

        // profileTab builds a fresh main screen rather than navigating there from the signed-in
        // screen.
        MainScreenActivity screen = profileTab();
        assertEquals("Dana Driver", text(screen, R.id.tvName));
        screen.findViewById(R.id.tvAbout).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0.2", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals("Build 3", ((TextView) about.findViewById(R.id.tvBuild)).getText().toString());
        about.dismiss();
        assertEquals(BookingUpcomingTripActivity.class, open(screen, R.id.tvUpcoming).getClass());
        assertEquals(NotificationActivity.class, open(screen, R.id.tvNotifications).getClass());
        assertEquals(SettingsActivity.class, open(screen, R.id.tvSettings).getClass());
        Activity issues = open(screen, R.id.tvHelp);
        assertEquals(IssueListActivity.class, issues.getClass());
        // Row 1 of the issue list; the subject asserted next belongs to that row.
        Activity help = openRow(issues, R.id.rvIssue, 1);
        assertEquals("The passenger lost an item in my car", text(help, R.id.tvSubject));

        // the tab's availability switch takes a driver who is offline online: a rider's request now reaches them
        new SessionManager(screen).setOnlineStatus(false);
        // The offline flag goes into the session before this screen is built, so the tab reads it
        // on creation and shows Offline.
        MainScreenActivity offline = profileTab();
        assertEquals("Offline", text(offline, R.id.tvDriverStatus));
        offline.findViewById(R.id.sw_availability).performClick();
        assertEquals("Online", text(offline, R.id.tvDriverStatus));
        // requestRide yields 0 while the backend refuses, so this repeats until the switch's
        // online change has reached the backend.
        JobSupport.waitFor(() -> requestRide("1300000001") > 0);
    }

    @Test
    public void documentsListTheDriversUploadsAndOpenTheirLinks() {
        Activity main = JobSupport.signIn("1300000002", PASSWORD);
        Activity docs = open(main, R.id.tvDocuments);
        assertEquals(MyDocumentsActivity.class, docs.getClass());
        // A driver with no uploads gets the error view instead of a list.
        JobSupport.waitFor(() -> docs.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);

        JobSupport.backend().addDocument("1300000002", "Passport", "passport.jpg", new byte[]{1, 2, 3});
        // The passport plus eleven permits (i = 2 to 12) make twelve documents, more than one page
        // of ten, so the list must fetch a second page.
        for (int i = 2; i <= 12; i++) JobSupport.backend().addDocument("1300000002", "Permit " + i, "permit.jpg", new byte[]{4});
        Activity docs2 = open(main, R.id.tvDocuments);
        waitForText(docs2, "Passport");
        assertEquals(View.GONE, docs2.findViewById(R.id.tvError).getVisibility());
        // Only checks that some row carries an expiry label, not which date it shows.
        assertTrue(AppStart.visibleTexts(docs2).toString().contains("Expires on "));
        ((RecyclerView) docs2.findViewById(R.id.rvNotifications)).getChildAt(0).performClick();
        Intent page = shadowOf(docs2).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The data string is the failure message, so a wrong link shows up in the report.
        assertTrue(page.getDataString(), page.getDataString().startsWith(YelowTaxiApp.BASE_URL + "files/"));
        // 12 is a full first page of ten plus two rows on the second.
        scrollToTheEnd(docs2.findViewById(R.id.rvNotifications), 12);   // ten a page
    }

    @Test
    public void ratingsAndReviewsComeFromTheRidersRatings() throws Exception {
        Activity main = JobSupport.signIn("1300000003", PASSWORD);
        MainScreenActivity before = reviewsTab();
        // Opened before any ride exists, so the reviews tab shows its error view.
        JobSupport.waitFor(() -> before.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);

        ride("1300000003", 5.0, "Great driver");
        ride("1300000003", 3.0, "Okay");
        // The unrated ride counts toward total trips (3) but not toward rated trips (2).
        ride("1300000003", null, null);
        Activity ratings = open(main, R.id.tvRatings);
        assertEquals(RatingsActivity.class, ratings.getClass());
        // The average is (5.0 + 3.0) / 2 = 4.00; the unrated ride does not lower it.
        waitForText(ratings, "4.00");
        assertEquals("3", text(ratings, R.id.tvTotalTrips));
        assertEquals("2", text(ratings, R.id.tvRatedTrips));
        // the ratings tab: one of two reviews each at five and three stars
        assertEquals(50, ((SeekBar) ratings.findViewById(R.id.seekBarFive)).getProgress());
        // Each bar is the share of rated reviews at that star: 1 of 2 gives 50, and none at four
        // gives 0.
        assertEquals(50, ((SeekBar) ratings.findViewById(R.id.seekBarThree)).getProgress());
        assertEquals(0, ((SeekBar) ratings.findViewById(R.id.seekBarFour)).getProgress());
        // Only the two rated rides produce review rows.
        assertEquals(2, ((RecyclerView) ratings.findViewById(R.id.recycler)).getAdapter().getItemCount());

        MainScreenActivity tab = reviewsTab();
        // The tab builds its own screen and must reach the same numbers as the ratings screen.
        waitForText(tab, "2 Reviews");
        assertEquals("4.00", text(tab, R.id.tvTotalRatings));
        assertEquals(View.GONE, tab.findViewById(R.id.tvError).getVisibility());
        assertEquals(50, ((SeekBar) tab.findViewById(R.id.seekBarFive)).getProgress());
        RecyclerView reviews = tab.findViewById(R.id.recycler);
        assertEquals(2, reviews.getAdapter().getItemCount());
        assertTrue(AppStart.visibleTexts(tab).contains("Okay"));
    }

    @Test
    public void notificationsListTheDriversNewsNewestFirst() throws Exception {
        Activity main = JobSupport.signIn("1300000004", PASSWORD);
        int trip = ride("1300000004", null, null);
        // Ten top-ups, plus the trip and the registration welcome, give the twelve notifications
        // counted below.
        for (int i = 0; i < 10; i++) post("driver/addtowallet", "amount", "5", "payment_type", "1");
        Activity notes = open(main, R.id.tvNotifications);
        RecyclerView list = notes.findViewById(R.id.rvNotifications);
        JobSupport.waitFor(() -> list.getChildCount() > 0);
        // Newest first, so the top row is one of the top-ups, which were made after the trip.
        assertTrue(((TextView) ((View) list.getChildAt(0)).findViewById(R.id.tvDescription)).getText().toString()
                .startsWith("Wallet top-up of "));
        scrollToTheEnd(list, 12);   // ten a page
        // The welcome is the oldest entry, so it appears only once the second page has loaded.
        waitForText(notes, "Welcome, Dana. Your registration has been received.");
        assertTrue(AppStart.visibleTexts(notes).toString().contains("Trip #" + trip + " completed"));
    }

    @Test
    public void walletTopUpByCashAndByCardOnlyWhenPaid() {
        Activity main = JobSupport.signIn("1300000005", PASSWORD);
        Activity wallet = open(main, R.id.tvWallet);
        assertEquals(WalletActivity.class, wallet.getClass());
        waitForText(wallet, "$ 0.00");
        // A new driver's balance of 0.00 shows the low-balance banner.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.linLowBalance).getVisibility());

        shadowOf(wallet).clickMenuItem(R.id.action_add_money);
        Activity add = JobSupport.nextScreen(wallet);
        assertEquals(AddMoneyActivity.class, add.getClass());
        // Waiting for "Card" ensures the payment options have loaded before the form is used.
        waitForText(add, "Card");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter an amount", error(add, R.id.tilAmount));
        type(add, R.id.etAmount, ".");
        add.findViewById(R.id.btnSubmit).performClick();
        // "." has no digits and is rejected like "0", which is not above zero; an empty field gets
        // its own message.
        assertEquals("Please enter a valid amount", error(add, R.id.tilAmount));
        type(add, R.id.etAmount, "0");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid amount", error(add, R.id.tilAmount));

        // by card: the payment service answers unpaid, and nothing is added
        ((RecyclerView) add.findViewById(R.id.recycler)).getChildAt(1).performClick();
        type(add, R.id.etAmount, "40");
        add.findViewById(R.id.btnSubmit).performClick();
        // This holds only if the pay screen answers RESULT_CANCELLED when no test result has been
        // set.
        assertEquals(RavePayActivity.RESULT_CANCELLED, pay(add));
        // Idling lets the add screen handle the returned result before it is checked to stay open
        // with no dialog showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // paid: the top-up is sent with the payment's details and counts at once
        RavePayActivity.setTestResult(RavePayActivity.RESULT_SUCCESS, "{\"status\":\"success\",\"data\":{\"txRef\":\"13-1\",\"amount\":40}}");
        add.findViewById(R.id.btnSubmit).performClick();
        assertEquals(RavePayActivity.RESULT_SUCCESS, pay(add));
        done(add, wallet, "Top-up Successful");
        // 0 + 40 gives $ 40.00, which hides the low-balance banner.
        waitForText(wallet, "$ 40.00");
        assertEquals(View.GONE, wallet.findViewById(R.id.linLowBalance).getVisibility());

        // by cash: a request that waits for the company, so the balance stays
        shadowOf(wallet).clickMenuItem(R.id.action_add_money);
        Activity cash = JobSupport.nextScreen(wallet);
        waitForText(cash, "Cash");
        type(cash, R.id.etAmount, "25");
        cash.findViewById(R.id.btnSubmit).performClick();
        // A null title skips the title check for the cash request.
        done(cash, wallet, null);
        // Two wallet rows, the card top-up and the pending cash request, while the balance stays
        // at 40.
        JobSupport.waitFor(() -> ((RecyclerView) wallet.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2);
        assertTrue(AppStart.visibleTexts(wallet).contains("$ 40.00"));
    }

    @Test
    public void helpSubmitsAnIssueOnlyWithItsText() throws Exception {
        Activity main = JobSupport.signIn("1300000006", PASSWORD);
        Activity topics = open(main, R.id.tvHelp);
        assertEquals(TripIssueListActivity.class, topics.getClass());
        Activity help = openRow(topics, R.id.rvIssue, 0);
        assertEquals(HelpActivity.class, help.getClass());
        assertEquals("I was in an accident", text(help, R.id.tvSubject));
        assertFalse(help.findViewById(R.id.tvSubject).isEnabled());
        // A message of spaces only counts as empty and must keep the screen open.
        type(help, R.id.etMessage, "   ");
        help.findViewById(R.id.btnSubmit).performClick();
        // Idling runs the queued UI work so the error text becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.visibleTexts(help).contains("Please enter a description"));
        assertFalse(help.isFinishing());
        type(help, R.id.etMessage, "A car hit my rear bumper at the pickup point.");
        help.findViewById(R.id.btnSubmit).performClick();
        JobSupport.waitFor(help::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());

        // help about a trip, from the trip's detail: the issue carries the trip's id
        int trip = ride("1300000006", null, null);
        // A new home screen is built so that its last-trip card loads the ride just made.
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        JobSupport.waitFor(() -> {
            // The click sits inside the wait because the card may start nothing until the last
            // trip has loaded.
            home.findViewById(R.id.linLastTrip).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        Activity detail = AppStart.next(home);
        // The trip's help link gets its listener only after the detail has loaded.
        JobSupport.waitFor(() -> detail.findViewById(R.id.tvHelp).hasOnClickListeners());
        Activity tripTopics = open(detail, R.id.tvHelp);
        Activity tripHelp = openRow(tripTopics, R.id.rvIssue, 4);
        // The default of -1 makes a missing trip_id extra fail the assertion.
        assertEquals(trip, tripHelp.getIntent().getIntExtra("trip_id", -1));
        type(tripHelp, R.id.etMessage, "The rider left without paying the toll.");
        tripHelp.findViewById(R.id.btnSubmit).performClick();
        JobSupport.waitFor(tripHelp::isFinishing);
    }

    // ---- helpers

    static Activity open(Activity from, int id) {
        // Clicks the view, then builds and shows the screen that the click started.
        from.findViewById(id).performClick();
        return JobSupport.nextScreen(from);
    }

    static Activity openRow(Activity from, int listId, int row) {
        // Rows arrive asynchronously; getChildCount counts attached row views, so the wanted row
        // must be laid out before it is clicked.
        JobSupport.waitFor(() -> ((RecyclerView) from.findViewById(listId)).getChildCount() > row);
        ((RecyclerView) from.findViewById(listId)).getChildAt(row).performClick();
        return JobSupport.nextScreen(from);
    }

    /** The driver scrolls the list down until its last row, as long as more rows come; it ends holding this many. */
    static void scrollToTheEnd(RecyclerView list, int count) {
        // Each attempt scrolls to the last loaded row, which can trigger the next page, and stops
        // once the count is reached.
        JobSupport.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() >= count;
        });
        // Checks equality after the wait, so a list that loaded more rows than expected also
        // fails.
        assertEquals(count, list.getAdapter().getItemCount());
    }

    static void waitForText(Activity activity, String text) {
        // The whole text of one view must match; a part of a longer text does not count.
        JobSupport.waitFor(() -> AppStart.visibleTexts(activity).contains(text));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text runs the field's watchers just as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((TextInputLayout) activity.findViewById(id)).getError();
        // Null when the layout shows no error.
        return error == null ? null : error.toString();
    }

    /** The main screen with the bottom navigation (MainScreenActivity, the main screen job's) on the given tab. */
    private static MainScreenActivity tab(int item) {
        // setup takes the screen through create, start and resume.
        MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        screen.findViewById(item).performClick();
        // Idling runs the tab switch and the loads it queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static MainScreenActivity profileTab() {
        return tab(R.id.navigation_profile);
    }

    private static MainScreenActivity reviewsTab() {
        return tab(R.id.navigation_ratings);
    }

    /** The pay screen that the activity started answers; its answer goes back to the activity. */
    private static int pay(Activity from) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Also takes the intent off the plain started list, so a later nextScreen on this activity
        // does not find the pay screen.
        shadowOf(from).getNextStartedActivity();
        Activity payScreen = Robolectric.buildActivity(RavePayActivity.class, request.intent).setup().get();
        ShadowActivity shadow = shadowOf(payScreen);
        // Delivers the pay screen's code and data to the starting activity's onActivityResult.
        shadowOf(from).receiveResult(request.intent, shadow.getResultCode(), shadow.getResultIntent());
        return shadow.getResultCode();
    }

    /** Waits for the top-up's success dialog, presses Done and hands the result back to the wallet. */
    private static void done(Activity add, Activity wallet, String title) {
        // Waits for a showing dialog that has the Done button, so an earlier dialog such as the
        // progress dialog does not match.
        JobSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnDone) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (title != null) assertEquals(title, ((TextView) dialog.findViewById(R.id.tvPaymentSuccess)).getText().toString());
        dialog.findViewById(R.id.btnDone).performClick();
        // Pressing Done must finish the add screen.
        assertTrue(add.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(wallet).getNextStartedActivityForResult();
        // The wallet started the add screen for a result; that request is matched here to hand
        // over the add screen's result.
        shadowOf(wallet).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    /** A rider asks this driver for a ride; its id, or 0 while the driver is offline. */
    private static int requestRide(String phone) {
        try {
            // Any RuntimeException is treated as the driver being offline and yields 0.
            return JobSupport.backend().requestRide(phone, "normal", 6.4550, 3.3947, 6.4850, 3.3947);
        } catch (RuntimeException offline) {
            return 0;
        }
    }

    /**
     * A ride of the signed-in driver's from request to end, as the driver's phone reports it (the
     * ride screens are the ride jobs' tests), then rated by the rider when rate is not null.
     */
    static int ride(String phone, Double rate, String review) throws Exception {
        // The driver goes online first so the request reaches them, and goes offline again
        // afterwards. If the request still yields 0, trip/accept fails for id 0.
        post("driver/changeonlinestatus", "is_online", "Y");
        int id = requestRide(phone);
        post("trip/accept", "trip_id", String.valueOf(id), "is_accept", "Y");
        post("trip/start", "trip_id", String.valueOf(id));
        post("trip/end", "trip_id", String.valueOf(id));
        post("driver/changeonlinestatus", "is_online", "N");
        // The rating comes from the backend as the rider's, not through the driver's screens.
        if (rate != null) JobSupport.backend().rateDriver(id, rate, review);
        return id;
    }

    private static void post(String path, String... params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(YelowTaxiApp.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The token is read from the application's session, so posts act as the driver signed in
        // last.
        c.setRequestProperty("Authorization", new SessionManager(RuntimeEnvironment.getApplication()).getToken());
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // Pairs are name, value; only values are encoded, and no '&' precedes the first pair,
            // e.g. "trip_id=7&is_accept=Y". An odd number of params throws.
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // From status 400 on, the error stream is read instead, so the JSON body is still parsed.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Any answer without success true fails the test, with the path and the whole answer
            // in the message.
            if (!answer.optBoolean("success")) throw new AssertionError(path + ": " + answer);
        }
    }
}
