package com.tallarix.nasapatrola.events.api.comments;

import com.tallarix.nasapatrola.model.CommentDelete;

/**
 * The outcome of deleting a comment on a camera.
 */
public final class DeleteCameraCommentResultEvent {
    /** The delete as the server took it, or null on failure. */
    private final CommentDelete response;

    public DeleteCameraCommentResultEvent(CommentDelete response) {
        this.response = response;
    }

    public CommentDelete getResponse() {
        return response;
    }
}
