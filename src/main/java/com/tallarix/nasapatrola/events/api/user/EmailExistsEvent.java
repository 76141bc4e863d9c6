package com.tallarix.nasapatrola.events.api.user;

/**
 * Whether an email address is already taken.
 */
public final class EmailExistsEvent {
    /** The address asked about. */
    private final String value;
    /** True or false, or null when the server could not tell. */
    private final Boolean exists;

    public EmailExistsEvent(String value, Boolean exists) {
        this.value = value;
        this.exists = exists;
    }

    public String getValue() {
        return value;
    }

    public Boolean getExists() {
        return exists;
    }

    /** Same as getExists(). */
    public Boolean getData() {
        return exists;
    }
}
