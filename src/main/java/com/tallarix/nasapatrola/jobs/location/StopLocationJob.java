package com.tallarix.nasapatrola.jobs.location;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Tells the server the user stopped driving (queued when CoreLocationService stops): the track
 * ends and the user no longer counts among the active users. Kept and grouped with the points
 * (AddLocationJob), so it runs after a point still waiting for the network, not before it.
 */
public class StopLocationJob extends Job {

    public StopLocationJob() {
        super(new Params(1).requireNetwork().persist().groupBy("location"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/location/stop", null);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
