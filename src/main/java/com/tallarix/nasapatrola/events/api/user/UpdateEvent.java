package com.tallarix.nasapatrola.events.api.user;

/**
 * The outcome of changing the signed-in user's phone number.
 */
public final class UpdateEvent {
    /** True when the change was saved. */
    private final boolean success;

    public UpdateEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
