package com.tallarix.nasapatrola.events.app;

/**
 * Posted when the comments of a camera changed.
 */
public final class RefreshCameraCommentsEvent {
    /** The id of the camera. */
    public final String cameraId;

    public RefreshCameraCommentsEvent(String cameraId) {
        this.cameraId = cameraId;
    }
}
