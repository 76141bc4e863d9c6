/*
 * Drives the login screens end to end under Robolectric: each test starts real activities against
 * the BackendStandIn server, types into their fields and runs the main looper until the app's jobs
 * have answered. Every controller a test starts goes into controllers, so that tearDown can close
 * it. The start helper applies the chosen SIM country to the telephony shadow before setup, which
 * decides the calling code on the phone screen. Helpers at the end read texts, dialogs and the
 * next started intent, so most checks look at what the screen shows.
 */
package com.tallarix.nasapatrola.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.MapRoutes;
import com.tallarix.nasapatrola.gui.view.authenticate.AuthActivity;
import com.tallarix.nasapatrola.gui.view.authenticate.RegisterActivity;
import com.tallarix.nasapatrola.gui.view.authenticate.VerifyActivity;
import com.tallarix.nasapatrola.gui.view.lang.LangActivity;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.gui.view.terms.TermsActivity;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The login screens from the app's start against the backend stand-in: phone and code, a new
 * user's registration, a returning user, a phone change and the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds each screen a test started; tearDown closes and clears them so no screen stays open
     * into the next test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private BackendStandIn backend;
    /**
     * When this is null the telephony shadow is left as it is; an empty string stands for a phone
     * whose SIM reports no country.
     */
    private String simCountry;

    @Before
    public void setUp() throws Exception {
        // startBackend reuses one server across tests and also resets PatrolApp.apiBaseUrl, which
        // one test points at a server of its own.
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing (a static flag set back by a posted runnable) end.
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeScreens(controllers);
        // Sticky events on the default bus would otherwise outlive the test and be delivered to
        // the next screen that registers.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void launcherShowsPhoneScreenWithTheSimsCallingCode() {
        // Must be set before launchAuth, because start applies the country only to activities it
        // creates after this call.
        simCountry("rs");
        AuthActivity auth = launchAuth();
        assertEquals(View.VISIBLE, auth.findViewById(R.id.rlEnterInfo).getVisibility());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.flLogo).getVisibility());
        assertEquals("381", text(auth, R.id.etCountryCode));
        assertEquals("64 1234567", text(auth, R.id.tvPhoneExample));
    }

    @Test
    public void offlineLauncherAsksForTheInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) PatrolApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(AuthActivity.class, new Intent());
        // idleFor runs whatever is scheduled within three seconds of looper time, so a dialog
        // posted with a delay is already showing when it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(string(R.string.check_your_internet_connection), dialogText());
    }

    @Test
    public void codeLogsAKnownPhoneIn() {
        simCountry("rs");
        // register only creates the account on the server and stores nothing in the app, so the
        // login has to go through the phone screen.
        BackendStandIn.Account account = backend.register("+381641110001");
        account.user.setUsername("marko");
        AuthActivity auth = launchAuth();
        // The number is typed in local form with a leading zero and spaces, while the code is
        // looked up under the full international number.
        sendCode(auth, "064 111 0001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The regex accepts 01:00 through 02:59, so after 600 ms the resend countdown must be
        // showing minutes and seconds with one or two minutes left.
        assertTrue(text(auth, R.id.tvPhoneResent).matches("0[12]:\\d\\d"));
        // The PIN is taken from what the server recorded as sent; no button is pressed after
        // typing it.
        type(auth, R.id.etPin, backend.codesSent.get("+381641110001"));
        TestSupport.waitUntil("MainActivity", () -> started(auth, MainActivity.class) != null);
        assertEquals(account.token, preferences().getToken());
        assertEquals("marko", PatrolApp.getSession().getUsername());
    }

    @Test
    public void codeLoginReachesTheMapBehindTheSubscriptionCheck() {
        backend.register("+381641110012");
        MapRoutes server = MapRoutes.of(backend);
        // Five other accounts each report a patrol 0.002 degrees of latitude apart, from 44.800 to
        // 44.808, each with a location stamped now.
        for (int i = 0; i < 5; i++) {
            BackendStandIn.Account other = backend.register("+38164222000" + i);
            Patrol patrol = new Patrol();
            patrol.setLat(44.80 + 0.002 * i);
            patrol.setLng(20.45);
            server.locations.put(other.id, new double[]{patrol.getLat(), patrol.getLng(), System.currentTimeMillis()});
            server.report(other, patrol);
        }
        // A newly registered user has no payment, so the map is expected to ask for a subscription
        // and show three of the five patrols.
        MainActivity main = start(MainActivity.class, loginByCode("+381641110012"));
        TestSupport.waitUntil("the subscribe prompt", () -> TestSupport.shownDialog(string(R.string.allPatrolsPay)) != null);
        // A one-element array holds the map because a value assigned inside the lambda cannot be a
        // plain local variable.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.fragmentMap)).getMapAsync(googleMap -> map[0] = googleMap);
        TestSupport.waitUntil("three of the five patrols", () -> map[0] != null && shownPatrols(map[0], server) == 3);
        // Another second of looper time shows that three is a settled count and that no more
        // markers appear later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, shownPatrols(map[0], server));
    }

    @Test
    public void paymentAfterACodeLoginJudgesPointsOnTheServersBalance() {
        BackendStandIn.Account account = backend.register("+381641110013");
        Intent mapIntent = loginByCode("+381641110013");
        // Points earned since the login: the map loads them into the session.
        account.user.setPoints(260);
        MainActivity main = start(MainActivity.class, mapIntent);
        // The session reaching 260 points shows that the map fetched the user again after the
        // login.
        TestSupport.waitUntil("the server's balance", () -> PatrolApp.getSession().getPoints() == 260);
        TestSupport.shownDialog(string(R.string.allPatrolsPay)).findViewById(R.id.tvOk).performClick();
        // OK on the subscribe dialog starts the payment screen, and that intent is replayed into a
        // new PaymentNewActivity.
        LinearLayout tiles = pointTiles(start(PaymentNewActivity.class, started(main, PaymentNewActivity.class)));
        // With 260 points the third tile is affordable and the fourth is not.
        assertTrue(tiles.getChildAt(2).isActivated());
        assertFalse(tiles.getChildAt(3).isActivated());

        tiles.getChildAt(2).performClick();
        // 260 minus the third tile's price leaves 61, so on the server's price list that tile
        // costs 199 points.
        TestSupport.waitUntil("the purchase", () -> PatrolApp.getSession().getPoints() == 61);
        LinearLayout again = pointTiles(start(PaymentNewActivity.class, new Intent()));
        // A payment screen opened again with 61 points leaves only the first tile activated.
        assertTrue(again.getChildAt(0).isActivated());
        assertFalse(again.getChildAt(1).isActivated());
    }

    @Test
    public void wrongCodeShowsTheError() {
        simCountry("rs");
        backend.register("+381641110002");
        AuthActivity auth = launchAuth();
        sendCode(auth, "641110002");
        String code = backend.codesSent.get("+381641110002");
        // Any six-digit code other than the one sent is wrong; picking between two codes keeps the
        // typed one from matching the real one.
        type(auth, R.id.etPin, code.equals("000000") ? "111111" : "000000");
        EditText pin = auth.findViewById(R.id.etPin);
        TestSupport.waitUntil("the code error", () -> pin.getError() != null);
        assertEquals(string(R.string.auth_error_code), pin.getError().toString());
        // After a wrong code no token has been stored.
        assertNull(preferences().getToken());
    }

    /** A login the server fails after a right code shows its error, and Next can be pressed again. */
    @Test
    public void loginFailingAfterTheCodeLetsTheUserTryAgain() throws Exception {
        // A server whose login is down while its codes still work.
        BackendStandIn down = BackendStandIn.start();
        try {
            // The handler throws Fail, so this server answers the login with status 500 and that
            // message while its other routes keep working.
            down.route("/User/Login", call -> {
                throw new BackendStandIn.Fail(500, "Login is down");
            });
            // The app now talks to the failing server; the next setUp points it back through
            // startBackend.
            PatrolApp.apiBaseUrl = down.baseUrl();
            simCountry("rs");
            AuthActivity auth = launchAuth();
            sendCode(auth, "641110017");
            // The code comes from the codesSent of this server, since it is the one that sent it.
            type(auth, R.id.etPin, down.codesSent.get("+381641110017"));
            TestSupport.waitUntil("the error", () -> "Login is down".equals(dialogText()));
            assertTrue("Next enabled again", auth.findViewById(R.id.tvNext).isEnabled());
        } finally {
            down.stop();
        }
    }

    @Test
    public void newPhoneRegistersWithEmailAndLanguage() {
        // No SIM: the calling code comes from the IP lookup, and the language can be chosen.
        simCountry("");
        AuthActivity auth = launchAuth();
        // With an empty SIM country the calling code arrives later, so the check waits for it
        // instead of asserting at once.
        TestSupport.waitUntil("the calling code", () -> text(auth, R.id.etCountryCode).equals("381"));
        sendCode(auth, "641110003");
        type(auth, R.id.etPin, backend.codesSent.get("+381641110003"));
        TestSupport.waitUntil("RegisterActivity", () -> started(auth, RegisterActivity.class) != null);
        Intent intent = started(auth, RegisterActivity.class);
        assertEquals("+381641110003", intent.getStringExtra("phone"));

        // The intent the auth screen started is replayed by hand, because Robolectric records
        // started activities but does not run them.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        controllers.add(register);
        register.get().findViewById(R.id.llLang).performClick();
        // The language screen is started for a result, so its intent is taken from the shadow and
        // the result is fed back below.
        Intent langIntent = shadowOf(register.get()).getNextStartedActivityForResult().intent;
        LangActivity lang = start(LangActivity.class, langIntent);
        RecyclerView list = lang.findViewById(R.id.rvLang);
        // Measuring and laying out the list by hand makes the RecyclerView bind its view holders;
        // without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 5 is expected to select the language stored as hr, so reordering the language
        // list breaks this check.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertTrue(lang.isFinishing());
        // receiveResult hands the language screen's result to the register screen the way the
        // system would.
        shadowOf(register.get()).receiveResult(langIntent, Activity.RESULT_OK, shadowOf(lang).getResultIntent());
        assertEquals("hr", preferences().getLanguage());

        RegisterActivity screen = register.get();
        type(screen, R.id.etEmail, "mila@example.com");
        // Idling after typing lets work posted by the text change finish before Register is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tvRegister).performClick();
        TestSupport.waitUntil("MainActivity", () -> started(screen, MainActivity.class) != null);
        BackendStandIn.Account account = backend.accountForPhone("+381641110003");
        assertEquals("mila@example.com", account.user.getEmail());
        assertEquals("hr", account.user.getLocale());
        // The expected username is the part of the email before @, although no username was typed.
        assertEquals("mila", account.user.getUsername());
        assertEquals(account.token, preferences().getToken());
    }

    @Test
    public void takenEmailIsRefused() {
        BackendStandIn.Account other = backend.register("+381641110004");
        other.user.setEmail("taken@example.com");
        Intent intent = new Intent().putExtra("phone", "+381641110005").putExtra("phoneId", "not-verified");
        RegisterActivity screen = start(RegisterActivity.class, intent);
        // The taken address differs from the stored one only in letter case, so the check must
        // ignore case.
        type(screen, R.id.etEmail, "Taken@example.com");
        EditText email = screen.findViewById(R.id.etEmail);
        // A change in the field's text colour from its starting colour is the only sign here that
        // the check has answered.
        int gray = email.getCurrentTextColor();
        TestSupport.waitUntil("the email error", () -> email.getCurrentTextColor() != gray);
        screen.findViewById(R.id.tvRegister).performClick();
        assertEquals(string(R.string.email_exists_error), dialogText());
        // After the refusal no account exists on the server for the new phone.
        assertNull(backend.accountForPhone("+381641110005"));
    }

    @Test
    public void storedTokenLogsInAgain() {
        // signIn stores a token in preferences, so the launcher logs in with it instead of showing
        // the phone form.
        BackendStandIn.Account account = TestSupport.signIn("+381641110006");
        AuthActivity auth = start(AuthActivity.class, new Intent());
        TestSupport.waitUntil("MainActivity", () -> started(auth, MainActivity.class) != null);
        assertEquals(account.token, preferences().getToken());
        // The phone form is left INVISIBLE, not GONE, while the stored login runs.
        assertEquals(View.INVISIBLE, auth.findViewById(R.id.rlEnterInfo).getVisibility());
    }

    @Test
    public void expiredTokenShowsThePhoneScreen() {
        BackendStandIn.Account account = TestSupport.signIn("+381641110007");
        // A login on another device gave the account a new token.
        account.token = "another-device";
        AuthActivity auth = start(AuthActivity.class, new Intent());
        TestSupport.waitUntil("the expiry dialog", () -> string(R.string.tokenExpired).equals(dialogText()));
        // The expiry clears the stored token, so the next start shows the phone screen.
        assertNull(preferences().getToken());
        assertEquals(View.VISIBLE, auth.findViewById(R.id.rlEnterInfo).getVisibility());
    }

    /** A stored login the server no longer knows, answered before the screen shows, leads to the phone screen. */
    @Test
    public void storedLoginOfADeletedAccountAnsweredEarlyShowsThePhoneScreen() {
        BackendStandIn.Account account = TestSupport.signIn("+381641110018");
        // Removing the account from the server's map makes the login with the stored token fail.
        backend.accounts.remove(account.id);
        // Only create runs, so the login job is queued before the screen has started.
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class, new Intent()).create();
        controllers.add(controller);
        // The queue's sync count may not be asked on the main thread.
        JobManager jobs = PatrolApp.getInstance().getJobManager();
        // Waiting for a count of zero means the login's answer arrived before start and resume
        // were run.
        TestSupport.waitUntil("the login's answer", () -> CompletableFuture.supplyAsync(jobs::count).join() == 0);
        controller.start().resume();
        AuthActivity auth = controller.get();
        TestSupport.waitUntil("the phone screen", () -> auth.findViewById(R.id.rlEnterInfo).getVisibility() == View.VISIBLE);
        assertNull(preferences().getToken());
    }

    @Test
    public void bannedUserGetsTheBannedMessage() {
        // The flag is set on the server's copy of the user after signIn, so only the login's
        // answer carries it to the app.
        TestSupport.signIn("+381641110008").user.setBanned(true);
        AuthActivity auth = start(AuthActivity.class, new Intent());
        TestSupport.waitUntil("the banned dialog", () -> string(R.string.bannedMessage).equals(dialogText()));
        assertNull(started(auth, MainActivity.class));
    }

    @Test
    public void lowReliabilityWarns() {
        // As with the ban, the reliability is changed only on the server's copy, after the app has
        // already stored its own.
        TestSupport.signIn("+381641110009").user.setReliability(3);
        AuthActivity auth = start(AuthActivity.class, new Intent());
        TestSupport.waitUntil("the warning", () -> string(R.string.small_reliability).equals(dialogText()));
        assertNull(started(auth, MainActivity.class));
    }

    @Test
    public void phoneChangeVerifiesAndSavesTheNewNumber() {
        BackendStandIn.Account account = TestSupport.signIn("+381641110010");
        // The verify screen is given only the new phone; verifyByCode reads the code from the SMS
        // text the server prints.
        verifyByCode(new Intent().putExtra("phone", "+381641110011"));
        // Both the server's account and the preferences must hold the new number, and the app's
        // token must still match the account's.
        assertEquals("+381641110011", account.phone);
        assertEquals("+381641110011", preferences().getPhone());
        assertNotNull(account.token);
        assertEquals(account.token, preferences().getToken());
    }

    @Test
    public void aPhoneChangeFromTheProfileLeavesPaymentWithItsOptions() {
        backend.register("+381641110014").user.setEmail("ana@example.com");
        loginByCode("+381641110014");
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("user", (Parcelable) PatrolApp.getSession()));
        controllers.add(profile.setup());
        profile.get().findViewById(R.id.ivEditMobileNumber).performClick();
        type(profile.get(), R.id.etMobileNumber, "+381641110015");
        ImageView mark = profile.get().findViewById(R.id.ivEditMobileNumber);
        // The edit icon changing to the approval drawable shows that the new number was found
        // free.
        TestSupport.waitUntil("the free number", () -> shadowOf(mark.getDrawable()).getCreatedFromResId() == R.drawable.approval);
        // Leaving the profile with a changed number brings up a dialog; its OK starts the verify
        // screen.
        profile.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        Intent verify = started(profile.get(), VerifyActivity.class);
        // The profile is paused and stopped while the verify screen runs, as when another activity
        // covers it, then restarted to read the number it shows afterward.
        profile.pause().stop();
        verifyByCode(verify);
        profile.restart().resume();
        assertEquals("+381641110015", text(profile.get(), R.id.etMobileNumber));

        PaymentNewActivity payment = start(PaymentNewActivity.class, new Intent());
        // Both ways to pay must still be offered after the phone change.
        assertEquals(View.VISIBLE, payment.findViewById(R.id.tvPayPoints).getVisibility());
        assertEquals(View.VISIBLE, payment.findViewById(R.id.tvPayCard).getVisibility());
        assertEquals("+381641110015", PatrolApp.getSession().getPhone());
    }

    @Test
    public void aPushWithNoSessionInMemoryIsStoredAndShown() {
        backend.register("+381641110016");
        loginByCode("+381641110016");
        // The app's process ends: the session in memory goes, its preferences stay.
        PatrolApp.setSession(null);
        // The extra pair adds a subject key, and the notification's title is expected to be that
        // subject rather than INFO.
        TestSupport.push("INFO", "Roadworks on the bypass", "subject", "Roads");
        NotificationManager notifications = (NotificationManager) PatrolApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts this message under notification id 2.
        TestSupport.waitUntil("the notification", () -> shadowOf(notifications).getNotification(2) != null);
        assertEquals("Roads", shadowOf(notifications).getNotification(2).extras.getString(Notification.EXTRA_TITLE));
        // The message is also kept in preferences, even though the session was gone when it
        // arrived.
        assertEquals("Roadworks on the bypass", preferences().getNotificationMessage());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        simCountry("rs");
        AuthActivity auth = launchAuth();
        auth.findViewById(R.id.tvWhyPhone).performClick();
        // Why-phone opens a dialog first; idling lets it settle before the terms link is clicked.
        assertEquals(string(R.string.why_phone_text), dialogText());
        shadowOf(Looper.getMainLooper()).idle();
        auth.findViewById(R.id.tvTerms).performClick();
        Intent intent = started(auth, TermsActivity.class);
        TermsActivity terms = start(TermsActivity.class, intent);
        WebView web = terms.findViewById(R.id.webview);
        // The page URL is built from the locale extra that the auth screen put in the intent.
        assertEquals("https://terms-host.example/" + intent.getStringExtra("locale") + "/terms_app",
                shadowOf(web).getLastLoadedUrl());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The telephony service is fetched from the not-yet-created activity, and both the SIM and
        // network country are set, so either source the app reads gives the same country.
        if (simCountry != null) {
            TelephonyManager telephony = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(telephony).setSimCountryIso(simCountry);
            shadowOf(telephony).setNetworkCountryIso(simCountry);
        }
        controllers.add(controller.setup());
        return controller.get();
    }

    /** The launcher after its logo: the phone screen. */
    private AuthActivity launchAuth() {
        AuthActivity auth = start(AuthActivity.class, new Intent());
        // 1100 ms of looper time lets the logo's delay pass before the phone form is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return auth;
    }

    private void sendCode(AuthActivity auth, String number) {
        type(auth, R.id.etPhoneNumber, number);
        auth.findViewById(R.id.tvNext).performClick();
        // Next sends the code request; the PIN layout becoming visible shows that the server
        // answered.
        TestSupport.waitUntil("the PIN screen", () -> auth.findViewById(R.id.rlPinLayout).getVisibility() == View.VISIBLE);
    }

    /** Opens the verify screen and types the code its SMS brought (the stand-in prints the SMS). */
    private void verifyByCode(Intent intent) {
        // System.out is swapped only while the screen starts, so the SMS the server prints is
        // captured and the real stream comes back even if start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        VerifyActivity verify;
        try {
            verify = start(VerifyActivity.class, intent);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        // Pattern.quote keeps the plus sign of the phone from acting as a regex quantifier; the
        // group captures the six digits.
        Matcher sms = Pattern.compile(Pattern.quote(intent.getStringExtra("phone")) + ": your verification code is (\\d{6})")
                .matcher(printed.toString());
        assertTrue(sms.find());
        type(verify, R.id.etPin, sms.group(1));
        TestSupport.waitUntil("the screen to close", verify::isFinishing);
    }

    /** Logs the registered Serbian phone in by code from the launcher; the map's intent. */
    private Intent loginByCode(String phone) {
        simCountry("rs");
        AuthActivity auth = launchAuth();
        // substring(4) drops the four characters of the country prefix, so +381641110012 is typed
        // as 641110012.
        sendCode(auth, phone.substring(4));
        type(auth, R.id.etPin, backend.codesSent.get(phone));
        TestSupport.waitUntil("MainActivity", () -> started(auth, MainActivity.class) != null);
        Intent map = started(auth, MainActivity.class);
        // The login screen has finished.
        TestSupport.closeScreens(controllers);
        return map;
    }

    /** The payment screen's point prices, as tiles. */
    private static LinearLayout pointTiles(PaymentNewActivity payment) {
        // The points option fills llPay with one tile per price, once the looper has run.
        payment.findViewById(R.id.tvPayPoints).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return payment.findViewById(R.id.llPay);
    }

    /** How many of the server's active patrols have a marker on the map. */
    private static int shownPatrols(GoogleMap map, MapRoutes server) {
        // Counts pairs of an active record and a visible marker at exactly the same coordinates;
        // two markers at one point would count twice, and exact double comparison works only
        // because both come from the same values.
        int shown = 0;
        for (MapRoutes.PatrolRecord record : server.patrols.values()) {
            for (Marker marker : map.getMarkers()) {
                if (record.active && marker.isVisible() && marker.getPosition().latitude == record.patrol.getLat()
                        && marker.getPosition().longitude == record.patrol.getLng()) {
                    shown++;
                }
            }
        }
        return shown;
    }

    /** The SIM's (and network's) country for the activities started after. */
    private void simCountry(String iso) {
        // Only activities started through start after this call get the country.
        simCountry = iso;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String string(int id) {
        return PatrolApp.getInstance().getString(id);
    }

    private static AppPreferences preferences() {
        return AppPreferences.getInstance(PatrolApp.getInstance());
    }

    /** The intent of the activity started from this one, if it is of that type. */
    private static Intent started(Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent queued, so repeated calls inside waitUntil see
        // the same intent; an intent with no component or of another type gives null.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(type.getName()) ? intent : null;
    }

    /** The message of the dialog on screen, or null. */
    private static String dialogText() {
        // Only the latest dialog is read, so an older dialog still showing beneath it is not seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Dialogs without the app's message view give null.
        TextView message = dialog.findViewById(R.id.tvDialogMessage);
        return message == null ? null : message.getText().toString();
    }
}
