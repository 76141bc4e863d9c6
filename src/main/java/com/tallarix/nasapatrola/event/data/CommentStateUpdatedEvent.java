package com.tallarix.nasapatrola.event.data;

/**
 * Posted when the comments of a patrol were read or changed.
 */
public final class CommentStateUpdatedEvent {
    /** The id of the patrol. */
    private final int id;

    public CommentStateUpdatedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
