// Stand-in for Fabric Answers (it reports to Fabric's servers): writes the app's events to the log.
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Writes each event to the log under the tag "Answers".
 */
public class Answers extends Kit<Boolean> {

    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "Logged custom event: " + event);
    }

    public void logAddToCart(AddToCartEvent event) {
        Log.i(TAG, "Logged predefined event: " + event);
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        Log.i(TAG, "Logged predefined event: " + event);
    }
}
