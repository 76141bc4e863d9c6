package com.tallarix.nasapatrola.jobs.nearby;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.gms.maps.model.LatLng;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.authenticate.AuthActivity;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the active patrols around a location (queued by FenceReceiver with the last
 * known location, while the app is not tracking) and, when there are any, tells the user with a
 * notification that opens the app (action "nearbyPatrols"). No patrols, no notification.
 */
public class NearbyPatrolsJob extends Job {
    /** The notification's id; a newer check replaces the older notification. */
    public static final int NOTIFICATION_ID = 555;
    private final double latitude;
    private final double longitude;

    public NearbyPatrolsJob(LatLng location) {
        super(new Params(1).addTags("NearbyPatrols"));
        this.latitude = location.latitude;
        this.longitude = location.longitude;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("lat", latitude);
        body.put("lng", longitude);
        List<Patrol> patrols = ApiClient.post("/patrol/around", body, new TypeReference<List<Patrol>>() {
        });
        if (!patrols.isEmpty()) {
            showNotification(getApplicationContext(), patrols.size());
        }
    }

    private static void showNotification(Context context, int count) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.setAction("nearbyPatrols");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent openApp = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.tallarix.nasapatrola.Patrols")
                .setSmallIcon(R.drawable.ic_notification_small)
                .setColor(ContextCompat.getColor(context, R.color.default_blue))
                .setContentTitle(context.getString(R.string.nearby_patrols_title))
                .setContentText(context.getResources().getQuantityString(R.plurals.nearby_patrols_text, count, count))
                .setContentIntent(openApp)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());

        // Paired with the "Otvorena" (opened) log AuthActivity writes when the notification is tapped.
        Answers.getInstance().logCustom(new CustomEvent("Nearby Patrols Notification").putCustomAttribute("Otvorena/Prikazana", "Prikazana"));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
