package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.response.patrol.AddPatrolEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;

/**
 * Reports a patrol at the picked place, with the reporter's own position, and posts the answer as a
 * sticky AddPatrolEvent: the new patrol, or the server's reason (too far; or "confirmPatrol" and
 * "allreadyConfirmed" when a patrol already stands there and the report confirmed it instead).
 */
public class ReportPatrolJob extends Job {
    private final Patrol patrol;

    public ReportPatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol added;
        try {
            added = ApiClient.post("/patrol/report", patrol, Patrol.class);
        } catch (ApiException e) {
            PatrolApp.getEventBus().postSticky(new AddPatrolEvent(false, null, e.getMessage()));
            return;
        }
        PatrolApp.getEventBus().postSticky(new AddPatrolEvent(true, added, null));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().postSticky(new AddPatrolEvent(false, null, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
