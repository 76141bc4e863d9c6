// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (Firebase Auth needs Google Play services and a Firebase project): a wrong or malformed credential.
package com.google.firebase.auth;

/**
 * Thrown for a malformed phone number or a wrong verification code.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {

    public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
