/*
 * Sends the camera's id to the confirm endpoint and relays the camera the server returns over the
 * app event bus. Any throwable from onRun cancels the job with no retry, so onCancel posts the
 * same event type with a null camera and a listener hears back either way.
 */
package com.tallarix.nasapatrola.jobs.camera;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.bus.response.camera.ConfirmCameraEvent;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import java.util.Collections;

/**
 * Confirms that the camera is still there and posts the updated camera as a
 * ConfirmCameraEvent; a refusal posts the event with a null camera.
 */
public class ConfirmCameraJob extends Job {
    private final Camera camera;

    public ConfirmCameraJob(Camera camera) {
        super(new Params(1));
        this.camera = camera;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Only the id is sent, as a one-entry map {"id": id}; a null camera fails here and so ends
        // in onCancel.
        Camera updated = ApiClient.post("/camera/confirm", Collections.singletonMap("id", camera.getId()), Camera.class);
        PatrolApp.getEventBus().post(new ConfirmCameraEvent(updated));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new ConfirmCameraEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
