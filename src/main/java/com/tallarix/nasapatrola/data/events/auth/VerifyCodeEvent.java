package com.tallarix.nasapatrola.data.events.auth;

/**
 * The outcome of checking the login code the user typed.
 */
public final class VerifyCodeEvent {
    /** The HTTP status of the answer: 200 accepted, 400 wrong code. */
    public final int statusCode;
    /** The verification token when accepted, else null. */
    public final String token;

    public VerifyCodeEvent(int statusCode, String token) {
        this.statusCode = statusCode;
        this.token = token;
    }
}
