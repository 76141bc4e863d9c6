package com.tallarix.nasapatrola.network.events.results;

import com.tallarix.nasapatrola.model.Camera;
import java.util.List;

/**
 * The cameras loaded for the screen that proposes cameras.
 */
public final class CamerasEvent {
    /** The cameras, or null on failure. */
    public final List<Camera> cameras;

    public CamerasEvent(List<Camera> cameras) {
        this.cameras = cameras;
    }
}
