package com.tallarix.nasapatrola.event.response.message;

import com.tallarix.nasapatrola.model.Message;

/**
 * The outcome of sending a message to another user.
 */
public final class MessageSentEvent {
    /** True when the message was sent. */
    private final boolean successful;
    /** The message as the server saved it, with its id; null on failure. */
    private final Message message;

    public MessageSentEvent(boolean successful, Message message) {
        this.successful = successful;
        this.message = message;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Message getData() {
        return message;
    }

    /** Same as getData(). */
    public Message getResult() {
        return message;
    }
}
