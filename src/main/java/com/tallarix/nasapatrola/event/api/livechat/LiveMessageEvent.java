package com.tallarix.nasapatrola.event.api.livechat;

import com.tallarix.nasapatrola.model.ChatMessage;

/**
 * One live chat message, loaded after a push named it.
 */
public final class LiveMessageEvent {
    /** The message, or null on failure. */
    public final ChatMessage message;

    public LiveMessageEvent(ChatMessage message) {
        this.message = message;
    }
}
