/*
 * Reads the point total from the server's JSON reply, stores it in the session, clears the
 * pending-sync flag and then posts the sticky event. A screen that gets the event therefore reads
 * the new total.
 */
package com.tallarix.nasapatrola.job.points;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.UserDataUpdatedEvent;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.preferences.AppPreferences;

/**
 * Brings the user's point total in line with the server after collections that were left unsynced,
 * clears the pending flag and posts a sticky UserDataUpdatedEvent.
 */
public class SyncPointsJob extends Job {
    public SyncPointsJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode result = ApiClient.post("/points/total", null);
        // path().asInt() gives 0 when the reply has no points field, so a missing field sets the
        // total to 0 instead of failing.
        PatrolApp.getSession().setPoints(result.path("points").asInt());
        AppPreferences.getInstance(PatrolApp.getInstance()).setPendingPointsSync(false);
        PatrolApp.getEventBus().postSticky(new UserDataUpdatedEvent());
    }

    /**
     * A failure does nothing here, so the pending flag stays set.
     */
    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
