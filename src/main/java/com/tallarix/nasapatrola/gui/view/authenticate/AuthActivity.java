/*
 * Runs the phone-number sign-in screen. onCreate sets up remote config, prefills the country code
 * from the SIM and queues a user lookup. It then either re-registers the stored session or, after
 * a short delay, shows phone entry. The Next button validates the number and queues a send-code,
 * auto-verify or PIN-verify job. Results come back as EventBus events on the main thread; they
 * switch to the PIN stage, run a two-minute resend countdown, register the user, and finally store
 * the session and open the main or chat screen. Events reach this screen only between onStart and
 * onStop, so results that can arrive earlier are posted sticky.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.events.TokenExpiredEvent;
import com.tallarix.nasapatrola.data.events.auth.AutoVerifyEvent;
import com.tallarix.nasapatrola.data.events.auth.GetIpEvent;
import com.tallarix.nasapatrola.data.events.auth.LoginUserEvent;
import com.tallarix.nasapatrola.data.events.auth.RequestCodeEvent;
import com.tallarix.nasapatrola.data.events.auth.UserExistsPhoneEvent;
import com.tallarix.nasapatrola.data.events.auth.VerifyCodeEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.gui.view.terms.TermsActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.SessionUtils;
import com.tallarix.nasapatrola.helper.phone.PhoneUtils;
import com.tallarix.nasapatrola.jobs.auth.AutoVerifyJob;
import com.tallarix.nasapatrola.jobs.auth.ExpiredTokenJob;
import com.tallarix.nasapatrola.jobs.auth.FetchUserJob;
import com.tallarix.nasapatrola.jobs.auth.RegisterUserJob;
import com.tallarix.nasapatrola.jobs.auth.SendCodeJob;
import com.tallarix.nasapatrola.jobs.auth.VerifyPinJob;
import com.tallarix.nasapatrola.model.Language;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AuthActivity extends AppCompatActivity {

    View view;
    @BindView(R.id.rlPinLayout)
    RelativeLayout rlPinLayout;
    @BindView(R.id.ivPhone)
    ImageView ivPhone;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etPin)
    PinEntryEditText etPin;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvPhoneExample)
    TextView tvPhoneExample;

    @BindView(R.id.tvTerms)
    TextView tvTerms;
    @BindView(R.id.tvAcceptText)
    TextView tvAcceptText;
    @BindView(R.id.tvAboutText)
    TextView tvAboutText;
    @BindView(R.id.tvWhyPhone)
    TextView tvWhyPhone;
    @BindView(R.id.flAuthText)
    RelativeLayout flAuthText;
    @BindView(R.id.rlEnterInfo)
    RelativeLayout rlEnterInfo;
    @BindView(R.id.ivLogoRed)
    ImageView ivLogoRed;
    @BindView(R.id.ivLogoBlue)
    ImageView ivLogoBlue;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.flLogo)
    FrameLayout flLogo;
    @BindView(R.id.tvPhoneResent)
    TextView tvPhoneResent;
    @BindView(R.id.etCountryCode)
    EditText etCountryCode;
    @BindView(R.id.plusText)
    TextView plusText;
    @BindView(R.id.gdeizaciText)
    TextView gdeIzaciText;
    @BindView(R.id.pbLogin)
    ProgressBar pbLogin;
    /**
     * Read only by onUserExistsPhoneEvent, where a non-null value takes precedence over fullPhone
     * and verificationToken when opening registration.
     */
    private FirebaseUser currentUser;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * False while phone entry is shown; set true only by a successful RequestCodeEvent. It decides
     * whether Next sends a code or verifies a PIN, what Back does, and which label setLoading
     * restores.
     */
    private boolean pinStage = false;
    /**
     * String form of the request id from the last successful RequestCodeEvent; sent with the PIN
     * in VerifyPinJob.
     */
    private String requestId;
    /**
     * Action forwarded to the next screen. It is seeded from the launching intent's action when a
     * token is stored, and a "share" or "payment" deep link overwrites it. openMainScreen prefers
     * it over the intent action.
     */
    private String pendingAction;
    private boolean busy = false;
    /**
     * "+" plus the country code plus the validated number, e.g. code "44" and number "7700900123"
     * give "+447700900123". It stays empty until validation passes, and is reused by resend,
     * post-verification registration and the registration screen.
     */
    private String fullPhone = "";
    /**
     * Non-empty only after a 200 verify or auto-verify result. onUserExistsPhoneEvent then opens
     * registration with it instead of resetting to phone entry.
     */
    private String verificationToken = "";
    /**
     * Cache expiry passed to the remote config fetch: 3600 s by default, 0 when developer mode is
     * on, which forces a fresh fetch.
     */
    long fetchIntervalSeconds = 3600;
    /**
     * Epoch millis at which the current two-minute resend window began; 0 means no window yet.
     * Because startCountdown only stamps it when it is 0, a resume keeps counting from the
     * original start, so time spent away still counts.
     */
    private long countdownStart = 0;
    /**
     * The single tick reused for the countdown; null makes the next startCountdown build a new
     * one.
     */
    private Runnable countdownRunnable;
    /**
     * Becomes true only when the countdown runs out. It gates the resend tap and leaving the PIN
     * stage with Back.
     */
    private boolean resendEnabled = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleChanger wraps the raw context first and Calligraphy wraps the result, so font
        // injection operates on the context that already carries the chosen app locale.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @OnClick(R.id.tvWhyPhone)
    public void onWhyPhoneClick() {
        CustomDialog.showText(getString(R.string.why_phone_text), this);
    }

    @OnClick(R.id.tvTerms)
    public void onClickTerms() {
        Intent intentWeb = new Intent(this, TermsActivity.class);
        // Passes this screen's locale string so the terms page opens in the current language.
        intentWeb.putExtra("locale", getString(R.string.locale));
        startActivity(intentWeb);
    }

    /**
     * Resolves the dynamic link of the launching intent asynchronously; because the listeners are
     * bound to this activity, they are dropped if it stops first. A "promo" link sets the global
     * language, and a "share" or "payment" link sets pendingAction. pendingAction only affects
     * navigation if the link resolves before openMainScreen runs.
     */
    private void handleDeepLink() {
        Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());
        task.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                try {
                    Timber.d("DeepLink Found!");
                    String typeOfAction = "";
                    // The data is null when the intent carries no dynamic link; typeOfAction then
                    // stays empty and nothing changes.
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();

                        Timber.d(deepLink.toString());
                        // Every segment is scanned and the last matching keyword wins, e.g. path
                        // /share/promo yields "promo".
                        for (String pathSegment : deepLink.getPathSegments()) {
                            Timber.d(pathSegment);

                            if (pathSegment.equalsIgnoreCase("share")) {
                                typeOfAction = "share";
                            } else if (pathSegment.equalsIgnoreCase("promo")) {
                                typeOfAction = "promo";
                            } else if (pathSegment.equalsIgnoreCase("payment")) {
                                typeOfAction = "payment";
                            }
                        }

                        Timber.d("TYPE: " + typeOfAction);
                        if (typeOfAction.equalsIgnoreCase("promo")) {
                            // Takes the last path segment as the language code: "/promo/de" splits
                            // into ["", "promo", "de"], giving "de". A bare "/promo" or "/promo/"
                            // ends in "promo" (split drops trailing empties), which the check
                            // below rejects, leaving the language unchanged.
                            String[] targetSegments = deepLink.getPath().split("/");
                            String lang = targetSegments[targetSegments.length - 1];
                            if (lang != null && !lang.equals("") && !lang.equalsIgnoreCase("promo")) {
                                PatrolApp.currentLanguage = lang;
                            }
                        } else if (typeOfAction.equalsIgnoreCase("share")) {
                            pendingAction = "share";
                        } else if (typeOfAction.equalsIgnoreCase("payment")) {
                            pendingAction = "payment";
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
            }
        });
        task.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Timber.d("getDynamicLink:onFailure");
            }

        });
    }

    /**
     * Case-insensitive linear search over PatrolApp.languages. An unknown or null code falls back
     * to the first entry, so the list must not be empty.
     */
    private Locale findLocale(String langCode) {
        for (int i = 0; i < PatrolApp.languages.size(); i++) {
            Language lang = PatrolApp.languages.get(i);
            if (lang.langCode.equalsIgnoreCase(langCode)) {
                return lang.locale;
            }
        }
        return PatrolApp.languages.get(0).locale;
    }

    /**
     * Returns to the phone-entry stage: clears pinStage, shows the phone and terms views, hides
     * the PIN layout and resend text, restores the logo, and relabels and re-enables Next. Every
     * path back to phone entry comes through here: failed verification, token expiry, no stored
     * session, and Back after the countdown.
     */
    private void showLoginScreen() {
        pinStage = false;
        tvAboutText.setVisibility(View.VISIBLE);
        tvTerms.setVisibility(View.VISIBLE);
        tvAcceptText.setVisibility(View.VISIBLE);
        tvWhyPhone.setVisibility(View.VISIBLE);
        rlEnterInfo.setVisibility(View.VISIBLE);
        rlPinLayout.setVisibility(View.INVISIBLE);
        flAuthText.setVisibility(View.GONE);
        tvPhoneResent.setVisibility(View.GONE);
        flLogo.setVisibility(View.VISIBLE);
        ivLogo.setImageResource(R.drawable.auth_logo_notext);
        // The logo margins are reset to zero each time this stage is entered.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flLogo.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        flLogo.setLayoutParams(layoutParams);


        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etPin, InputMethodManager.SHOW_IMPLICIT);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(getString(R.string.next));
        setLoading(false);

        FirebaseAnalytics.getInstance(AuthActivity.this).logEvent("StartLogin", null);
    }

    /**
     * Clears the countdown state so the startCountdown that follows begins a fresh two-minute
     * window with a new runnable. pinStage must already be true, because setLoading(false) picks
     * the Verify label from it.
     */
    private void showPinScreen() {
        countdownStart = 0;
        countdownRunnable = null;
        rlEnterInfo.setVisibility(View.INVISIBLE);
        rlPinLayout.setVisibility(View.VISIBLE);
        flLogo.setVisibility(View.GONE);
        flAuthText.setVisibility(View.VISIBLE);
        // Rebuilt from the fields, which Next has already overwritten with the validated number.
        tvPhone.setText("+" + etCountryCode.getText().toString() + etPhoneNumber.getText().toString());
        etPin.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etPin, InputMethodManager.SHOW_IMPLICIT);
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText(getString(R.string.verify));
        setLoading(false);

        FirebaseAnalytics.getInstance(AuthActivity.this).logEvent("StartPinCode", null);
    }


    /**
     * Shows the resend area and posts the tick every 500 ms. The start time is stamped only when
     * unset, so calls from onResume continue the same window.
     */
    private void startCountdown() {
        Timber.d("startCountdown");
        if (countdownStart == 0) {
            countdownStart = System.currentTimeMillis();
        }

        tvPhoneResent.setText("");
        tvPhoneResent.setVisibility(View.VISIBLE);
        // fire new runnable
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    // Remaining = 120000 minus elapsed. E.g. 45300 ms elapsed leaves 74700 ms: 74
                    // whole seconds, shown as minutes 1 and seconds 14, i.e. "01:14".
                    long millis = 120000L - (System.currentTimeMillis() - countdownStart);
                    if (millis > 0) {
                        // still counting down
                        resendEnabled = false;
                        // Integer division truncates, so partial seconds are dropped. The minutes
                        // modulo never matters because the window never exceeds two minutes.
                        int seconds = (int) (millis / 1000) % 60;
                        int minutes = (int) ((millis / (1000 * 60)) % 60);
                        tvPhoneResent.setText(String.format("%02d:%02d", minutes, seconds));

                        // Re-posting every half second keeps the display within half a second of
                        // the true remaining time.
                        tvPhoneResent.postDelayed(countdownRunnable, 500);
                    } else {
                        // expired!
                        resendEnabled = true;
                        tvPhoneResent.setText(getString(R.string.phone_auth_resent));
                        // Removing the callbacks also drops any other posted copy of this same
                        // runnable, so no tick survives expiry.
                        tvPhoneResent.removeCallbacks(countdownRunnable);
                    }
                }
            };
        }

        tvPhoneResent.postDelayed(countdownRunnable, 500);
    }

    /**
     * Two endless alpha blinks (0 to 1 and back, 250 ms each way) on the blue and red logo layers.
     * The red one is offset by 125 ms so the two alternate. They are stopped by touching the phone
     * field or by leaving for the main screen.
     */
    private void startLogoAnimation() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250); //You can manage the blinking time with this parameter
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ivLogoBlue.startAnimation(anim);

        Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(250); //You can manage the blinking time with this parameter
        anim2.setStartOffset(125);
        anim2.setRepeatMode(Animation.REVERSE);
        anim2.setRepeatCount(Animation.INFINITE);
        ivLogoRed.startAnimation(anim2);
    }

    private void stopLogoAnimation() {


        ivLogoBlue.clearAnimation();
        ivLogoRed.clearAnimation();
    }

    /**
     * Shown when reliability is below 5. OK closes the screen, and the login result has not been
     * stored at that point.
     */
    public void showReliabilityWarning() {
        CustomDialog customDialog = new CustomDialog(this);
        customDialog.setMessage(getResources().getString(R.string.small_reliability));
        customDialog.setOkListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * In the PIN stage, Back returns to phone entry only after the resend countdown has expired;
     * during the two minutes it does nothing. In the phone stage it behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (pinStage) {
            if (resendEnabled) {
                showLoginScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Three paths. In the phone stage, on API 26+ with all three phone and SMS permissions
     * granted, it goes to AutoVerify. In the phone stage otherwise, it validates the number and
     * queues SendCodeJob. In the PIN stage it queues VerifyPinJob. The first branch requires
     * !pinStage, so a PIN is never routed to AutoVerify.
     */
    @OnClick(R.id.tvNext)
    public void onClickNext() {
        if (!pinStage && !busy) {
            int sdkVersion = Build.VERSION.SDK_INT;
        }

        if (!pinStage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            AutoVerify();
        } else {
            if (!pinStage) {
                String phoneStr = etPhoneNumber.getText().toString();
                // The stored phone region guides validation. A null result means the number is
                // invalid; otherwise the normalized number replaces the field text.
                String language = AppPreferences.get(this).getPhoneRegion();
                String resultPhone = PhoneUtils.validateNumber(this, etCountryCode.getText().toString(), phoneStr, language);
                if (resultPhone != null) {
                    setLoading(true);
                    etPhoneNumber.setText(resultPhone);


                    fullPhone = "+" + etCountryCode.getText().toString() + resultPhone;

                    // The local token is cleared before asking for a new code, and any queued
                    // send-code jobs are cancelled before the new one is added.
                    AppPreferences.get(this).setLocalToken("");
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, SendCodeJob.GROUP);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new SendCodeJob(fullPhone, DisplayUtils.getMno(this)));


                } else {
                    try {
                        // Toggling focusability off and on, then clearing focus, drops the field's
                        // focus and hides the keyboard. The next touch refocuses it, which fires
                        // the focus listener from onCreate that turns the red error colours back
                        // to gray.
                        etPhoneNumber.setFocusableInTouchMode(false);
                        etPhoneNumber.setFocusable(false);
                        etPhoneNumber.setFocusableInTouchMode(true);
                        etPhoneNumber.setFocusable(true);
                        etPhoneNumber.clearFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
                        etPhoneNumber.setTextColor(getResources().getColor(R.color.text_red));
                        etCountryCode.setTextColor(getResources().getColor(R.color.text_red));
                        etPhoneNumber.setHintTextColor(getResources().getColor(R.color.text_red));
                        ivPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_red));
                        plusText.setTextColor(ContextCompat.getColor(this, R.color.text_red));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    Toast.makeText(AuthActivity.this, R.string.entered_number_is_not_valid, Toast.LENGTH_LONG).show();
                }
            } else {
                // An empty PIN does nothing. Any non-empty PIN is submitted from here, while the
                // pin listener auto-submits only at 6 digits.
                if (etPin.getText().toString().isEmpty() || etPin.getText().toString() == null) {
                    return;
                }
                // The phone is rebuilt from the fields and paired with the requestId of the last
                // successful code request.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new VerifyPinJob("+" + etCountryCode.getText().toString() + etPhoneNumber.getText().toString(), requestId, etPin.getText().toString()));
                setLoading(true);

                FirebaseAnalytics.getInstance(AuthActivity.this).logEvent("EndPinCode", null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 112 re-runs onClickNext. That re-checks the permissions, so a denial
        // falls through to the SMS-code path.
        if (requestCode == 112) {
            onClickNext();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app-chosen locale after a system configuration change, which would
        // otherwise restore the system locale.
        LocaleChanger.onConfigurationChanged();
    }

    /**
     * When offline, only a delayed dialog is scheduled and it closes the screen after 3 s; no
     * listeners are attached and nothing is queued. When online, it sets up remote config,
     * SIM-based prefill, the user lookup, session restore or phone entry, and the input listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        butterknife.ButterKnife.bind(AuthActivity.this);
        startLogoAnimation();

        // Only for stored country "rs" is the extra text shown, forced to 24 dp high.
        if (AppPreferences.get(this).getCountry() != null && AppPreferences.get(this).getCountry().equalsIgnoreCase("rs")) {
            gdeIzaciText.setVisibility(View.VISIBLE);
            gdeIzaciText.setHeight(DisplayUtils.dpToPx(this, 24f));
        }

        if (!DisplayUtils.isOnline(this)) {
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialog.showWithOkListenerRes(R.string.check_your_internet_connection, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }, AuthActivity.this);
                }
            }, 3000);
        } else {

            if (getIntent().getAction() != null && getIntent().getAction().equalsIgnoreCase("nearbyPatrols")) {
                Answers.getInstance().logCustom(new CustomEvent("Nearby Patrols Notification").putCustomAttribute("Otvorena/Prikazana", "Otvorena"));
            }

            remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(true).build();

            remoteConfig.setConfigSettings(configSettings);
            remoteConfig.setDefaults(R.xml.remote_config);

            // Developer mode was enabled just above, so this reads true and the fetch below runs
            // with a 0 s cache expiry.
            boolean cacheExpired = remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled();
            if (cacheExpired) {
                fetchIntervalSeconds = 0;
            }

            remoteConfig.fetch(fetchIntervalSeconds).addOnCompleteListener(this, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        // Fetched values are activated only on success; otherwise the XML defaults
                        // or previously activated values stay in effect.
                        remoteConfig.activateFetched();
                    }
                }
            });

            TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            // Both the SIM and network country ISO must be non-empty. They are stored lowercase,
            // and the SIM country prefills the calling code and example number. FetchUserJob gets
            // false here and true in the else branch, where no SIM country was available.
            if (tMgr != null && tMgr.getSimCountryIso() != null && !tMgr.getSimCountryIso().equalsIgnoreCase("") && tMgr.getNetworkCountryIso() != null && !tMgr.getNetworkCountryIso().equalsIgnoreCase("")) {

                Timber.d("Network code: " + tMgr.getNetworkCountryIso() + " Sim code: " + tMgr.getSimCountryIso());

                Timber.d("Operator: " + tMgr.getSimOperator());

                AppPreferences.get(this).setSimCountry(tMgr.getSimCountryIso().toLowerCase());
                AppPreferences.get(this).setNetworkCountry(tMgr.getNetworkCountryIso().toLowerCase());

                PatrolApp.getInstance().getJobManager().addJobInBackground(new FetchUserJob(AppPreferences.get(getApplicationContext()).getLookupKey(), false));


                etCountryCode.setText(PhoneUtils.getCallingCode(AuthActivity.this, tMgr.getSimCountryIso()));
                tvPhoneExample.setText(PhoneUtils.getExampleNumber(AuthActivity.this, tMgr.getSimCountryIso()));
            } else {


                PatrolApp.getInstance().getJobManager().addJobInBackground(new FetchUserJob(AppPreferences.get(getApplicationContext()).getLookupKey(), true));
            }

            // A stored token means a returning user: the launching action is kept in pendingAction
            // before the deep link can overwrite it, and the stored credentials are re-registered
            // so the login result drives navigation.
            if (AppPreferences.get(getApplicationContext()).getToken() != null) {
                pendingAction = getIntent().getAction();
                handleDeepLink();
                registerUser(AppPreferences.get(AuthActivity.this).getLocalToken(), AppPreferences.get(AuthActivity.this).getDigitsUserId(), AppPreferences.get(AuthActivity.this).getPhone());
            } else {
                // Without a token the session is cleared and phone entry appears after a 1 s
                // delay, during which the blinking logo is shown.
                handleDeepLink();
                SessionUtils.clear();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLoginScreen();
                    }
                }, 1000);
            }

            etPhoneNumber.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The first touch on the phone field stops the logo blinking. Returning false
                    // lets the touch still reach the EditText for focus and cursor placement.
                    stopLogoAnimation();
                    return false;
                }
            });

            etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus restores the gray colours and phone icon that a failed
                    // validation turned red.
                    if (hasFocus) {
                        try {
                            etCountryCode.setTextColor(ContextCompat.getColor(AuthActivity.this, R.color.text_gray));
                            etPhoneNumber.setTextColor(ContextCompat.getColor(AuthActivity.this, R.color.text_gray));
                            etPhoneNumber.setHintTextColor(ContextCompat.getColor(AuthActivity.this, R.color.text_gray));
                            ivPhone.setImageDrawable(ContextCompat.getDrawable(AuthActivity.this, R.drawable.ic_phone));
                            plusText.setTextColor(ContextCompat.getColor(AuthActivity.this, R.color.text_gray));
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                }
            });
            etPhoneNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Keyboard Done goes through the same handler as tapping Next. Returning
                        // false leaves the default IME handling in place.
                        tvNext.callOnClick();
                    }
                    return false;
                }
            });

            etPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        tvNext.callOnClick();
                    }
                    return false;
                }
            });

            // Clears a previous wrong-code state (text and error flag). Once 6 characters are
            // entered it submits automatically through Next.
            etPin.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    if (etPin.isError()) {
                        etPin.setText("");
                    }
                    etPin.setError(false);
                    if (str.length() == 6) {
                        tvNext.callOnClick();
                    }
                }
            });

            etPin.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    etPin.setError(false);
                    // Touching a complete 6-digit PIN clears it so a new code can be typed.
                    if (etPin.getText().length() == 6) {
                        etPin.setText("");
                    }
                    return false;
                }
            });

            AppPreferences.get(this).getLocale();
            etCountryCode.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Timber.d("OnCountryCode click!");
                    // Editing the country code by hand clears the stored SIM country.
                    AppPreferences.get(AuthActivity.this).setSimCountry("");
                    return false;
                }
            });
        }
    }

    /**
     * Builds a User from the given credentials plus the stored country, locale and current mno
     * value. Pending RegisterUserJob entries are cancelled before the new job is queued, so
     * back-to-back calls do not both stay queued from this screen.
     */
    private void registerUser(String localToken, String digitsUserId, String phone) {
        User user = new User();
        user.setLocalToken(localToken);
        user.setDigitsUserId(digitsUserId);
        user.setPhone(phone);
        user.setCountry(AppPreferences.get(this).getCountry());
        user.setLocale(AppPreferences.get(this).getLocale());
        user.setAppVersion(204);
        user.setMno(DisplayUtils.getMno(this));
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, RegisterUserJob.GROUP);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new RegisterUserJob(user));
    }

    /**
     * Applies a language before opening registration. The new User has no locale, so
     * resolveLanguage uses the language derived from the phone when the phone's country matches
     * the stored country. Otherwise it falls back to findLocale(null), i.e. the first language,
     * and passes a null "lang" extra. The screen finishes so Back does not return here.
     */
    private void openRegisterScreen(String phone, String phoneId) {
        User user = new User();
        user.setPhone(phone);
        user.setMno(DisplayUtils.getMno(this));
        String lang = resolveLanguage(user);
        Timber.d(lang);

        Intent registerIntent = new Intent(this, RegisterActivity.class);
        registerIntent.putExtra("phone", phone);
        registerIntent.putExtra("phoneId", phoneId);
        registerIntent.putExtra("lang", lang);
        startActivity(registerIntent);
        finish();
    }

    /**
     * Sets the app locale as a side effect and returns the code used. An empty or null user locale
     * with a matching phone country picks the phone's language; every other case uses the user's
     * locale. Any exception yields "" with the locale possibly unchanged.
     */
    private String resolveLanguage(User user) {
        try {
            String locale;
            if ((user.getLocale() == null || user.getLocale().equalsIgnoreCase("")) && DisplayUtils.getCountryFromPhone(user.getPhone()).equalsIgnoreCase(AppPreferences.get(AuthActivity.this).getCountry())) {
                LocaleChanger.setLocale(findLocale(DisplayUtils.getLanguageFromPhone(user.getPhone())));
                locale = DisplayUtils.getLanguageFromPhone(user.getPhone());
            } else {
                LocaleChanger.setLocale(findLocale(user.getLocale()));
                locale = user.getLocale();
            }
            return locale;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sticky, as the answer to the login that onCreate queues can come before onStart registers
     * this screen; removed first so it is handled once.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTokenExpiredEvent(TokenExpiredEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(TokenExpiredEvent.class);
        // Drops queued expired-token jobs, shows the notice, signs out of Firebase and wipes
        // stored preferences and session before returning to phone entry.
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, ExpiredTokenJob.GROUP);
        CustomDialog.showText(getString(R.string.tokenExpired), this);
        FirebaseAuth.getInstance().signOut();
        AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).clear();
        SessionUtils.clear();
        showLoginScreen();
    }

    /**
     * Sticky for the same reason as onTokenExpiredEvent: the lookup is queued in onCreate.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetIPEvent(GetIpEvent ipEvent) {
        PatrolApp.getEventBus().removeStickyEvent(GetIpEvent.class);
        // Overwrites whatever calling code and example number onCreate derived from the SIM.
        if (ipEvent != null && ipEvent.success) {
            etCountryCode.setText(PhoneUtils.getCallingCode(AuthActivity.this, ipEvent.ipInfo.getCountryCode()));
            tvPhoneExample.setText(PhoneUtils.getExampleNumber(AuthActivity.this, ipEvent.ipInfo.getCountryCode()));
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerifyCodeEvent(VerifyCodeEvent event) {
        if (event.statusCode == 200) {
            verificationToken = event.token;

            // The verification token is passed in the digitsUserId slot of the registered User.
            registerUser(AppPreferences.get(AuthActivity.this).getLocalToken(), event.token, fullPhone);
        } else if (event.statusCode == 400) {
            etPin.setError(getString(R.string.auth_error_code));
            setLoading(false);
        } else {
            showLoginScreen();
            setLoading(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoVerify(AutoVerifyEvent event) {
        if (event.statusCode == 200) {
            verificationToken = event.token;

            registerUser(AppPreferences.get(AuthActivity.this).getLocalToken(), event.token, fullPhone);
        } else if (event.statusCode == 400) {
            etPin.setError(getString(R.string.auth_error_code));
            setLoading(false);
        } else {
            showLoginScreen();
            setLoading(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserExistsPhoneEvent(UserExistsPhoneEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(UserExistsPhoneEvent.class);
        if (event.exists() == null) {
            finish();
        } else if (!event.exists()) {
            if (currentUser != null) {
                openRegisterScreen(currentUser.getPhoneNumber(), currentUser.getUid());
            } else {
                if (!verificationToken.equalsIgnoreCase("")) {
                    openRegisterScreen(fullPhone, verificationToken);
                } else {
                    AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).clear();
                    SessionUtils.clear();
                    showLoginScreen();
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestCodeEvent(RequestCodeEvent event) {
        if (event.requestId > -1) {
            Timber.d(String.valueOf(event.requestId)); // requestId
            requestId = String.valueOf(event.requestId);
            pinStage = true;
            showPinScreen();
            startCountdown();
        } else {
            setLoading(false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginUserEvent(LoginUserEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(LoginUserEvent.class);
        if (event.isSuccess()) {
            User user = event.getResponse().getUser();
            if (user.isBanned()) {
                CustomDialog.showWithOkListenerRes(R.string.bannedMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPreferences.get(AuthActivity.this).clear();
                        dialog.dismiss();
                        finish();
                    }
                }, AuthActivity.this);
            } else if (user.getReliability() < 5) {
                showReliabilityWarning();
            } else {
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setUserId(event.getResponse().getUser().getId());
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setToken(event.getResponse().getToken());
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setPhone(event.getResponse().getUser().getPhone());
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setEmail(event.getResponse().getUser().getEmail());
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setDigitsUserId(event.getResponse().getUser().getDigitsUserId());
                AppPreferences.get(PatrolApp.getInstance().getApplicationContext()).setLocale(event.getResponse().getUser().getLocale());

                try {
                    AppPreferences.get(getApplicationContext()).setPrices(PatrolApp.getObjectMapper().writeValueAsString(event.getResponse().getPrices()));
                    AppPreferences.get(getApplicationContext()).setUserJson(PatrolApp.getObjectMapper().writeValueAsString(user));
                } catch (Exception e) {
                    e.printStackTrace();
                    Crashlytics.logException(e);
                }
                PatrolApp.setSession(event.getResponse().getUser());
                PatrolApp.getSession().setPrices(event.getResponse().getPrices());
                Timber.d(event.getResponse().getPrices().toString());

                resolveLanguage(user);

                openMainScreen(user);
            }
        } else {
            CustomDialog.showText(event.getMessage(), this);
            setLoading(false);
        }
    }

    private void openMainScreen(User user) {
        // When the session's payment flag asks for it, the stored position is registered with the
        // push registrar. Both latitude and longitude must be stored (as strings parsed with
        // Double.valueOf); otherwise the fixed coordinates below are used.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            LatLng latLng;
            if (AppPreferences.get(AuthActivity.this).getLatitude() != null && AppPreferences.get(AuthActivity.this).getLongitude() != null) {
                double lat = Double.valueOf(AppPreferences.get(AuthActivity.this).getLatitude());
                double lng = Double.valueOf(AppPreferences.get(AuthActivity.this).getLongitude());
                latLng = new LatLng(lat, lng);
            } else {
                //Belgrade
                latLng = new LatLng(44.798364, 20.449449);
            }
            PatrolApp.getPushRegistrar().registerLocation(latLng, this);
        }

        // These extras come from the launching intent, e.g. a notification tap, and choose the
        // destination below.
        boolean chatNotification = getIntent().getBooleanExtra("messageNotification", false);
        boolean goToChatList = getIntent().getBooleanExtra("chatList", false);
        int userId = getIntent().getIntExtra("userId", -1);
        boolean liveChat = getIntent().getBooleanExtra("liveChat", false);

        stopLogoAnimation();
        Intent mainIntent = new Intent(AuthActivity.this, MainActivity.class);
        mainIntent.putExtra("messageNotification", chatNotification);
        // A message notification with a userId opens the chat directly. That replaces the intent,
        // so messageNotification is not carried to ChatActivity; every other case goes to the main
        // screen with the liveChat flag.
        if (userId != -1 && chatNotification) {
            mainIntent = new Intent(AuthActivity.this, ChatActivity.class);
            mainIntent.putExtra("chatList", goToChatList);
            mainIntent.putExtra("userId", userId);
        } else {
            mainIntent.putExtra("liveChat", liveChat);
        }

        // pendingAction wins; otherwise a non-empty launch action is forwarded unchanged.
        if (pendingAction != null) {
            mainIntent.setAction(pendingAction);
        } else {
            String action = getIntent().getAction();
            if (action != null && !action.equalsIgnoreCase("")) {
                mainIntent.setAction(action);
            }
        }


        startActivity(mainIntent);
        finish();
    }

    /**
     * Validates exactly as the SMS path does. If the number matches the device SIM, AutoVerifyJob
     * is queued instead of sending a code. A null or false match falls back to clearing the local
     * token and queuing SendCodeJob. Invalid input gets the same red error styling and toast as
     * onClickNext.
     */
    private void AutoVerify() {
        String phoneStr = etPhoneNumber.getText().toString();
        String language = AppPreferences.get(this).getPhoneRegion();
        Timber.d("AutoVerify");
        String resultPhone = PhoneUtils.validateNumber(this, etCountryCode.getText().toString(), phoneStr, language);


        if (resultPhone != null) {
            setLoading(true);
            etPhoneNumber.setText(resultPhone);


            fullPhone = "+" + etCountryCode.getText().toString() + resultPhone;

            // Boxed Boolean: null means the match could not be determined and is treated like
            // false.
            Boolean phoneExists = DisplayUtils.isSimNumber(AuthActivity.this, fullPhone);

            if (phoneExists != null && phoneExists) {
                Timber.d("AutoVerifyJob Start");
                PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, AutoVerifyJob.GROUP);
                PatrolApp.getInstance().getJobManager().addJobInBackground(new AutoVerifyJob(fullPhone));
            } else {

                AppPreferences.get(this).setLocalToken("");
                PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, SendCodeJob.GROUP);
                PatrolApp.getInstance().getJobManager().addJobInBackground(new SendCodeJob(fullPhone, DisplayUtils.getMno(this)));
            }
        } else {
            try {
                etPhoneNumber.setFocusableInTouchMode(false);
                etPhoneNumber.setFocusable(false);
                etPhoneNumber.setFocusableInTouchMode(true);
                etPhoneNumber.setFocusable(true);
                etPhoneNumber.clearFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
                etPhoneNumber.setTextColor(getResources().getColor(R.color.text_red));
                etCountryCode.setTextColor(getResources().getColor(R.color.text_red));

                etPhoneNumber.setHintTextColor(getResources().getColor(R.color.text_red));
                ivPhone.setImageDrawable(getResources().getDrawable(R.drawable.ic_phone_red));
                plusText.setTextColor(ContextCompat.getColor(this, R.color.text_red));
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
            Toast.makeText(this, R.string.entered_number_is_not_valid, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loading disables Next, shrinks it to 40 dp, blanks its text and shows the spinner. Clearing
     * it restores full width and the stage label, so pinStage must be correct before
     * setLoading(false) is called.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            tvNext.setEnabled(false);
            pbLogin.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = tvNext.getLayoutParams();
            layoutParams.width = DisplayUtils.dpToPx(this, 40f);
            tvNext.setLayoutParams(layoutParams);
            tvNext.setText("");
        } else {
            tvNext.setEnabled(true);
            pbLogin.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = tvNext.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvNext.setLayoutParams(layoutParams);
            if (pinStage) {
                tvNext.setText(getString(R.string.verify));
            } else {
                tvNext.setText(getString(R.string.next));
            }
        }

    }

    /**
     * Ignored until the countdown has expired. On confirm, the countdown fields are reset and a
     * fresh send-code job is queued for fullPhone. The timer restarts only when startCountdown
     * runs again from onRequestCodeEvent or onResume.
     */
    @OnClick(R.id.tvPhoneResent)
    public void onResentClick() {
        if(!resendEnabled) return;
        CustomDialog.showWithOkAndNoRes(R.string.auth_resent_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // reset
                countdownStart = 0;
                countdownRunnable = null;
                // resend
                PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, SendCodeJob.GROUP);
                PatrolApp.getInstance().getJobManager().addJobInBackground(new SendCodeJob(fullPhone, DisplayUtils.getMno(AuthActivity.this)));

                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.string.send_code, R.string.cancel, this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if(pinStage) {
            startCountdown();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers any pending sticky events at once, which is how results posted
        // before this point reach the handlers.
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        // Removes pending ticks so the countdown does not touch views while stopped. After
        // unregistering, non-sticky results (code request, verify, auto-verify) posted while
        // stopped are not delivered to this screen.
        if(countdownRunnable != null) {
            tvPhoneResent.removeCallbacks(countdownRunnable);
        }
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }
}
