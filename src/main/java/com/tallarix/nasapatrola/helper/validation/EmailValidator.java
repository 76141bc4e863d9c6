package com.tallarix.nasapatrola.helper.validation;

import java.util.regex.Pattern;

/**
 * Checks the form of an email address: a local part, "@", and a domain with a dot.
 */
public class EmailValidator {

    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * True when the whole text has the form of an email address.
     */
    public boolean isValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
