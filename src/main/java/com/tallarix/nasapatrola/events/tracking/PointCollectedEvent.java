package com.tallarix.nasapatrola.events.tracking;

/**
 * A "PointCollected" push: the signed-in user collected a map point.
 */
public final class PointCollectedEvent {
    /** The id of the collected point. */
    public final int pointId;

    public PointCollectedEvent(int pointId) {
        this.pointId = pointId;
    }
}
