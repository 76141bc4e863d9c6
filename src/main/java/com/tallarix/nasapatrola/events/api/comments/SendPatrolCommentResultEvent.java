package com.tallarix.nasapatrola.events.api.comments;

import com.tallarix.nasapatrola.model.ChatMessage2;
import java.util.List;

/**
 * The outcome of sending a comment on a patrol: the comments of the patrol after it.
 */
public final class SendPatrolCommentResultEvent {
    /** The comments, or null on failure. */
    private final List<ChatMessage2> response;

    public SendPatrolCommentResultEvent(List<ChatMessage2> response) {
        this.response = response;
    }

    public List<ChatMessage2> getResponse() {
        return response;
    }
}
