package com.tallarix.nasapatrola.service;

import static com.tallarix.nasapatrola.TestSupport.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.gms.common.api.ResolvableApiException;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.backend.ServiceRoutes;
import com.tallarix.nasapatrola.events.notifications.LocationSettingsResolutionEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.tracking.BatterySaverEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedRequestEvent;
import com.tallarix.nasapatrola.model.LocationPoint;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.service.location.CoreLocationService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** CoreLocationService as the map starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest extends ServiceTestSupport {
    private ServiceController<CoreLocationService> service;

    /** Starts the service as CoreLocationService.startService does (a foreground start). */
    private void start() {
        // Building the service from the intent that startService left runs the same command the
        // app would deliver.
        CoreLocationService.startService(app);
        service = Robolectric.buildService(CoreLocationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        idle(10);
    }

    @After
    public void stop() {
        // Null means the test already destroyed the service itself, which keeps it from being
        // destroyed twice.
        if (service != null) {
            service.destroy();
        }
    }

    private List<LocationPoint> track() {
        return ServiceRoutes.track(me);
    }

    @Test
    public void fixesGoToTheServerAndTheBusAndStoppingEndsTheTrack() {
        start();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        fix(LAT, LNG, 10);
        waitFor("the point on the server", () -> track().size() == 1);
        assertEquals(LAT, track().get(0).lat, 1e-9);
        // Each location handed in is also posted on the bus, so one location gives one recorded
        // Location event.
        assertEquals(1, recorder.of(Location.class).size());
        assertTrue(server.locations.get(me.id)[2] > 0);

        service.destroy();
        service = null;
        waitFor("the track ended", () -> track().isEmpty() && server.locations.get(me.id)[2] == 0);
    }

    @Test
    public void aPushedPatrolNearTheUserRaisesTheAlertAndADeletedOneIsDropped() {
        trial();
        // The patrol lies 0.003° of latitude north, about 330 m from the user.
        Patrol patrol = reportedByOther(LAT + 0.003, LNG);
        start();
        fix(LAT, LNG, 10);
        // An "Add" push carrying the patrol id makes the push registrar load that patrol.
        push("Add", String.valueOf(patrol.getId()));
        waitFor("the patrol loaded", () -> PatrolApp.getPushRegistrar().containsPatrol(patrol.getId()));
        // The alert is expected only after 5 s of elapsed time.
        elapse(5000);
        waitFor("the alert", () -> notification(444) != null);
        assertEquals(patrol.getId(), recorder.of(PatrolAlertEvent.class).stream()
                .filter(e -> e.patrols != null).findFirst().get().patrols.get(0).getId());
        // The alert text gives the distance, so it contains a metre unit.
        assertTrue(notification(444).extras.getString(Notification.EXTRA_TEXT).contains("m"));

        push("Delete", String.valueOf(patrol.getId()));
        waitFor("the patrol dropped", () -> !PatrolApp.getPushRegistrar().containsPatrol(patrol.getId()));
    }

    @Test
    public void speedIsReportedOnlyWhileAsked() {
        start();
        // Speed is reported only after a SpeedRequestEvent(true).
        PatrolApp.getEventBus().post(new SpeedRequestEvent(true));
        fix(LAT, LNG, 10);
        // The run is timed by the wall clock, in whole seconds.
        sleep(2100);
        // A step of 0.00045° of latitude is about 50 m.
        fix(LAT + 0.00045, LNG, 10);
        waitFor("the speed", () -> recorder.of(SpeedEvent.class).size() == 1);
        // 50 m in 2 or 3 s: 90 or 60 km/h; the fix's own speed of 20 m/s is 72 km/h.
        SpeedEvent speed = recorder.of(SpeedEvent.class).get(0);
        assertTrue(speed.averageSpeed >= 59 && speed.averageSpeed <= 91);
        assertEquals(72, speed.speed);

        // After SpeedRequestEvent(false), two more 50 m steps must add no SpeedEvent.
        PatrolApp.getEventBus().post(new SpeedRequestEvent(false));
        fix(LAT + 0.0009, LNG, 10);
        fix(LAT + 0.00135, LNG, 10);
        assertEquals(1, recorder.of(SpeedEvent.class).size());
    }

    /**
     * A real sleep is needed because the speed run is timed by the wall clock, which the shadow
     * clock does not move.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theBatterySaverSlowsUpdatesWhileTheMapIsAway() {
        PatrolApp.forceUpdate = true;
        start();
        // The GPS interval is 10 s normally and 15 s once the battery saver event arrives.
        assertEquals(10000, gpsInterval());
        PatrolApp.getEventBus().post(new BatterySaverEvent(true));
        idle(10);
        assertEquals(15000, gpsInterval());
    }

    private long gpsInterval() {
        List<android.location.LocationRequest> requests = shadowOf(locationManager()).getLocationRequests(LocationManager.GPS_PROVIDER);
        // Exactly one GPS request must be registered, so a doubled registration fails here.
        assertEquals(1, requests.size());
        return requests.get(0).getIntervalMillis();
    }

    @Test
    public void locationSettingsOffAskForResolution() {
        // With GPS disabled, the service must ask for resolution with a ResolvableApiException and
        // register no location listener.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start();
        waitFor("the resolution asked", () -> !recorder.of(LocationSettingsResolutionEvent.class).isEmpty());
        assertTrue(recorder.of(LocationSettingsResolutionEvent.class).get(0).getException() instanceof ResolvableApiException);
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
    }

    // ---- rules ----

    @Test
    public void pointsAreSentPerHundredMetresAndJumpsWithoutDistance() {
        start();
        fix(LAT, LNG, 10);
        waitFor("the first point", () -> track().size() == 1);
        // A location at the same place with 80 as its third argument adds no point, and 0.0005°
        // (about 56 m) is too short; only 0.0010° (about 111 m) sends the second point, with a
        // distance of 111 ± 2.
        fix(LAT, LNG, 80);
        fix(LAT + 0.0005, LNG, 10);
        fix(LAT + 0.0010, LNG, 10);
        waitFor("the second point", () -> track().size() == 2);
        // 0.0050° is about 444 m past the previous point; it is sent as a jump with a distance of
        // 0, like the first point.
        fix(LAT + 0.0050, LNG, 10);
        waitFor("the jump", () -> track().size() == 3);
        assertEquals(0, track().get(0).distance);
        assertEquals(111, track().get(1).distance, 2);
        assertEquals(0, track().get(2).distance);
    }

    @Test
    public void aPointSentOfflineWaitsInTheQueueForTheNetworkAndTheStopWaitsBehindIt() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so that it can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        JobManager jobs = PatrolApp.getInstance().getJobManager();
        start();
        fix(LAT, LNG, 10);
        waitFor("the first point", () -> track().size() == 1);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // About 133 m on.
        fix(LAT + 0.0012, LNG, 10);
        // The queue's sync count may not be asked on the main thread.
        waitFor("the point queued", () -> CompletableFuture.supplyAsync(jobs::count).join() == 1);
        assertEquals(1, track().size());
        JobInfo wakeUp = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(JobService.class.getName(), wakeUp.getService().getClassName());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, wakeUp.getNetworkType());

        // The map goes away before the network comes back: the track ends after the point.
        service.destroy();
        service = null;
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Restoring the network and calling onAvailable on the registered callbacks lets the queue
        // run: the queued point goes first and the track stop after it.
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(connectivity.getActiveNetwork()));
        waitFor("the track ended", () -> track().isEmpty() && server.locations.get(me.id)[2] == 0);
        // A "driven" value of 133 ± 1 shows that the queued point was counted before the track
        // ended.
        assertEquals(133, (Long) me.data.get("driven"), 1);
    }

    @Test
    public void aSecondStartReplacesTheUpdatesInsteadOfDoublingThem() {
        start();
        // A second start command with start id 2 must replace the GPS registration rather than add
        // a second one, so one location still gives one Location event.
        service.startCommand(0, 2);
        idle(10);
        assertEquals(1, shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        fix(LAT, LNG, 10);
        assertEquals(1, recorder.of(Location.class).size());
    }

    @Test
    public void theAlertWatchStartsAlsoWhenTheFirstFixComesLate() {
        trial();
        Patrol patrol = reportedByOther(LAT + 0.003, LNG);
        // The patrol is put into the registrar directly, so the alert depends only on the late
        // first location and the elapsed time.
        PatrolApp.getPushRegistrar().addPatrol(patrol);
        start();
        // The first location arrives 12 s after the start, and the alert must still come 5 s after
        // it.
        elapse(12000);
        fix(LAT, LNG, 10);
        elapse(5000);
        waitFor("the alert", () -> notification(444) != null);
    }
}
