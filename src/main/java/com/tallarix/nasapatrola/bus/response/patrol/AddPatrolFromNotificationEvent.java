package com.tallarix.nasapatrola.bus.response.patrol;

import com.tallarix.nasapatrola.model.Patrol;

/**
 * A patrol to add to the map, loaded after a push named it.
 */
public final class AddPatrolFromNotificationEvent {
    /** The patrol. */
    private final Patrol data;

    public AddPatrolFromNotificationEvent(Patrol data) {
        this.data = data;
    }

    public Patrol getData() {
        return data;
    }
}
