package com.tallarix.nasapatrola.job.message;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.core.type.TypeReference;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.response.message.GetMessagesEvent;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of the conversation with a user, newest message first (page 0 holds the latest
 * ten), and posts it as a GetMessagesEvent. A failure posts the event without a result.
 */
public class GetMessagesRequest extends Job {
    private final int page;
    private final int userId;

    public GetMessagesRequest(int page, int userId) {
        super(new Params(1));
        this.page = page;
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        body.put("page", page);
        List<Message> messages = ApiClient.post("/message/get", body, new TypeReference<List<Message>>() {
        });
        PatrolApp.getEventBus().post(new GetMessagesEvent(messages));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new GetMessagesEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
