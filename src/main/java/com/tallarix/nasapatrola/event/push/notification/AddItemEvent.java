package com.tallarix.nasapatrola.event.push.notification;

/**
 * An "Add" push for the map screen: a patrol was reported.
 * The push message is the id as text.
 */
public final class AddItemEvent {
    /** The id of the patrol the push names. */
    private final int id;

    /** @param message the push message, the id as text */
    public AddItemEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getId() {
        return id;
    }
}
