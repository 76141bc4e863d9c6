package com.tallarix.nasapatrola.bus.events;

/**
 * Posted when the choice of camera kinds shown on the map changed; the map redraws its
 * camera markers.
 */
public final class CameraSettingsChangedEvent {
}
