package com.tallarix.nasapatrola.event.push.notification;

/**
 * A "DeleteComment" push: a comment of a patrol was deleted.
 * The push message is the id as text.
 */
public final class DeleteCommentEvent {
    /** The id of the patrol whose comment was deleted. */
    private final int id;

    /** @param message the push message, the id as text */
    public DeleteCommentEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getId() {
        return id;
    }

    /** Same as getId(). */
    public int getPatrolId() {
        return id;
    }
}
