package com.tallarix.nasapatrola.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.tallarix.nasapatrola.helper.phone.PhoneUtils;

import java.text.DecimalFormat;

/**
 * Screen sizes, number display and what the device tells about its SIM and network.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Density-independent pixels to whole pixels for the context's screen, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * The same as {@link #dpToPx(Context, float)} for a whole number of dp.
     */
    public static int convertDpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    /**
     * At most one decimal, without a trailing zero: 1.5 gives "1.5" (in the default locale's
     * notation), 700.0 gives "700".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.#").format(number);
    }

    /**
     * The country code (lower case, e.g. "rs") of a full phone number such as "+381641234567", or
     * "" when the number belongs to none of the app's countries.
     */
    public static String getCountryCode(String phone) {
        return PhoneUtils.getCountryFromNumber(phone);
    }

    /** The same as {@link #getCountryCode(String)}. */
    public static String getCountryFromPhone(String phone) {
        return getCountryCode(phone);
    }

    /** The same as {@link #getCountryCode(String)}. */
    public static String countryFromPhone(String phone) {
        return getCountryCode(phone);
    }

    /**
     * The app's language code for the country of a full phone number ("sr" for +381, "el" for
     * +30), or "en" for a number of any other country.
     */
    public static String getLanguageCode(String phone) {
        return PhoneUtils.getLanguageFromNumber(phone);
    }

    /** The same as {@link #getLanguageCode(String)}. */
    public static String getLanguageFromPhone(String phone) {
        return getLanguageCode(phone);
    }

    /**
     * The mobile network operator of the SIM as MCC and MNC (e.g. "22001"), or "" without a SIM.
     */
    public static String getMno(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || telephonyManager.getSimOperator() == null) {
            return "";
        }
        return telephonyManager.getSimOperator();
    }

    /**
     * True when the device has a network connection that is up.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Whether a full phone number is the SIM's own number. Null when the SIM does not tell its
     * number (none stored, or no permission to read it).
     */
    public static Boolean isSimNumber(Context context, String phone) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null || phone == null) {
            return null;
        }
        String simNumber;
        try {
            simNumber = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (simNumber == null || simNumber.replaceAll("\\D", "").isEmpty()) {
            return null;
        }
        String sim = simNumber.replaceAll("\\D", "");
        String typed = phone.replaceAll("\\D", "");
        // The SIM may store the number with or without the calling code, so the typed number only
        // has to end with it.
        return typed.endsWith(sim.startsWith("0") ? sim.substring(1) : sim);
    }

    /**
     * Direct carrier billing (paying by SMS through the operator) needs a ready SIM on its home
     * network: not while roaming.
     */
    public static boolean isDcbAvailable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY
                && !telephonyManager.isNetworkRoaming();
    }
}
