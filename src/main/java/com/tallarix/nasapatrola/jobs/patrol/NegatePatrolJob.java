/*
 * Sends the patrol to the negate endpoint from the job queue and reports the outcome as a sticky
 * event, which a screen that registers afterwards can still read. Success carries the server's
 * patrol, and a refusal carries its message.
 */
package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.patrol.NegatePatrolEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;

/**
 * Reports that a patrol is no longer there and posts the answer as a sticky NegatePatrolEvent: the
 * negated patrol, or the server's reason.
 */
public class NegatePatrolJob extends Job {
    private final Patrol patrol;

    public NegatePatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol negated;
        try {
            negated = ApiClient.post("/patrol/negate", patrol, Patrol.class);
        } catch (ApiException e) {
            // The catch covers only the server's refusal; network or parsing errors escape to the
            // queue and arrive at onCancel instead.
            PatrolApp.getEventBus().postSticky(new NegatePatrolEvent(false, null, e.getMessage()));
            return;
        }
        PatrolApp.getEventBus().postSticky(new NegatePatrolEvent(true, negated, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // A null message tells subscribers the failure came from something other than a server
        // refusal.
        PatrolApp.getEventBus().postSticky(new NegatePatrolEvent(false, null, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
