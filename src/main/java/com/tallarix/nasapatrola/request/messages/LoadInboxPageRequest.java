package com.tallarix.nasapatrola.request.messages;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.message.InboxEvent;
import com.tallarix.nasapatrola.model.Conversation;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;
import java.util.List;

/**
 * Loads one page of the inbox: ten conversations, the one with the newest message first, each
 * with both users and its last message. Conversations with blocked users are left out by the
 * server. Posts an InboxEvent; a failure posts an unsuccessful one.
 */
public class LoadInboxPageRequest extends Job {
    private final int page;

    public LoadInboxPageRequest(int page) {
        super(new Params(1).groupBy("Inbox"));
        this.page = page;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<Conversation> conversations = ApiClient.post("/message/inbox", Collections.singletonMap("page", page),
                new TypeReference<List<Conversation>>() {
                });
        PatrolApp.getEventBus().post(new InboxEvent(true, conversations));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new InboxEvent(false, null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
