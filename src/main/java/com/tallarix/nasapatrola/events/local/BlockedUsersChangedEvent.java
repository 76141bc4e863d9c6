package com.tallarix.nasapatrola.events.local;

/**
 * Posted when the signed-in user blocked or unblocked someone, so screens that show users
 * reload them.
 */
public final class BlockedUsersChangedEvent {
}
