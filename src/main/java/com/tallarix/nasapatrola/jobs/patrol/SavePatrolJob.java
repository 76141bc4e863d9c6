package com.tallarix.nasapatrola.jobs.patrol;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Saves the owner's patrol as it stands on the device (the map has already updated its own copy).
 */
public class SavePatrolJob extends Job {
    private final Patrol patrol;

    public SavePatrolJob(Patrol patrol) {
        super(new Params(1));
        this.patrol = patrol;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/patrol/save", patrol);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
