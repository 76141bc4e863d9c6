package com.tallarix.nasapatrola.events.app;

/**
 * Posted when the comments of a patrol changed.
 */
public final class RefreshPatrolCommentsEvent {
    /** The id of the patrol. */
    public final String patrolId;

    public RefreshPatrolCommentsEvent(String patrolId) {
        this.patrolId = patrolId;
    }
}
