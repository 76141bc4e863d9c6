package com.tallarix.nasapatrola.events.push.comments;

/**
 * A "DeleteCameraComment" push: a comment of a camera was deleted.
 * The push message is the id of the camera as text. The comments screen reads it as patrolId,
 * the map as cameraId: both hold the same text.
 */
public final class DeleteCameraCommentEvent {
    /** The id of the camera, as the push gave it. */
    public final String cameraId;
    /** The same id as cameraId. */
    public final String patrolId;

    /** @param message the push message */
    public DeleteCameraCommentEvent(String message) {
        this.cameraId = message;
        this.patrolId = message;
    }
}
