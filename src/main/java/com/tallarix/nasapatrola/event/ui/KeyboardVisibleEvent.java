package com.tallarix.nasapatrola.event.ui;

/**
 * Tells the map screen whether the soft keyboard is up.
 */
public final class KeyboardVisibleEvent {
    /** True while the keyboard is shown. */
    public final boolean visible;

    public KeyboardVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
