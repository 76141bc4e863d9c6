package com.tallarix.nasapatrola.event.api.livechat;

/**
 * A "livechat" push: a new live chat message is on the server.
 */
public final class LiveChatEvent {
    /** The id of the new message. */
    public final int messageId;

    public LiveChatEvent(int messageId) {
        this.messageId = messageId;
    }
}
