package com.tallarix.nasapatrola.data.events.auth;

/**
 * The outcome of checking a login code read without the user typing it.
 */
public final class AutoVerifyEvent {
    /** The HTTP status of the answer: 200 accepted, 400 wrong code. */
    public final int statusCode;
    /** The verification token when accepted, else null. */
    public final String token;

    public AutoVerifyEvent(int statusCode, String token) {
        this.statusCode = statusCode;
        this.token = token;
    }
}
