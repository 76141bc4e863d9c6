package com.tallarix.nasapatrola.core.event;

/**
 * Tells the map whether its zoom buttons are wanted.
 */
public final class ZoomEvent {
    /** True when the zoom buttons are shown. */
    public final boolean enabled;

    public ZoomEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
