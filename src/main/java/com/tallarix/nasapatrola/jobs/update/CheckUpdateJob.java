package com.tallarix.nasapatrola.jobs.update;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.UpdateCheckEvent;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Asks which app versions are current and posts them as an UpdateCheckEvent; the map opens the
 * update screen when the installed one is older. Tagged "CheckUpdateJob".
 */
public class CheckUpdateJob extends Job {
    public CheckUpdateJob() {
        super(new Params(1).addTags("CheckUpdateJob"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode result = ApiClient.post("/app/version", null);
        PatrolApp.getEventBus().post(new UpdateCheckEvent(result.path("latestVersion").asInt(),
                result.path("minVersion").asInt(), result.path("packageName").asText(null)));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
