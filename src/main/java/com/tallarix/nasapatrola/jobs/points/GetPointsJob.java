/*
 * Posts the server's list of active points around the stored last location through the event bus,
 * once per run, without retry.
 */
package com.tallarix.nasapatrola.jobs.points;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.job.refresh.MapRefreshJob;
import com.tallarix.nasapatrola.event.map.GetActivePointsEvent;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the collectable points around the user's last position and posts them as a
 * GetActivePointsEvent. Tagged "GetAllPoints".
 */
public class GetPointsJob extends Job {
    public GetPointsJob() {
        super(new Params(2).addTags("GetAllPoints"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        // The body starts empty and gets its coordinates from MapRefreshJob, so this request uses
        // the same location helper as GetPotentialPatrolsJob.
        MapRefreshJob.putLastLocation(body);
        List<PatrolPoint2> points = ApiClient.post("/points/active", body, new TypeReference<List<PatrolPoint2>>() {
        });
        // Posted without sticky, so only subscribers registered at this moment get the points.
        PatrolApp.getEventBus().post(new GetActivePointsEvent(points));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Any throwable cancels the job without retry, and onCancel is empty, so a failed load
        // posts no event at all.
        return RetryConstraint.CANCEL;
    }
}
