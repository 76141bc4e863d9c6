package com.tallarix.nasapatrola.data.events.user;

import com.tallarix.nasapatrola.model.User;

/**
 * The outcome of updating the user on the server.
 */
public final class UpdateUserEvent {
    /** True when the update was saved. */
    private final boolean success;
    /** The user as saved, or null on failure. */
    private final User user;
    /** The server's error text on failure, or null. */
    private final String message;

    public UpdateUserEvent(boolean success, User user, String message) {
        this.success = success;
        this.user = user;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }

    public String getMessage() {
        return message;
    }
}
