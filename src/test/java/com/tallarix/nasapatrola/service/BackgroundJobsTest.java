package com.tallarix.nasapatrola.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.scheduling.SchedulerConstraint;
import com.google.android.gms.awareness.fence.FenceState;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.PointUserCollectEvent;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The fence receiver, the points service and the job scheduler service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends ServiceTestSupport {

    /**
     * Builds a GPS location at the given coordinates, stamped with the current wall-clock time.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Delivers a "nearby" fence state straight to onReceive, with UNKNOWN as the previous state,
     * and then runs queued work for a short while.
     */
    private void fence(int state) {
        new FenceReceiver().onReceive(app, FenceState.putInto(new Intent(app, FenceReceiver.class), "nearby", state, FenceState.UNKNOWN));
        idle(10);
    }

    @Test
    public void aTrueFenceTellsOfPatrolsNearTheLastLocationOncePerPeriod() {
        // One patrol lies 0.01° of latitude north (about 1.1 km) and one 0.2° north (about 22 km);
        // the notification text below counts only the first as near.
        reportedByOther(LAT + 0.01, LNG);
        reportedByOther(LAT + 0.2, LNG);
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LAT, LNG));
        fence(FenceState.FALSE);
        // A false fence runs no check, so the stored last check time stays 0.
        assertEquals(0, AppPreferences.get(app).getLastCheckTime());
        fence(FenceState.TRUE);
        waitFor("the nearby notification", () -> notification(555) != null);
        Notification shown = notification(555);
        assertEquals("1 patrol was reported near you. Tap to see it.", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("nearbyPatrols", shadowOf(shown.contentIntent).getSavedIntent().getAction());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A second true fence right after the first shows no new notification, even though the old
        // one was cancelled, because the check is made only once per period.
        fence(FenceState.TRUE);
        idle(500);
        assertNull(notification(555));
    }

    @Test
    public void aLocationHandedToThePointsServiceCollectsOnlyAPointWithin60Metres() {
        // The point is worth 10, which is why the user's points must rise by exactly 10.
        PatrolPoint2 point = server.addPoint(LAT + 0.01, LNG, 10);
        PatrolApp.getPushRegistrar().setPoints(new ArrayList<>(server.points.values()));
        int before = me.user.getPoints();
        // About 90 m away, then about 30 m.
        for (double offset : new double[]{0.0008, 0.00027}) {
            // Each start leaves an intent on the shadow app, which is then built into the service
            // and run; only the second location, about 30 m off, falls inside 60 m.
            PointsCollectService.startCollect(app, at(LAT + 0.01 + offset, LNG));
            Robolectric.buildService(PointsCollectService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        }
        waitFor("the point collected", () -> !recorder.of(PointUserCollectEvent.class).isEmpty());
        assertEquals(point.getId(), recorder.of(PointUserCollectEvent.class).get(0).point.getId());
        assertEquals(before + 10, me.user.getPoints());
        idle(500);
        // Idling longer adds no second collect event for the same point.
        assertEquals(1, recorder.of(PointUserCollectEvent.class).size());
    }

    @Test
    public void theJobManagerWakesThroughJobService() {
        Robolectric.buildService(JobService.class).create();
        // The service is created before the request; every job the request leaves pending must
        // target JobService.
        PatrolApp.getInstance().getJobManager().getScheduler().request(new SchedulerConstraint("wake"));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertFalse(scheduler.getAllPendingJobs().isEmpty());
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            assertEquals(JobService.class.getName(), job.getService().getClassName());
        }
    }
}
