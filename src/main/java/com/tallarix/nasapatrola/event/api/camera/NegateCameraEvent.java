package com.tallarix.nasapatrola.event.api.camera;

import com.tallarix.nasapatrola.model.Camera;

/**
 * The outcome of negating a camera.
 */
public final class NegateCameraEvent {
    /** The camera as saved, or null on failure. */
    public final Camera camera;

    public NegateCameraEvent(Camera camera) {
        this.camera = camera;
    }
}
