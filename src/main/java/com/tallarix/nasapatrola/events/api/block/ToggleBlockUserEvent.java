package com.tallarix.nasapatrola.events.api.block;

/**
 * Posted when the server has blocked or unblocked a user.
 */
public final class ToggleBlockUserEvent {
}
