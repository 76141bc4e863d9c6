package com.tallarix.nasapatrola.events.patrols;

/**
 * A new probability for a tracked patrol.
 */
public final class UpdatePatrolProbabilityEvent {
    /** The id of the patrol. */
    private final int patrolId;
    /** The new probability, in percent. */
    private final int probability;

    public UpdatePatrolProbabilityEvent(int patrolId, int probability) {
        this.patrolId = patrolId;
        this.probability = probability;
    }

    public int getPatrolId() {
        return patrolId;
    }

    public int getProbability() {
        return probability;
    }
}
