/*
 * Robolectric tests of the about, safe-driver and update screens, checked through the intents they
 * start. Setup signs in a fresh number and clears the sticky bus events and PatrolApp.idleExpired.
 * Teardown clears the same two because both are static and the compulsory-update test sets
 * idleExpired. Screens are built with Robolectric.buildActivity, and their outgoing intents are
 * taken from the shadow activity's queue of started activities, with chosen unwrapping a chooser.
 */
package com.tallarix.nasapatrola.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.gui.view.about.AboutActivity;
import com.tallarix.nasapatrola.gui.view.cameras.CameraActivity;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.gui.view.safedriver.SafeDriverActivity;
import com.tallarix.nasapatrola.gui.view.update.UpdateActivity;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The about, safe driver and update screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A nanoTime-derived number, so each test signs in as a different user.
        TestSupport.signIn("+3816620" + System.nanoTime() % 100000);
        PatrolApp.getEventBus().removeAllStickyEvents();
        PatrolApp.idleExpired = false;
    }

    @After
    public void tearDown() {
        PatrolApp.getEventBus().removeAllStickyEvents();
        PatrolApp.idleExpired = false;
    }

    private static void idle() {
        // Runs main-looper work due within the next 300 ms, which the tests use after a page
        // change or click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The intent inside the chooser the activity started last. */
    private static Intent chosen(Activity activity) {
        // Takes the intent off the queue, so a later call sees the next one; it fails if the
        // activity started nothing or something other than a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent the chooser wraps is what the screen asked for.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The main menu opens About: tabs of instructions, terms of use and contact, whose actions open mail and web. */
    @Test
    public void aboutFromTheMainMenuShowsItsTabsAndContactOpensMailAndWeb() {
        // Set before MainActivity is built, so it is created with location permission granted,
        // both hints already marked shown and remote-config defaults loaded.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppPreferences.getInstance(app).setTutorialShown(true);
        AppPreferences.getInstance(app).setLowSoundWarningShown(true);
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opened without animation so the menu row can be clicked at once.
        drawer.openDrawer(Gravity.LEFT, false);
        main.findViewById(R.id.rlAboutApp).performClick();
        drawer.closeDrawer(Gravity.LEFT, false);
        // peekNextStartedActivity leaves the intent in the queue, so it can be taken below to
        // build the about screen from the exact intent main sent.
        TestSupport.waitUntil("the about screen", () -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && AboutActivity.class.getName().equals(next.getComponent().getClassName());
        });

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = about.findViewById(R.id.viewPager);
        // Three pages, whose titles are checked by position.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Instructions", pager.getAdapter().getPageTitle(0));
        assertEquals("Terms of use", pager.getAdapter().getPageTitle(1));
        assertEquals("Contact us", pager.getAdapter().getPageTitle(2));
        WebView terms = about.findViewById(R.id.webview);
        // The terms page's WebView is checked by the URL it last loaded.
        assertEquals("https://app.example/en/terms_app", shadowOf(terms).getLastLoadedUrl());

        // Jumps to the contact page without animation, then idles so the page's views are attached
        // before they are clicked.
        pager.setCurrentItem(2, false);
        idle();
        about.findViewById(R.id.ivMail).performClick();
        // Mail goes through a chooser; the address and the subject, which carries the signed-in
        // username, are read from the wrapped SEND intent.
        Intent mail = chosen(about);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("info@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(PatrolApp.getSession().getUsername()));
        // Runs pending main-looper work before the second click on the same screen.
        idle();
        about.findViewById(R.id.tvWebSite1).performClick();
        assertEquals("https://app.example", chosen(about).getDataString());
    }

    /** Started by its intent, the safe driver screen shows its toolbar and dials the number. */
    @Test
    public void safeDriverDialsTheNumber() {
        SafeDriverActivity screen = Robolectric.buildActivity(SafeDriverActivity.class,
                new Intent(app, SafeDriverActivity.class)).setup().get();
        // DISPLAY_HOME_AS_UP is one bit of the display options, so a non-zero mask means the up
        // arrow is shown.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        screen.findViewById(R.id.tvCall).performClick();
        // The dial intent is started directly, not through a chooser, so it is read as it is.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        assertEquals("+15555550100", dial.getData().getSchemeSpecificPart());
    }

    /** An optional update: the button opens the store page of the package and only this screen closes. */
    @Test
    public void updateButtonOpensTheStorePage() {
        // A screen built first so the test can tell whether the update closes only itself or the
        // screens under it too.
        Activity behind = Robolectric.buildActivity(CameraActivity.class).setup().get();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, new Intent(app, UpdateActivity.class)
                .putExtra("package", "com.tallarix.nasapatrola").putExtra("mustUpdate", false)).setup().get();
        update.findViewById(R.id.updateButton).performClick();
        idle();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.tallarix.nasapatrola", store.getDataString());
        // With mustUpdate false only the update screen finishes; the one below stays.
        assertTrue(update.isFinishing());
        assertFalse(behind.isFinishing());
    }

    /** A compulsory update: back, like the button, closes the app's screens, not just this one. */
    @Test
    public void mustUpdateClosesTheAppOnBackAndOnTheButton() {
        Activity behind = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Kept so the same compulsory intent can build a second update screen below.
        Intent intent = new Intent(app, UpdateActivity.class).putExtra("package", "com.tallarix.nasapatrola").putExtra("mustUpdate", true);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        update.onBackPressed();
        idle();
        assertTrue(update.isFinishing());
        assertTrue(behind.isFinishing());
        // Closing the app on a compulsory update also sets the static idleExpired flag, which
        // teardown resets.
        assertTrue(PatrolApp.idleExpired);

        // A new screen, because the first was already finished by the back press.
        Activity other = Robolectric.buildActivity(CameraActivity.class).setup().get();
        update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        update.findViewById(R.id.updateButton).performClick();
        idle();
        // The button closes the screens under it as back did.
        assertTrue(other.isFinishing());
    }
}
