// Stand-in for Answers' AddToCartEvent (Answers reports to Fabric's servers): an item put in the cart.
package com.crashlytics.android.answers;

/**
 * An item added to the cart.
 */
public class AddToCartEvent extends PredefinedEvent<AddToCartEvent> {

    public AddToCartEvent putItemName(String itemName) {
        predefinedAttributes.put("itemName", itemName);
        return this;
    }

    @Override
    String getPredefinedType() {
        return "addToCart";
    }
}
