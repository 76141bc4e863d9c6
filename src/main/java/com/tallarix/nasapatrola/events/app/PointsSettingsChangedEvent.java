package com.tallarix.nasapatrola.events.app;

/**
 * Posted when the user turned the map points on or off.
 */
public final class PointsSettingsChangedEvent {
    /** True when points are shown. */
    public final boolean enabled;

    public PointsSettingsChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
