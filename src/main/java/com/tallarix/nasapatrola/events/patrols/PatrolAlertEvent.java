package com.tallarix.nasapatrola.events.patrols;

import com.tallarix.nasapatrola.model.Patrol;
import java.util.List;

/**
 * Tells that patrols changed and may call for an alert. When patrols is set, the map
 * flashes the markers of those patrols; a "PatrolUpdate" push that the map screen does not
 * listen to carries the id and count of the patrol instead.
 */
public final class PatrolAlertEvent {
    /** The patrols to flash, or null. */
    public final List<Patrol> patrols;
    /** The id of the patrol a push named, or null. */
    public final String patrolId;
    /** The count the push gave for it, or null. */
    public final String counter;

    /** The patrols changed; no particular one is named. */
    public PatrolAlertEvent() {
        this(null, null, null);
    }

    /** @param patrols the patrols whose markers are flashed */
    public PatrolAlertEvent(List<Patrol> patrols) {
        this(patrols, null, null);
    }

    /**
     * @param patrolId the id of the patrol a push named, as text
     * @param counter  its count, as text
     */
    public PatrolAlertEvent(String patrolId, String counter) {
        this(null, patrolId, counter);
    }

    private PatrolAlertEvent(List<Patrol> patrols, String patrolId, String counter) {
        this.patrols = patrols;
        this.patrolId = patrolId;
        this.counter = counter;
    }
}
