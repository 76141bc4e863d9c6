package com.tallarix.nasapatrola.events.local;

/**
 * Posted after the signed-in user saved changes to the own profile.
 */
public final class ProfileUpdatedEvent {
}
