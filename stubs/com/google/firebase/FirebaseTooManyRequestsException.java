// Stand-in for Firebase's FirebaseTooManyRequestsException (Firebase needs Google Play services and a Firebase project): too many requests from this device.
package com.google.firebase;

/**
 * Thrown when requests from this device have been blocked for unusual activity.
 */
public class FirebaseTooManyRequestsException extends FirebaseException {

    public FirebaseTooManyRequestsException(String detailMessage) {
        super(detailMessage);
    }
}
