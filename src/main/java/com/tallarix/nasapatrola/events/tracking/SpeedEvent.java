package com.tallarix.nasapatrola.events.tracking;

/**
 * The speed the location service measured, in km/h.
 */
public final class SpeedEvent {
    /** The average speed of the current run. */
    public final int averageSpeed;
    /** The current speed. */
    public final int speed;

    public SpeedEvent(int averageSpeed, int speed) {
        this.averageSpeed = averageSpeed;
        this.speed = speed;
    }
}
