package com.tallarix.nasapatrola.jobs.points;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.app.PointUserCollectEvent;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.ApiClient.ApiException;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import java.util.Collections;

/**
 * Collects a point the user reached (queued by PointsCollectService) and posts the collected point
 * as a PointUserCollectEvent. When the server no longer has it, the event carries no point, so
 * the map loads the points again; when the server can't be reached, the collection is left for
 * SyncPointsJob.
 */
public class CollectPointJob extends Job {
    private final PatrolPoint2 point;

    public CollectPointJob(PatrolPoint2 point) {
        super(new Params(1).groupBy("CollectPoint"));
        this.point = point;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        PatrolPoint2 collected;
        try {
            collected = ApiClient.post("/points/collect", Collections.singletonMap("id", point.getId()), PatrolPoint2.class);
        } catch (ApiException e) {
            PatrolApp.getEventBus().post(new PointUserCollectEvent(null));
            return;
        }
        PatrolApp.getEventBus().post(new PointUserCollectEvent(collected));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        AppPreferences.getInstance(PatrolApp.getInstance()).setPendingPointsSync(true);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
