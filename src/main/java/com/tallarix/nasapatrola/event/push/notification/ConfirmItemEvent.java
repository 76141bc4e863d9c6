package com.tallarix.nasapatrola.event.push.notification;

/**
 * A "Confirm" push for the map screen: a patrol was confirmed.
 * The push message is the id as text.
 */
public final class ConfirmItemEvent {
    /** The id of the patrol the push names. */
    private final int id;

    /** @param message the push message, the id as text */
    public ConfirmItemEvent(String message) {
        this.id = Integer.parseInt(message);
    }

    public int getId() {
        return id;
    }
}
