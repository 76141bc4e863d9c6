package com.tallarix.nasapatrola.bus.events.billingevents;

/**
 * Posted after the session user's payment was replaced by a new one.
 */
public final class PaymentUpdatedEvent {
}
