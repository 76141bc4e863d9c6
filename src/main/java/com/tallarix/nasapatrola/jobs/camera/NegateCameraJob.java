/*
 * Sends the camera's id to the negate endpoint and passes the camera the server returns to
 * listeners on the app event bus. There is no retry: any throwable from onRun cancels the job, and
 * onCancel posts the same event type with a null camera, so the screen gets an answer either way.
 */
package com.tallarix.nasapatrola.jobs.camera;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.camera.NegateCameraEvent;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.Collections;

/**
 * Reports that the camera is no longer there and posts the updated camera as a
 * NegateCameraEvent; a refusal posts the event with a null camera.
 */
public class NegateCameraJob extends Job {
    private final Camera camera;

    public NegateCameraJob(Camera camera) {
        super(new Params(1));
        this.camera = camera;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Camera updated = ApiClient.post("/camera/negate", Collections.singletonMap("id", camera.getId()), Camera.class);
        PatrolApp.getEventBus().post(new NegateCameraEvent(updated));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Posted for every cancel reason, with or without a throwable.
        PatrolApp.getEventBus().post(new NegateCameraEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
