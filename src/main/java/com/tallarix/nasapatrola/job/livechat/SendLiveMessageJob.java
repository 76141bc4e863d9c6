package com.tallarix.nasapatrola.job.livechat;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.livechat.SendLiveMessageEvent;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a live chat message: its text, the URL of its uploaded photo (if any) and the user it tags
 * (-1 for none). Posts the server's copy as a SendLiveMessageEvent, or the event without a message
 * when sending failed.
 */
public class SendLiveMessageJob extends Job {
    private final ChatMessage message;

    public SendLiveMessageJob(ChatMessage message) {
        super(new Params(1));
        this.message = message;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("content", message.getContent());
        body.put("image", message.getImage());
        body.put("tagUserId", message.getTagUserId());
        ChatMessage sent = ApiClient.post("/LiveChat/Send", body, ChatMessage.class);
        PatrolApp.getEventBus().post(new SendLiveMessageEvent(sent));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        PatrolApp.getEventBus().post(new SendLiveMessageEvent(null));
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
