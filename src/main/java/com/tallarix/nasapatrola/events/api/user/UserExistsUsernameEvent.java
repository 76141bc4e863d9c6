package com.tallarix.nasapatrola.events.api.user;

/**
 * Whether a username is already taken.
 */
public final class UserExistsUsernameEvent {
    /** The username asked about. */
    private final String value;
    /** True or false, or null when the server could not tell. */
    private final Boolean exists;

    public UserExistsUsernameEvent(String value, Boolean exists) {
        this.value = value;
        this.exists = exists;
    }

    public String getValue() {
        return value;
    }

    public Boolean getData() {
        return exists;
    }
}
