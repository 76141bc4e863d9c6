// Stand-in for Firebase Auth's AuthResult (Firebase Auth needs Google Play services and a Firebase project): the outcome of a sign-in.
package com.google.firebase.auth;

/**
 * The result of a successful sign-in.
 */
public interface AuthResult {

    FirebaseUser getUser();
}
