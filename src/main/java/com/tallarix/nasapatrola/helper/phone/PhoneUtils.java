package com.tallarix.nasapatrola.helper.phone;

import android.content.Context;

/**
 * Phone numbers of the app's countries: calling codes, example numbers for the login hint and a
 * simple check of a typed number. Countries outside the table get no calling code, an empty
 * example and a loose length check.
 */
public final class PhoneUtils {

    /**
     * One row of the country table. Lengths count the national number without the trunk prefix.
     */
    private static final class Country {
        final String iso;
        final String callingCode;
        final String language;
        final String trunkPrefix;
        final int minLength;
        final int maxLength;
        final String example;

        Country(String iso, String callingCode, String language, String trunkPrefix, int minLength, int maxLength, String example) {
            this.iso = iso;
            this.callingCode = callingCode;
            this.language = language;
            this.trunkPrefix = trunkPrefix;
            this.minLength = minLength;
            this.maxLength = maxLength;
            this.example = example;
        }
    }

    private static final Country[] COUNTRIES = {
            new Country("rs", "381", "sr", "0", 8, 10, "64 1234567"),
            new Country("me", "382", "me", "0", 8, 8, "67 622901"),
            new Country("ba", "387", "bs", "0", 8, 9, "61 123456"),
            new Country("hr", "385", "hr", "0", 8, 10, "92 1234567"),
            new Country("bg", "359", "bg", "0", 8, 9, "88 1234567"),
            new Country("gr", "30", "el", "", 10, 10, "691 2345678")
    };

    /** Any other country: no calling code, no example, and E.164's length limits. */
    private static final Country DEFAULT = new Country("", "", "en", "", 6, 14, "");

    private PhoneUtils() {
    }

    /**
     * The calling code for a country, without the plus sign ("381" for "RS"), or "" for a country
     * outside the table.
     */
    public static String getCallingCode(Context context, String countryIso) {
        return byIso(countryIso).callingCode;
    }

    /**
     * A national number of the country as a user would type it after the calling code, or "" for
     * a country outside the table.
     */
    public static String getExampleNumber(Context context, String countryIso) {
        return byIso(countryIso).example;
    }

    /**
     * Checks a typed number against the country of the calling code (or of region when the code
     * is not in the table). Spaces and signs are dropped, as are a repeated calling code and the
     * trunk prefix: "064 123 4567" with "381" gives "641234567".
     *
     * @return the national number in digits only, or null when it is not valid
     */
    public static String validateNumber(Context context, String callingCode, String phone, String region) {
        if (phone == null) {
            return null;
        }
        String code = callingCode == null ? "" : callingCode.replaceAll("\\D", "");
        Country country = byCallingCode(code);
        if (country == DEFAULT) {
            country = byIso(region);
        }

        String digits = phone.replaceAll("\\D", "");
        if (!code.isEmpty()) {
            if (digits.startsWith("00" + code)) {
                digits = digits.substring(code.length() + 2);
            } else if (phone.trim().startsWith("+") && digits.startsWith(code)) {
                digits = digits.substring(code.length());
            }
        }
        if (!country.trunkPrefix.isEmpty() && digits.startsWith(country.trunkPrefix)) {
            digits = digits.substring(country.trunkPrefix.length());
        }

        if (digits.length() < country.minLength || digits.length() > country.maxLength) {
            return null;
        }
        return digits;
    }

    /**
     * The country code (lower case, e.g. "rs") of a full number such as "+381641234567" or
     * "00381641234567", or "" when its calling code is not in the table.
     */
    public static String getCountryFromNumber(String phone) {
        return byNumber(phone).iso;
    }

    /**
     * The app's language code for the country of a full number ("sr" for +381), or "en" when its
     * calling code is not in the table.
     */
    public static String getLanguageFromNumber(String phone) {
        return byNumber(phone).language;
    }

    private static Country byNumber(String phone) {
        if (phone == null) {
            return DEFAULT;
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.startsWith("00")) {
            digits = digits.substring(2);
        }
        for (Country country : COUNTRIES) {
            if (digits.startsWith(country.callingCode)) {
                return country;
            }
        }
        return DEFAULT;
    }

    private static Country byIso(String iso) {
        if (iso != null) {
            for (Country country : COUNTRIES) {
                if (country.iso.equalsIgnoreCase(iso.trim())) {
                    return country;
                }
            }
        }
        return DEFAULT;
    }

    private static Country byCallingCode(String code) {
        for (Country country : COUNTRIES) {
            if (country.callingCode.equals(code)) {
                return country;
            }
        }
        return DEFAULT;
    }
}
