package com.tallarix.nasapatrola.jobs.patrols;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.job.refresh.MapRefreshJob;
import com.tallarix.nasapatrola.event.api.patrol.PotentialPatrolsEvent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the potential patrols (places where patrols often stand) around the user's last position
 * and posts them as a PotentialPatrolsEvent. Tagged "GetPotentialPatrols"; the server gives them to
 * paying, trial and verified users only.
 */
public class GetPotentialPatrolsJob extends Job {
    public GetPotentialPatrolsJob() {
        super(new Params(2).addTags("GetPotentialPatrols"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        MapRefreshJob.putLastLocation(body);
        List<Patrol> patrols = ApiClient.post("/patrol/potential", body, new TypeReference<List<Patrol>>() {
        });
        PatrolApp.getEventBus().post(new PotentialPatrolsEvent(patrols));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
