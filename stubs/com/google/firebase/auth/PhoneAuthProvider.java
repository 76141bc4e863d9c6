// Stand-in for Firebase Auth's PhoneAuthProvider (phone sign-in needs Google Play services and a Firebase project): sends a verification code through the app's callbacks.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Phone sign-in without SMS: verifyPhoneNumber makes a six-digit code for the number, prints it
 * (the SMS is a device's job, so a user reads it from the log and types it) and calls onCodeSent;
 * the auto-retrieval timeout follows after the given time. FirebaseAuth.signInWithCredential
 * accepts the code for its verification id. The callbacks run on the main thread and are dropped
 * once the activity is destroyed.
 */
public class PhoneAuthProvider {

    public static final String PROVIDER_ID = "phone";
    public static final String PHONE_SIGN_IN_METHOD = "phone";

    private static final String TAG = "PhoneAuthProvider";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    /** Codes sent and not yet used, by verification id. */
    private final Map<String, Verification> verifications = new HashMap<>();

    PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return FirebaseAuth.getInstance().phoneAuthProvider();
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, final Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        final String normalized = normalize(phoneNumber);
        if (normalized == null) {
            post(activity, () -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect: " + phoneNumber)));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (verifications) {
            verifications.put(verificationId, new Verification(normalized, code));
        }
        Log.i(TAG, "Verification code for " + normalized + ": " + code);
        System.out.println("[PhoneAuthProvider] SMS to " + normalized + ": your verification code is " + code);
        post(activity, () -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        handler.postDelayed(() -> {
            if (!activity.isDestroyed()) {
                callbacks.onCodeAutoRetrievalTimeOut(verificationId);
            }
        }, unit.toMillis(timeout));
    }

    /** A resend: the stand-in sends a new code whether or not the token is given. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken token) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks);
    }

    private void post(final Activity activity, final Runnable call) {
        handler.post(() -> {
            if (!activity.isDestroyed()) {
                call.run();
            }
        });
    }

    /** "+381 64 123-4567" becomes "+381641234567"; null when it cannot be a phone number. */
    private static String normalize(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String digits = phoneNumber.replaceAll("[\\s\\-().]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        return digits.matches("[1-9][0-9]{6,14}") ? "+" + digits : null;
    }

    /**
     * The phone number the code was sent to, if the credential's code is the one sent; the code
     * is then used up.
     */
    String verify(PhoneAuthCredential credential) {
        synchronized (verifications) {
            Verification verification = verifications.get(credential.getVerificationId());
            if (verification == null || !verification.code.equals(credential.getSmsCode())) {
                return null;
            }
            verifications.remove(credential.getVerificationId());
            return verification.phoneNumber;
        }
    }

    private static final class Verification {
        final String phoneNumber;
        final String code;

        Verification(String phoneNumber, String code) {
            this.phoneNumber = phoneNumber;
            this.code = code;
        }
    }

    /**
     * Lets a later verifyPhoneNumber resend the code.
     */
    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    /**
     * The outcome of verifyPhoneNumber.
     */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(com.google.firebase.FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public void onCodeAutoRetrievalTimeOut(String verificationId) {
        }
    }
}
