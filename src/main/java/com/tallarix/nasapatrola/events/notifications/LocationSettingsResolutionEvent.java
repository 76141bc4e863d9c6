package com.tallarix.nasapatrola.events.notifications;

/**
 * Posted when the location settings must be changed by the user; the screen that gets it
 * starts the resolution of the exception.
 */
public final class LocationSettingsResolutionEvent {
    /** The resolvable exception from the settings check. */
    private final Exception exception;

    public LocationSettingsResolutionEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
