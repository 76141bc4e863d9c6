package com.tallarix.nasapatrola.bus.events.cardevents;

import com.tallarix.nasapatrola.model.Payment;

/**
 * The outcome of paying with a saved card. This is a different event from
 * event.network.payment.PaymentEvent, which tells that a "Payment" push changed the user's
 * payment and carries nothing.
 */
public final class PaymentEvent {
    /** True when the payment went through. */
    public final boolean success;
    /** The user's new payment on success. */
    public final Payment payment;
    /** The HTTP status on failure: 470 with a message to show, 400 when the card was refused. */
    public final int errorCode;
    /** The server's error text on failure. */
    public final String message;

    /** @param payment the user's new payment */
    public PaymentEvent(Payment payment) {
        this.success = true;
        this.payment = payment;
        this.errorCode = 0;
        this.message = null;
    }

    /**
     * @param errorCode the HTTP status of the failed call
     * @param message   the server's error text
     */
    public PaymentEvent(int errorCode, String message) {
        this.success = false;
        this.payment = null;
        this.errorCode = errorCode;
        this.message = message;
    }
}
