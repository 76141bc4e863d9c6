package com.tallarix.nasapatrola.jobs.location;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.model.LocationPoint;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Sends one point of the user's driven track to the server (queued by CoreLocationService). Kept
 * on disk until the network is there (the queue schedules a JobService wake-up for it). Tagged
 * "AddLocationJob", so a newer point cancels one still waiting; a point that fails is dropped,
 * the next one follows soon.
 */
public class AddLocationJob extends Job {
    private final LocationPoint point;

    public AddLocationJob(LocationPoint point) {
        super(new Params(1).requireNetwork().persist().groupBy("location").addTags("AddLocationJob"));
        this.point = point;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/location/add", point);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
