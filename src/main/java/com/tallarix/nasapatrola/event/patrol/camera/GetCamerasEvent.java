package com.tallarix.nasapatrola.event.patrol.camera;

import com.tallarix.nasapatrola.model.Camera;
import java.util.List;

/**
 * The cameras loaded for the map.
 */
public final class GetCamerasEvent {
    /** The cameras, or null on failure. */
    private final List<Camera> cameras;

    public GetCamerasEvent(List<Camera> cameras) {
        this.cameras = cameras;
    }

    public List<Camera> getCameras() {
        return cameras;
    }
}
