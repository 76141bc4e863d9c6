package com.tallarix.nasapatrola.events.tracking;

/**
 * Starts or stops speed tracking in the location service.
 */
public final class SpeedRequestEvent {
    /** True to start tracking, false to stop it and clear the run. */
    public final boolean started;

    public SpeedRequestEvent(boolean started) {
        this.started = started;
    }
}
