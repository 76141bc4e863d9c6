package com.tallarix.nasapatrola.event.notification.message;

/**
 * A "SendMessage" push: another user sent the signed-in user a message.
 */
public final class NewMessageNotificationEvent {
    /** The id of the message. */
    private final int messageId;
    /** The id of the user who sent it. */
    private final int senderId;
    /** The text of the message. */
    private final String content;

    public NewMessageNotificationEvent(int messageId, int senderId, String content) {
        this.messageId = messageId;
        this.senderId = senderId;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getContent() {
        return content;
    }
}
