/*
 * Signs in drivers, drives rides straight through the backend's REST calls, and then checks the
 * earnings, summary, trip-history and incentive screens against figures read back for the same
 * rides. driverWithRides fills the fields cash, card, lastWeek, cashTrip and lastWeekTrip, and the
 * tests read these fields afterwards, so it must run before they are used. Screens are reached by
 * clicking slide-menu entries, and pages are found as fragments in the support fragment managers.
 * Views that fill in later are read through await, awaitRows or waitFor, and money is compared as
 * the text that money formats.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.Backend;
import com.common.utils.SessionManager;
import com.dranorex.driver.ui.activity.EarningDetailActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.TripHistoryDetailActivity;
import com.dranorex.driver.ui.activity.TripsListDayWiseActivity;
import com.dranorex.driver.ui.activity.TripsListWeekWiseActivity;
import com.dranorex.driver.ui.fragments.FragmentEarningCustom;
import com.dranorex.driver.ui.fragments.FragmentEarningsToday;
import com.dranorex.driver.ui.fragments.FragmentEarningsWeekly;
import com.dranorex.driver.ui.fragments.FragmentSummaryToday;
import com.dranorex.driver.ui.fragments.FragmentSummaryWeekly;
import com.dranorex.driver.ui.fragments.HomeIncentivesFragment;
import com.dranorex.driver.ui.fragments.IncentivesEndedFragment;
import com.dranorex.driver.ui.fragments.IncentivesOnGoingFragment;
import com.dranorex.driver.utils.DateTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;
import java.util.TimeZone;

import static com.dranorex.driver.JobSupport.backend;
import static com.dranorex.driver.JobSupport.nextScreen;
import static com.dranorex.driver.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Earnings, trip history, summary and incentives, after rides on two days: two today (one paid in
 * cash, one by card, and a third that the driver cancelled) and one a week earlier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // a phone tall enough to show the lists' rows
public class EarningsTest {
    /**
     * A weekday, a two-digit day, a month abbreviation and a four-digit year, formatted in the
     * default locale wherever it is used.
     */
    private static final String DAY = "EEE, dd MMM, yyyy";
    /** Totals of the finished rides: today's cash ride, today's card ride, last week's cash ride. */
    private double cash, card, lastWeek;
    /**
     * Ids of today's cash ride and of last week's ride, read by the tests that open their detail
     * or their day's title.
     */
    private int cashTrip, lastWeekTrip;

    /** Signs in a new driver and drives the rides; returns the main screen. */
    private Activity driverWithRides(String phone) throws IOException {
        Activity main = JobSupport.signIn(phone, "secret12");
        // Sets the driver online through the REST call rather than the app's button, so the change
        // has taken effect before the first ride is requested.
        post("driver/changeonlinestatus", "is_online=Y");
        // A 2 km ride paid in cash today, then a 5 km ride paid by card today.
        cashTrip = ride(phone, 2, 1, 0);
        cash = total(cashTrip);
        card = total(ride(phone, 5, 2, 0));
        // Requested without a payment mode, accepted, then cancelled by the driver, so it counts
        // as accepted but not as finished.
        int cancelled = backend().requestRide(phone, "normal", 6.4541, 3.3947, 6.48, 3.3947);
        post("trip/accept", "is_accept=Y&trip_id=" + cancelled);
        post("trip/cancelbydriver", "trip_id=" + cancelled);
        // A 3 km cash ride, moved back seven days into the previous week.
        lastWeekTrip = ride(phone, 3, 1, 7);
        lastWeek = total(lastWeekTrip);
        return main;
    }

    @After
    public void settle() {
        JobSupport.settle();
    }

    @Test
    public void earningsTodayAndWeeklyMatchTheRides() throws IOException {
        Activity earnings = open(driverWithRides("1200000001"), R.id.tvEarning);
        View today = page(earnings, FragmentEarningsToday.class);
        // Two finished rides today; the driver-cancelled one is not counted.
        await(today, R.id.tvTotalTrips, "2");
        assertEquals(money(cash + card), text(today, R.id.tvTotal));
        assertEquals(money(cash), text(today, R.id.tvCash));
        assertEquals(money(card), text(today, R.id.tvCredit));

        View weekly = page(earnings, FragmentEarningsWeekly.class);
        await(weekly, R.id.tvTotal, money(cash + card));
        assertEquals(earnings.getString(R.string.weekly_earning), text(weekly, R.id.tvName));
        // Steps the weekly view back one week, where only last week's ride falls; the next arrow
        // shows because a later week exists.
        weekly.findViewById(R.id.ivWeekPrev).performClick();
        await(weekly, R.id.tvTotal, money(lastWeek));
        assertEquals("1", text(weekly, R.id.tvTotalTrips));
        assertEquals(View.VISIBLE, weekly.findViewById(R.id.ivWeekNext).getVisibility());

        // the week's list, one row a day, opens that day's trips
        weekly.findViewById(R.id.linRight).performClick();
        Activity weekList = nextScreen(earnings);
        assertEquals(TripsListWeekWiseActivity.class, weekList.getClass());
        // One row for the single day with rides in that week.
        RecyclerView rows = awaitRows(weekList, 1);
        assertEquals(money(lastWeek), text(rows.getChildAt(0), R.id.tvTotal));
        rows.getChildAt(0).performClick();
        Activity dayList = nextScreen(weekList);
        // The day list is titled with the trip's request day in the DAY pattern.
        assertEquals(day(lastWeekTrip), text(dayList, R.id.tvTitle));
        awaitRows(dayList, 1);
    }

    @Test
    public void aBarOfTheWeekShowsItsDayWhoseTripOpensItsDetail() throws IOException {
        Activity earnings = open(driverWithRides("1200000002"), R.id.tvEarning);
        View weekly = page(earnings, FragmentEarningsWeekly.class);
        await(weekly, R.id.tvTotal, money(cash + card));
        View chart = weekly.findViewById(R.id.barChart);
        // Only today has rides in the current week, so its bar is the tallest, and tapping it
        // selects today.
        tapTallestBar(chart);
        String today = new SimpleDateFormat(DAY, Locale.getDefault()).format(new Date());
        assertEquals(today, text(weekly, R.id.tvName));
        assertTrue(drawnText(chart).contains(money(cash + card)));   // the marker over the bar
        await(weekly, R.id.tvTotalTrips, "2");

        weekly.findViewById(R.id.linRight).performClick();
        Activity dayList = nextScreen(earnings);
        assertEquals(TripsListDayWiseActivity.class, dayList.getClass());
        assertEquals(today, text(dayList, R.id.tvTitle));
        RecyclerView rows = awaitRows(dayList, 2);
        assertEquals(money(cash), text(rows.getChildAt(0), R.id.tvTotal));
        // Row 0 is the cash ride and row 1 the card ride.
        assertEquals("Cash", text(rows.getChildAt(0), R.id.tvPaymentMode));
        assertEquals("Card", text(rows.getChildAt(1), R.id.tvPaymentMode));
        rows.getChildAt(0).performClick();
        Activity detail = nextScreen(dayList);
        assertEquals(TripHistoryDetailActivity.class, detail.getClass());
        await(detail, R.id.tvAmount, money(cash));
        assertEquals(detail.getString(R.string.ride_id) + cashTrip, text(detail, R.id.tvTripId));
        assertEquals(detail.getString(R.string.cash), text(detail, R.id.tvPayment));
        // The 2 km ride was placed 2 / 111.195 degrees of latitude north, so its distance reads
        // 2.00 km.
        assertEquals("2.00 " + detail.getString(R.string.km_only), text(detail, R.id.tvDistance));
    }

    @Test
    public void earningsTabsAndACustomRange() throws IOException {
        driverWithRides("1200000003");
        // The bottom navigation's earnings tab. Only a new-request screen opened without its request
        // starts MainScreenActivity (its launch() opens MainActivity), so the test starts it.
        Activity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        main.findViewById(R.id.navigation_earning).performClick();
        waitFor(() -> true);
        View today = page(main, FragmentSummaryToday.class);
        await(today, R.id.tvTotal, money(cash + card));
        ((TabLayout) main.findViewById(R.id.tabsWallet)).getTabAt(2).select();
        View custom = page(main, FragmentEarningCustom.class);
        // Before any range is picked, the custom page already counts today's two rides.
        await(custom, R.id.tvTotalTrips, "2");

        // From 8 days ago through today takes in last week's ride from 7 days ago: 3 rides and all
        // three totals, one row per day with rides, the older day first.
        pickRange(custom, 8, 0);
        await(custom, R.id.tvTotalTrips, "3");
        assertEquals(money(cash + card + lastWeek), text(custom, R.id.tvTotal));
        RecyclerView rows = awaitRows(custom, 2);
        assertEquals(money(lastWeek), text(rows.getChildAt(0), R.id.tvTotal));
        // Today's row opens that day's detail, which counts the driver-cancelled ride on its own
        // line.
        rows.getChildAt(1).performClick();
        Activity detail = nextScreen(main);
        assertEquals(EarningDetailActivity.class, detail.getClass());
        await(detail, R.id.tvTotalTrips, "2");
        assertEquals("1", text(detail, R.id.tvTotalCancelledTrips));
        awaitRows(detail, 2);

        // a range without rides: the code's own empty figures and an empty list
        pickRange(custom, 20, 15);
        await(custom, R.id.tvTotalTrips, "0");
        assertEquals(money(0), text(custom, R.id.tvTotal));
        // Checked through the adapter, because an empty list has no rows to wait for.
        assertEquals(0, ((RecyclerView) custom.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void summaryTodayAndPastWeeks() throws IOException {
        Activity summary = open(driverWithRides("1200000004"), R.id.tvSummary);
        View today = page(summary, FragmentSummaryToday.class);
        await(today, R.id.tvTotal, money(cash + card));
        // Only the cash ride counts as cash collected.
        assertEquals(money(cash), text(today, R.id.tvTotalCashCollected));
        RecyclerView rows = awaitRows(today, 2);
        // Row 1 is the card ride, and its detail names the payment as credit.
        rows.getChildAt(1).performClick();
        Activity detail = nextScreen(summary);
        await(detail, R.id.tvAmount, money(card));
        assertEquals(detail.getString(R.string.credit), text(detail, R.id.tvPayment));

        View weekly = page(summary, FragmentSummaryWeekly.class);
        await(weekly, R.id.tvTotalTrips, "2");
        ((Spinner) weekly.findViewById(R.id.spinnerWeeks)).setSelection(1);
        await(weekly, R.id.tvTotalTrips, "1");
        assertEquals(money(lastWeek), text(weekly, R.id.tvTotal));
        rows = awaitRows(weekly, 1);
        rows.getChildAt(0).performClick();
        Activity dayDetail = nextScreen(summary);
        assertEquals(day(lastWeekTrip), text(dayDetail, R.id.tvTitle));
        await(dayDetail, R.id.tvTotalTrips, "1");
        // The cancelled ride was today, so last week's day shows no cancellations.
        assertEquals("0", text(dayDetail, R.id.tvTotalCancelledTrips));
    }

    @Test
    public void incentivesOngoingEndedAndOnTheHomeScreen() throws IOException {
        Activity incentives = open(driverWithRides("1200000005"), R.id.tvIncentives);
        View ongoing = page(incentives, IncentivesOnGoingFragment.class);
        RecyclerView rows = awaitRows(ongoing, 1);
        // this week: 2 finished rides of 3 accepted, one of them cancelled by the driver
        assertEquals("2", text(rows.getChildAt(0), R.id.tvTotalMinimumRides));
        assertEquals("100.0", text(rows.getChildAt(0), R.id.tvTotalAcceptance));
        // One driver cancellation out of three accepted rides, as a percentage to two decimals,
        // gives 33.33; acceptance is 100.0 because each request was accepted.
        assertEquals("33.33", text(rows.getChildAt(0), R.id.tvTotalCancellationRate));
        // cancelling more than the target allows misses that criterion
        ImageView cancellations = rows.getChildAt(0).findViewById(R.id.ivCancellationRate);
        // The drawable is identified by the resource id it was created from.
        assertEquals(R.drawable.shape_rectangle_gray_thick_border, shadowOf(cancellations.getDrawable()).getCreatedFromResId());
        assertEquals("$ 50", text(rows.getChildAt(0), R.id.tvPrice));

        View ended = page(incentives, IncentivesEndedFragment.class);
        rows = awaitRows(ended, 1);
        // Last week's period ended with its single ride, below target, so it pays $ 0.
        assertEquals(incentives.getString(R.string.target_missed), text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("1", text(rows.getChildAt(0), R.id.tvTotalMinimumRides));
        assertEquals("$ 0", text(rows.getChildAt(0), R.id.tvPriceGrey));

        // the home screen's incentive page, on the next start
        Activity main = AppStart.launchApp();
        View home = page(main, HomeIncentivesFragment.class);
        // The home page shows this week's 2 rides against a target of 20.
        await(home, R.id.tvTotalMinimumRides, "2");
        assertEquals("20", text(home, R.id.tvTargetMinimumRidesOnRight));
        assertEquals("$ 50", text(home, R.id.tvPrice));
    }

    @Test
    public void endedIncentivesComePageByPage() throws IOException {
        Activity main = JobSupport.signIn("1200000008", "secret12");
        post("driver/changeonlinestatus", "is_online=Y");
        ride("1200000008", 3, 1, 84);   // twelve weeks ended since: more than a page of ten
        View ended = page(open(main, R.id.tvIncentives), IncentivesEndedFragment.class);
        RecyclerView rows = awaitRows(ended, 10);
        // Scrolling to the tenth row, the last of the first page, must bring in more items.
        rows.scrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() > 10);
    }

    @Test
    public void leavingTheEarningsOrTheSummaryBeforeTheFiguresArriveIsQuiet() throws Exception {
        Activity main = driverWithRides("1200000009");
        // Reaches the backend's private state object by reflection so that its monitor can be
        // held.
        Field state = Backend.class.getDeclaredField("state");
        state.setAccessible(true);
        for (int entry : new int[]{R.id.tvEarning, R.id.tvSummary}) {
            main.findViewById(entry).performClick();
            // The started screen's intent is taken off the queue and built here by hand, so the
            // screen's whole lifecycle runs inside the lock.
            Intent intent = shadowOf(main).getNextStartedActivity();
            synchronized (state.get(backend())) {   // the backend answers once the driver has left
                // Setup, then pause, stop and destroy: the screen is created and gone before its
                // requests can be answered.
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().pause().stop().destroy();
            }
            // Outside the lock the backend answers the destroyed screen, and the test passes if
            // nothing then throws.
            JobSupport.settle();
        }
    }

    @Test
    public void aDriverWithoutRidesSeesTheEmptyStates() {
        Activity incentives = open(JobSupport.signIn("1200000006", "secret12"), R.id.tvIncentives);
        View ended = page(incentives, IncentivesEndedFragment.class);
        // With no ended incentives, the ended page shows its error view.
        waitFor(() -> ended.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        View ongoing = page(incentives, IncentivesOnGoingFragment.class);
        RecyclerView rows = awaitRows(ongoing, 1);
        assertEquals("0", text(rows.getChildAt(0), R.id.tvTotalMinimumRides));
        // With no accepted rides, the cancellation rate still reads 0.0.
        assertEquals("0.0", text(rows.getChildAt(0), R.id.tvTotalCancellationRate));
    }

    @Test
    public void aDayIsThatDayOnlyWhetherSentAsItsMidnightInUtcOrAsAMoment() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));   // a day's midnight in UTC is the evening before here
        // The default time zone is global to the JVM, so the finally block below restores it for
        // the other tests.
        try {
            JobSupport.signIn("1200000007", "secret12");
            // One ride today and one moved back by a day.
            ride("1200000007", 2, 1, 0);
            ride("1200000007", 3, 1, 1);
            // The local midnight that starts today in the Chicago zone.
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long today = DateTimeUtils.convertLocalTimeToUtcTime(day.getTimeInMillis()) / 1000;   // as the week's chart sends it
            long lastEvening = day.getTimeInMillis() / 1000 - 3600;                                 // as a trip's time comes
            // Each form must select exactly one ride: today's midnight sent as UTC picks today's
            // ride, and the moment an hour before local midnight picks yesterday's.
            for (long sent : new long[]{today, lastEvening}) {
                JSONObject earning = post("driver/earning", "type=t&start_date=" + sent + "&end_date=" + sent);
                assertEquals(1, earning.getJSONObject("Earning").getInt("completed_rides"));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // ---- rides through the backend's REST calls

    /** A ride from request to end paid by paymentMode (1 cash, 2 card), moved back by daysAgo days; its id. */
    private static int ride(String phone, double km, int paymentMode, int daysAgo) throws IOException {
        // The drop off lies km north of the pickup at 111.195 km per degree of latitude, so 5 km
        // adds about 0.04497 degrees.
        int id = backend().requestRide(phone, "normal", 6.4541, 3.3947, 6.4541 + km / 111.195, 3.3947, paymentMode);
        for (String path : new String[]{"trip/accept", "trip/start", "trip/end"}) {
            // The same form is posted to accept, start and end, in the order the ride goes through
            // them.
            post(path, "is_accept=Y&trip_id=" + id);
        }
        // Shifts the trip's times by whole days in seconds, computed as a long; 7 days back is
        // -604800.
        backend().moveTrip(id, -daysAgo * 86400L);
        return id;
    }

    private static double total(int trip) throws IOException {
        try {
            // Reads Ride.fare.total_fare from the trip's detail.
            return post("trip/detail", "trip_id=" + trip).getJSONObject("Ride").getJSONObject("fare").getDouble("total_fare");
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static String day(int trip) throws IOException {
        try {
            // request_time comes in seconds and is turned into milliseconds for Date, then
            // formatted in the default zone and locale.
            long time = post("trip/detail", "trip_id=" + trip).getJSONObject("Ride").getLong("request_time");
            return new SimpleDateFormat(DAY, Locale.getDefault()).format(new Date(time * 1000));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the backend with the signed-in driver's token, as the app's network layer does. */
    private static JSONObject post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The token is read from the app's saved session on each call, so it belongs to the driver
        // signed in last.
        c.setRequestProperty("Authorization", new SessionManager(RuntimeEnvironment.getApplication()).getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream for error codes, so codes of 400 and above
        // are read from the error stream to keep the body.
        try (Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            // The \A delimiter makes the whole body a single token; an empty body would make next
            // throw.
            JSONObject o = new JSONObject(in.useDelimiter("\\A").next());
            // When success is false or missing, the failure message carries the path and the whole
            // answer.
            assertTrue(path + ": " + o, o.optBoolean("success"));
            return o;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the screens

    private static String money(double amount) {
        // Locale.ENGLISH keeps a dot as the decimal sign whatever the default locale: 12.5 gives $
        // 12.50 and 0 gives $ 0.00.
        return "$ " + String.format(Locale.ENGLISH, "%.2f", amount);
    }

    /** Picks the slide menu's entry on the main screen; returns the screen it opened. */
    private static Activity open(Activity main, int menuEntry) {
        main.findViewById(menuEntry).performClick();
        return nextScreen(main);
    }

    /** The view of the screen's fragment of this class (a ViewPager page, at any depth). */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        // Waits until the fragment exists with a view, then looks it up again to return that view.
        waitFor(() -> find(((AppCompatActivity) activity).getSupportFragmentManager(), type) != null);
        return find(((AppCompatActivity) activity).getSupportFragmentManager(), type).getView();
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            // Returns only a fragment that has a view, searching depth-first into each added
            // fragment's child manager; fragments not added are skipped.
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static String text(Object in, int id) {
        // An Activity is searched from its window's decor view, and anything else is taken to be a
        // View.
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text (the app's answer has arrived), else fails showing what it shows. */
    private static void await(Object in, int id, String expected) {
        try {
            waitFor(() -> expected.equals(text(in, id)));
        } catch (AssertionError e) {
            assertEquals(expected, text(in, id));
        }
    }

    /** Waits until the list (id recycler) holds this many rows, laid out; returns it. */
    private static RecyclerView awaitRows(Object in, int count) {
        View root = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : (View) in;
        RecyclerView list = root.findViewById(R.id.recycler);
        try {
            // Both the adapter's count and the count of laid-out children must match, so rows can
            // be read with getChildAt.
            waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        } catch (AssertionError e) {
            // On a timeout only the adapter count is asserted; if it matches, the list is returned
            // even though its rows may not all be laid out.
            assertEquals(count, list.getAdapter().getItemCount());
        }
        return list;
    }

    /** Taps the middle of the highest bar that the chart draws. */
    private static void tapTallestBar(View chart) {
        ShadowCanvas drawn = draw(chart);
        // Needs at least one drawn rect; the one with the smallest top is the tallest, since y
        // grows downward.
        ShadowCanvas.RectPaintHistoryEvent bar = drawn.getDrawnRect(0);
        for (int i = 1; i < drawn.getRectPaintHistoryCount(); i++) {
            if (drawn.getDrawnRect(i).top < bar.top) bar = drawn.getDrawnRect(i);
        }
        float x = (bar.left + bar.right) / 2, y = (bar.top + bar.bottom) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    private static ShadowCanvas draw(View view) {
        // The view must be laid out with a nonzero size, since createBitmap refuses a zero width
        // or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static String drawnText(View view) {
        ShadowCanvas drawn = draw(view);
        StringBuilder texts = new StringBuilder();
        // Drawn texts are joined with | so that a contains check can find each one.
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.append(drawn.getDrawnTextEvent(i).text).append('|');
        return texts.toString();
    }

    /** Opens the range picker and picks from daysAgo to untilDaysAgo. */
    private static void pickRange(View custom, int daysAgo, int untilDaysAgo) {
        custom.findViewById(R.id.linDateSelector).performClick();
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = (ViewGroup) dialog.getWindow().getDecorView();
        DatePicker[] pickers = new DatePicker[2];
        // Pickers are found depth-first; the first gets daysAgo and the second untilDaysAgo.
        collect(content, pickers, new int[1]);
        for (int i = 0; i < 2; i++) {
            Calendar c = Calendar.getInstance();
            // Counts back from today, so pickRange(8, 0) sets eight days ago and today.
            c.add(Calendar.DAY_OF_MONTH, -(i == 0 ? daysAgo : untilDaysAgo));
            pickers[i].updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static void collect(View view, DatePicker[] found, int[] n) {
        if (view instanceof DatePicker) {
            // n is a one-element counter shared by the recursive calls; a third picker would run
            // past the two-slot array.
            found[n[0]++] = (DatePicker) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found, n);
        }
    }
}
