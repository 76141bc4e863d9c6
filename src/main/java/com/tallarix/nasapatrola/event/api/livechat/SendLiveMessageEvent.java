package com.tallarix.nasapatrola.event.api.livechat;

import com.tallarix.nasapatrola.model.ChatMessage;

/**
 * The outcome of sending a live chat message.
 */
public final class SendLiveMessageEvent {
    /** The server's copy of the message, or null when sending failed. */
    public final ChatMessage message;

    public SendLiveMessageEvent(ChatMessage message) {
        this.message = message;
    }
}
