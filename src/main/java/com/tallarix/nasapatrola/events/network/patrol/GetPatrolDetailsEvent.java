package com.tallarix.nasapatrola.events.network.patrol;

/**
 * The outcome of loading one patrol for the location service.
 */
public final class GetPatrolDetailsEvent {
    /** True when the patrol was loaded. */
    private final boolean success;
    /** The id of the patrol. */
    private final int patrolId;
    /** True when the patrol is to be added to the tracked ones. */
    private final boolean add;

    public GetPatrolDetailsEvent(boolean success, int patrolId, boolean add) {
        this.success = success;
        this.patrolId = patrolId;
        this.add = add;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPatrolId() {
        return patrolId;
    }

    public boolean shouldAdd() {
        return add;
    }
}
