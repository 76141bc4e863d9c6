package com.tallarix.nasapatrola.data.events.auth;

import com.tallarix.nasapatrola.model.LoginResponse;

/**
 * The outcome of logging in. On success the response holds the user, the token and the
 * price lists; on failure message holds the server's error text.
 */
public final class LoginUserEvent {
    /** True when the server logged the user in. */
    private final boolean success;
    /** The answer of the server, or null on failure. */
    private final LoginResponse response;
    /** The error text on failure. */
    private final String message;

    public LoginUserEvent(boolean success, LoginResponse response, String message) {
        this.success = success;
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public LoginResponse getResponse() {
        return response;
    }

    /** Same as getResponse(). */
    public LoginResponse getData() {
        return response;
    }

    public String getMessage() {
        return message;
    }
}
