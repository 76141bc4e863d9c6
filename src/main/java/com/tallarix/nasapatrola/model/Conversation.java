/*
 * Bundles one inbox row as a Jackson and Java-serializable bean: two User objects, the latest
 * Message and a separate date for it, all set through setters after the no-argument constructor,
 * with unknown JSON properties ignored.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * An inbox entry: the two users of a conversation and its latest message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Conversation implements Serializable {
    private static final long serialVersionUID = 1L;

    private User sender;
    private User receiver;
    private Message lastMessage;
    /**
     * Kept apart from lastMessage, so the row's date can be read even when lastMessage is null,
     * and it is not tied here to lastMessage's own dateCreated.
     */
    private Date dateOfLastMessage;

    public Conversation() {
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Date getDateOfLastMessage() {
        return dateOfLastMessage;
    }

    public void setDateOfLastMessage(Date dateOfLastMessage) {
        this.dateOfLastMessage = dateOfLastMessage;
    }
}
