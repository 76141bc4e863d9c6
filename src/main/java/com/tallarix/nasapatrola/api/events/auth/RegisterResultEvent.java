package com.tallarix.nasapatrola.api.events.auth;

import com.tallarix.nasapatrola.model.LoginResponse;

/**
 * The outcome of registering a new user: the response on success (user, token and price
 * lists), else null and the server's error text.
 */
public final class RegisterResultEvent {
    /** The answer of the server, or null on failure. */
    private final LoginResponse response;
    /** The error text on failure, "" when the server gave none. */
    private final String error;

    public RegisterResultEvent(LoginResponse response, String error) {
        this.response = response;
        this.error = error;
    }

    public LoginResponse getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }
}
