package com.tallarix.nasapatrola.event.data;

/**
 * Posted when the app language changed; screens recreate themselves in the new one.
 */
public final class LocaleChangeEvent {
}
