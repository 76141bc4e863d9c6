// Stand-in for Firebase Auth's PhoneAuthCredential (Firebase Auth needs Google Play services and a Firebase project): a verification id with the SMS code typed for it.
package com.google.firebase.auth;

/**
 * The verification id from onCodeSent together with the code the user typed.
 */
public class PhoneAuthCredential extends AuthCredential {

    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return PhoneAuthProvider.PHONE_SIGN_IN_METHOD;
    }

    public String getSmsCode() {
        return smsCode;
    }

    String getVerificationId() {
        return verificationId;
    }
}
