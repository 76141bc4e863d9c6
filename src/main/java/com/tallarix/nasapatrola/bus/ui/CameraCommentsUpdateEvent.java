package com.tallarix.nasapatrola.bus.ui;

/**
 * Posted when the comment count of a camera changed.
 */
public final class CameraCommentsUpdateEvent {
    /** The id of the camera. */
    private final int cameraId;

    public CameraCommentsUpdateEvent(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getCameraId() {
        return cameraId;
    }
}
