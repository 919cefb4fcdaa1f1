/*
 * Tests the driver app's main screens under Robolectric against the backend from JobSupport,
 * checking each outcome on two sides: what the screens, services and notifications show, and what
 * the backend records for the driver, read through state(). Each test signs in a phone number of
 * its own, so the records of one test never meet another's while the single backend serves the
 * whole run. Work that answers later is awaited with JobSupport.waitFor, and service starts and
 * stops are read from the application's shadow queues, so the helpers drain those queues before
 * acting to keep older entries from matching. Services a test creates by hand are kept in a list
 * and destroyed after JobSupport.settle has let the calls still under way answer.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.common.utils.SessionManager;
import com.dranorex.driver.firebase.MyFirebaseInstanceIDService;
import com.dranorex.driver.firebase.MyFirebaseMessagingService;
import com.dranorex.driver.service.MyJobService;
import com.dranorex.driver.service.PingService;
import com.dranorex.driver.ui.activity.EarningsActivity;
import com.dranorex.driver.ui.activity.IncentivesActivity;
import com.dranorex.driver.ui.activity.LoginWithPhone;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.MainScreenActivity;
import com.dranorex.driver.ui.activity.MyProfileActivity;
import com.dranorex.driver.ui.activity.NotificationActivity;
import com.dranorex.driver.ui.activity.RatingsActivity;
import com.dranorex.driver.ui.activity.SettingsActivity;
import com.dranorex.driver.ui.activity.SummaryActivity;
import com.dranorex.driver.ui.activity.TripIssueListActivity;
import com.dranorex.driver.ui.activity.WalletActivity;
import com.dranorex.driver.ui.activity.booking.BookingUpcomingTripActivity;
import com.dranorex.driver.ui.fragments.FragmentEarningsHolder;
import com.dranorex.driver.ui.fragments.FragmentProfile;
import com.dranorex.driver.ui.fragments.FragmentReviews;
import com.dranorex.driver.ui.fragments.HomeFragment;
import com.dranorex.driver.ui.fragments.HomeRatioFragment;
import com.dranorex.driver.utils.AppSession;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screens (MainActivity with its slide menu and home pages, MainScreenActivity with its
 * bottom navigation), going online and offline, and the driver's position and dispatch link while
 * online (PingService, MyJobService).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the signed-in driver's token, login state, push token and Firebase driver id as the
     * app keeps them for the same application.
     */
    private final SessionManager session = new SessionManager(app);
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void stopServices() {
        // Settles first, so answers to calls still under way arrive within this test rather than
        // after its services are gone or during the next test.
        JobSupport.settle();
        for (ServiceController<?> service : services) {
            service.destroy();
        }
    }

    @Test
    public void homePagesShowTheFiguresOfTheDriversTrips() throws Exception {
        Activity main = JobSupport.signIn("8000000001", "pass8001");
        // The ratio page is a child fragment of the home that appears only later, so the test
        // waits for it before reading its view.
        JobSupport.waitFor(() -> ratioPage(main) != null);
        View sheet = main.findViewById(R.id.includedBottomSheet), ratio = ratioPage(main).getView();
        assertEquals("0", text(sheet, R.id.tvTodayTotalTrip));
        assertEquals("0%", text(ratio, R.id.tvAcceptanceRate));
        // MainScreenActivity's home without a last trip still shows today's figures
        View noTripsYet = mainScreenHome().findViewById(R.id.llTodaysTrip);
        // The figures fill in once the app's calls answer; an empty name means they have not
        // arrived yet.
        JobSupport.waitFor(() -> text(noTripsYet, R.id.tvName).length() > 0);
        assertTrue(noTripsYet.isShown());

        // signIn leaves the switch on, and setSwitch needs the opposite state, so the driver goes
        // offline first; going online again also waits until the backend records the driver online
        // before a ride is requested.
        goOffline(main);
        goOnline(main);
        int trip = JobSupport.backend().requestRide("8000000001", "normal", 6.4600, 3.3947, 6.4900, 3.3947);
        // The REST calls follow a trip's order, accept, arrived, start, end, each with the
        // driver's token; the end call's answer carries the fare.
        post("trip/accept", "trip_id", trip, "is_accept", "Y");
        post("trip/arrived", "trip_id", trip);
        post("trip/start", "trip_id", trip);
        JSONObject fare = post("trip/end", "trip_id", trip, "distance", "3.3").getJSONObject("Ride").getJSONObject("fare");
        // Two decimals with grouping in English, as the screens show it: a total_fare of 1234.5
        // gives "1,234.50". The asserts below use endsWith because a currency prefix comes before
        // it.
        String total = String.format(Locale.ENGLISH, "%,.2f", fare.getDouble("total_fare"));

        // The app started again shows the ride in today's figures, the last trip and the ratios.
        Activity again = AppStart.launchApp();
        // With the session kept, a relaunch is expected to land on MainActivity, not on a login
        // screen.
        assertEquals(MainActivity.class, again.getClass());
        JobSupport.waitFor(() -> ratioPage(again) != null);
        sheet = again.findViewById(R.id.includedBottomSheet);
        ratio = ratioPage(again).getView();
        assertEquals("1", text(sheet, R.id.tvTodayTotalTrip));
        assertTrue(text(sheet, R.id.tvTodayTotalFare).endsWith(" " + total));
        assertTrue(text(sheet, R.id.tvLastTripFare).endsWith(" " + total));
        assertEquals("100%", text(ratio, R.id.tvAcceptanceRate));
        assertEquals("0%", text(ratio, R.id.tvCancellationRate));
        assertEquals("1", text(ratio, R.id.tvTodayTotalTrip));

        // MainScreenActivity's home (a start without extras, as NewRequestActivity makes when it has no request).
        Activity mainScreen = mainScreenHome();
        View today = mainScreen.findViewById(R.id.llTodaysTrip), last = mainScreen.findViewById(R.id.llLastTrip);
        JobSupport.waitFor(() -> last.isShown() && text(today, R.id.tvName).length() > 0);
        // The trips line is the _trips string filled with the count "1".
        assertEquals(main.getString(R.string._trips, "1"), text(today, R.id.tvName));
        assertTrue(text(today, R.id.tvPrice).endsWith(total));
        // Only the prefix of the rider's name is checked.
        assertTrue(text(last, R.id.tvName).startsWith("Rider "));
    }

    @Test
    public void slideMenuEntriesOpenTheScreensTheyName() {
        Activity main = JobSupport.signIn("8000000002", "pass8002");
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        main.findViewById(R.id.ivMenu).performClick();
        // The drawer's open and close move only by frames, so each tap is followed by slide()
        // before its state is checked.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.tvHome).performClick();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // A LinkedHashMap keeps the menu order. Each screen is taken and finished before the next
        // tap, so every AppStart.next call sees only the screen its own tap started.
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.linProfile, MyProfileActivity.class);
        entries.put(R.id.tvEarning, EarningsActivity.class);
        entries.put(R.id.tvSummary, SummaryActivity.class);
        entries.put(R.id.tvIncentives, IncentivesActivity.class);
        entries.put(R.id.tvWallet, WalletActivity.class);
        entries.put(R.id.tvRatings, RatingsActivity.class);
        entries.put(R.id.tvUpcoming, BookingUpcomingTripActivity.class);
        entries.put(R.id.tvNotifications, NotificationActivity.class);
        entries.put(R.id.tvHelp, TripIssueListActivity.class);
        entries.put(R.id.tvSettings, SettingsActivity.class);
        for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
            drawer.findViewById(entry.getKey()).performClick();
            Activity screen = AppStart.next(main);
            assertEquals(entry.getValue(), screen.getClass());
            screen.finish();
        }
    }

    @Test
    public void signOutAsksFirstThenEndsTheSessionAndOpensLogin() {
        Activity main = JobSupport.signIn("8000000003", "pass8003");
        // The toggle leaves a started PingService, which sign-out must then stop, as the last line
        // checks.
        goOffline(main);
        goOnline(main);
        main.findViewById(R.id.tvSignOut).performClick();
        // The negative button must leave the session as it was; the second tap then accepts.
        signOutDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(AppSession.isUserLoggedIn(session));

        main.findViewById(R.id.tvSignOut).performClick();
        signOutDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity login = JobSupport.nextScreen(main);
        assertEquals(LoginWithPhone.class, login.getClass());
        assertTrue(main.isFinishing());
        assertFalse(AppSession.isUserLoggedIn(session));
        assertFalse((Boolean) state("8000000003").get("online"));
        // setSwitch emptied the stopped-service queue before its tap, so the first stopped service
        // here comes from sign-out.
        assertEquals(PingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void onlineDriverIsJoinedAndReportsPositionsUntilOffline() throws Exception {
        String phone = "8000000004";
        Activity main = JobSupport.signIn(phone, "pass8004");
        assertTrue(((SwitchCompat) main.findViewById(R.id.swAvailability)).isChecked());
        assertTrue((Boolean) state(phone).get("online"));   // signed in, online as the switch shows
        goOffline(main);
        assertFalse((Boolean) state(phone).get("online"));
        goOnline(main);
        assertTrue((Boolean) state(phone).get("online"));
        assertEquals(main.getString(R.string.online), text(main.getWindow().getDecorView(), R.id.tvDriverStatus));

        // goOnline only peeked at the PingService start, so it is still queued for
        // startPingService to find and drain.
        ServiceController<PingService> ping = startPingService();
        JobSupport.waitFor(() -> (Boolean) state(phone).get("joined"));
        // Registered before the moves so every GeoFire update is seen.
        AtomicReference<Object> geo = geoFirePosition();
        // The first position goes by REST while the socket connects; later ones over the socket, one each 30 s.
        JobSupport.waitFor(() -> Double.valueOf(6.4541).equals(state(phone).get("latitude")));
        moveTo(6.4600, 3.4000);
        JobSupport.waitFor(() -> Double.valueOf(6.4600).equals(state(phone).get("latitude")));
        assertEquals(3.4000, (Double) state(phone).get("longitude"), 1e-9);
        assertEquals("2", state(phone).get("connection"));
        // Each moveTo advances the looper clock by 5 s. 6.47 comes 5 s after 6.46 and the four
        // moves after it reach 25 s, still under the 30 s interval, so GeoFire gets each while the
        // backend keeps 6.46; 6.48 comes at 30 s and reaches the backend.
        moveTo(6.4700, 3.4100);
        // GeoFire keeps the l child as a two-item list of latitude and longitude, whose string
        // form is compared.
        JobSupport.waitFor(() -> String.valueOf(geo.get()).equals("[6.47, 3.41]"));
        assertEquals(6.4600, (Double) state(phone).get("latitude"), 1e-9);
        for (double latitude : new double[]{6.471, 6.472, 6.473, 6.474}) {
            moveTo(latitude, 3.4100);
        }
        JobSupport.waitFor(() -> String.valueOf(geo.get()).equals("[6.474, 3.41]"));
        assertEquals(6.4600, (Double) state(phone).get("latitude"), 1e-9);
        moveTo(6.4800, 3.4200);
        JobSupport.waitFor(() -> Double.valueOf(6.4800).equals(state(phone).get("latitude")));

        assertEquals(PingService.class.getName(), goOffline(main).getComponent().getClassName());
        // Destroyed here and removed from the list so the @After method does not destroy it a
        // second time.
        ping.destroy();
        services.remove(ping);
        // Once the service is gone, the GeoFire entry is removed and the backend no longer has the
        // driver joined.
        JobSupport.waitFor(() -> geo.get() == null && !(Boolean) state(phone).get("joined"));

        // The home map got the app's style.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((MapView) main.findViewById(R.id.mapView)).getMapAsync(map::set);
        JobSupport.waitFor(() -> map.get() != null);
        // Reads the style the map was given through its private field and compares it with the raw
        // map_style resource as text.
        Field style = GoogleMap.class.getDeclaredField("style");
        style.setAccessible(true);
        assertEquals(raw(R.raw.map_style), ((MapStyleOptions) style.get(map.get())).getJson());
    }

    @Test
    public void withLocationOffTheHomeAsksToTurnItOnAndNoPositionIsSent() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is off before sign-in, so the home finds it off from its first start.
        shadowOf(locationManager).setLocationEnabled(false);
        Activity main = JobSupport.signIn("8000000005", "pass8005");
        assertLocationPrompt(main);
        goOffline(main);
        goOnline(main);
        // Tapping the current-location button while location is off asks again.
        main.findViewById(R.id.ivCurrentLoc).performClick();
        assertLocationPrompt(main);
        startPingService();
        JobSupport.waitFor(() -> (Boolean) state("8000000005").get("joined"));
        // The service joins, but with location off no latitude reaches the backend.
        assertNull(state("8000000005").get("latitude"));
        // The driver turns location on from the prompt: the main screens hand the answer to their
        // home, which then finds the position and starts the service.
        Activity mainScreen = mainScreenHome();
        assertLocationPrompt(mainScreen);
        shadowOf(locationManager).setLocationEnabled(true);
        JobSupport.setPosition(6.4541, 3.3947);
        for (Activity screen : new Activity[]{main, mainScreen}) {
            // Draining before the result makes only the starts caused by that result count.
            drainStartedServices();
            // The answer from the location settings screen, handed to the screen as the result of
            // its prompt.
            shadowOf(screen).receiveResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null);
            // Each poll drains the queue, so the PingService start is caught in whichever poll it
            // first appears.
            JobSupport.waitFor(() -> drainStartedServices().contains(PingService.class.getName()));
        }
    }

    @Test
    public void walletPushOpensTheWalletWithItsBalance() throws Exception {
        JobSupport.signIn("8000000008", "pass8008");
        // Puts 25 in the driver's wallet through the backend, so the wallet screen has a balance
        // to show.
        post("driver/addtowallet", "amount", 25, "payment_type", 2, "transaction_detail", "card 4242");
        Intent push = new Intent(app, MyFirebaseMessagingService.class).putExtra("type", "add_to_wallet")
                .putExtra("message", "Money has been added to your wallet.");
        // The service runs with the push's extras as its intent and posts a notification, whose
        // content intent is read next.
        services.add(Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // For a PendingIntent of several activities the last saved intent is the one on top, and
        // for a single one it is the only one, so taking the last works for both.
        Intent[] opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Activity main = Robolectric.buildActivity(MainActivity.class, opened[opened.length - 1]).setup().get();
        Activity wallet = AppStart.next(main);
        assertEquals(WalletActivity.class, wallet.getClass());
        // The balance comes from a network call, so the test waits for its text.
        JobSupport.waitFor(() -> AppStart.visibleTexts(wallet).contains("$ 25.00"));
    }

    @Test
    public void bottomNavigationScreenSendsTheNewTokenAndShowsItsTabs() throws Exception {
        JobSupport.signIn("8000000006", "pass8006");
        String oldToken = session.getFCMToken();
        // Firebase hands out a new token while the phone has no network: the app cannot tell the backend.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be put back after the token change.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clearing the stored instance-ID preferences is what lets the service below hand out a
        // new token, which the next asserts check.
        app.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE).edit().clear().commit();
        services.add(Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1));
        String newToken = session.getFCMToken();
        assertFalse(newToken.equals(oldToken));
        // Without a network the backend still has the old token as device_id.
        assertEquals(oldToken, state("8000000006").get("device_id"));
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // A new MainScreenActivity tries the upload again now that the network is back.
        Activity screen = mainScreenHome();   // tries again: the new token reaches the backend
        BottomNavigationView navigation = screen.findViewById(R.id.navigation);
        JobSupport.waitFor(session::isTokenUpdatedToServer);
        assertEquals(newToken, state("8000000006").get("device_id"));

        navigation.findViewById(R.id.navigation_earning).performClick();
        Fragment earnings = shownTab(screen);
        assertTrue(earnings instanceof FragmentEarningsHolder);
        navigation.findViewById(R.id.navigation_ratings).performClick();
        assertTrue(shownTab(screen) instanceof FragmentReviews);
        navigation.findViewById(R.id.navigation_profile).performClick();
        assertTrue(shownTab(screen) instanceof FragmentProfile);
        navigation.findViewById(R.id.navigation_earning).performClick();
        // Going back to a tab shows the same fragment instance, not a new one.
        assertTrue(shownTab(screen) == earnings);
        android.view.ViewGroup item = navigation.findViewById(R.id.navigation_earning);
        // Child 1 of the item view is its label; it must be hidden.
        assertFalse(item.getChildAt(1).isShown());   // the tabs show their icons alone

        // the wallet is a screen over the tabs, as is the wallet push's start
        navigation.findViewById(R.id.navigation_wallet).performClick();
        assertEquals(WalletActivity.class, AppStart.next(screen).getClass());
        // Opening the wallet starts a screen and leaves the shown tab as it was.
        assertTrue(shownTab(screen) == earnings);
        // The isForWallet extra, as the wallet push's start uses it, still shows the home tab and
        // then opens the wallet.
        Intent forWallet = new Intent(app, MainScreenActivity.class).putExtra("isForWallet", true);
        Activity fromPush = Robolectric.buildActivity(MainScreenActivity.class, forWallet).setup().get();
        assertTrue(shownTab(fromPush) instanceof HomeFragment);
        assertEquals(WalletActivity.class, AppStart.next(fromPush).getClass());
    }

    @Test
    public void jobStartsThePingServiceOnlyForAnOnlineDriver() {
        Activity main = JobSupport.signIn("8000000007", "pass8007");
        // Drained so that only the job's own starts are checked.
        drainStartedServices();
        services.add(Robolectric.buildService(MyJobService.class).create().startCommand(0, 1));
        assertTrue(drainStartedServices().contains(PingService.class.getName()));
        goOffline(main);
        // Drained again so the first job's start cannot count against the offline case.
        drainStartedServices();
        services.add(Robolectric.buildService(MyJobService.class).create().startCommand(0, 1));
        assertFalse(drainStartedServices().contains(PingService.class.getName()));
    }

    // ---- helpers

    private static String text(View root, int id) {
        // The cast fails if the id is not a TextView; a missing id throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null until the home has a HomeRatioFragment with a built view, which lets waitFor
     * poll on it.
     */
    private static HomeRatioFragment ratioPage(Activity main) {
        Fragment home = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeRatioFragment && page.getView() != null) {
                return (HomeRatioFragment) page;
            }
        }
        return null;
    }

    /** Runs the drawer's slide: its frames move on when the view is drawn, which Robolectric does not do. */
    private static void slide(DrawerLayout drawer) {
        // 40 frames of 16 ms move the clock 640 ms, and computeScroll after each frame moves the
        // drawer one step.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private MainScreenActivity mainScreenHome() {
        // A start without extras; the home tab must be the one shown.
        MainScreenActivity screen = Robolectric.buildActivity(MainScreenActivity.class, new Intent(app, MainScreenActivity.class)).setup().get();
        assertTrue(shownTab(screen) instanceof HomeFragment);
        return screen;
    }

    private static Fragment shownTab(Activity screen) {
        // Idles first so pending fragment transactions run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return ((MainScreenActivity) screen).getSupportFragmentManager().findFragmentById(R.id.frameLayoutNavigationScreen);
    }

    private Intent goOnline(Activity main) {
        return setSwitch(main, true);
    }

    private Intent goOffline(Activity main) {
        return setSwitch(main, false);
    }

    /**
     * Taps the home's online switch; waits until the backend has the driver's new status and the
     * app has started (online) or stopped (offline) a service, whose intent it returns.
     */
    private Intent setSwitch(Activity main, boolean online) {
        SwitchCompat availability = main.findViewById(R.id.swAvailability);
        // The switch must show the opposite of the target, or the tap would toggle the wrong way.
        assertFalse(availability.isChecked() == online);
        // Both queues are emptied before the tap, so the service found afterwards belongs to this
        // tap.
        drainStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        availability.performClick();
        String phone = AppSession.getUser(session).getPhoneNo();
        AtomicReference<Intent> service = new AtomicReference<>();
        JobSupport.waitFor(() -> {
            if (service.get() == null) {
                // Online peeks, leaving the start in the queue for startPingService; offline takes
                // the stopped intent. Only the first one found is kept.
                service.set(online ? shadowOf(app).peekNextStartedService() : shadowOf(app).getNextStoppedService());
            }
            // Both the service and the backend's status must be in place before returning.
            return service.get() != null && state(phone).get("online").equals(online);
        });
        return service.get();
    }

    private static Map<String, Object> state(String phone) {
        // The backend's record for this phone, read afresh on each call.
        return JobSupport.backend().driverState(phone);
    }

    /** Android's part: creates and starts the PingService that the app asked for. */
    private ServiceController<PingService> startPingService() {
        // The app must have asked for PingService; this also empties the started queue.
        assertTrue(drainStartedServices().contains(PingService.class.getName()));
        // Robolectric does not run a started service by itself, so the test creates and starts it.
        ServiceController<PingService> ping = Robolectric.buildService(PingService.class).create().startCommand(0, 1);
        services.add(ping);
        return ping;
    }

    private List<String> drainStartedServices() {
        List<String> started = new ArrayList<>();
        Intent intent;
        // Each call takes one intent off the queue; intents without a component are skipped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
        }
        return started;
    }

    /** The device moves on: the location client hands on a position at most each 5 s. */
    private static void moveTo(double latitude, double longitude) {
        // The 5 s of clock pass before the new position so the location client's minimum interval
        // has gone by; the idle after it delivers the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        JobSupport.setPosition(latitude, longitude);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The position (l) that GeoFire keeps for the signed-in driver in the Firebase tree. */
    private AtomicReference<Object> geoFirePosition() {
        AtomicReference<Object> position = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(com.common.utils.Utils.COMMON_COMPANY_NAME)
                .child(String.valueOf(session.getDataByKey("firebase_driver_id", 0))).child("l")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Set on each change; the value becomes null when the entry is removed.
                        position.set(snapshot.getValue(Object.class));
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        return position;
    }

    private static void assertLocationPrompt(Activity activity) {
        // The prompt is awaited, then its action and request code 1000 are checked.
        JobSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, prompt.intent.getAction());
        assertEquals(1000, prompt.requestCode);
        // The same start also sits in the plain started-activity queue; taking it off keeps a
        // later peek there from seeing it.
        shadowOf(activity).getNextStartedActivity();
    }

    private static AlertDialog signOutDialog() {
        // Idles so the dialog the tap opens is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private String raw(int id) throws Exception {
        try (InputStream in = app.getResources().openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The raw resource is read whole as UTF-8 text.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /** A call of the driver's app to the backend's REST API, with the signed-in driver's token. */
    private JSONObject post(String path, Object... params) throws Exception {
        StringBuilder body = new StringBuilder();
        // params alternate name and value, and only values are URL-encoded: ("trip_id", 7,
        // "is_accept", "Y") gives "trip_id=7&is_accept=Y". An odd count throws on the missing
        // value.
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(YelowTaxiApp.BASE_URL + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // The session's token goes as the Authorization header as it stands.
        connection.setRequestProperty("Authorization", session.getToken());
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; any code but 200 fails with the path as its
        // message.
        assertEquals(path, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // The body is parsed as a single JSON object.
            return new JSONObject(out.toString(StandardCharsets.UTF_8.name()));
        }
    }
}
