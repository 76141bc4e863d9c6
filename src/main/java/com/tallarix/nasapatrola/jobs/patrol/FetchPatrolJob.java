package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.network.patrol.GetPatrolDetailsEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;

import java.util.Collections;

/**
 * Loads one patrol a push named (queued by CoreLocationService). With add set, the loaded patrol
 * is stored in the push registrar, so the location checks watch it. Posts a GetPatrolDetailsEvent
 * either way; a patrol the server no longer has is a failed one.
 */
public class FetchPatrolJob extends Job {
    private final int patrolId;
    private final boolean add;

    public FetchPatrolJob(int patrolId, boolean add) {
        super(new Params(1));
        this.patrolId = patrolId;
        this.add = add;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol patrol;
        try {
            patrol = ApiClient.post("/patrol/details", Collections.singletonMap("id", patrolId), Patrol.class);
        } catch (ApiException e) {
            PatrolApp.getEventBus().post(new GetPatrolDetailsEvent(false, patrolId, add));
            return;
        }
        if (add) {
            PatrolApp.getPushRegistrar().addPatrol(patrol);
        }
        PatrolApp.getEventBus().post(new GetPatrolDetailsEvent(true, patrolId, add));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new GetPatrolDetailsEvent(false, patrolId, add));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
