package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.patrol.UpdatePatrolEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;
import java.util.Collections;

/**
 * Moves a patrol to its new place (sent with the mover's own position) and posts the moved patrol
 * as a sticky UpdatePatrolEvent. A refusal (too far, moved too often, not the owner) posts the
 * server's reason as an InfoEvent and puts the patrol back where the server has it.
 */
public class UpdatePatrolJob extends Job {
    private final Patrol patrol;

    public UpdatePatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Patrol moved;
        try {
            moved = ApiClient.post("/patrol/move", patrol, Patrol.class);
        } catch (ApiException e) {
            PatrolApp.getEventBus().postSticky(new InfoEvent("", e.getMessage()));
            Patrol stored = ApiClient.post("/patrol/details", Collections.singletonMap("id", patrol.getId()), Patrol.class);
            PatrolApp.getEventBus().postSticky(new UpdatePatrolEvent(stored));
            return;
        }
        PatrolApp.getEventBus().postSticky(new UpdatePatrolEvent(moved));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
