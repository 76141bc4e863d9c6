package com.tallarix.nasapatrola.data.events.auth;

/**
 * The outcome of asking for a login code by SMS.
 */
public final class RequestCodeEvent {
    /** The id of the request, or -1 when it failed. */
    public final int requestId;

    public RequestCodeEvent(int requestId) {
        this.requestId = requestId;
    }
}
