package com.tallarix.nasapatrola.event.response.user;

import com.tallarix.nasapatrola.model.User;

/**
 * The outcome of loading a user by id.
 */
public final class UserResultEvent {
    /** True when the user was loaded. */
    private final boolean success;
    /** The user, or null on failure. */
    private final User user;

    public UserResultEvent(boolean success, User user) {
        this.success = success;
        this.user = user;
    }

    public boolean isSuccess() {
        return success;
    }

    public User getUser() {
        return user;
    }

    /** Same as getUser(). */
    public User getData() {
        return user;
    }

    /** Same as getUser(). */
    public User getResult() {
        return user;
    }
}
