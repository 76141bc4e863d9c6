package com.tallarix.nasapatrola.event.api.patrol;

import com.tallarix.nasapatrola.model.PatrolPoint;
import java.util.List;

/**
 * The patrols near the user, in their short form.
 */
public final class PatrolLiteEvent {
    /** The patrols, or null on failure. */
    private final List<PatrolPoint> patrols;

    public PatrolLiteEvent(List<PatrolPoint> patrols) {
        this.patrols = patrols;
    }

    public List<PatrolPoint> getPatrols() {
        return patrols;
    }
}
