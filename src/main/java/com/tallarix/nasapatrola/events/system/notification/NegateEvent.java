package com.tallarix.nasapatrola.events.system.notification;

/**
 * "Negate" push: a patrol was negated. The push message is the id of the patrol as text;
 * the map reloads its patrols when one is named.
 */
public final class NegateEvent {
    /** The id of the patrol, as the push gave it. */
    public final String patrolId;

    /** @param message the push message */
    public NegateEvent(String message) {
        this.patrolId = message;
    }

    /** True when the push names a patrol, so the patrols shown must be reloaded. */
    public boolean shouldRefresh() {
        return patrolId != null && !patrolId.isEmpty();
    }
}
