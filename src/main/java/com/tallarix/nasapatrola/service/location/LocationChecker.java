package com.tallarix.nasapatrola.service.location;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.GeoUtils;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Warns the driver of patrols ahead. The location service hands it each position; a patrol that
 * comes within the alert distance is flashed on the map (PatrolAlertEvent) and announced by a
 * notification, once, until the driver has left it behind.
 */
public class LocationChecker {

    /** A patrol this close, in metres, raises an alert. */
    private static final double ALERT_DISTANCE = 1000;
    /** Beyond this many metres a patrol that alerted may alert again. */
    private static final double RESET_DISTANCE = 1500;
    private static final int NOTIFICATION_ID = 444;
    private static final String CHANNEL_PATROLS = "com.tallarix.nasapatrola.Patrols";
    /** The silent channel, for alerts without sound. */
    private static final String CHANNEL_MAIN = "com.tallarix.nasapatrola.Main";

    private final Context context;
    /** Patrols that alerted and have not been left behind since. */
    private final Set<Integer> alerted = new HashSet<>();

    public LocationChecker(Context context) {
        this.context = context;
    }

    /**
     * Checks the position against the patrols the user sees: the nearest ones when the payment
     * shows three patrols, else all. Patrols with no probability left are skipped.
     */
    public void check(double latitude, double longitude) {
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
            if (distance <= ALERT_DISTANCE) {
                if (alerted.add(patrol.getId())) {
                    approached.add(patrol);
                    if (distance < nearestDistance) {
                        nearest = patrol;
                        nearestDistance = distance;
                    }
                }
            } else if (distance > RESET_DISTANCE) {
                alerted.remove(patrol.getId());
            }
        }
        // Patrols that are gone are forgotten.
        alerted.retainAll(known);

        if (!approached.isEmpty()) {
            PatrolApp.getEventBus().post(new PatrolAlertEvent(approached));
            if (AppPreferences.getInstance(context).isNotificationsEnabled()) {
                notify(nearest, nearestDistance);
            }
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
