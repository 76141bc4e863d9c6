/*
 * Builds a request body from the comment's id, patrol id, text and image, sends it to the patrol
 * comment edit endpoint, and hands the server's copy of the comment to the event bus. The job runs
 * once: a failure in onRun cancels it without retry and onCancel reports null, so a listener tells
 * a saved edit from a failed one by whether a comment is present.
 */
package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.comments.EditPatrolCommentResultEvent;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the new text and image of the user's own comment on a patrol. Posts the comment as saved
 * in an EditPatrolCommentResultEvent, or the event without it on failure.
 */
public class EditPatrolCommentRequest extends Job {
    private final ChatMessage2 comment;

    public EditPatrolCommentRequest(ChatMessage2 comment) {
        super(new Params(1));
        this.comment = comment;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // Only these four fields are sent; other state on the comment is left out, and a null
        // image still goes into the map as a null value.
        Map<String, Object> body = new HashMap<>();
        body.put("id", comment.getId());
        body.put("patrolId", comment.getPatrolId());
        body.put("message", comment.getMessage());
        body.put("image", comment.getImage());
        ChatMessage2 saved = ApiClient.post("/patrol/comment/edit", body, ChatMessage2.class);
        PatrolApp.getEventBus().post(new EditPatrolCommentResultEvent(saved));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new EditPatrolCommentResultEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
