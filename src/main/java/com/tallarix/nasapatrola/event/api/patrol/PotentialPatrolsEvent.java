package com.tallarix.nasapatrola.event.api.patrol;

import com.tallarix.nasapatrola.model.Patrol;
import java.util.List;

/**
 * The places where patrols are likely, near the user.
 */
public final class PotentialPatrolsEvent {
    /** The places, or null on failure. */
    private final List<Patrol> patrols;

    public PotentialPatrolsEvent(List<Patrol> patrols) {
        this.patrols = patrols;
    }

    public List<Patrol> getPatrols() {
        return patrols;
    }
}
