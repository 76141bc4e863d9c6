package com.tallarix.nasapatrola.events.api.chat;

/**
 * Whether the signed-in user has unread messages.
 */
public final class UnreadEvent {
    /** True or false, or null when the server could not tell. */
    public final Boolean hasUnread;

    public UnreadEvent(Boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
}
