package com.tallarix.nasapatrola.events.api.comments;

import com.tallarix.nasapatrola.model.ChatMessage2;
import java.util.List;

/**
 * The comments loaded for a patrol or camera.
 */
public final class GetPatrolCommentsResultEvent {
    /** The comments, or null on failure. */
    private final List<ChatMessage2> response;

    public GetPatrolCommentsResultEvent(List<ChatMessage2> response) {
        this.response = response;
    }

    public List<ChatMessage2> getResponse() {
        return response;
    }
}
