package com.tallarix.nasapatrola.events.common;

/**
 * An "INFO" push: a message to show the user. Its type and tag are null, which marks a
 * general message (payment messages come as InfoPaymentMessageEvent).
 */
public final class InfoEvent {
    /** The title of the message. */
    public final String title;
    /** The text of the message. */
    public final String message;
    /** The kind of message ("payment"), or null. */
    public final String type;
    /** The screen the message is meant for, or null for any. */
    public final String tag;

    public InfoEvent(String title, String message) {
        this.title = title;
        this.message = message;
        this.type = null;
        this.tag = null;
    }
}
