package com.tallarix.nasapatrola.event.push.notification;

/**
 * A "Delete" push for the map screen: a patrol was removed.
 * The push message is the id as text.
 */
public final class DeleteItemEvent {
    /** The id of the patrol the push names. */
    private final int id;

    /** @param message the push message, the id as text */
    public DeleteItemEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getId() {
        return id;
    }
}
