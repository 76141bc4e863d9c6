package com.tallarix.nasapatrola.bus.response.patrol;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * The outcome of reporting a patrol. On failure error holds the server's reason: a refusal, or
 * "confirmPatrol" / "allreadyConfirmed" when a patrol already stood there and the report
 * confirmed it instead.
 */
public final class AddPatrolEvent {
    /** True when the patrol was added. */
    private final boolean success;
    /** The added patrol on success. */
    private final Patrol data;
    /** The server's reason on failure, or null. */
    private final String error;

    public AddPatrolEvent(boolean success, Patrol data, String error) {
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
