package com.tallarix.nasapatrola.event.push.notification;

/**
 * A "SendComment" push: a patrol got a new comment.
 * The push message is the id as text.
 */
public final class SendCommentEvent {
    /** The id of the patrol that got the comment. */
    private final int id;

    /** @param message the push message, the id as text */
    public SendCommentEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getComment() {
        return id;
    }

    /** Same as getComment(). */
    public int getPatrolId() {
        return id;
    }
}
