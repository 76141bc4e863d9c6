package com.tallarix.nasapatrola.event.marker.remote;

/**
 * A "Negate" push while the map screen is not listening.
 * The push message is the id of the patrol as text.
 */
public final class NegateAltEvent {
    /** The id of the patrol, as the push gave it. */
    public final String patrolId;

    /** @param message the push message */
    public NegateAltEvent(String message) {
        this.patrolId = message;
    }
}
