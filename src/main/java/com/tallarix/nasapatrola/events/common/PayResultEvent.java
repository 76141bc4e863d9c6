package com.tallarix.nasapatrola.events.common;

/**
 * The outcome of a payment with points.
 */
public final class PayResultEvent {
    /** True when the server took the points. */
    public final boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }
}
