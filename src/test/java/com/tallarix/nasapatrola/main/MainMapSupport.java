package com.tallarix.nasapatrola.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.MapRoutes;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the map tests share: a signed-in user near Terazije, the map screen and its map. */
public abstract class MainMapSupport {
    static final double LAT = 44.8125;
    static final double LNG = 20.4612;
    private static final AtomicInteger PHONES = new AtomicInteger();

    BackendStandIn backend;
    MapRoutes server;
    Account me;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    GoogleMap map;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.startBackend();
        // EventBus's default instance outlives the test, and its main-thread poster may still wait
        // for a message that went with the last test's looper: each test gets a fresh bus.
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        Field appBus = PatrolApp.class.getDeclaredField("eventBus");
        appBus.setAccessible(true);
        appBus.set(null, EventBus.getDefault());
        server = MapRoutes.of(backend);
        // Patrols left by other tests are taken off the map.
        server.patrols.values().forEach(record -> record.active = false);
        String phone = "+3816400" + (1000 + PHONES.incrementAndGet()) + (System.nanoTime() % 1000);
        me = TestSupport.signIn(phone);
        prepareUser(me.user);
        prepareUser(PatrolApp.getSession());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AppPreferences.getInstance(app).setTutorialShown(true);
        AppPreferences.getInstance(app).setLowSoundWarningShown(true);
        // A click a test ended on may have left ButterKnife's debouncing shut.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config);
    }

    /** The user, on the server and in the app, has a running trial unless a test says otherwise. */
    void prepareUser(User user) {
        Payment payment = new Payment();
        payment.setTrial(true);
        payment.setValidUntil(new Date(System.currentTimeMillis() + 20L * 24 * 3600 * 1000));
        user.setPaymentEnabled(true);
        user.setPayment(payment);
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Hands out the bus messages that came in while it closed (see TestSupport.closeScreens).
        shadowOf(Looper.getMainLooper()).idle();
        PatrolApp.getEventBus().removeAllStickyEvents();
    }

    /** Opens the map screen, gets its map and gives the user a fix at the start position. */
    MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MapView mapView = activity.findViewById(R.id.fragmentMap);
        GoogleMap[] found = new GoogleMap[1];
        mapView.getMapAsync(googleMap -> found[0] = googleMap);
        waitFor("the map", () -> found[0] != null);
        map = found[0];
        locate(LAT, LNG);
        return activity;
    }

    /** A fix handed to the screen as the location service hands it on. */
    void locate(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        PatrolApp.getEventBus().post(location);
        idle(1500);
    }

    /**
     * Runs the main looper and its clock (camera animations) until the condition holds; fails
     * after 30 seconds (the jobs run on their own threads and may be slow on a busy machine).
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void click(int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle(300);
    }

    /** Clicks a button of the notification panel or dialog that holds it. */
    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle(300);
    }

    private final java.util.List<String> started = new java.util.ArrayList<>();

    /** Whether the screen has started the activity (every start so far is looked at). */
    boolean started(Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName());
        }
        return started.contains(screen.getName());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a dialog with this message is showing. */
    static boolean dialogShows(String message) {
        return TestSupport.shownDialog(message) != null;
    }

    /** The marker standing at the position, or null. */
    Marker markerAt(double lat, double lng) {
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && Math.abs(marker.getPosition().latitude - lat) < 1e-6
                    && Math.abs(marker.getPosition().longitude - lng) < 1e-6) {
                return marker;
            }
        }
        return null;
    }

    /** Whether a marker with this icon stands at the position. */
    boolean iconAt(double lat, double lng, int drawable) {
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible() && Math.abs(marker.getPosition().latitude - lat) < 1e-6
                    && Math.abs(marker.getPosition().longitude - lng) < 1e-6 && marker.getIcon() != null
                    && marker.getIcon().toString().equals(BitmapDescriptorFactory.fromResource(drawable).toString())) {
                return true;
            }
        }
        return false;
    }

    /** A patrol reported by another user at the place (the other user stood next to it). */
    Patrol reportedByOther(double lat, double lng) {
        Account other = backend.register("+3816500" + PHONES.incrementAndGet() + (System.nanoTime() % 1000));
        other.user.setUsername("other" + other.id);
        server.locations.put(other.id, new double[]{lat, lng, System.currentTimeMillis()});
        Patrol patrol = new Patrol();
        patrol.setLat(lat);
        patrol.setLng(lng);
        return server.report(other, patrol);
    }

    /** Zooms the map in close, where every kind of marker shows with its full icon. */
    void zoomClose() {
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(LAT, LNG), 15f));
        idle(500);
    }
}
