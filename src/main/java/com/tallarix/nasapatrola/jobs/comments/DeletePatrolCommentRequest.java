package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.comments.DeletePatrolCommentResultEvent;
import com.tallarix.nasapatrola.model.CommentDelete;
import com.tallarix.nasapatrola.network.ApiClient;

/**
 * Deletes the user's comment on a patrol (a user has one comment a patrol; only its author may delete
 * it). Posts the delete as the server took it in a DeletePatrolCommentResultEvent, or the event without it on failure.
 */
public class DeletePatrolCommentRequest extends Job {
    private final CommentDelete commentDelete;

    public DeletePatrolCommentRequest(CommentDelete commentDelete) {
        super(new Params(1));
        this.commentDelete = commentDelete;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        CommentDelete deleted = ApiClient.post("/patrol/comment/delete", commentDelete, CommentDelete.class);
        PatrolApp.getEventBus().post(new DeletePatrolCommentResultEvent(deleted));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new DeletePatrolCommentResultEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
