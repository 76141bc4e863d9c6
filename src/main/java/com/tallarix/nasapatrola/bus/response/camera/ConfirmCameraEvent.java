package com.tallarix.nasapatrola.bus.response.camera;

import com.tallarix.nasapatrola.model.Camera;

/**
 * The outcome of confirming a camera.
 */
public final class ConfirmCameraEvent {
    /** The camera as saved, or null on failure. */
    public final Camera camera;

    public ConfirmCameraEvent(Camera camera) {
        this.camera = camera;
    }
}
