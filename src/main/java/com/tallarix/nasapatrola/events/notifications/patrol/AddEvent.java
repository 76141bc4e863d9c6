package com.tallarix.nasapatrola.events.notifications.patrol;

/**
 * An "Add" push for the location service: a patrol was reported.
 * The push message is the id as text.
 */
public final class AddEvent {
    /** The id of the patrol the push names. */
    private final int id;

    /** @param message the push message, the id as text */
    public AddEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getPatrolId() {
        return id;
    }
}
