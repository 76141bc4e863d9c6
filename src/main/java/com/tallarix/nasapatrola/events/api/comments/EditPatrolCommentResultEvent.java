package com.tallarix.nasapatrola.events.api.comments;

import com.tallarix.nasapatrola.model.ChatMessage2;

/**
 * The outcome of editing a comment on a patrol.
 */
public final class EditPatrolCommentResultEvent {
    /** The comment as saved, or null on failure. */
    private final ChatMessage2 response;

    public EditPatrolCommentResultEvent(ChatMessage2 response) {
        this.response = response;
    }

    public ChatMessage2 getResponse() {
        return response;
    }
}
