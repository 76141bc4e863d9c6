package com.tallarix.nasapatrola.job.message;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Deletes one of the user's own sent messages on the server, for both sides of the conversation.
 * The chat has already removed it from its list.
 */
public class DeleteMessageRequest extends Job {
    private final int messageId;

    public DeleteMessageRequest(int messageId) {
        super(new Params(1));
        this.messageId = messageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/message/delete", Collections.singletonMap("id", messageId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Message %d: delete failed", messageId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
