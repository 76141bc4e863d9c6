package com.tallarix.nasapatrola.bus.events.billingevents;

/**
 * The token for card payments the server handed out.
 */
public final class ClientTokenEvent {
    /** The token, or null on failure. */
    public final String token;

    public ClientTokenEvent(String token) {
        this.token = token;
    }
}
