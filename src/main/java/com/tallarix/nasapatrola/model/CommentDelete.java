package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A request to delete a comment: the deleting user, and the patrol or the camera it belongs to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentDelete implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userId;
    private int patrolId;
    private int cameraId;

    public CommentDelete() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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
