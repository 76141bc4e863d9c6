package com.tallarix.nasapatrola.jobs.update;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.chat.UnreadEvent;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Runs once the map is ready: asks whether unread messages wait for the user and posts the answer
 * as an UnreadEvent, which lights the drawer's indicator.
 */
public class StartupSyncJob extends Job {
    public StartupSyncJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        JsonNode result = ApiClient.post("/message/unread", null);
        PatrolApp.getEventBus().post(new UnreadEvent(result.path("hasUnread").asBoolean()));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
