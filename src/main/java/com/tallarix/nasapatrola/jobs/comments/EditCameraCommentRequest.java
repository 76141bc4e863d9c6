package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Saves the new text and image of the user's own comment on a camera. The screen has already
 * changed its copy and waits for no answer; a failure is only logged.
 */
public class EditCameraCommentRequest extends Job {
    private final ChatMessage2 comment;

    public EditCameraCommentRequest(ChatMessage2 comment) {
        super(new Params(1));
        this.comment = comment;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("id", comment.getId());
        body.put("cameraId", comment.getCameraId());
        body.put("message", comment.getMessage());
        body.put("image", comment.getImage());
        ApiClient.post("/camera/comment/edit", body);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Camera comment %d: edit failed", comment.getId());
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
