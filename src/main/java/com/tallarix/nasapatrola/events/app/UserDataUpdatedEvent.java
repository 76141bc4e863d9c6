package com.tallarix.nasapatrola.events.app;

/**
 * Posted when the signed-in user's data changed, so patrols that show this user as owner
 * or last confirmer pick up the new data.
 */
public final class UserDataUpdatedEvent {
}
