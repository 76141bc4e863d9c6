package com.tallarix.nasapatrola.event.api.livechat;

import com.tallarix.nasapatrola.model.ChatMessage;
import java.util.List;

/**
 * A page of the live chat.
 */
public final class LiveChatListEvent {
    /** The messages, newest first, or null on failure. */
    public final List<ChatMessage> messages;

    public LiveChatListEvent(List<ChatMessage> messages) {
        this.messages = messages;
    }
}
