/*
 * Sends the patrol to the confirm endpoint from the job queue and reports every outcome through a
 * sticky event. A server refusal is caught in onRun and carries its message. Any other throwable
 * ends the run, is never retried, and reaches onCancel, which posts a failure with no message.
 */
package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.response.patrol.ConfirmPatrolEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;

/**
 * Confirms a patrol from where the user stands and posts the answer as a sticky
 * ConfirmPatrolEvent: the confirmed patrol, or the server's reason.
 */
public class ConfirmPatrolJob extends Job {
    private final Patrol patrol;

    public ConfirmPatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol confirmed;
        try {
            confirmed = ApiClient.post("/patrol/confirm", patrol, Patrol.class);
        } catch (ApiException e) {
            // Returning here ends the run normally, so onCancel is not reached and a single
            // failure event carries the server's message.
            PatrolApp.getEventBus().postSticky(new ConfirmPatrolEvent(false, null, e.getMessage()));
            return;
        }
        PatrolApp.getEventBus().postSticky(new ConfirmPatrolEvent(true, confirmed, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().postSticky(new ConfirmPatrolEvent(false, null, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // With no retry the queue cancels at once, so a subscriber sees one outcome per confirm.
        return RetryConstraint.CANCEL;
    }
}
