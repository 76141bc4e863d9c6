package com.tallarix.nasapatrola.events.app;

/**
 * Tells that the server generated new points to collect ("NewPointsGenerated" push). Posted
 * sticky; the main screen removes it and loads the points again.
 */
public final class NewPointsGeneratedEvent {
}
