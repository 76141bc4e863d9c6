package com.tallarix.nasapatrola.job.refresh;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.UpdatePatrolsOnMapEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the active patrols around the user's last position into the push registrar and posts a
 * sticky UpdatePatrolsOnMapEvent, so the map draws them (limited to three when the payment says
 * so). A failure leaves the stored patrols as they are.
 */
public class MapRefreshJob extends Job {
    public MapRefreshJob() {
        super(new Params(2).addTags("MapRefresh"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        putLastLocation(body);
        List<Patrol> patrols = ApiClient.post("/patrol/nearby", body, new TypeReference<List<Patrol>>() {
        });
        PatrolApp.getPushRegistrar().setPatrols(patrols);
        PatrolApp.getEventBus().postSticky(new UpdatePatrolsOnMapEvent());
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    /** The last position the map saved, sent so the server answers for the area around it. */
    public static void putLastLocation(Map<String, Object> body) {
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
        if (preferences.getLastLatitude() != null && preferences.getLastLongitude() != null) {
            body.put("lat", Double.valueOf(preferences.getLastLatitude()));
            body.put("lng", Double.valueOf(preferences.getLastLongitude()));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
