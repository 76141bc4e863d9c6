/*
 * Sends the message id to the delete endpoint and reports success on the event bus only when that
 * call returns without throwing. Any throwable goes to the retry hook, which cancels at once, so
 * onCancel logs it and reports the failure instead.
 */
package com.tallarix.nasapatrola.job.livechat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatDeleteEvent;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

import timber.log.Timber;

/**
 * Deletes a live chat message (admins only) and posts a LiveChatDeleteEvent with its id; a refused
 * or failed delete posts the event with -1.
 */
public class DeleteLiveChatJob extends Job {
    private final int messageId;

    public DeleteLiveChatJob(int messageId) {
        super(new Params(1));
        this.messageId = messageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ApiClient.post("/LiveChat/Delete", Collections.singletonMap("id", messageId));
        PatrolApp.getEventBus().post(new LiveChatDeleteEvent(messageId));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Live chat message %d: delete failed", messageId);
        PatrolApp.getEventBus().post(new LiveChatDeleteEvent(-1));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // No retry: a throwable from the post ends the job after one run and leads straight to
        // onCancel.
        return RetryConstraint.CANCEL;
    }
}
