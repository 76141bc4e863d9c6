package com.tallarix.nasapatrola.event.ui;

/**
 * Tells the map whether it may rotate with the heading.
 */
public final class MapRotateEvent {
    /** True when rotation is on; the map is then turned back to north. */
    public final boolean enabled;

    public MapRotateEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
