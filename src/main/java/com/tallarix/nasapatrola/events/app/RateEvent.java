package com.tallarix.nasapatrola.events.app;

/**
 * A "rate" push: asks the user to rate the app.
 */
public final class RateEvent {
    /** The text of the request. */
    public final String message;
    /** The title of the request. */
    public final String title;

    public RateEvent(String message, String title) {
        this.message = message;
        this.title = title;
    }
}
