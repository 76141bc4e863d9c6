// Stand-in for Firebase Auth's FirebaseUser (Firebase Auth needs Google Play services and a Firebase project): the signed-in user.
package com.google.firebase.auth;

/**
 * A user signed in with a phone number. The uid is the same every time that number signs in.
 */
public class FirebaseUser {

    private final String uid;
    private final String phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return "FirebaseUser{uid=" + uid + ", phone=" + phoneNumber + "}";
    }
}
