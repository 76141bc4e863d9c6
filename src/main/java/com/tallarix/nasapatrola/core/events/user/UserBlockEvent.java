package com.tallarix.nasapatrola.core.events.user;

/**
 * Posted when a user was blocked from the map screen.
 */
public final class UserBlockEvent {
}
