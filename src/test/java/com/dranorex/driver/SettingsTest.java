/*
 * Robolectric tests of the settings screens: company pages, password change, language change, and
 * saving the home place. Each test signs in through JobSupport with its own phone number and opens
 * screens with AccountTest's open, then types, reads errors and waits for texts with AccountTest's
 * helpers. The home-place test installs GeocoderWithPlaces, which answers searches from a static
 * list filled by add before the screen searches. After every test JobSupport.settle is called.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.utils.SessionManager;
import com.dranorex.driver.ui.activity.ChangeLanguageActivity;
import com.dranorex.driver.ui.activity.ChangePasswordActivity;
import com.dranorex.driver.ui.activity.LoginPhoneWithPasswordActivity;
import com.dranorex.driver.ui.activity.LoginWithPhone;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.PickLocationActivity;
import com.dranorex.driver.utils.AppSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.dranorex.driver.AccountTest.PASSWORD;
import static com.dranorex.driver.AccountTest.error;
import static com.dranorex.driver.AccountTest.open;
import static com.dranorex.driver.AccountTest.type;
import static com.dranorex.driver.AccountTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: the company's pages, change password, change language and the saved home place. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void settle() {
        JobSupport.settle();
    }

    @Test
    public void companyPagesOpenAtTheWebAddressSetting() {
        // Each row must start a browser ACTION_VIEW on the cms page of WEB_URL, naming the page
        // and company 6.
        Activity settings = open(JobSupport.signIn("1300000011", PASSWORD), R.id.tvSettings);
        String[] pages = {"about_us", "terms_condition", "privacy_policy"};
        int[] rows = {R.id.tvAboutUs, R.id.tvTermsAndConditions, R.id.tvPrivacyPolicies};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Started intents are queued, so each row's intent is taken and checked before the
            // next row is tapped.
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(YelowTaxiApp.WEB_URL + "taxi_app/web/site/cms?page=" + pages[i] + "&company=6", page.getDataString());
        }
    }

    @Test
    public void changePasswordChecksItsFieldsThenTheDriverSignsInAgain() {
        Activity settings = open(JobSupport.signIn("1300000012", PASSWORD), R.id.tvSettings);
        Activity change = open(settings, R.id.tvChangePassword);
        assertEquals(ChangePasswordActivity.class, change.getClass());
        // With every field empty, the old-password error is shown first.
        change.findViewById(R.id.btnGo).performClick();
        assertEquals("Please enter your old password", error(change, R.id.tilOldPassword));
        type(change, R.id.etOldPassword, "wrong13");
        type(change, R.id.etNewPassword, "fresh13");
        type(change, R.id.etConfirmPassword, "fresh14");
        change.findViewById(R.id.btnGo).performClick();
        // The mismatch error is read right after the click, with no wait.
        assertEquals("The passwords do not match", error(change, R.id.tilConfirmPassword));
        type(change, R.id.etConfirmPassword, "fresh13");
        change.findViewById(R.id.btnGo).performClick();
        // Matching new passwords with a wrong old one are checked against the backend, so the test
        // waits for its answer.
        waitForText(change, "The old password is incorrect.");

        type(change, R.id.etOldPassword, PASSWORD);
        change.findViewById(R.id.btnGo).performClick();
        // A successful change shows a dialog; its positive button signs the driver out, finishes
        // the screen and opens phone login.
        JobSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = JobSupport.nextScreen(change);
        assertEquals(LoginWithPhone.class, login.getClass());
        assertTrue(change.isFinishing());
        assertFalse(AppSession.isUserLoggedIn(new SessionManager(login)));

        type(login, R.id.etPhoneNo, "1300000012");
        login.findViewById(R.id.btnGo).performClick();
        Activity password = JobSupport.nextScreen(login);
        assertEquals(LoginPhoneWithPasswordActivity.class, password.getClass());
        type(password, R.id.etNewPassword, PASSWORD);
        password.findViewById(R.id.btnGo).performClick();
        // The old password is refused after the change and the new one is accepted.
        waitForText(password, "The password is incorrect.");
        type(password, R.id.etNewPassword, "fresh13");
        password.findViewById(R.id.btnGo).performClick();
        assertEquals(MainActivity.class, JobSupport.nextScreen(password).getClass());
    }

    @Test
    public void changeLanguageFromSettingsSignsOutToTheLogin() {
        Activity settings = open(JobSupport.signIn("1300000013", PASSWORD), R.id.tvSettings);
        Activity languages = open(settings, R.id.tvChangeLanguage);
        assertEquals(ChangeLanguageActivity.class, languages.getClass());
        waitForText(languages, "English");
        ((RecyclerView) languages.findViewById(R.id.rvLanguage)).getChildAt(0).performClick();
        languages.findViewById(R.id.btnContinue).performClick();
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(LoginWithPhone.class.getName(), next.getComponent().getClassName());
        // Continue clears the task and returns to phone login, with English and id "1" saved and
        // the driver signed out.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        SessionManager session = new SessionManager(languages);
        assertEquals("English", session.getDataByKey("language"));
        assertEquals("1", session.getDataByKey("language_id"));
        assertFalse(AppSession.isUserLoggedIn(session));
    }

    @Test
    @Config(shadows = GeocoderWithPlaces.class)
    public void homePlaceIsSearchedSavedThenChanged() throws Exception {
        GeocoderWithPlaces.add("Lekki Phase 1, Lagos", 6.4478, 3.4723);
        GeocoderWithPlaces.add("Ikeja GRA, Lagos", 6.5795, 3.3530);
        Activity settings = open(JobSupport.signIn("1300000014", PASSWORD), R.id.tvSettings);
        Activity pick = open(settings, R.id.tvHomeLocation);
        assertEquals(PickLocationActivity.class, pick.getClass());
        // Opened from settings for the home place, the picker gets locID -1.
        assertEquals(-1, pick.getIntent().getIntExtra("locID", 0));
        // "Atlantis" matches no known place, so the screen shows its error.
        type(pick, R.id.etLocation, "Atlantis");
        JobSupport.waitFor(() -> pick.findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        // "lekki" matches "Lekki Phase 1, Lagos" ignoring case.
        type(pick, R.id.etLocation, "lekki");
        chooseFirstPlace(pick, settings);
        // Saved places are kept in the session as a JSON array under location_array.
        JSONArray places = new JSONArray(new SessionManager(settings).getDataByKey("location_array"));
        assertEquals(1, places.length());
        JSONObject home = places.getJSONObject(0);
        assertEquals("Home", home.getString("title"));
        assertEquals("Lekki Phase 1, Lagos", home.getString("location"));
        assertEquals(6.4478, home.getDouble("latitude"), 1e-6);

        // the home screen now offers the saved place
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLocHome).getVisibility());

        Activity again = open(settings, R.id.tvHomeLocation);
        // Opening the picker again passes the saved place's id, so choosing a place replaces that
        // entry instead of adding one.
        assertEquals(home.getInt("id"), again.getIntent().getIntExtra("locID", -1));
        type(again, R.id.etLocation, "Ikeja");
        chooseFirstPlace(again, settings);
        places = new JSONArray(new SessionManager(settings).getDataByKey("location_array"));
        assertEquals(1, places.length());
        // Still one entry with the same id, now pointing at Ikeja.
        assertEquals(home.getInt("id"), places.getJSONObject(0).getInt("id"));
        assertEquals("Ikeja GRA, Lagos", places.getJSONObject(0).getString("location"));
    }

    /** Taps the first place found, waits until the screen has saved it and hands its result back to settings. */
    private static void chooseFirstPlace(Activity pick, Activity settings) {
        // Waits until results are listed and no error is shown, since the search answers
        // asynchronously.
        JobSupport.waitFor(() -> pick.findViewById(R.id.tvError).getVisibility() == View.GONE
                && ((RecyclerView) pick.findViewById(R.id.recycler)).getChildCount() > 0);
        ((RecyclerView) pick.findViewById(R.id.recycler)).getChildAt(0).performClick();
        JobSupport.waitFor(pick::isFinishing);
        // Takes the result request the settings screen started and delivers the picker's result to
        // settings, then runs the main looper so settings can handle it.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(PickLocationActivity.PICK_LOCATION, request.requestCode);
        shadowOf(settings).receiveResult(request.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's Geocoder answers every name with the same list, set on each instance; the
     * places stand-in makes a new Geocoder per search. This one knows a few places and answers a
     * name with those whose address contains it.
     */
    @Implements(Geocoder.class)
    public static class GeocoderWithPlaces {
        /**
         * Static so the searches of every Geocoder instance see the places added by the test.
         */
        private static final List<Address> PLACES = new ArrayList<>();

        static void add(String line, double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, line);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            PLACES.add(address);
        }

        @Implementation
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            for (Address place : PLACES) {
                if (found.size() < maxResults && place.getAddressLine(0).toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    found.add(place);
                }
            }
            listener.onGeocode(found);
        }
    }
}
