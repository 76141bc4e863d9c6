package com.tallarix.nasapatrola.events.local;

/**
 * The payment status of the user shown on the profile.
 */
public final class HasPaymentEvent {
    /** The status text, or null when unknown. */
    public final String status;

    public HasPaymentEvent(String status) {
        this.status = status;
    }
}
