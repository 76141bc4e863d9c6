package com.tallarix.nasapatrola.events.app;

/**
 * The map screen's preference state, posted on each pause and resume.
 */
public final class PreferenceStateEvent {
    /** The state read from the preferences. */
    public final String state;

    public PreferenceStateEvent(String state) {
        this.state = state;
    }
}
