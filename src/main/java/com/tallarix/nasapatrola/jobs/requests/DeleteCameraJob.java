package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.events.results.CameraProposedEvent;

import java.util.Collections;

/**
 * A job, despite its name: deletes one of the user's own inactive proposals. The screen has
 * already taken its marker off, so success posts nothing; a refusal or failure posts a
 * CameraProposedEvent without a camera, and the screen then reloads the cameras.
 */
public class DeleteCameraJob extends Job {
    private final int cameraId;

    public DeleteCameraJob(Camera camera) {
        super(new Params(1));
        this.cameraId = camera.getId();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/camera/delete", Collections.singletonMap("id", cameraId));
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
