package com.tallarix.nasapatrola.events.api.patrol;

import com.tallarix.nasapatrola.model.Patrol;
import java.util.List;

/**
 * Patrols loaded again from the server: either one changed patrol or a whole list.
 */
public final class UpdatePatrolEvent {
    /** The changed patrol, or null when a list came. */
    private final Patrol patrol;
    /** The patrols, when no single patrol came. */
    private final List<Patrol> patrolList;

    public UpdatePatrolEvent(Patrol patrol) {
        this.patrol = patrol;
        this.patrolList = null;
    }

    public UpdatePatrolEvent(List<Patrol> patrolList) {
        this.patrol = null;
        this.patrolList = patrolList;
    }

    public Patrol getPatrol() {
        return patrol;
    }

    public List<Patrol> getPatrolList() {
        return patrolList;
    }
}
