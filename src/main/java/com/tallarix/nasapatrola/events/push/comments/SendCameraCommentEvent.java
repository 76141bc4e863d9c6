package com.tallarix.nasapatrola.events.push.comments;

/**
 * A "SendCameraComment" push: a camera got a new comment.
 * The push message is the id of the camera as text. The comments screen reads it as patrolId,
 * the map as cameraId: both hold the same text.
 */
public final class SendCameraCommentEvent {
    /** The id of the camera, as the push gave it. */
    public final String cameraId;
    /** The same id as cameraId. */
    public final String patrolId;

    /** @param message the push message */
    public SendCameraCommentEvent(String message) {
        this.cameraId = message;
        this.patrolId = message;
    }
}
