package com.tallarix.nasapatrola.events.common;

/**
 * An "INFO" push of type payment: a message about payments.
 */
public final class InfoPaymentMessageEvent {
    /** The title of the message. */
    public final String title;
    /** The text of the message. */
    public final String message;

    public InfoPaymentMessageEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
