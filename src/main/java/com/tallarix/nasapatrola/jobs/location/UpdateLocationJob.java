/*
 * Sends the current latitude and longitude to the user location endpoint, records in app
 * preferences that the location is synced, then posts the active-user count from the reply on the
 * event bus. The flag is set only after the call returns without throwing, so a failed send leaves
 * it as it was. Failures are neither retried nor reported, as onCancel is empty.
 */
package com.tallarix.nasapatrola.jobs.location;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.model.LatLng;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.response.user.ActiveUsersEvent;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server where the user is, marks the location as synced, and posts the number of active
 * users around as an ActiveUsersEvent.
 */
public class UpdateLocationJob extends Job {
    private final double latitude;
    private final double longitude;

    public UpdateLocationJob(LatLng position) {
        super(new Params(1));
        // The coordinates are read when the job is built, so the request carries the position the
        // caller had then, not where the user is when it runs.
        this.latitude = position.latitude;
        this.longitude = position.longitude;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("lat", latitude);
        body.put("lng", longitude);
        JsonNode result = ApiClient.post("/user/location", body);
        AppPreferences.getInstance(PatrolApp.getInstance()).setLocationSynced(true);
        // A reply without activeUsers gives the text "0"; the count is passed on as a string, not
        // parsed.
        PatrolApp.getEventBus().post(new ActiveUsersEvent(result.path("activeUsers").asText("0")));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
