package com.tallarix.nasapatrola.bus.events.cardevents;

/**
 * The outcome of removing a saved card.
 */
public final class RemoveCardEvent {
    /** True when the card was removed. */
    public final boolean success;

    public RemoveCardEvent(boolean success) {
        this.success = success;
    }
}
