package com.tallarix.nasapatrola.data.events;

/**
 * Posted when the server refused the stored token; the user has to log in again.
 */
public final class TokenExpiredEvent {
}
