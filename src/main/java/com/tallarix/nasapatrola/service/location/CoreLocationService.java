/*
 * Runs location tracking as a foreground service: fused location fixes are filtered, turned into
 * throttled AddLocationJob points, used for an average-speed readout, and polled every 5 s by a
 * LocationChecker on a private HandlerThread. The constructor registers the instance on the app
 * event bus, onStartCommand reads the remote "tracking" flag and calls startTracking, and
 * onDestroy queues a StopLocationJob before stopTracking tears everything down. The speed
 * accumulators, isRunning and lastSentLocation are static, so they outlive a single instance;
 * stopTracking resets them so the next start counts from zero. Patrol add, delete and probability
 * events from the bus update the push registrar and repost a sticky PatrolAlertEvent.
 */
package com.tallarix.nasapatrola.service.location;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.maps.android.SphericalUtil;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.network.patrol.GetPatrolDetailsEvent;
import com.tallarix.nasapatrola.events.notifications.LocationSettingsResolutionEvent;
import com.tallarix.nasapatrola.events.notifications.patrol.AddEvent;
import com.tallarix.nasapatrola.events.notifications.patrol.DeleteEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.patrols.UpdatePatrolProbabilityEvent;
import com.tallarix.nasapatrola.events.tracking.BatterySaverEvent;
import com.tallarix.nasapatrola.events.tracking.PointCollectedEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedEvent;
import com.tallarix.nasapatrola.events.tracking.SpeedRequestEvent;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.jobs.location.AddLocationJob;
import com.tallarix.nasapatrola.jobs.location.StopLocationJob;
import com.tallarix.nasapatrola.jobs.patrol.FetchPatrolJob;
import com.tallarix.nasapatrola.model.LocationPoint;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.franmontiel.localechanger.LocaleChanger;
import logging.core.AppLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CoreLocationService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared by startForeground in startTracking and by cancelNotification, so the cancel removes
     * the same notification the service posted.
     */
    private static final int NOTIFICATION_ID = 333;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private SettingsClient settingsClient;
    private LocationSettingsRequest settingsRequest;
    /**
     * Guards stopTracking so that onDestroy can run it after other stop paths without
     * unregistering or quitting twice; startTracking clears it again.
     */
    private boolean stopped = false;
    /**
     * Public and static so other code can ask whether tracking is active; onStartCommand sets it
     * before startTracking, because pollRunnable reposts itself only while it is true.
     */
    public static boolean isRunning = false;
    private static float averageSpeed = 0;
    private static float totalDistance = 0;
    /**
     * Metres covered since the last AddLocationJob, summed fix by fix and cleared once a point is
     * queued.
     */
    private static float pendingDistance = 0;
    private static long elapsedSeconds = 0;
    private static long startTimeSeconds = 0;
    private static boolean speedTrackingEnabled = false;
    /**
     * Previous fix used for the speed sum; null means the next fix only seeds it and posts no
     * SpeedEvent.
     */
    private static Location lastSpeedLocation;
    /**
     * Last accurate fix seen while tracking, replaced on every accepted fix rather than only when
     * a point is sent, so pendingDistance adds one short segment at a time.
     */
    private static Location lastSentLocation;
    /**
     * Copied from the remote config "tracking" flag on each start command; when false, no points
     * are sent, but speed and the Location post still run.
     */
    private boolean trackingEnabled = false;
    /**
     * Latest fix of any accuracy; read by pollRunnable and by the delete handler to reload nearby
     * patrols.
     */
    private Location currentLocation;
    private LocationChecker checker;
    private HandlerThread handlerThread;
    /**
     * Replaced on each startTracking; pollRunnable reads this field at run time, so its repost
     * goes to whichever handler is current.
     */
    private Handler handler;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Registering here means bus events can arrive before onStartCommand; stopTracking
     * unregisters, after which this instance gets no more events.
     */
    public CoreLocationService() {
        PatrolApp.getEventBus().register(this);
    }

    /**
     * Tears down in a fixed order: flags and static accumulators first, then the bus,
     * notification, location updates, and finally the poll thread.
     */
    private void stopTracking() {

        if (stopped) {
            return;
        }

        isRunning = false;
        stopped = true;
        CoreLocationService.speedTrackingEnabled = false;
        averageSpeed = 0;
        totalDistance = 0;
        pendingDistance = 0;
        elapsedSeconds = 0;
        startTimeSeconds = 0;
        lastSentLocation = null;
        lastSpeedLocation = null;
        // Unregistering stops the patrol and speed subscribers from touching this instance after
        // it is stopped.
        PatrolApp.getEventBus().unregister(this);

        cancelNotification(this);
        removeLocationUpdates();

        // Removing pending callbacks keeps a queued pollRunnable from reposting itself after the
        // stop.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Looper.quit discards any messages still queued on the thread; an exception here is
        // ignored so the fields below are still cleared.
        try {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        } catch (Exception e) {

        }

        handler = null;
        handlerThread = null;
    }

    /**
     * Each call replaces the previous location updates, notification and poll thread, so repeated
     * start commands leave one set of each running.
     */
    private void startTracking() {
        stopped = false;

        // A start command while tracking (each resume of the map sends one) replaces the running
        // location updates and poll, instead of adding a second set beside them.
        removeLocationUpdates();
        // Quitting the old thread drops its pending pollRunnable; the new thread below starts a
        // fresh 5 s cycle.
        if (handlerThread != null) {
            handlerThread.quit();
        }

        // Posting the foreground notification early meets the deadline that startForegroundService
        // sets on newer Android versions.
        startForeground(NOTIFICATION_ID, buildNotification(this));

        locationClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        // One callback handles every fix: it sends throttled points, updates speed, and forwards
        // the raw location on the bus.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                locationResult.getLastLocation().hasSpeed();

                // Location.isFromMockProvider exists from API 18; older devices fall back to the
                // global mock-location setting, which rejects all fixes while it is on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (locationResult.getLastLocation().isFromMockProvider()) {
                        return;
                    }
                } else {
                    if (CoreLocationService.isMockLocationEnabled(CoreLocationService.this)) {
                        return;
                    }
                }

                // Points are sent only with a session and the remote tracking flag; other fixes
                // still reach the speed and Location steps below.
                if (PatrolApp.getSession() != null && trackingEnabled) {

                    // Only fixes with an accuracy radius under 50 m count toward the distance;
                    // coarser fixes are skipped here but still become currentLocation.
                    if (locationResult.getLastLocation().getAccuracy() < 50) {
                        // The first accurate fix of a run is sent at once with no distance, and it
                        // seeds the point of origin for later segments.
                        if(CoreLocationService.lastSentLocation == null) {
                            CoreLocationService.lastSentLocation = locationResult.getLastLocation();

                            LocationPoint patrolPoint = new LocationPoint();
                            patrolPoint.lat = CoreLocationService.lastSentLocation.getLatitude();
                            patrolPoint.lng = CoreLocationService.lastSentLocation.getLongitude();

                            // Cancelling queued AddLocationJobs first leaves only the newest point
                            // waiting when the network is slow.
                            PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "AddLocationJob");
                            PatrolApp.getInstance().getJobManager().addJobInBackground(new AddLocationJob(patrolPoint));
                        } else {
                            // Example: accurate fixes 40 m, 35 m and 30 m apart give 40, 75, then
                            // 105, and only the third queues a point, with distance 105.
                            CoreLocationService.pendingDistance += SphericalUtil.computeDistanceBetween(new LatLng(CoreLocationService.lastSentLocation.getLatitude(), CoreLocationService.lastSentLocation.getLongitude()),
                                    new LatLng(locationResult.getLastLocation().getLatitude(), locationResult.getLastLocation().getLongitude()));
                            CoreLocationService.lastSentLocation = locationResult.getLastLocation();

                            // A new point is sent once more than 100 m were covered; jumps of 300 m or more are sent without a distance
                            if (CoreLocationService.pendingDistance > 100) {

                                LocationPoint patrolPoint = new LocationPoint();
                                patrolPoint.lat = CoreLocationService.lastSentLocation.getLatitude();
                                patrolPoint.lng = CoreLocationService.lastSentLocation.getLongitude();

                                // A sum of 300 m or more, for example 350 m, is sent with distance
                                // 0, so a jump in position adds nothing to the distance sent.
                                if(CoreLocationService.pendingDistance < 300) {
                                    patrolPoint.distance = (int) CoreLocationService.pendingDistance;
                                } else {
                                    patrolPoint.distance = 0;
                                    CoreLocationService.lastSentLocation = locationResult.getLastLocation();
                                }

                                PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "AddLocationJob");
                                PatrolApp.getInstance().getJobManager().addJobInBackground(new AddLocationJob(patrolPoint));

                                // Cleared only after a send, so short movements keep adding up
                                // until they pass 100 m.
                                CoreLocationService.pendingDistance = 0;
                            }

                        }
                    }
                }

                // Updated for every non-mock fix, including ones the accuracy filter skipped
                // above.
                currentLocation = locationResult.getLastLocation();

                // Speed uses its own previous fix and totals, independent of the 100 m point
                // throttling above.
                if (CoreLocationService.speedTrackingEnabled) {
                    if (CoreLocationService.startTimeSeconds == 0) {
                        CoreLocationService.startTimeSeconds = System.currentTimeMillis() / 1000;
                    }

                    // On the first fix after speed tracking starts, only the start time and
                    // lastSpeedLocation are set, so a SpeedEvent needs at least two fixes.
                    if (CoreLocationService.lastSpeedLocation != null) {

                        CoreLocationService.totalDistance += (float) SphericalUtil.computeDistanceBetween(new LatLng(CoreLocationService.lastSpeedLocation.getLatitude(), CoreLocationService.lastSpeedLocation.getLongitude()),
                                new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

                        // Elapsed time is measured from the first fix, in whole seconds, so within
                        // the first second the previous average is kept.
                        CoreLocationService.elapsedSeconds = ((System.currentTimeMillis() / 1000) - CoreLocationService.startTimeSeconds);
                        if (CoreLocationService.elapsedSeconds > 0) {
                            // m/s to km/h
                            CoreLocationService.averageSpeed = (CoreLocationService.totalDistance / CoreLocationService.elapsedSeconds) * 3.6f;
                        }

                        // Example: 1000 m in 200 s gives 5 m/s, posted as 18 km/h average, next to
                        // the fix's own speed converted the same way; the event goes sticky to
                        // EventBus.getDefault().
                        EventBus.getDefault().postSticky(new SpeedEvent(Math.round(CoreLocationService.averageSpeed), Math.round(currentLocation.getSpeed() * 3.6f)));
                    }

                    // Stored even on the first fix, which makes the next fix's segment measurable.
                    CoreLocationService.lastSpeedLocation = currentLocation;
                }

                // The raw fix is posted only when some subscriber listens for Location, including
                // mock-free fixes that failed the accuracy filter.
                if (PatrolApp.getEventBus().hasSubscriberForEvent(Location.class)) {
                    PatrolApp.getEventBus().post(locationResult.getLastLocation());
                }
            }
        };

        // The first request follows the saved battery saver; onBatterySaver requests again when
        // the settings change it.
        requestLocationUpdates(AppPreferences.getInstance(this).isBatterySaverEnabled());

        // Polling runs on its own thread so that LocationChecker.check does not run on the main
        // thread that also receives fixes.
        handlerThread = new HandlerThread("Patrol Alarm Service HandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        checker = new LocationChecker(getApplicationContext());
        // The first check waits 5 s, giving the new location request time to deliver
        // currentLocation.
        handler.postDelayed(pollRunnable, 5000);

        AppLog.debug("Started");
    }

    /**
     * No-op before the first startTracking, when locationClient is still null.
     */
    private void removeLocationUpdates() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * The saved locale is applied before the Calligraphy wrapper, so strings read through this
     * context, such as the notification texts, use the app's chosen language.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleChanger.configureBaseContext(newBase);
        super.attachBaseContext(CalligraphyContextWrapper.wrap(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Re-requests updates with the new battery-saver tier; this depends on startTracking having
     * created settingsClient and locationClient.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatterySaver(BatterySaverEvent batterySaverEvent) {
        requestLocationUpdates(batterySaverEvent.batterySaverOn);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    /**
     * Topic unsubscriptions use the session's payment flag and country; without a session only the
     * StopLocationJob is queued.
     */
    @Override
    public void onDestroy() {

        if (PatrolApp.getSession() != null) {
            if (PatrolApp.getSession().isPaymentEnabled()) {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("points");
            }

            FirebaseMessaging.getInstance().unsubscribeFromTopic("patrols_" + PatrolApp.getSession().getCountry());
        }

        // Queued before teardown so the stop is reported even though this instance is about to go
        // away.
        PatrolApp.getInstance().getJobManager().addJobInBackground(new StopLocationJob());
        super.onDestroy();


        // Resets the static counters and quits the poll thread after the service itself is
        // destroyed.
        stopTracking();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    /**
     * Adds the patrol to the push registrar only when the fetch succeeded, the patrol is new,
     * shouldAdd is set and the payment exists without show3Patrols; the sticky PatrolAlertEvent is
     * posted in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPatrolDetailsEvent(GetPatrolDetailsEvent getPatrolDetailsEvent) {

        AppLog.debug("onPatrolDetails");

        // The containsPatrol check prevents adding the same patrol id twice.
        if (getPatrolDetailsEvent.isSuccess() && !PatrolApp.getPushRegistrar().containsPatrol(getPatrolDetailsEvent.getPatrolId())) {
            if (getPatrolDetailsEvent.shouldAdd()) {
                if (PatrolApp.getSession().getPayment() != null) {
                    if (!PatrolApp.getSession().getPayment().show3Patrols()) {
                        PatrolApp.getPushRegistrar().addPatrol(getPatrolDetailsEvent.getPatrolId());
                    }
                }
            }
        }

        PatrolApp.getEventBus().postSticky(new PatrolAlertEvent());
    }

    /**
     * Fetches only when a payment is present and show3Patrols is off; otherwise the added
     * notification is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolAddedNotificationEvent(AddEvent patrolAddedEvent) {
        if (PatrolApp.getSession().getPayment() != null) {
            if (!PatrolApp.getSession().getPayment().show3Patrols()) {
                fetchPatrol(patrolAddedEvent.getPatrolId());
            }
        }
    }

    /**
     * Removal and the sticky alert happen for every delete; only in show3Patrols mode is the
     * nearby list reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolDeletedNotificationEvent(DeleteEvent patrolDeletedEvent) {
        PatrolApp.getPushRegistrar().removePatrol(patrolDeletedEvent.getPatrolId());
        PatrolApp.getEventBus().postSticky(new PatrolAlertEvent());

        if (PatrolApp.getSession().getPayment() != null) {
            if (PatrolApp.getSession().getPayment() != null) {
                // Reloading needs a known position, so a delete before the first fix leaves the
                // list as it is.
                if (PatrolApp.getSession().getPayment().show3Patrols()) {

                    if (currentLocation != null) {
                        PatrolApp.getPushRegistrar().loadPatrols(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()), getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * Two paths: the "close" action from the notification button stops the service, and any other
     * start, including a null intent from a sticky restart, starts tracking.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            // CLOSE_ALL is broadcast before stopping; START_NOT_STICKY keeps the system from
            // recreating the service after this deliberate stop.
            if (intent.getAction() != null && intent.getAction().equals("close")) {
                isRunning = false;

                sendBroadcast(new Intent("CLOSE_ALL"));
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
        }

        // Read on every start command, so a restart picks up the current remote "tracking" value.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        this.trackingEnabled = remoteConfig.getBoolean("tracking");
        CoreLocationService.isRunning = true;
        startTracking();
        // START_STICKY lets the system recreate the service with a null intent, which takes the
        // tracking path above.
        return START_STICKY;
    }

    /**
     * Turning speed tracking off clears its accumulators so the next run averages from zero;
     * pendingDistance for points is left alone. The request interval only changes at the next
     * requestLocationUpdates call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartStopSpeedEvent(SpeedRequestEvent startStopSpeedEvent) {

        CoreLocationService.speedTrackingEnabled = startStopSpeedEvent.started;

        if (!CoreLocationService.speedTrackingEnabled) {
            averageSpeed = 0;
            totalDistance = 0;
            elapsedSeconds = 0;
            startTimeSeconds = 0;
            lastSpeedLocation = null;
        }
    }

    /**
     * Stopping when the task is removed leads to onDestroy and its teardown.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        stopSelf();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointCollectedEvent(PointCollectedEvent pointCollectedEvent) {
    }

    /**
     * Delegates to updateProbability with the patrol id and probability carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolProbabilityEvent(UpdatePatrolProbabilityEvent updatePatrolProbabilityEvent) {
        updateProbability(updatePatrolProbabilityEvent.getPatrolId(), updatePatrolProbabilityEvent.getProbability());
    }

    // Checks the current location every 5 seconds while the service runs
    private Runnable pollRunnable = new Runnable() {

        // Any exception is logged to Crashlytics and ends the cycle, because the repost below is
        // then skipped.
        @Override
        public void run() {
            try {
                // Reposts itself while the service runs; a tick before the first fix only waits
                // for the next one, and a tick with isRunning false ends the polling.
                if (isRunning) {

                    if (checker != null && currentLocation != null) {
                        checker.check(currentLocation.getLatitude(), currentLocation.getLongitude());
                    }
                    // Copied to a local so a concurrent stopTracking setting the field to null
                    // cannot hit between the check and the call.
                    Handler current = handler;
                    if (current != null) {
                        current.postDelayed(pollRunnable, 5000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    };

    /**
     * Uses ContextCompat.startForegroundService, so the service must call startForeground soon
     * after, as startTracking does.
     */
    public static final void startService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, CoreLocationService.class));
    }

    /**
     * Stopping through the context runs onDestroy, which performs the teardown.
     */
    public static final void stopService(Context context) {
        context.stopService(new Intent(context, CoreLocationService.class));
    }

    /**
     * Static so code outside the service can remove the tracking notification by its shared id.
     */
    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /**
     * Reads the global ALLOW_MOCK_LOCATION setting; any value other than "0" counts as enabled.
     */
    public static Boolean isMockLocationEnabled(Context context) {
        boolean isMockLocation;

        isMockLocation = !Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        return isMockLocation;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Only logs the failure to Crashlytics; tracking goes on through the fused provider client.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        try {
            Crashlytics.logException(new Throwable(connectionResult.getErrorMessage()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires settingsClient, locationClient and locationCallback from startTracking. Updates
     * start only after the settings check succeeds and at least one location permission is
     * granted; otherwise nothing is requested.
     */
    private void requestLocationUpdates(boolean batterySaverOn) {
        final LocationRequest locationRequest = createLocationRequest(batterySaverOn);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();

        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(settingsRequest);
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Either fine or coarse permission is enough; with neither, the request is skipped
                // without any event.
                if ((ContextCompat.checkSelfPermission(CoreLocationService.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                        ContextCompat.checkSelfPermission(CoreLocationService.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // Looper.myLooper() is the looper of the thread running this listener, which
                    // for a listener added without an executor is the main thread, so fixes arrive
                    // on the main thread.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only RESOLUTION_REQUIRED is passed on, carrying the exception in a
                // LocationSettingsResolutionEvent; other failures leave updates unrequested.
                ApiException apiException = (ApiException) e;
                if (apiException.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    PatrolApp.getEventBus().post(new LocationSettingsResolutionEvent(apiException));
                }
            }
        });
    }

    /**
     * Picks one of three tiers from the battery-saver flag, PatrolApp.forceUpdate and speed
     * tracking; speed tracking on always gives the 2 s high-accuracy tier.
     */
    private LocationRequest createLocationRequest(boolean batterySaverOn) {
        LocationRequest locationRequest = new LocationRequest();

        AppLog.debug("isMapBackground: " + PatrolApp.forceUpdate);

        // Example: battery saver on, forceUpdate true and no speed tracking gives a 15 s interval
        // with balanced power accuracy.
        if (batterySaverOn && PatrolApp.forceUpdate && !speedTrackingEnabled) {
            // Sets the desired interval for active location updates. This interval is
            // inexact. You may not receive updates at all if no location sources are available, or
            // you may receive them slower than requested. You may also receive updates faster than
            // requested if other applications are requesting location at a faster interval.
            locationRequest.setInterval(15000);

            // Sets the fastest rate for active location updates. This interval is exact, and your
            // application will never receive updates faster than this value.
            locationRequest.setFastestInterval(2000);

            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            AppLog.debug("Location updates: 15");
        } else if (PatrolApp.forceUpdate && !speedTrackingEnabled) {
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            AppLog.debug("Location updates: 10");
        } else {
            locationRequest.setInterval(2000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            AppLog.debug("Location updates: 2");
        }

        return locationRequest;
    }

    /**
     * Built once per startTracking, so the average speed in the text is the value at that moment
     * and is not refreshed by later fixes.
     */
    private static Notification buildNotification(Context context) {
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.tallarix.nasapatrola.Main");
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.tap_to_open));
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setChannelId("com.tallarix.nasapatrola.Main");
        builder.setColor(ContextCompat.getColor(context, R.color.default_blue));
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setLargeIcon(largeIcon);
        builder.setCategory("service");

        // When speed tracking is on, the average-speed text replaces the "tap to open" text set
        // above.
        if (CoreLocationService.speedTrackingEnabled) {
            builder.setContentText(context.getString(R.string.avgSpeedNotification, String.valueOf(Math.round(CoreLocationService.averageSpeed))));
        }

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
        // the tap opens MainActivity with a fresh intent.
        builder.setContentIntent(PendingIntent.getActivity(context, 87, new Intent(context, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));

        Intent intent = new Intent(context, CoreLocationService.class);
        intent.setAction("close");

        // The button sends the "close" action back to this service, which onStartCommand handles
        // by stopping.
        PendingIntent turnOff = PendingIntent.getService(context, 17, intent, 0);
        builder.addAction(R.drawable.leave, context.getString(R.string.turn_off), turnOff);
        return builder.build();
    }

    /**
     * Queues the fetch in the background so the event handler returns at once on the main thread.
     */
    private void fetchPatrol(int patrolId) {
        PatrolApp.getInstance().getJobManager().addJobInBackground(new FetchPatrolJob(patrolId, true));
    }

    /**
     * Updates the matching patrol in the list for the current payment mode, clamps values above
     * 100, drops it from the registrar at 5 or less, and posts a sticky alert; with no match
     * nothing is posted.
     */
    private void updateProbability(int alertId, int probability) {

        List<Patrol> patrols = new ArrayList<>();

        // show3Patrols uses the nearest-patrols list, and every other case, including a missing
        // payment, uses the full patrol list.
        if (PatrolApp.getSession().getPayment() != null) {
            if (PatrolApp.getSession().getPayment().show3Patrols()) {
                patrols.addAll(PatrolApp.getPushRegistrar().getNearestPatrols());
            } else {
                patrols.addAll(PatrolApp.getPushRegistrar().getPatrols());
            }
        } else {
            patrols.addAll(PatrolApp.getPushRegistrar().getPatrols());
        }

        for (Patrol patrol : patrols) {

            if (patrol.getId() != alertId) {
                continue;
            }

            // Example: a probability of 120 is stored as 100.
            if (probability > 100) {
                probability = 100;
            }

            patrol.setProbability(probability);

            // Example: a probability of 4 is stored and the patrol is then removed from the push
            // registrar.
            if (patrol.getProbability() <= 5) {
                PatrolApp.getPushRegistrar().removePatrol(alertId);
            }

            PatrolApp.getEventBus().postSticky(new PatrolAlertEvent());

            // Stops at the first matching id, so only one patrol is updated and one alert posted.
            break;
        }
    }
}
