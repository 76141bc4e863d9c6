/*
 * Holds one private message as a Jackson and Java-serializable bean filled through setters. The
 * two users appear only as int ids, not as User objects, so names have to come from elsewhere,
 * such as the sender and receiver of a Conversation.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A private message between two users. It holds text, an image URL, or both. dateRead stays null
 * until the receiver has read it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    /**
     * Sender and receiver ids default to 0 when JSON omits them, which this class cannot tell
     * apart from a real id 0.
     */
    private int senderId;
    private int receiverId;
    private String content;
    private String image;
    /**
     * The setters store the given Date object itself without copying it, so changing that Date
     * elsewhere also changes this message.
     */
    private Date dateCreated;
    private Date dateRead;

    public Message() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getDateRead() {
        return dateRead;
    }

    public void setDateRead(Date dateRead) {
        this.dateRead = dateRead;
    }
}
