package com.tallarix.nasapatrola.events.system.notification;

/**
 * An "Update" push: a patrol was changed. The push message is the id of the patrol as text;
 * the map reloads its patrols when one is named.
 */
public final class PatrolUpdatedEvent {
    /** The id of the patrol, as the push gave it. */
    public final String patrolId;

    /** @param message the push message */
    public PatrolUpdatedEvent(String message) {
        this.patrolId = message;
    }

    /** True when the push names a patrol, so the patrols shown must be reloaded. */
    public boolean shouldRefresh() {
        return patrolId != null && !patrolId.isEmpty();
    }
}
