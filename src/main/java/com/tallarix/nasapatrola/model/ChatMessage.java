/*
 * Holds one live-chat message as a Jackson and Java-serializable bean, filled through the
 * no-argument constructor and setters, with unknown JSON properties ignored so extra server fields
 * do not break parsing.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A message of the live chat: its author, text or image URL, and the user it tags (-1 for none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private User user;
    private String content;
    private String image;
    private Date dateCreated;
    /**
     * Starts at -1, so a message built on the device or parsed from JSON that lacks this property
     * counts as tagging nobody; a user id replaces it only through setTagUserId.
     */
    private int tagUserId = -1;

    public ChatMessage() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public int getTagUserId() {
        return tagUserId;
    }

    public void setTagUserId(int tagUserId) {
        this.tagUserId = tagUserId;
    }
}
