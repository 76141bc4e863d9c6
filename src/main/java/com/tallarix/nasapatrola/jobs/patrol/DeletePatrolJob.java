package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.patrol.delete.DeletePatrolEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;
import java.util.Collections;

/**
 * Deletes the owner's patrol and posts a sticky DeletePatrolEvent. When the server refuses, the
 * event is a local one, so the map shows the patrol again, and the reason comes as an InfoEvent.
 */
public class DeletePatrolJob extends Job {
    private final Patrol patrol;

    public DeletePatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        try {
            ApiClient.post("/patrol/delete", Collections.singletonMap("id", patrol.getId()));
        } catch (ApiException e) {
            PatrolApp.getEventBus().postSticky(new InfoEvent("", e.getMessage()));
            PatrolApp.getEventBus().postSticky(new DeletePatrolEvent(patrol, patrol.getId(), true));
            return;
        }
        PatrolApp.getEventBus().postSticky(new DeletePatrolEvent(patrol, patrol.getId(), false));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
