package com.tallarix.nasapatrola.helper;

import android.content.Context;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date texts for the screens and day counts. A null date gives "" (or 0 days).
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "HH:mm" gives "14:05".
     */
    public static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The same as {@link #format(String, Date)}. */
    public static String formatTime(String pattern, Date date) {
        return format(pattern, date);
    }

    /**
     * Relative to today: the time of day ("14:05") for a date of today, else the date and time
     * ("03.02.2024 14:05").
     */
    public static String format(Context context, Date date) {
        if (date == null) {
            return "";
        }
        Locale locale = getLocale(context);
        if (isSameDay(date, new Date())) {
            return new SimpleDateFormat("HH:mm", locale).format(date);
        }
        return new SimpleDateFormat("dd.MM.yyyy HH:mm", locale).format(date);
    }

    /**
     * The date in the medium style of the context's language: "31.12.2024." in Serbian,
     * "Dec 31, 2024" in English.
     */
    public static String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale(context)).format(date);
    }

    /**
     * The date in the given pattern, with the month and day names of the context's language.
     */
    public static String formatDate(Context context, Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, getLocale(context)).format(date);
    }

    /**
     * True when both dates fall on the same calendar day in the default time zone.
     */
    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.ERA) == b.get(Calendar.ERA)
                && a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole days from now until the date, counted between calendar days: tomorrow gives 1, today
     * 0, yesterday -1. A null date gives 0.
     */
    public static int daysUntil(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar today = startOfDay(new Date());
        Calendar day = startOfDay(date);
        // Rounding absorbs the hour lost or gained at a daylight saving change.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    /** The same as {@link #daysUntil(Date)}. */
    public static int getDaysUntil(Date date) {
        return daysUntil(date);
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Locale getLocale(Context context) {
        if (context == null) {
            return Locale.getDefault();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
