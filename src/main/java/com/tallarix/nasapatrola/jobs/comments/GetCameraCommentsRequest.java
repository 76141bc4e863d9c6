package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.comments.GetPatrolCommentsResultEvent;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;
import java.util.List;

/**
 * Loads the comments of a camera, newest first, and posts them as a GetPatrolCommentsResultEvent (the
 * event the comments screen takes for patrols and cameras alike). A failure posts the event
 * without comments; a job cancelled by its tag posts nothing.
 */
public class GetCameraCommentsRequest extends Job {
    public static final String TAG = "GetCameraCommentsRequest";

    private final int cameraId;

    public GetCameraCommentsRequest(int cameraId) {
        super(new Params(1).addTags(TAG));
        this.cameraId = cameraId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<ChatMessage2> comments = ApiClient.post("/camera/comments", Collections.singletonMap("id", cameraId),
                new TypeReference<List<ChatMessage2>>() {
                });
        if (!isCancelled()) {
            PatrolApp.getEventBus().post(new GetPatrolCommentsResultEvent(comments));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (cancelReason != CancelReason.CANCELLED_WHILE_RUNNING) {
            PatrolApp.getEventBus().post(new GetPatrolCommentsResultEvent(null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
