package com.tallarix.nasapatrola.jobs.requests;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.network.ApiClient;
import com.tallarix.nasapatrola.network.events.results.CameraProposedEvent;

/**
 * A job, despite its name: proposes a new camera (type and place) and posts the saved proposal,
 * with its id and owner, as a CameraProposedEvent; a failure posts the event without a camera.
 */
public class ProposeCameraJob extends Job {
    private final Camera camera;

    public ProposeCameraJob(Camera camera) {
        super(new Params(1));
        this.camera = camera;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Camera saved = ApiClient.post("/camera/propose", camera, Camera.class);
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
