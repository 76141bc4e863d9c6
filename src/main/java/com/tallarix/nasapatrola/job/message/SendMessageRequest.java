package com.tallarix.nasapatrola.job.message;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.response.message.MessageSentEvent;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Sends a message (its text and, when set, the URL of its uploaded image) to its receiver and
 * posts the stored message, with the id the server gave it, as a MessageSentEvent. The server
 * refuses messages between users who blocked each other; the chat then keeps the message
 * unconfirmed.
 */
public class SendMessageRequest extends Job {
    private final int receiverId;
    private final String content;
    private final String image;

    /**
     * The values are taken now: the chat reuses and changes its message objects after queueing.
     */
    public SendMessageRequest(Message message) {
        super(new Params(1).groupBy("SendMessage"));
        this.receiverId = message.getReceiverId();
        this.content = message.getContent();
        this.image = message.getImage();
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> body = new HashMap<>();
        body.put("receiverId", receiverId);
        body.put("content", content);
        body.put("image", image);
        Message sent = ApiClient.post("/message/send", body, Message.class);
        PatrolApp.getEventBus().post(new MessageSentEvent(true, sent));
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Timber.e(throwable, "Message not sent");
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
