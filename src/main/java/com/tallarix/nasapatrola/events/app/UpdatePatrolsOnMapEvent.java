package com.tallarix.nasapatrola.events.app;

/**
 * Asks the map to draw its patrol markers again from the stored patrols.
 */
public final class UpdatePatrolsOnMapEvent {
}
