/*
 * Robolectric tests of SettingsActivity and of LocationChecker reading what it saves. Setup signs
 * in, enables payment, clears sticky events and registers a Recorder for BatterySaverEvent and
 * PatrolAlertEvent. Teardown unregisters it and clears the sticky events and the push registrar's
 * patrol list that the checker test fills. Tests write preferences, open the screen, tap rows with
 * tap, which runs the main looper after each click. They then read switches, texts, preferences,
 * sticky events posted for the map, recorder counts and the last tone the shadow ToneGenerator
 * played.
 */
package com.tallarix.nasapatrola.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.core.event.ZoomEvent;
import com.tallarix.nasapatrola.event.data.LocaleChangeEvent;
import com.tallarix.nasapatrola.event.ui.MapRotateEvent;
import com.tallarix.nasapatrola.events.app.PointsSettingsChangedEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.tracking.BatterySaverEvent;
import com.tallarix.nasapatrola.gui.view.lang.LangActivity;
import com.tallarix.nasapatrola.gui.view.settings.SettingsActivity;
import com.tallarix.nasapatrola.helper.SirenPlayer;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.location.LocationChecker;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The settings screen, and the alert checker that reads what it saves. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The user's position; the checker test puts its patrol due north of it.
     */
    private static final double LAT = 44.8125;
    private static final double LNG = 20.4612;

    /** Takes the events the screen posts to the map and the location service. */
    public static class Recorder {
        /**
         * Only the two non-sticky kinds are recorded; the screen's sticky events are read from the
         * bus instead.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(BatterySaverEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(PatrolAlertEvent event) {
            events.add(event);
        }

        long count(Class<?> type) {
            // Counts by isInstance, so subclasses of the type count too.
            return events.stream().filter(type::isInstance).count();
        }
    }

    private final Recorder recorder = new Recorder();
    private AppPreferences preferences;
    private SettingsActivity screen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.signIn("+3816610" + System.nanoTime() % 100000);
        PatrolApp.getSession().setPaymentEnabled(true);
        PatrolApp.getEventBus().removeAllStickyEvents();
        PatrolApp.getEventBus().register(recorder);
        // The shared preferences instance the screen and the checker both read.
        preferences = AppPreferences.getInstance(app);
    }

    @After
    public void tearDown() {
        PatrolApp.getEventBus().unregister(recorder);
        PatrolApp.getEventBus().removeAllStickyEvents();
        PatrolApp.getPushRegistrar().setPatrols(null);
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the views show the saved
        // values.
        screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        // Lets ButterKnife's debouncing open again for the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        // Fails with a ClassCastException if the id is not a switch or checkbox.
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Each option shows its saved value; a tap on its row saves the change and tells its reader. */
    @Test
    public void optionsShowTheSavedValuesAndChangesAreSavedAndPosted() {
        // Saved before open, so the first asserts check what the screen loads from preferences.
        preferences.setZoomControlEnabled(true);
        preferences.setSoundAlertEnabled(false);
        preferences.setAlertRange(1500);
        preferences.setAlertFrequency(30);
        preferences.setSiren(4);
        open();
        assertTrue(checked(R.id.swZoom));
        assertFalse(checked(R.id.swSoundAlert));
        assertFalse(checked(R.id.swNorth));
        // The siren row is hidden while the sound alert is off, and it appears once the alert is
        // switched on below.
        assertEquals(View.GONE, screen.findViewById(R.id.rlSiren).getVisibility());
        assertEquals("1500 m", text(R.id.tvSelectedRange));
        assertEquals("Every 30 s", text(R.id.tvSelectedFrequency));
        assertEquals("Tone 4", text(R.id.tvSelectedSiren));
        // No zoom event yet: the screen posts one only when the option changes.
        assertTrue(PatrolApp.getEventBus().getStickyEvent(ZoomEvent.class) == null);

        // Turns zoom from on to off; the map learns it from the sticky ZoomEvent, which is left
        // for late subscribers.
        tap(R.id.rlZoom);
        assertFalse(preferences.isZoomControlEnabled());
        assertFalse(PatrolApp.getEventBus().getStickyEvent(ZoomEvent.class).enabled);
        tap(R.id.rlNorth);
        assertFalse(preferences.isDirectionEnabled());
        // After the tap the saved direction option is false while the sticky MapRotateEvent says
        // enabled, so the event carries the opposite of the preference.
        assertTrue(PatrolApp.getEventBus().getStickyEvent(MapRotateEvent.class).enabled);
        tap(R.id.rlPoints);
        assertFalse(preferences.isPointsEnabled());
        assertFalse(PatrolApp.getEventBus().getStickyEvent(PointsSettingsChangedEvent.class).enabled);
        tap(R.id.rlBattery);
        assertTrue(preferences.isBatterySaverEnabled());
        // Exactly one battery event, posted as an ordinary event to the location service's
        // listeners.
        assertEquals(1, recorder.count(BatterySaverEvent.class));
        tap(R.id.rlAutoNightMode);
        assertTrue(preferences.isAutoNightMode());
        tap(R.id.rlUserNotification);
        assertFalse(preferences.isNotificationsEnabled());

        tap(R.id.rlSoundAlert);
        assertTrue(preferences.isSoundAlertEnabled());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSiren).getVisibility());
        tap(R.id.rlCameraSoundAlert);
        assertFalse(preferences.isCameraAlertEnabled());

        // The frequency row only opens the picker; the value is saved when a choice in it is
        // tapped.
        tap(R.id.rlFrequency);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llFrequencyPicker).getVisibility());
        // Choosing 0 saves 0, shows it as the once-only label and closes the picker.
        tap(R.id.tv0sek);
        assertEquals(0, preferences.getAlertFrequency());
        assertEquals("Just once", text(R.id.tvSelectedFrequency));
        assertEquals(View.GONE, screen.findViewById(R.id.llFrequencyPicker).getVisibility());

        tap(R.id.rlSiren);
        // Picking a tone saves it and plays it, so the last tone played matches what SirenPlayer
        // maps 7 to.
        tap(R.id.tvTone7);
        assertEquals(7, preferences.getSiren());
        assertEquals(SirenPlayer.toneOf(7), lastTone());
    }

    /**
     * The range, repeat and siren picked on the screen are what the checker alerts by: a patrol
     * 400 m away is out of a 300 m range and in a 500 m one; "just once" does not repeat, 10 s does.
     */
    @Test
    public void theAlertCheckerReadsTheRangeRepeatAndSirenSaved() {
        Patrol patrol = new Patrol();
        patrol.setId(9001);
        // 0.0036 degrees of latitude is about 0.0036 × 111 km ≈ 400 m, so the patrol lies between
        // the 300 m and 500 m ranges.
        patrol.setLat(LAT + 0.0036);
        patrol.setLng(LNG);
        patrol.setProbability(100);
        // The checker reads patrols from the push registrar, so this one-patrol list is all it can
        // alert about.
        PatrolApp.getPushRegistrar().setPatrols(Collections.singletonList(patrol));
        // Built before the screen opens; it reads each setting from preferences at check time,
        // which is what the test relies on.
        LocationChecker checker = new LocationChecker(RuntimeEnvironment.getApplication());
        open();

        tap(R.id.rlRange);
        tap(R.id.tv300m);
        checker.check(LAT, LNG);
        // At 300 m the 400 m patrol is out of range, so nothing is posted.
        assertEquals(0, recorder.count(PatrolAlertEvent.class));

        tap(R.id.rlSiren);
        tap(R.id.tvTone3);
        tap(R.id.rlRange);
        tap(R.id.tv500m);
        assertEquals(500, preferences.getAlertRange());
        checker.check(LAT, LNG);
        assertEquals(1, recorder.count(PatrolAlertEvent.class));
        // The alert plays the siren saved just before, tone 3.
        assertEquals(SirenPlayer.toneOf(3), lastTone());
        // Ten seconds pass on the main clock after the first alert.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        checker.check(LAT, LNG);
        // Even 10 s later the same spot gives no second alert under the repeat setting then saved.
        assertEquals(1, recorder.count(PatrolAlertEvent.class));

        tap(R.id.rlFrequency);
        tap(R.id.tv10sek);
        // With a 10 s repeat the first alert is now at least 10 s old, so a second one is posted.
        checker.check(LAT, LNG);
        assertEquals(2, recorder.count(PatrolAlertEvent.class));
        checker.check(LAT, LNG);
        // Checked again at once, less than 10 s after the second alert, so the count stays at two.
        assertEquals(2, recorder.count(PatrolAlertEvent.class));
    }

    /** The language row opens the language list; the one picked there is saved, shown and posted. */
    @Test
    public void theLanguageRowChangesTheStoredLanguage() {
        open();
        tap(R.id.rlLang);
        // The row starts the language list for a result; its intent builds that list below.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, intent).setup().get();
        RecyclerView list = lang.findViewById(R.id.rvLang);
        // Measuring and laying out the list by hand creates the row views, so the holder at a
        // position exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Picks the sixth language row, which the asserts below expect to be Croatian.
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Lets ButterKnife's debouncing, shut by the list's click, open again.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not pass the result between activities built on their own, so the
        // list's result is handed to the settings screen here.
        shadowOf(screen).receiveResult(intent, shadowOf(lang).getResultCode(), shadowOf(lang).getResultIntent());
        assertEquals("hr", preferences.getLanguage());
        assertEquals("Hrvatski", text(R.id.tvCurrentLang));
        assertNotNull(PatrolApp.getEventBus().getStickyEvent(LocaleChangeEvent.class));
    }

    private static int lastTone() {
        List<ShadowToneGenerator.Tone> tones = ShadowToneGenerator.getPlayedTones();
        // Fails if no tone has been played.
        return tones.get(tones.size() - 1).type();
    }
}
