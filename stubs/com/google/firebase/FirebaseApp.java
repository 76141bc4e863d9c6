// Stand-in for Firebase's FirebaseApp (Firebase needs Google Play services and a Firebase project): the default app the other Firebase stand-ins hang on.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

/**
 * The default Firebase app of the process. initializeApp makes it from the application context;
 * a new application (as in a new test) makes a new one.
 */
public class FirebaseApp {

    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (defaultApp == null || defaultApp.applicationContext != app) {
            defaultApp = new FirebaseApp(app);
            Log.i("FirebaseApp", "Device unlocked: initializing all Firebase APIs for app " + DEFAULT_APP_NAME);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }
}
