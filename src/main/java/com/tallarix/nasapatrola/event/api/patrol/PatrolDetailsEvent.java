package com.tallarix.nasapatrola.event.api.patrol;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * The details of one patrol, loaded after a push named it.
 */
public final class PatrolDetailsEvent {
    /** True when the patrol was loaded. */
    private final boolean successful;
    /** The patrol, or null on failure. */
    private final Patrol patrol;
    /** True when the push told of a new patrol. */
    private final boolean isNew;

    public PatrolDetailsEvent(boolean successful, Patrol patrol, boolean isNew) {
        this.successful = successful;
        this.patrol = patrol;
        this.isNew = isNew;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Patrol getPatrol() {
        return patrol;
    }

    public boolean isNew() {
        return isNew;
    }
}
