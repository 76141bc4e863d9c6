/*
 * Fetches one message by id, decodes the reply into a ChatMessage and posts it. A throwable from
 * the call is not retried, so onCancel posts the same event type with null, and listeners must
 * check for a missing message.
 */
package com.tallarix.nasapatrola.job.livechat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.livechat.LiveMessageEvent;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;

/**
 * Loads the live chat message a push announced and posts it as a LiveMessageEvent (without a
 * message on failure).
 */
public class GetLiveMessageJob extends Job {
    private final int messageId;

    public GetLiveMessageJob(int messageId) {
        super(new Params(1));
        this.messageId = messageId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        ChatMessage message = ApiClient.post("/LiveChat/Message", Collections.singletonMap("id", messageId), ChatMessage.class);
        PatrolApp.getEventBus().post(new LiveMessageEvent(message));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new LiveMessageEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Returning CANCEL makes one failed attempt final, so the null event from onCancel is the
        // only answer listeners get.
        return RetryConstraint.CANCEL;
    }
}
