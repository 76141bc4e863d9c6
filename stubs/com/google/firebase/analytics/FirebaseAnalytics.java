// Stand-in for Firebase Analytics (needs Google Play services and a Firebase project): logs the events the app reports.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Writes each event and the user id to the log under the tag "FA", as the real SDK does in its
 * verbose mode; nothing is sent anywhere.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FA";
    private static FirebaseAnalytics instance;

    private final Context context;
    private String userId;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "Logging event: name=" + name + ", params=" + (params != null ? params : "Bundle[{}]")
                + (userId != null ? ", user=" + userId : ""));
    }

    public void setUserId(String id) {
        userId = id;
        Log.i(TAG, "Setting user id: " + id);
    }

    /**
     * Names of the events the SDK knows.
     */
    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";

        protected Event() {
        }
    }

    /**
     * Names of the event parameters the SDK knows.
     */
    public static class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";

        protected Param() {
        }
    }
}
