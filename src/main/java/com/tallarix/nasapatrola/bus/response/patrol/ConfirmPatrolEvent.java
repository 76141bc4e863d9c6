package com.tallarix.nasapatrola.bus.response.patrol;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * The outcome of confirming a patrol.
 */
public final class ConfirmPatrolEvent {
    /** True when the confirmation was saved. */
    private final boolean success;
    /** The confirmed patrol on success. */
    private final Patrol data;
    /** The server's error text on failure, or null. */
    private final String error;

    public ConfirmPatrolEvent(boolean success, Patrol data, String error) {
        this.success = success;
        this.data = data;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public Patrol getData() {
        return data;
    }

    public String getError() {
        return error;
    }
}
