package com.tallarix.nasapatrola.event.api.message;

import com.tallarix.nasapatrola.model.Conversation;
import java.util.List;

/**
 * A page of the signed-in user's conversations.
 */
public final class InboxEvent {
    /** True when the page was loaded. */
    private final boolean successful;
    /** The conversations of the page. */
    private final List<Conversation> data;

    public InboxEvent(boolean successful, List<Conversation> data) {
        this.successful = successful;
        this.data = data;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public List<Conversation> getData() {
        return data;
    }
}
