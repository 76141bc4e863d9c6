package com.tallarix.nasapatrola.bus.events.cardevents;

import com.tallarix.nasapatrola.model.Card;

/**
 * The outcome of saving a new card on the server.
 */
public final class AddCardEvent {
    /** The saved card, or null on failure. */
    public final Card card;
    /** The server's error text on failure. */
    public final String message;

    /** @param card the saved card */
    public AddCardEvent(Card card) {
        this.card = card;
        this.message = null;
    }

    /** @param message the server's error text */
    public AddCardEvent(String message) {
        this.card = null;
        this.message = message;
    }
}
