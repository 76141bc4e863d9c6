/*
 * Base class for Robolectric service tests. Each test's setup signs in a fresh phone number,
 * starts the backend, marks every patrol record the server already holds inactive, grants location
 * permissions and loads the remote-config defaults. It also clears the sticky bus events, the push
 * registrar's patrols and the notifications, then registers a Recorder on the app's event bus.
 * Subclasses move time with idle and elapse, feed GPS fixes through the shadow LocationManager,
 * and read back what was posted with recorder.of. Teardown unregisters every subscriber added
 * through listen and blocks until the job queue is empty, because the bus, session and forceUpdate
 * flag are static app state shared by all tests.
 */
package com.tallarix.nasapatrola.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.birbit.android.jobqueue.JobManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.MapRoutes;
import com.tallarix.nasapatrola.events.app.PointUserCollectEvent;
import com.tallarix.nasapatrola.events.notifications.LocationSettingsResolutionEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;

import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** What the service tests share: a signed-in user near Terazije, the bus, fixes and pushes. */
public abstract class ServiceTestSupport {
    static final double LAT = 44.8125;
    static final double LNG = 20.4612;
    /**
     * Counter for sign-in numbers, one step per test in the JVM: the third test signs in as the
     * prefix, then 1003, then System.nanoTime() % 1000.
     */
    private static final AtomicInteger PHONES = new AtomicInteger();

    Application app;
    BackendStandIn backend;
    MapRoutes server;
    Account me;
    /**
     * Registered in signIn through listen, so it is also unregistered in teardown.
     */
    final Recorder recorder = new Recorder();
    /**
     * Every subscriber added through listen, kept so teardown can unregister each one from the
     * shared bus.
     */
    final List<Object> registered = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        me = TestSupport.signIn("+3816500" + (1000 + PHONES.incrementAndGet()) + (System.nanoTime() % 1000));
        backend = TestSupport.startBackend();
        server = MapRoutes.of(backend);
        // Sets active to false on each patrol already on the server, so patrols reported in
        // earlier tests are inactive when this one starts.
        server.patrols.values().forEach(record -> record.active = false);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // What the app's start does before any service runs (AuthActivity).
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config);
        // The bus, the push registrar and the notification manager outlive a test, so what earlier
        // tests left there is cleared before the services run.
        PatrolApp.getEventBus().removeAllStickyEvents();
        PatrolApp.getPushRegistrar().setPatrols(null);
        PatrolFirebaseMessagingService.clearNotifications(app);
        listen(recorder);
    }

    @After
    public void unregister() {
        for (Object subscriber : registered) {
            PatrolApp.getEventBus().unregister(subscriber);
        }
        // A static flag, reset so a test that sets it does not leak it into the next one.
        PatrolApp.forceUpdate = false;
        // The next test signs in another user: no job of this one may reach the server as him.
        // (The queue's sync count may not be asked on the main thread.)
        JobManager jobs = PatrolApp.getInstance().getJobManager();
        // jobs::count runs on a pool thread and the join blocks only until it answers; waitFor
        // idles the main looper for 50 ms before each check, so jobs that post back to the main
        // thread can finish.
        waitFor("this test's jobs", () -> CompletableFuture.supplyAsync(jobs::count).join() == 0);
    }

    void listen(Object subscriber) {
        PatrolApp.getEventBus().register(subscriber);
        registered.add(subscriber);
    }

    /** The user has a running trial, so every patrol is watched. */
    static void trial() {
        // Stores a trial payment in the session the services read.
        Payment payment = new Payment();
        payment.setTrial(true);
        PatrolApp.getSession().setPayment(payment);
    }

    /** A patrol another user reported at the place. */
    Patrol reportedByOther(double lat, double lng) {
        Patrol at = new Patrol();
        at.setLat(lat);
        at.setLng(lng);
        // Registers a new account under a nanoTime-derived number and files the report through the
        // server as that account, returning the patrol the server gives back.
        return server.report(backend.register("+3816599" + System.nanoTime() % 100000), at);
    }

    LocationManager locationManager() {
        return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix, 2.5 s after the one before, as the device's provider reports it. */
    void fix(double lat, double lng, float accuracy) {
        // Moving the main looper 2.5 s before building the fix makes elapsedRealtimeNanos of
        // consecutive fixes 2.5 s apart, so code that derives speed or age from fix times sees a
        // steady pace.
        idle(2500);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(accuracy);
        // Speed is always 20 m/s; only position and accuracy come from the caller.
        location.setSpeed(20);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow hands the fix to the listeners registered on the LocationManager.
        shadowOf(locationManager()).simulateLocation(location);
        // A short idle runs the callbacks the delivery queued on the main looper.
        idle(10);
    }

    Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static void idle(long millis) {
        // Advances the clock and runs what falls due, but only on the main looper; elapse also
        // drains the others.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Moves the clock on and lets the background loopers (a service's poll thread) run what is due. */
    static void elapse(long millis) {
        idle(millis);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The main looper is already run by idle, and a looper whose thread has ended cannot
            // be idled.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                // idle() with no duration runs only what is due at the clock idle just moved to.
                shadowOf(looper).idle();
            }
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        // Each poll first idles the main looper 50 ms, so the condition is checked after pending
        // main-thread work has run.
        TestSupport.waitUntil(what, () -> {
            idle(50);
            return condition.getAsBoolean();
        });
    }

    /** Records what the services post; events nobody listens to come as NoSubscriberEvent. */
    public static class Recorder {
        final List<Object> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(Location event) {
            events.add(event);
        }

        @Subscribe
        public void on(PatrolAlertEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(SpeedEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(LocationSettingsResolutionEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(PointUserCollectEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(NoSubscriberEvent event) {
            // Unwraps the event that had no subscriber, so of() finds it under its own type.
            events.add(event.originalEvent);
        }

        <T> List<T> of(Class<T> type) {
            // Filters by isInstance, so asking for a supertype also returns its subclasses, in the
            // order they were posted.
            List<T> found = new ArrayList<>();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    found.add(type.cast(event));
                }
            }
            return found;
        }
    }
}
