package com.tallarix.nasapatrola.network.events.results;

import com.tallarix.nasapatrola.model.Camera;

/**
 * The outcome of proposing or changing a camera.
 */
public final class CameraProposedEvent {
    /** The camera as saved, with its id and owner. */
    public final Camera camera;

    public CameraProposedEvent(Camera camera) {
        this.camera = camera;
    }
}
