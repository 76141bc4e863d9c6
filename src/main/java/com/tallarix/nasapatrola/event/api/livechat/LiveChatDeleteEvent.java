package com.tallarix.nasapatrola.event.api.livechat;

/**
 * A live chat message was deleted.
 */
public final class LiveChatDeleteEvent {
    /** The id of the message, or -1 when none is named. */
    public final int messageId;

    public LiveChatDeleteEvent(int messageId) {
        this.messageId = messageId;
    }
}
