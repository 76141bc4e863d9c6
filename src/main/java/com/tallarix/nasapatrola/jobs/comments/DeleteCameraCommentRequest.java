package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.comments.DeleteCameraCommentResultEvent;
import com.tallarix.nasapatrola.model.CommentDelete;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Deletes the user's comment on a camera (a user has one comment a camera; only its author may delete
 * it). Posts the delete as the server took it in a DeleteCameraCommentResultEvent, or the event without it on failure.
 */
public class DeleteCameraCommentRequest extends Job {
    private final CommentDelete commentDelete;

    public DeleteCameraCommentRequest(CommentDelete commentDelete) {
        super(new Params(1));
        this.commentDelete = commentDelete;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        CommentDelete deleted = ApiClient.post("/camera/comment/delete", commentDelete, CommentDelete.class);
        PatrolApp.getEventBus().post(new DeleteCameraCommentResultEvent(deleted));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new DeleteCameraCommentResultEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
