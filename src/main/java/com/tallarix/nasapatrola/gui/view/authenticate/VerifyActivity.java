/*
 * Confirms a phone number through Firebase phone authentication, then logs the user into the app's
 * backend. onCreate asks Firebase to send an SMS code to the "phone" intent extra. onCodeSent
 * stores the verification id and resend token and starts a 60-second countdown; when it ends,
 * resending and back navigation unlock. A typed six-digit code, or an automatic verification,
 * becomes a credential that signInWithCredential exchanges for a Firebase user, whose uid and
 * phone are queued in an UpdateUserJob. Results arrive as sticky bus events: a successful
 * UpdateUserEvent queues ExpiredTokenJob, and a successful LoginUserEvent stores the token, user
 * id and phone, then closes the screen.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.data.events.auth.LoginUserEvent;
import com.tallarix.nasapatrola.data.events.user.UpdateUserEvent;
import com.tallarix.nasapatrola.jobs.auth.ExpiredTokenJob;
import com.tallarix.nasapatrola.jobs.user.UpdateUserJob;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.helper.DisplayUtils;

import com.franmontiel.localechanger.LocaleChanger;
import logging.core.AppLog;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class VerifyActivity extends AppCompatActivity {

	/**
	 * VerifyActivity_ViewBinding assigns these fields directly during ButterKnife.bind, so they
	 * stay package-visible and are null before binding.
	 */
	PinEntryEditText etPin;
    RelativeLayout rlPinLayout;
    TextView tvNext;
    ProgressBar pbLogin;
    TextView tvPhone;
    TextView tvPhoneResent;

    /**
     * Firebase user from the last successful sign-in; its uid and phone number feed updateUser.
     */
    private FirebaseUser user;
    private String phone;
    /**
     * Set once onCodeSent runs. It picks the Verify or Next label in setLoading, decides whether a
     * failure unlocks resending, and lets onResume restart the countdown.
     */
    private boolean codeSent = false;
    /**
     * Verification id from onCodeSent, paired with the typed code in onClickNext; null until a
     * code has been sent.
     */
    private String mVerificationId;
    /**
     * Passed back to verifyPhoneNumber in onResentClick to force a new SMS to the same number.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Wall-clock start of the resend window in milliseconds. 0 means no window is running, so
     * startCountdown takes the current time. The value is kept across onStop so a resumed
     * countdown shows the real remaining time.
     */
    private long countdownStart = 0;
    private Runnable countdownRunnable;
    /**
     * Gates both onResentClick and onBackPressed. It becomes true when the countdown reaches zero,
     * or when verification fails before any code was sent.
     */
    private boolean canResend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		// Fills the view fields through VerifyActivity_ViewBinding; it must follow setContentView
		// so the views exist.
		ButterKnife.bind(this);

		phone = getIntent().getStringExtra("phone");
		tvPhone.setText(phone);

        // The keyboard's Done key acts like tapping Next; returning false leaves default editor
        // handling in place.
        etPin.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                tvNext.callOnClick();
            }
            return false;
        });
        // If the field is marked as an error, its text is cleared before the pin is handled, so
        // onClickNext then reads an empty field and sends nothing; otherwise six digits submit at
        // once.
        etPin.setOnPinEnteredListener(str -> {
            if(etPin.isError())
                etPin.setText("");

            etPin.setError(false);

            if(str.length() == 6)
                tvNext.callOnClick();
        });
        // Touching a field that already holds all six digits empties it for re-entry; returning
        // false lets the touch reach the view normally.
        etPin.setOnTouchListener((v, event) -> {
            etPin.setError(false);

            if(etPin.getText().length() == 6)
                etPin.setText("");
            return false;
        });

        // Firebase callbacks shared by the first request and every resend made in onResentClick.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(final PhoneAuthCredential credential) {
                AppLog.info("onVerificationCompleted:" + credential);
                // Instant or automatic verification skips manual entry and signs in directly.
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                AppLog.debug("onVerificationFailed: " + e.toString());
                etPin.setError(getString(R.string.auth_error_code));
                // Before any code was sent there is no countdown to wait for, so a failure lets
                // the user resend or go back at once.
                if (!codeSent)
                    canResend = true;
               if (e instanceof FirebaseAuthInvalidCredentialsException) {
                   setLoading(false);
                } else if (e instanceof FirebaseTooManyRequestsException) {
                   setLoading(false);
                   Toast.makeText(VerifyActivity.this, getString(R.string.auth_error), Toast.LENGTH_LONG).show();
				}
			}

            @Override
			public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
				AppLog.info("onCodeSent:" + verificationId);
                mVerificationId = verificationId;
                mResendToken = token;
                codeSent = true;
                startCountdown();
			}

            @Override
            public void onCodeAutoRetrievalTimeOut(String verificationId) {
            }
		};
		// Passing this activity ties the callbacks to its lifecycle. The 60-second value is
		// Firebase's SMS auto-retrieval timeout and is separate from the on-screen countdown.
		PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, this, mCallbacks);
	}

	private void signInWithCredential(PhoneAuthCredential credential) {
        // The listener is bound to this activity, so it is dropped when the activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if(task.isSuccessful()) {
                    AppLog.debug("signInWithCredential:success");

                    // On success the app's own user record is updated next; the button keeps
                    // loading until a bus event answers.
                    user = task.getResult().getUser();
                    updateUser(user.getUid(), user.getPhoneNumber());
                } else {
                    AppLog.debug("signInWithCredential:failure: " + task.getException());
                    setLoading(false);
                    // A failed sign-in marks the pin, clears it and re-enables the button for
                    // another try.
                    etPin.setError(getString(R.string.auth_error_code));
                    etPin.setText("");
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                    }
                }
            }
        });
	}

	/**
	 * Called by tvNext clicks. It builds a credential from the stored verification id and the
	 * typed code, then shows the loading state while signInWithCredential runs.
	 */
	public void onClickNext() {

		if(!etPin.getText().toString().isEmpty() && etPin.getText().toString() != null) {
			PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, etPin.getText().toString());
			signInWithCredential(credential);
			setLoading(true);
		}
	}

	/**
	 * Loading disables the button, shrinks it to 40 dp and blanks its text so the progress bar
	 * shows. The other branch restores full width and a label that depends on codeSent.
	 */
	private void setLoading(boolean loading) {

		if(loading) {
			tvNext.setEnabled(false);
			pbLogin.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = tvNext.getLayoutParams();
			lp.width = DisplayUtils.convertDpToPx(VerifyActivity.this, 40);
			tvNext.setLayoutParams(lp);

			tvNext.setText("");
		} else {
			tvNext.setEnabled(true);
			pbLogin.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = tvNext.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			tvNext.setLayoutParams(lp);

			if(codeSent)
				tvNext.setText(getString(R.string.verify));
			else
				tvNext.setText(getString(R.string.next));
		}
	}

	/**
	 * Sends only the Firebase uid and phone number to the backend; this screen then waits for an
	 * UpdateUserEvent in onUpdateEvent.
	 */
	public void updateUser(String userId, String phone) {
		AppLog.debug("UPDATE: " + userId + " | " + phone);
		User user = new User();
		user.setDigitsUserId(userId);
        user.setPhone(phone);

		PatrolApp.getInstance().getJobManager().addJobInBackground(new UpdateUserJob(user, true));
	}

	/**
	 * With sticky delivery on the main thread, a result posted while this activity was stopped
	 * still arrives when onStart registers it again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginUserEvent loginUserEvent){

		// Removing the sticky copy first keeps the same result from being handled again on a later
		// registration.
		PatrolApp.getEventBus().removeStickyEvent(LoginUserEvent.class);

		if (loginUserEvent.isSuccess()) {

			// Token, user id and phone are persisted before the session is set and the screen
			// closes.
			AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setToken(loginUserEvent.getResponse().getToken());
			AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setUserId(loginUserEvent.getResponse().getUser().getId());
			AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setPhone(loginUserEvent.getResponse().getUser().getPhone());
			PatrolApp.setSession(loginUserEvent.getResponse().getUser());

			finish();
		} else {
			// On failure the button is restored and the server message is shown; the user stays
			// here to retry.
			setLoading(false);
			Dialog dialog = CustomDialog.showWithOkListener(loginUserEvent.getMessage(),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					}, this);
			dialog.show();
		}
	}

    // Ticks every second until the 60 s resend window has passed
    private void startCountdown() {
	    AppLog.debug("startCountdown");

        // A nonzero start means a window is already running, as when onResume calls this again, so
        // the remaining time is kept rather than restarted.
        if(countdownStart == 0)
            countdownStart = System.currentTimeMillis() ;

	    tvPhoneResent.setText("");
        tvPhoneResent.setVisibility(View.VISIBLE);

        // The runnable is built once and reposts itself each second; onResentClick nulls it to
        // force a fresh one.
        if(countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Example: 5,300 ms after the start, timeout is 54,700, which gives 54 whole
                    // seconds, so min 0 and sec 54 show as 00:54.
                    long timeout = 60000 - (System.currentTimeMillis() - countdownStart);
                    AppLog.debug("runnable: " + String.valueOf(timeout));

                    if(timeout > 0) {

                        canResend = false;

                        long seconds = timeout / 1000;
                        AppLog.debug(String.valueOf(seconds));

                        int sec = (int) (timeout / 1000) % 60;
                        int min = (int) ((timeout / 1000) / 60 % 60);

                        tvPhoneResent.setText(String.format("%02d:%02d", min, sec));
                        tvPhoneResent.postDelayed(countdownRunnable, 1000);
                    }
                    else {
                        // Window over: resending and back navigation unlock, and the label invites
                        // the user to request a new code.
                        canResend = true;
                        tvPhoneResent.setText(getString(R.string.phone_auth_resent));
                        tvPhoneResent.removeCallbacks(countdownRunnable);
                    }

                }
            };
        }
        // Clearing pending posts first keeps repeated calls from stacking extra tick chains on the
        // view.
        tvPhoneResent.removeCallbacks(countdownRunnable);
        tvPhoneResent.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Called by tvPhoneResent clicks. It does nothing during the countdown; otherwise it asks for
     * confirmation before requesting a new SMS.
     */
    public void onResentClick() {

        if(!canResend)
            return;

	    CustomDialog.showWithOkAndNo(getString(R.string.auth_resent_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Resetting the start and the runnable makes startCountdown open a new window from
                // now.
                countdownStart = 0;
                countdownRunnable = null;
                startCountdown();
                // The resend token forces a fresh SMS. Answers come through the same mCallbacks,
                // so onCodeSent replaces the verification id.
                PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 120, TimeUnit.SECONDS, VerifyActivity.this, mCallbacks, mResendToken);

                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.string.send_code, R.string.cancel, this);
    }

    // Back is only allowed once the code can be resent
    @Override
    public void onBackPressed() {

        // canResend is also true after a verification failure before any code was sent, so the
        // user can leave then too.
        if(!canResend)
            return;

        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The chosen locale is applied to the base context first and then wrapped for Calligraphy
        // fonts, so both reach this activity's resources and views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app-chosen locale after a system configuration change.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
	protected void onResume() {
		super.onResume();
		etPin.requestFocus();

		// onStop cancels the ticks; restarting here resumes from the stored start time.
		if(codeSent)
		    startCountdown();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks for the keyboard on the focused pin field each time the screen returns.
		imm.showSoftInput(etPin, InputMethodManager.SHOW_IMPLICIT);
	}

    @Override
    protected void onStart() {
        super.onStart();

        // Registering here, paired with onStop, is what delivers the sticky events handled by the
        // two subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Stops the countdown from posting while the activity is hidden.
        if(countdownRunnable != null) {
            tvPhoneResent.removeCallbacks(countdownRunnable);
        }

        super.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onUpdateEvent(UpdateUserEvent updateUserEvent){

        PatrolApp.getEventBus().removeStickyEvent(UpdateUserEvent.class);

        if(updateUserEvent.isSuccess()){
            // A successful update moves on to ExpiredTokenJob with the returned user; the button
            // keeps loading until onLoginEvent answers.
            PatrolApp.getInstance().getJobManager().addJobInBackground(new ExpiredTokenJob(updateUserEvent.getUser()));
        } else {
            // A null or empty message falls back to the phoneExists text; confirming the dialog
            // closes this screen.
            Dialog dialog = CustomDialog.showWithOkListener(updateUserEvent.getMessage() == null || updateUserEvent.getMessage().equals("") ? getString(R.string.phoneExists) : updateUserEvent.getMessage(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
		                    finish();
                        }
                    }, this);
            dialog.show();
        }
    }
}
