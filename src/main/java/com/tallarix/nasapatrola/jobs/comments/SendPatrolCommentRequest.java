package com.tallarix.nasapatrola.jobs.comments;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.events.api.comments.SendPatrolCommentResultEvent;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends a comment on a patrol: its text and the URL of its uploaded image (if any). Posts the patrol's
 * comments after it, newest first, as a SendPatrolCommentResultEvent; a failure posts the event without comments.
 */
public class SendPatrolCommentRequest extends Job {
    private final ChatMessage2 comment;

    public SendPatrolCommentRequest(ChatMessage2 comment) {
        super(new Params(1));
        this.comment = comment;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("patrolId", comment.getPatrolId());
        body.put("message", comment.getMessage());
        body.put("image", comment.getImage());
        List<ChatMessage2> comments = ApiClient.post("/patrol/comment/send", body, new TypeReference<List<ChatMessage2>>() {
        });
        PatrolApp.getEventBus().post(new SendPatrolCommentResultEvent(comments));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new SendPatrolCommentResultEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
