package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.patrol.PatrolDetailsEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.Collections;

/**
 * Loads one patrol that a push named (added, or confirmed by someone) and posts it as a
 * PatrolDetailsEvent; isNew tells the map to add it rather than update its marker.
 */
public class FetchPatrolDetailsJob extends Job {
    private final int patrolId;
    private final boolean isNew;

    public FetchPatrolDetailsJob(int patrolId, boolean isNew) {
        super(new Params(2));
        this.patrolId = patrolId;
        this.isNew = isNew;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol patrol = ApiClient.post("/patrol/details", Collections.singletonMap("id", patrolId), Patrol.class);
        PatrolApp.getEventBus().post(new PatrolDetailsEvent(true, patrol, isNew));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new PatrolDetailsEvent(false, null, isNew));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
