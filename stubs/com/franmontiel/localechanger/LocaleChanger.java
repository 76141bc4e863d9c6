// Stand-in for Francisco Montiel's LocaleChanger library (not served here): keeps the chosen app locale and applies it to the app's configuration.
package com.franmontiel.localechanger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's locale, chosen from the supported ones. initialize picks the locale saved earlier,
 * else the supported locale that best matches the system's (same language and country, else
 * same language, else the first supported one); setLocale saves a new one in SharedPreferences.
 * The locale is applied to the application's resources, to Locale.getDefault(), and to every
 * base context passed through configureBaseContext.
 */
public final class LocaleChanger {

    private static final String PREFS = "LocaleChanger";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_VARIANT = "variant";

    private static Context appContext;
    private static List<Locale> supportedLocales;
    private static Locale currentLocale;

    private LocaleChanger() {
    }

    public static synchronized void initialize(Context context, List<Locale> supportedLocales) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocaleChanger.supportedLocales = new ArrayList<>(supportedLocales);
        Locale saved = load();
        currentLocale = saved != null ? saved : bestMatch(systemLocale());
        apply();
    }

    public static synchronized void setLocale(Locale locale) {
        checkInitialized();
        if (!supportedLocales.contains(locale)) {
            throw new IllegalArgumentException("The locale " + locale + " is not one of the supported locales");
        }
        currentLocale = locale;
        save(locale);
        apply();
    }

    public static synchronized Locale getLocale() {
        checkInitialized();
        return currentLocale;
    }

    /**
     * A context whose configuration has the app locale, for Activity.attachBaseContext.
     */
    public static synchronized Context configureBaseContext(Context context) {
        checkInitialized();
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        setLocale(configuration, currentLocale);
        return context.createConfigurationContext(configuration);
    }

    /**
     * Re-applies the app locale after the system changed the configuration.
     */
    public static synchronized void onConfigurationChanged() {
        checkInitialized();
        apply();
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException("LocaleChanger is not initialized. Please first call LocaleChanger.initialize");
        }
    }

    @SuppressWarnings("deprecation")
    private static void apply() {
        Locale.setDefault(currentLocale);
        Resources resources = appContext.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        setLocale(configuration, currentLocale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static void setLocale(Configuration configuration, Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.setLocale(locale);
        }
    }

    private static Locale systemLocale() {
        Configuration configuration = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= 24 ? configuration.getLocales().get(0) : configuration.locale;
    }

    private static Locale bestMatch(Locale system) {
        for (Locale locale : supportedLocales) {
            if (locale.getLanguage().equals(system.getLanguage()) && locale.getCountry().equals(system.getCountry())) {
                return locale;
            }
        }
        for (Locale locale : supportedLocales) {
            if (locale.getLanguage().equals(system.getLanguage())) {
                return locale;
            }
        }
        return supportedLocales.get(0);
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale load() {
        SharedPreferences prefs = prefs();
        String language = prefs.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Locale(language, prefs.getString(KEY_COUNTRY, ""), prefs.getString(KEY_VARIANT, ""));
    }

    private static void save(Locale locale) {
        prefs().edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .putString(KEY_VARIANT, locale.getVariant())
                .apply();
    }
}
