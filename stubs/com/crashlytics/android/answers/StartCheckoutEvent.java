// Stand-in for Answers' StartCheckoutEvent (Answers reports to Fabric's servers): a checkout begun.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * A checkout begun, with its total, currency and item count. The total is kept in micro-units,
 * as Answers does.
 */
public class StartCheckoutEvent extends PredefinedEvent<StartCheckoutEvent> {

    public StartCheckoutEvent putTotalPrice(BigDecimal totalPrice) {
        predefinedAttributes.put("totalPrice", totalPrice.multiply(BigDecimal.valueOf(1000000L)).longValue());
        return this;
    }

    public StartCheckoutEvent putCurrency(Currency currency) {
        predefinedAttributes.put("currency", currency.getCurrencyCode());
        return this;
    }

    public StartCheckoutEvent putItemCount(int itemCount) {
        predefinedAttributes.put("itemCount", itemCount);
        return this;
    }

    @Override
    String getPredefinedType() {
        return "startCheckout";
    }
}
