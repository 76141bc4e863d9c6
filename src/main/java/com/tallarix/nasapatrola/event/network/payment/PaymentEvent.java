package com.tallarix.nasapatrola.event.network.payment;

/**
 * Posted when a "Payment" push has replaced the signed-in user's payment, so screens show
 * the new payment state. Sticky, so a screen opened later sees it too.
 */
public final class PaymentEvent {
}
