package com.tallarix.nasapatrola.events.app;

/**
 * Posted when the comments screen goes to the background.
 */
public final class ActivityPausedEvent {
}
