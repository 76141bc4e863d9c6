package com.tallarix.nasapatrola.events.api.block;

/**
 * Whether the signed-in user has blocked the user shown.
 */
public final class IsBlockedEvent {
    /** True or false, or null when the server could not tell. */
    public final Boolean blocked;

    public IsBlockedEvent(Boolean blocked) {
        this.blocked = blocked;
    }
}
