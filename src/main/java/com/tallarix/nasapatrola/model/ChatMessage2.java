package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * A comment on a patrol (patrolId) or on a camera (cameraId): its author, text and image URL. A
 * comment added on the device and not yet confirmed by the server has the id -1.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private User sender;
    private String message;
    private String image;
    private Date dateCreated;
    private int patrolId;
    private int cameraId;

    public ChatMessage2() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public int getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(int patrolId) {
        this.patrolId = patrolId;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }
}
