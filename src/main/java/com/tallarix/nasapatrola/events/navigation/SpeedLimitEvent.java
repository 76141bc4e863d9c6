package com.tallarix.nasapatrola.events.navigation;

/**
 * The speed limit on the road being driven, in km/h.
 */
public final class SpeedLimitEvent {
    /** The limit; 0 or 1 when none is known. */
    public final int speedLimit;

    public SpeedLimitEvent(int speedLimit) {
        this.speedLimit = speedLimit;
    }
}
