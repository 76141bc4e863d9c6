package com.tallarix.nasapatrola.event.patrol.delete;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * Asks the map to remove a patrol. A local delete comes from the list of patrols on the
 * screen and is handled like a tap on that patrol.
 */
public final class DeletePatrolEvent {
    /** The patrol. */
    private final Patrol patrol;
    /** Its place in the list of patrols. */
    private final int index;
    /** True when the delete comes from the screen itself. */
    private final boolean local;

    public DeletePatrolEvent(Patrol patrol, int index, boolean local) {
        this.patrol = patrol;
        this.index = index;
        this.local = local;
    }

    public Patrol getPatrol() {
        return patrol;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLocal() {
        return local;
    }
}
