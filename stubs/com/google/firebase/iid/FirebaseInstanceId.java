// Stand-in for Firebase's FirebaseInstanceId (Firebase instance ids need Google Play services and a Firebase project): an id and push token made once and kept.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * Makes a random instance id and push token the first time they are asked for and keeps them in
 * the app's shared preferences, so they stay the same across starts until the app data is
 * cleared.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.android.gms.appid";
    private static FirebaseInstanceId instance;

    private final FirebaseApp app;

    private FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseInstanceId(app);
        }
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        final String id = getId();
        final String token = getToken();
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public synchronized String getToken() {
                return token;
            }
        });
    }

    public String getId() {
        return stored("id", 16);
    }

    /**
     * The push token: the instance id, a colon and a random part, as FCM tokens look.
     */
    public synchronized String getToken() {
        String token = prefs().getString("token", null);
        if (token == null) {
            token = getId() + ":APA91b" + random(105);
            prefs().edit().putString("token", token).apply();
        }
        return token;
    }

    private synchronized String stored(String key, int bytes) {
        String value = prefs().getString(key, null);
        if (value == null) {
            value = random(bytes);
            prefs().edit().putString(key, value).apply();
        }
        return value;
    }

    private static String random(int bytes) {
        byte[] buffer = new byte[bytes];
        new SecureRandom().nextBytes(buffer);
        return Base64.encodeToString(buffer, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private SharedPreferences prefs() {
        return app.getApplicationContext().getSharedPreferences(PREFS, 0);
    }
}
