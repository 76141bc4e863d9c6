package com.tallarix.nasapatrola.job.livechat;

import com.birbit.android.jobqueue.CancelReason;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatListEvent;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.Collections;
import java.util.List;

/**
 * Loads one page of the live chat of the user's country, newest message first (page 0 holds the
 * latest), and posts it as a LiveChatListEvent. A failure posts the event without messages; a job
 * cancelled by its tag posts nothing, so a late answer does not replace a newer list.
 */
public class GetLiveChatJob extends Job {
    public static final String TAG = "GetLiveChatJob";

    private final int page;

    public GetLiveChatJob(int page) {
        super(new Params(1).addTags(TAG));
        this.page = page;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        List<ChatMessage> messages = ApiClient.post("/LiveChat/Get", Collections.singletonMap("page", page),
                new TypeReference<List<ChatMessage>>() {
                });
        if (!isCancelled()) {
            PatrolApp.getEventBus().post(new LiveChatListEvent(messages));
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        if (cancelReason != CancelReason.CANCELLED_WHILE_RUNNING) {
            PatrolApp.getEventBus().post(new LiveChatListEvent(null));
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
