package com.tallarix.nasapatrola.events.notifications.patrol;

/**
 * A "Delete" push for the location service: a patrol was removed.
 * The push message is the id as text.
 */
public final class DeleteEvent {
    /** The id of the patrol the push names. */
    private final int id;

    /** @param message the push message, the id as text */
    public DeleteEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getPatrolId() {
        return id;
    }
}
