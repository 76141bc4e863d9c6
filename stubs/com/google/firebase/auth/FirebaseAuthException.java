// Stand-in for Firebase Auth's FirebaseAuthException (Firebase Auth needs Google Play services and a Firebase project): a failed auth operation.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * An auth failure with its error code, such as ERROR_INVALID_VERIFICATION_CODE.
 */
public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
