package com.tallarix.nasapatrola.event.patrol;

/**
 * A "PatrolUpdate" push for the map screen: the alert count of a patrol changed.
 * x is the id of the patrol, y its new count.
 */
public final class PatrolUpdateEvent {
    /** The id of the patrol. */
    private final int x;
    /** The new count; decimals in the push are cut off. */
    private final int y;

    /**
     * @param id      the id of the patrol as text
     * @param counter the count as text, possibly with decimals
     */
    public PatrolUpdateEvent(String id, String counter) {
        this.x = Integer.parseInt(id);
        this.y = (int) Double.parseDouble(counter);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
