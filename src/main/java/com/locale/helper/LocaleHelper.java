package com.locale.helper;

import android.content.Context;

import com.franmontiel.localechanger.LocaleChanger;

import java.util.Locale;

/**
 * The app's language for screens and services, kept by LocaleChanger (which PatrolApp initializes
 * with the supported locales). The screens call it under several names: the wrapping ones all
 * give a base context in the app's locale, the refreshing ones all apply the locale again after a
 * configuration change.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    /**
     * The base context in the app's locale, for attachBaseContext.
     */
    public static Context onAttach(Context base) {
        return LocaleChanger.configureBaseContext(base);
    }

    /** The same as {@link #onAttach(Context)}. */
    public static Context wrap(Context base) {
        return onAttach(base);
    }

    /** The same as {@link #onAttach(Context)}. */
    public static Context applyLocale(Context base) {
        return onAttach(base);
    }

    /**
     * Makes locale the app's language and saves it for later starts. It must be one of the
     * supported locales.
     */
    public static void setLocale(Locale locale) {
        LocaleChanger.setLocale(locale);
    }

    /**
     * Applies the app's locale again after the system changed the configuration.
     */
    public static void onConfigurationChanged() {
        LocaleChanger.onConfigurationChanged();
    }

    /** The same as {@link #onConfigurationChanged()}. */
    public static void refresh() {
        onConfigurationChanged();
    }

    /** The same as {@link #onConfigurationChanged()}. */
    public static void refreshLocale() {
        onConfigurationChanged();
    }

    /** The same as {@link #onConfigurationChanged()}. */
    public static void updateLocale() {
        onConfigurationChanged();
    }

    /** The same as {@link #onConfigurationChanged()}. */
    public static void reset() {
        onConfigurationChanged();
    }
}
