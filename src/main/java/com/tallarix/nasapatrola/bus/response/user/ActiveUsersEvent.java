package com.tallarix.nasapatrola.bus.response.user;

/**
 * How many users are active now.
 */
public final class ActiveUsersEvent {
    /** The count as the server gave it, or null on failure. */
    public final String count;

    public ActiveUsersEvent(String count) {
        this.count = count;
    }
}
