/*
 * Reads the stored last position, asks the server for the cameras around it and posts the list.
 * Every failure path ends in onCancel, which posts a null list instead.
 */
package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.events.results.CamerasEvent;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A job, despite its name: loads the cameras around the user's last known position (active ones
 * and proposals) and posts them as a CamerasEvent; a failure posts the event without cameras.
 */
public class GetCamerasAroundJob extends Job {
    public GetCamerasAroundJob() {
        // Priority 2, as GetPointsJob uses, against 1 for the confirm and negate jobs.
        super(new Params(2));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
        Map<String, Object> around = new HashMap<>();
        // The coordinates are stored as strings. A value that is not a number makes parseDouble
        // throw, for example "abc" gives a NumberFormatException, and the job is then cancelled
        // with an empty CamerasEvent.
        around.put("lat", Double.parseDouble(preferences.getLatitude()));
        around.put("lng", Double.parseDouble(preferences.getLongitude()));
        List<Camera> cameras = ApiClient.post("/camera/around", around, new TypeReference<List<Camera>>() {
        });
        PatrolApp.getEventBus().post(new CamerasEvent(cameras));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A null list marks failure, distinct from any list the server returns, even an empty one.
        PatrolApp.getEventBus().post(new CamerasEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
