package com.tallarix.nasapatrola.helper;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.preferences.AppPreferences;

/**
 * The logged-in user's session.
 */
public final class SessionUtils {

    private SessionUtils() {
    }

    /**
     * Logs the user out of this installation: the stored session token and user are dropped and
     * the session becomes an empty user. Other preferences (country, language, local token) stay.
     */
    public static void clear() {
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext());
        preferences.setToken(null);
        preferences.setUserJson(null);
        preferences.setUserId(-1);
        PatrolApp.setSession(new User());
    }
}
