package com.tallarix.nasapatrola.service.location;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.GeoUtils;
import com.tallarix.nasapatrola.helper.SirenPlayer;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Warns the driver of patrols ahead. The location service hands it each position; a patrol that
 * comes within the alert range is flashed on the map (PatrolAlertEvent) and announced by the
 * siren and a notification, once or again at the repeat the user chose while it stays in range,
 * until the driver has left it behind. Cameras that come near beep, when camera alerts are on.
 */
public class LocationChecker {

    /**
     * A patrol that alerted may alert again once it is this many times the alert range away (the
     * range is the user's setting, 1000 m unless changed).
     */
    private static final double RESET_FACTOR = 1.5;
    /** A camera this close, in metres, beeps when camera alerts are on. */
    private static final double CAMERA_DISTANCE = 300;
    private static final int NOTIFICATION_ID = 444;
    private static final String CHANNEL_PATROLS = "com.tallarix.nasapatrola.Patrols";
    /** The silent channel, for alerts without sound. */
    private static final String CHANNEL_MAIN = "com.tallarix.nasapatrola.Main";

    private final Context context;
    /** Patrols that alerted and have not been left behind since, with the time of their last alert. */
    private final Map<Integer, Long> alerted = new HashMap<>();
    /** Cameras that beeped and have not been left behind since. */
    private final Set<Integer> camerasAlerted = new HashSet<>();

    public LocationChecker(Context context) {
        this.context = context;
    }

    /**
     * Checks the position against the patrols the user sees: the nearest ones when the payment
     * shows three patrols, else all. Patrols with no probability left are skipped. The alert range,
     * its repeat (0 s: just once) and the siren are the user's settings.
     */
    public void check(double latitude, double longitude) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        double alertDistance = preferences.getAlertRange();
        long repeatMillis = preferences.getAlertFrequency() * 1000L;
        long now = SystemClock.elapsedRealtime();

        List<Patrol> patrols;
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            patrols = PatrolApp.getPushRegistrar().getNearestPatrols();
        } else {
            patrols = PatrolApp.getPushRegistrar().getPatrols();
        }

        List<Patrol> approached = new ArrayList<>();
        Patrol nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        Set<Integer> known = new HashSet<>();
        for (Patrol patrol : patrols) {
            known.add(patrol.getId());
            if (patrol.getProbability() <= 0) {
                continue;
            }
            double distance = GeoUtils.distanceBetween(latitude, longitude, patrol.getLat(), patrol.getLng());
            if (distance <= alertDistance) {
                Long last = alerted.get(patrol.getId());
                if (last == null || (repeatMillis > 0 && now - last >= repeatMillis)) {
                    alerted.put(patrol.getId(), now);
                    approached.add(patrol);
                    if (distance < nearestDistance) {
                        nearest = patrol;
                        nearestDistance = distance;
                    }
                }
            } else if (distance > alertDistance * RESET_FACTOR) {
                alerted.remove(patrol.getId());
            }
        }
        // Patrols that are gone are forgotten.
        alerted.keySet().retainAll(known);

        if (!approached.isEmpty()) {
            PatrolApp.getEventBus().post(new PatrolAlertEvent(approached));
            if (preferences.isSoundAlertEnabled()) {
                SirenPlayer.play(context, preferences.getSiren());
            }
            if (preferences.isNotificationsEnabled()) {
                notify(nearest, nearestDistance);
            }
        }
        checkCameras(latitude, longitude, preferences);
    }

    /**
     * Beeps once for a camera of a shown kind that comes near, while the camera (sound) alert is
     * on; it may beep again after the driver has left it behind.
     */
    private void checkCameras(double latitude, double longitude, AppPreferences preferences) {
        boolean beep = false;
        for (Camera camera : PatrolApp.getPushRegistrar().getCameras()) {
            double distance = GeoUtils.distanceBetween(latitude, longitude, camera.getLatitude(), camera.getLongitude());
            if (distance <= CAMERA_DISTANCE) {
                if (camerasAlerted.add(camera.getId()) && camera.getCameraType() != null
                        && preferences.isCameraTypeEnabled(camera.getCameraType())) {
                    beep = true;
                }
            } else if (distance > CAMERA_DISTANCE * RESET_FACTOR) {
                camerasAlerted.remove(camera.getId());
            }
        }
        if (beep && preferences.isSoundAlertEnabled() && preferences.isCameraAlertEnabled()) {
            SirenPlayer.beep(context);
        }
    }

    private void notify(Patrol patrol, double distance) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", "patrolAlert");
        intent.putExtra("patrol", (Parcelable) patrol);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent openMap = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags);

        boolean sound = AppPreferences.getInstance(context).isSoundAlertEnabled();
        String distanceText = distance > 1000
                ? DisplayUtils.formatNumber(distance / 1000) + "km"
                : DisplayUtils.formatNumber(Math.round(distance)) + "m";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, sound ? CHANNEL_PATROLS : CHANNEL_MAIN)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(ContextCompat.getColor(context, R.color.default_blue))
                .setContentTitle(context.getString(R.string.patrol_alert_title))
                .setContentText(context.getString(R.string.patrol_alert_text, distanceText))
                .setContentIntent(openMap)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Before Android 8 there are no channels: the notification itself asks for the sound.
        if (sound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }
}
