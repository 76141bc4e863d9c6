package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.events.results.CameraProposedEvent;

/**
 * A job, despite its name: moves one of the user's own inactive proposals to the camera's new
 * place and posts the saved proposal as a CameraProposedEvent; a refusal or failure posts the
 * event without a camera, and the screen then reloads the cameras.
 */
public class MoveCameraJob extends Job {
    private final Camera camera;

    public MoveCameraJob(Camera camera) {
        super(new Params(1));
        this.camera = camera;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Camera saved = ApiClient.post("/camera/update", camera, Camera.class);
        PatrolApp.getEventBus().post(new CameraProposedEvent(saved));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new CameraProposedEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
