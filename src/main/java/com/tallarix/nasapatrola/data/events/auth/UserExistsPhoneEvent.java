package com.tallarix.nasapatrola.data.events.auth;

/**
 * Whether a user with a given phone number exists.
 */
public final class UserExistsPhoneEvent {
    /** True or false, or null when the server could not tell. */
    private final Boolean exists;

    public UserExistsPhoneEvent(Boolean exists) {
        this.exists = exists;
    }

    public Boolean exists() {
        return exists;
    }

    /** Same as exists(). */
    public Boolean getData() {
        return exists;
    }
}
