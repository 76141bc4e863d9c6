package com.tallarix.nasapatrola.event.api.patrol;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * The outcome of negating a patrol.
 */
public final class NegatePatrolEvent {
    /** True when the negation was saved. */
    private final boolean successful;
    /** The negated patrol. */
    private final Patrol patrol;
    /** The server's error text on failure, or null. */
    private final String error;

    public NegatePatrolEvent(boolean successful, Patrol patrol, String error) {
        this.successful = successful;
        this.patrol = patrol;
        this.error = error;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Patrol getPatrol() {
        return patrol;
    }

    public String getError() {
        return error;
    }
}
