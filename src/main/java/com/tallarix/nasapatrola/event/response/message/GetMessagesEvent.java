package com.tallarix.nasapatrola.event.response.message;

import com.tallarix.nasapatrola.model.Message;
import java.util.List;

/**
 * A page of the messages between the signed-in user and another.
 */
public final class GetMessagesEvent {
    /** The messages, newest first, or null on failure. */
    private final List<Message> result;

    public GetMessagesEvent(List<Message> result) {
        this.result = result;
    }

    public List<Message> getResult() {
        return result;
    }
}
