package com.tallarix.nasapatrola.request.messages;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Queued by the inbox's delete button with the other user of a conversation: clears that
 * conversation from the user's inbox on the server (messages sent after it start it again). The
 * inbox has already removed the row.
 */
public class DeleteConversationRequest extends Job {
    private final int otherUserId;

    public DeleteConversationRequest(int otherUserId) {
        super(new Params(1).groupBy("Inbox"));
        this.otherUserId = otherUserId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/message/deleteConversation", Collections.singletonMap("userId", otherUserId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Conversation with %d not deleted", otherUserId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
