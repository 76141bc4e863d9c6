package com.tallarix.nasapatrola.bus.events.cardevents;

import com.tallarix.nasapatrola.model.Card;
import java.util.ArrayList;

/**
 * The signed-in user's saved cards.
 */
public final class GetCardsEvent {
    /** The cards, or null on failure. */
    public final ArrayList<Card> cards;
    /** The HTTP status on failure: 404 when the user has no card. */
    public final int errorCode;

    /** @param cards the cards loaded */
    public GetCardsEvent(ArrayList<Card> cards) {
        this.cards = cards;
        this.errorCode = 0;
    }

    /** @param errorCode the HTTP status of the failed call */
    public GetCardsEvent(int errorCode) {
        this.cards = null;
        this.errorCode = errorCode;
    }
}
