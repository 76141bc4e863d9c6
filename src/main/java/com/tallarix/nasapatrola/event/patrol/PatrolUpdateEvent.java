package com.tallarix.nasapatrola.event.patrol;

/**
 * A "PatrolUpdate" push for the map screen: the alert count of a patrol changed.
 * patrolId is the id of the patrol, counter its new count.
 */
public final class PatrolUpdateEvent {
    /** The id of the patrol. */
    private final int patrolId;
    /** The new count; decimals in the push are cut off. */
    private final int counter;

    /**
     * @param id      the id of the patrol as text
     * @param counter the count as text, possibly with decimals
     */
    public PatrolUpdateEvent(String id, String counter) {
        this.patrolId = Integer.parseInt(id);
        this.counter = (int) Double.parseDouble(counter);
    }

    public int getPatrolId() {
        return patrolId;
    }

    public int getCounter() {
        return counter;
    }
}
