/*
 * Robolectric tests drive the driver app's sign-in screens by typing into fields and tapping
 * views, then check which activity opens next, which field error or message appears, and what the
 * session holds. Each test seeds drivers through JobSupport.backend() and reads issued codes back
 * with lastOtp, so the OTP steps type the code the backend actually sent. Screen changes go
 * through JobSupport.nextScreen. The view helpers at the end either idle the main looper or poll
 * with JobSupport.waitFor, so posted work and dialogs have run before a check. setUp runs before
 * each test and settle after it.
 */
package com.dranorex.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.common.utils.SessionManager;
import com.dranorex.driver.ui.activity.LoginPhoneWithPasswordActivity;
import com.dranorex.driver.ui.activity.LoginWithPhone;
import com.dranorex.driver.ui.activity.LoginYelowActivity;
import com.dranorex.driver.ui.activity.MainActivity;
import com.dranorex.driver.ui.activity.OtpVerificationActivity;
import com.dranorex.driver.ui.activity.RegistrationActivity;
import com.dranorex.driver.ui.activity.SetNewPasswordActivity;
import com.dranorex.driver.ui.activity.WelcomeActivity;
import com.dranorex.driver.utils.AppSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in, from the app's start: the phone check, the password login, OTP verification,
 * registration with photo and documents, forgot password, the code screen's number change and
 * resend, and the email/phone login. Phone numbers of these tests start with 7.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A SessionManager on the Robolectric application, the same one the launched activities run
     * in; tests read login state, the user JSON and the token from it, and clear it to sign out
     * between two logins in one test.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    /**
     * Runs after each test, also when the test fails; the two tests that sign in twice also call
     * settle themselves before clearing the session.
     */
    @After
    public void settle() {
        JobSupport.settle();
    }

    @Before
    public void setUp() {
        // These three run before each test, ahead of any screen the test starts.
        JobSupport.backend();
        JobSupport.grantPermissions();
        JobSupport.setPosition(6.4541, 3.3947);
    }

    /**
     * Full password path for a seeded driver: an empty password is caught on the screen, a wrong
     * one comes back from the backend as a message and leaves the driver signed out, and the right
     * one opens MainActivity and stores the user with the entered number.
     */
    @Test
    public void registeredPhoneSignsInWithPassword() {
        JobSupport.backend().addDriver("+1", "7000000001", "secret1", "Ada");
        Activity password = phoneCheck(start(), "7000000001");
        assertEquals(LoginPhoneWithPasswordActivity.class, password.getClass());

        // No password typed: the error is on tilNewPassword right after the click, because click
        // idles the looper; no wait is needed for a check done on the screen.
        click(password, R.id.btnGo);
        assertEquals(string(R.string.validation_password), error(password, R.id.tilNewPassword));
        type(password, R.id.etNewPassword, "secret2");
        click(password, R.id.btnGo);
        // A wrong password is refused by the backend, so its message arrives later; waitForText
        // polls instead of asserting at once.
        waitForText(password, "The password is incorrect.");
        assertFalse(AppSession.isUserLoggedIn(session));

        type(password, R.id.etNewPassword, "secret1");
        click(password, R.id.btnGo);
        assertEquals(MainActivity.class, JobSupport.nextScreen(password).getClass());
        assertTrue(AppSession.isUserLoggedIn(session));
        assertEquals("7000000001", AppSession.getUser(session).getPhoneNo());
    }

    /**
     * A number the backend does not know is refused by the phone check. Registration takes that
     * number over, and picking Nigeria changes the looked-up dial code from +1 to +234. After the
     * uploads and the success dialog, the same number must pass OTP and set a password before
     * MainActivity opens.
     */
    @Test
    public void newDriverRegistersVerifiesPhoneAndSetsPassword() throws Exception {
        Activity phone = start();
        type(phone, R.id.etPhoneNo, "7000000002");
        click(phone, R.id.btnGo);
        waitForText(phone, "This phone number is not registered. Please sign up first.");

        click(phone, R.id.tvRegister);
        Activity reg = JobSupport.nextScreen(phone);
        assertEquals(RegistrationActivity.class, reg.getClass());
        // The registration screen opens with the number typed on the phone screen.
        assertEquals("7000000002", text(reg, R.id.etPhone));
        waitForCountryLookup();
        // The lookup has filled +1 before any pick; the next assert on +234 shows that the picker
        // overrides it.
        assertEquals("+1", text(reg, R.id.tvCode));
        click(reg, R.id.llCodePicker);
        pickCountry("Nigeria");
        assertEquals("+234", text(reg, R.id.tvCode));
        fillRegistration(reg, "bola@example.com");
        // The profile photo is picked before btnNext, since without it the switcher stays on the
        // first page (see the last test).
        pickPhoto(reg, R.id.flUserImage);
        click(reg, R.id.btnNext);
        // Four documents, each through the same gallery flow; the later count of 4 stored
        // documents comes from this list.
        for (int id : new int[]{R.id.ivPassport, R.id.ivLicenceFront, R.id.ivLicenceBack, R.id.ivTestCenterCertification}) {
            pickPhoto(reg, id);
        }
        click(reg, R.id.btnRegister);
        dialogWith("Registration successful. Sign in with your phone number to verify it.")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Back on the phone screen: the new number, with its country, goes to OTP verification.
        Activity again = JobSupport.nextScreen(reg);
        assertEquals(LoginWithPhone.class, again.getClass());
        // Nigeria is picked on this screen too, so the check sends the number with +234, the dial
        // code it was registered under.
        click(again, R.id.tvCode);
        pickCountry("Nigeria");
        Activity otp = phoneCheck(again, "7000000002");
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        // The code screen shows dial code and number joined by one space.
        assertEquals("+234 7000000002", text(otp, R.id.tvMobileNumber));
        // lastOtp gives the code the backend issued for this number, so the test can type the
        // right one.
        type(otp, R.id.otpView, JobSupport.backend().lastOtp("7000000002"));
        click(otp, R.id.btnNext);
        Activity setPassword = JobSupport.nextScreen(otp);
        assertEquals(SetNewPasswordActivity.class, setPassword.getClass());
        setPassword(setPassword, "bola123", "bola123");
        assertEquals(MainActivity.class, JobSupport.nextScreen(setPassword).getClass());

        // The photo and the four documents went up as multipart and are stored with the driver.
        JSONObject user = new JSONObject(session.getUser());
        // The user JSON saved in the session carries the uploaded image's URL; get asserts HTTP
        // 200, and the length check asserts a non-empty body.
        assertTrue(get(user.getString("image")).length > 0);
        // post sends an empty form with the session token; the reply lists the stored documents
        // under "Documents".
        JSONObject documents = post("driver/documents", session.getToken());
        assertEquals(4, documents.getJSONArray("Documents").length());
        assertTrue(get(documents.getJSONArray("Documents").getJSONObject(0).getString("link")).length > 0);

        // Signed out, the driver now signs in with the password.
        JobSupport.settle();
        session.clearSession();
        Activity login = start();
        // This time the flag opens the picker; Nigeria again, so the number is looked up as +234
        // 7000000002.
        click(login, R.id.ivFlag);
        pickCountry("Nigeria");
        Activity password = phoneCheck(login, "7000000002");
        type(password, R.id.etNewPassword, "bola123");
        click(password, R.id.btnGo);
        assertEquals(MainActivity.class, JobSupport.nextScreen(password).getClass());
    }

    /**
     * Forgot password goes through a confirm dialog naming the number, an OTP screen without the
     * edit pencil, and SetNewPasswordActivity's checks. Afterwards the old password is refused and
     * the new one accepted.
     */
    @Test
    public void forgotPasswordSetsNewPasswordForNextLogin() {
        JobSupport.backend().addDriver("+1", "7000000003", "old123", "Chidi");
        Activity password = phoneCheck(start(), "7000000003");
        click(password, R.id.tvForgotPassword);
        // The expected dialog text is the resource message followed directly by "+1 7000000003",
        // with no separator added by the test.
        dialogWith(string(R.string.forgot_password_message) + "+1 7000000003").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity otp = JobSupport.nextScreen(password);
        assertEquals(OtpVerificationActivity.class, otp.getClass());
        // The test requires the password screen to be finishing once the code screen is open.
        assertTrue(password.isFinishing());
        assertEquals(View.GONE, otp.findViewById(R.id.ivEdit).getVisibility());

        // An empty code gives error_please_enter_otp, shown as a message, so it is waited for.
        click(otp, R.id.btnNext);
        waitForText(otp, string(R.string.error_please_enter_otp));
        String code = JobSupport.backend().lastOtp("7000000003");
        // A code that cannot match: 1111 when the real code is 0000, else 0000. For example, a
        // real code 4821 makes the test type 0000, which must be refused.
        type(otp, R.id.otpView, code.equals("0000") ? "1111" : "0000");
        click(otp, R.id.btnNext);
        waitForText(otp, "The code is incorrect.");
        type(otp, R.id.otpView, code);
        click(otp, R.id.btnNext);
        Activity setPassword = JobSupport.nextScreen(otp);

        // new12 is refused with validation_invalid_password, and new123 is accepted below; the two
        // differ by one character.
        setPassword(setPassword, "new12", "new12");
        assertEquals(string(R.string.validation_invalid_password), error(setPassword, R.id.tilNewPassword));
        // Valid but different confirmation: the error lands on tilConfirmPassword, not on the
        // new-password field.
        setPassword(setPassword, "new123", "new124");
        assertEquals(string(R.string.validation_con_password_not_match), error(setPassword, R.id.tilConfirmPassword));
        setPassword(setPassword, "new123", "new123");
        assertEquals(MainActivity.class, JobSupport.nextScreen(setPassword).getClass());

        JobSupport.settle();
        session.clearSession();
        Activity login = phoneCheck(start(), "7000000003");
        type(login, R.id.etNewPassword, "old123");
        click(login, R.id.btnGo);
        waitForText(login, "The password is incorrect.");
        type(login, R.id.etNewPassword, "new123");
        click(login, R.id.btnGo);
        assertEquals(MainActivity.class, JobSupport.nextScreen(login).getClass());
    }

    /**
     * A driver stored with a null password is sent to OTP rather than to the password screen, and
     * here the code screen shows the edit pencil, which the forgot-password flow hides.
     */
    @Test
    public void codeScreenEditsNumberAndResendsCodeThroughChangePhoneNumber() {
        JobSupport.backend().addDriver("+1", "7000000004", null, "Dayo");   // registered, no password yet
        Activity phone = start();
        Activity otp = phoneCheck(phone, "7000000004");
        assertEquals(View.VISIBLE, otp.findViewById(R.id.ivEdit).getVisibility());

        // The pencil hands the number back to the phone screen to be corrected.
        type(phone, R.id.etPhoneNo, "");
        click(otp, R.id.ivEdit);
        assertTrue(otp.isFinishing());
        // Robolectric does not pass results between activities by itself, so the intent the phone
        // screen started for a result is fed back into it with the code screen's result code and
        // result intent.
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent,
                shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        assertEquals("7000000004", text(phone, R.id.etPhoneNo));
        // otp now refers to a second code screen; the first has finished.
        otp = phoneCheck(phone, "7000000004");

        // Resend shows once the countdown has run out and sends a new code (driver/changephonenumber).
        assertEquals(View.GONE, otp.findViewById(R.id.llResend).getVisibility());
        // idleFor moves the main looper's clock 51 seconds, running the countdown's posted steps
        // without real waiting; the resend row must be GONE before this and VISIBLE after.
        shadowOf(Looper.getMainLooper()).idleFor(51, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, otp.findViewById(R.id.llResend).getVisibility());
        String first = JobSupport.backend().lastOtp("7000000004");
        click(otp, R.id.tvResend);
        waitForText(otp, "A verification code has been sent to +1 7000000004.");
        assertEquals(View.GONE, otp.findViewById(R.id.llResend).getVisibility());
        String second = JobSupport.backend().lastOtp("7000000004");
        // The backend may send the same code again; the old code is checked as refused only when
        // it differs from the new one.
        if (!second.equals(first)) {
            type(otp, R.id.otpView, first);
            click(otp, R.id.btnNext);
            waitForText(otp, "The code is incorrect.");
        }
        type(otp, R.id.otpView, second);
        click(otp, R.id.btnNext);
        assertEquals(SetNewPasswordActivity.class, JobSupport.nextScreen(otp).getClass());
    }

    @Test
    public void emailLoginFromPhoneScreen() {
        JobSupport.backend().addDriver("+1", "7000000005", "mail123", "Efe");
        Activity phone = start();
        click(phone, R.id.linTryEmail);
        Activity login = JobSupport.nextScreen(phone);
        assertEquals(LoginYelowActivity.class, login.getClass());

        click(login, R.id.btnGo);
        assertEquals(string(R.string.validation_email_or_phone), error(login, R.id.tilEmail));
        type(login, R.id.etEmail, "7000000005@example.com");
        type(login, R.id.etPassword, "mail124");
        click(login, R.id.btnGo);
        waitForText(login, "The password is incorrect.");
        type(login, R.id.etPassword, "mail123");
        click(login, R.id.btnGo);
        assertEquals(MainActivity.class, JobSupport.nextScreen(login).getClass());
        assertEquals("7000000005", AppSession.getUser(session).getPhoneNo());
    }

    /**
     * Only digits in the email field switch the ViewSwitcher to child 1, the phone field, and
     * carry the digits over. Clearing the phone field switches back to child 0.
     */
    @Test
    public void emailFieldTakesDigitsAsPhoneNumber() {
        JobSupport.backend().addDriver("+1", "7000000006", "phone123", "Femi");
        Activity phone = start();
        click(phone, R.id.linTryEmail);
        Activity login = JobSupport.nextScreen(phone);
        ViewSwitcher emailOrPhone = login.findViewById(R.id.vsUserSelection);
        type(login, R.id.etEmail, "700000");
        assertEquals(1, emailOrPhone.getDisplayedChild());
        assertEquals("700000", text(login, R.id.etPhone));
        type(login, R.id.etPhone, "");
        assertEquals(0, emailOrPhone.getDisplayedChild());
        // Typed again, so the switcher is back on the phone field holding 700000, which btnGo must
        // refuse on tilPhone.
        type(login, R.id.etEmail, "700000");
        type(login, R.id.etPassword, "phone123");
        click(login, R.id.btnGo);
        assertEquals(string(R.string.validation_invalid_phone), error(login, R.id.tilPhone));
        type(login, R.id.etPhone, "7000000006");   // with the picker's dial code, +1 here
        click(login, R.id.btnGo);
        assertEquals(MainActivity.class, JobSupport.nextScreen(login).getClass());
    }

    /**
     * Both bad inputs are stopped on the screen: an empty field with validation_phone, then
     * 7000007 (seven digits) with validation_invalid_phone. After that, no activity may be started
     * and no dialog may be showing.
     */
    @Test
    public void phoneScreenChecksNumberBeforeAsking() {
        Activity phone = start();
        click(phone, R.id.btnGo);
        assertEquals(string(R.string.validation_phone), error(phone, R.id.tilPhoneNo));
        type(phone, R.id.etPhoneNo, "7000007");
        click(phone, R.id.btnGo);
        assertEquals(string(R.string.validation_invalid_phone), error(phone, R.id.tilPhoneNo));
        assertNull(shadowOf(phone).peekNextStartedActivity());
        // getLatestDialog is null when no dialog was ever shown, so the null test comes before
        // isShowing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Registration's checks in order: the first name, then the profile photo (the switcher stays
     * on page 0), then the passport on page 1. With everything filled, an email the backend
     * already holds is refused, and the typed number is still unregistered afterwards.
     */
    @Test
    public void registrationNeedsFieldsPhotoAndDocumentsAndTakesLookedUpCountry() throws Exception {
        Activity phone = start();
        type(phone, R.id.etPhoneNo, "7000000007");
        click(phone, R.id.tvRegister);
        Activity reg = JobSupport.nextScreen(phone);
        waitForCountryLookup();
        ViewSwitcher pages = reg.findViewById(R.id.vs);

        click(reg, R.id.btnNext);
        assertEquals(string(R.string.validation_firstname), error(reg, R.id.tilFirstName));
        fillRegistration(reg, "gina@example.com");
        click(reg, R.id.btnNext);
        // Without a profile photo the message shows and the switcher stays on child 0.
        waitForText(reg, string(R.string.select_user_image));
        assertEquals(0, pages.getDisplayedChild());
        pickPhoto(reg, R.id.flUserImage);
        click(reg, R.id.btnNext);   // the looked-up country stands for the dial code
        assertEquals(1, pages.getDisplayedChild());
        click(reg, R.id.btnRegister);
        waitForText(reg, string(R.string.select_passport_image));

        // An email already in use: the server's message, and the driver is not stored.
        for (int id : new int[]{R.id.ivPassport, R.id.ivLicenceFront, R.id.ivLicenceBack, R.id.ivTestCenterCertification}) {
            pickPhoto(reg, id);
        }
        JobSupport.backend().addDriver("+1", "7000000008", "taken1", "Gina");
        type(reg, R.id.etEmail, "7000000008@example.com");
        click(reg, R.id.btnRegister);
        waitForText(reg, "This email address is already registered.");
        // The earlier phone screen object is used again; the not-registered message shows that the
        // refused registration stored nothing for 7000000007.
        type(phone, R.id.etPhoneNo, "7000000007");
        click(phone, R.id.btnGo);
        waitForText(phone, "This phone number is not registered. Please sign up first.");
    }

    // ---- the steps a driver takes

    /** Starts the app; a first start goes through the welcome screen. Returns the phone screen. */
    private static Activity start() {
        // launchApp may land on WelcomeActivity or directly on the phone screen; only the welcome
        // case needs btnContinue.
        Activity screen = AppStart.launchApp();
        if (screen instanceof WelcomeActivity) {
            click(screen, R.id.btnContinue);
            screen = AppStart.next(screen);
        }
        // Any other screen fails the test here rather than in a later step.
        assertEquals(LoginWithPhone.class, screen.getClass());
        return screen;
    }

    /** Enters the number on the phone screen and returns the screen the check opens. */
    private static Activity phoneCheck(Activity phone, String number) {
        type(phone, R.id.etPhoneNo, number);
        click(phone, R.id.btnGo);
        return JobSupport.nextScreen(phone);
    }

    /**
     * Fills the first page's text fields with fixed values; the phone is not typed, since
     * registration takes it from the phone screen.
     */
    private static void fillRegistration(Activity reg, String email) {
        type(reg, R.id.etFirstName, "Bola");
        type(reg, R.id.etLastName, "Ade");
        type(reg, R.id.etEmail, email);
        type(reg, R.id.etAccountName, "Bola Ade");
        type(reg, R.id.etBankVerificationNumber, "22110033");
        type(reg, R.id.etAccountNumber, "0123456789");
        type(reg, R.id.etBankName, "First Bank");
    }

    /**
     * Types both fields and submits once; callers then read the field errors or the next screen.
     */
    private static void setPassword(Activity screen, String password, String confirm) {
        type(screen, R.id.etNewPassword, password);
        type(screen, R.id.etConfirmPassword, confirm);
        click(screen, R.id.btnGo);
    }

    /** The registration screen asks the country lookup on opening, behind its progress dialog. */
    private static void waitForCountryLookup() {
        // Done when no dialog exists or the latest one is no longer showing.
        JobSupport.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the country picker's row of this country. */
    private static void pickCountry(String name) {
        // The looper is idled first so pending UI work has run before the dialog's list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are matched on the name followed by " (". For example, "Niger" alone would also
            // match a row starting "Nigeria (", but "Niger (" matches only Niger's row.
            if (list.getItemAtPosition(i).toString().startsWith(name + " (")) {
                // Clicks the row with a null view and the position as id; the following idle lets
                // the pick reach the screen.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " is not in the picker");
    }

    /**
     * Counter kept for the whole JVM run and never reset; each picture colours pixel (pictures,
     * 0), so no two files are alike. setRGB needs the value below 64, the image width.
     */
    private static int pictures;

    /** Taps the image view, chooses the gallery and hands back a new picture. */
    private static void pickPhoto(Activity screen, int id) throws Exception {
        click(screen, id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 64 by 48 JPEG on disk, so the screen receives a file it can read and upload.
        File picture = File.createTempFile("picture", ".jpg");
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(pictures++, 0, 0xffcc00);
        ImageIO.write(image, "jpg", picture);
        // The gallery result is fed back by hand, as with the number edit; the idle lets the
        // screen handle it.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- views

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling after each click runs what the click posted, so the next step sees its effect.
     * Anything that waits on the backend still needs waitForText, dialogWith or nextScreen.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Null when the layout shows no error, so an assertEquals against a message fails with a clear
     * message instead of throwing.
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((TextInputLayout) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits until the screen shows this text (a snack bar's message). */
    private static void waitForText(Activity a, String text) {
        // Polls until AppStart.visibleTexts for the screen contains exactly this text.
        JobSupport.waitFor(() -> AppStart.visibleTexts(a).contains(text));
    }

    /** Waits for the dialog that shows this text. */
    private static AlertDialog dialogWith(String text) {
        // Only the latest dialog is examined, so an older dialog showing the text does not count.
        JobSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first texts of every TextView under the view; buttons are included, since Button
     * extends TextView.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth-first search for the first ListView; null when none is found.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    // ---- reading back what the backend stored

    private static final OkHttpClient HTTP = new OkHttpClient();

    /**
     * Fails the test unless the status is 200; try-with-resources closes the response.
     */
    private static byte[] get(String url) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /**
     * BASE_URL and the path are joined as they are, and the token is the Authorization value
     * exactly as stored. The empty form body makes the request a POST.
     */
    private static JSONObject post(String path, String token) throws Exception {
        Request request = new Request.Builder().url(YelowTaxiApp.BASE_URL + path).header("Authorization", token)
                .post(new FormBody.Builder().build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
