package com.tallarix.nasapatrola.bus.events;

/**
 * Asks every open screen to close. Posted sticky, so a screen that registers later still
 * gets it; the main screen removes it once it has finished.
 */
public final class CloseAllEvent {
}
