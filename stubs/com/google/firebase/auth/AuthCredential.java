// Stand-in for Firebase Auth's AuthCredential (Firebase Auth needs Google Play services and a Firebase project): proof of identity for signing in.
package com.google.firebase.auth;

/**
 * A credential that FirebaseAuth.signInWithCredential checks.
 */
public abstract class AuthCredential {

    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
