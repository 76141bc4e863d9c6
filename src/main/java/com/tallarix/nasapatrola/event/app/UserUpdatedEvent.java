package com.tallarix.nasapatrola.event.app;

/**
 * Posted when the signed-in user's profile (name, picture, reliability) changed.
 */
public final class UserUpdatedEvent {
}
