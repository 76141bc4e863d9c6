package com.tallarix.nasapatrola.events.tracking;

/**
 * Tells the location service whether the battery saver is on.
 */
public final class BatterySaverEvent {
    /** True when location updates should be less frequent. */
    public final boolean batterySaverOn;

    public BatterySaverEvent(boolean batterySaverOn) {
        this.batterySaverOn = batterySaverOn;
    }
}
