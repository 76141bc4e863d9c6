// Stand-in for Crashlytics (it reports crashes to Fabric's servers): writes the reports to the log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting to the log: non-fatal exceptions, with the user's identity, are written under
 * the tag "Crashlytics".
 */
public class Crashlytics extends Kit<Void> {

    private static final String TAG = "Crashlytics";

    private static volatile String userIdentifier;
    private static volatile String userEmail;

    public Crashlytics() {
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "stand-in";
    }

    public static void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        Log.e(TAG, "Non-fatal exception" + user(), throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserEmail(String email) {
        userEmail = email;
    }

    private static String user() {
        if (userIdentifier == null && userEmail == null) {
            return "";
        }
        return " (user " + userIdentifier + (userEmail != null ? ", " + userEmail : "") + ")";
    }
}
