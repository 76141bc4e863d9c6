/*
 * Sends the read receipt for one message id and posts nothing back, so callers get no success or
 * failure signal. A throwable ends the job at once and is only logged.
 */
package com.tallarix.nasapatrola.job.message;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Tells the server that a received message was read; the inbox then shows it without the unread
 * dot.
 */
public class AcknowledgeMessageRequest extends Job {
    private final int messageId;

    public AcknowledgeMessageRequest(int messageId) {
        super(new Params(1));
        this.messageId = messageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/message/acknowledge", Collections.singletonMap("id", messageId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        // Only a log line: the job is not retried, so the receipt for this id stays unsent unless
        // it is queued again.
        Timber.e(throwable, "Message %d: acknowledge failed", messageId);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
