/*
 * Fetches the whole camera list with an empty body and relays it on the app event bus. The
 * anonymous TypeReference keeps the element type, so the reply is read as a list of Camera rather
 * than untyped maps. Failures are never retried: onCancel posts a null list instead.
 */
package com.tallarix.nasapatrola.jobs.camera;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.patrol.camera.GetCamerasEvent;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.List;

/**
 * Loads the traffic cameras and posts them as a GetCamerasEvent; a failure posts the event without
 * cameras, which the map ignores.
 */
public class GetCamerasJob extends Job {
    public GetCamerasJob() {
        // The tag lets callers find or cancel pending loads in the queue by name; priority 2 puts
        // this ahead of the priority-1 camera jobs.
        super(new Params(2).addTags("GetCameras"));
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<Camera> cameras = ApiClient.post("/camera/list", null, new TypeReference<List<Camera>>() {
        });
        PatrolApp.getEventBus().post(new GetCamerasEvent(cameras));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new GetCamerasEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
