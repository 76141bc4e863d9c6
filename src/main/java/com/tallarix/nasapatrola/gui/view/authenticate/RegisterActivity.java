/*
 * Runs the e-mail registration step for a phone number passed in by intent, or restored from saved
 * state, and preselects a language from that number. Each valid edit of the e-mail queues a
 * background CheckEmailJob, and its EmailExistsEvent marks the address as taken or free. A
 * register tap checks both flags, shows a spinner and queues a RegisterJob. A successful
 * RegisterResultEvent stores the credentials and session and then opens MainActivity; a failed one
 * shows an error. Bus events reach this activity only between onStart and onStop.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Language;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.api.events.auth.RegisterResultEvent;
import com.tallarix.nasapatrola.jobs.user.CheckEmailJob;
import com.tallarix.nasapatrola.jobs.auth.RegisterJob;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.lang.LangActivity;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.validation.EmailValidator;
import com.tallarix.nasapatrola.events.api.user.EmailExistsEvent;
import logging.core.AppLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.franmontiel.localechanger.LocaleChanger;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RegisterActivity extends AppCompatActivity {

    /**
     * These package-visible view fields are filled by ButterKnife.bind in onCreate and are null
     * before that call.
     */
    EditText etEmail;
    ImageView ivEmail;
    View viewUsername;
    ProgressBar pbRegister;
    TextView tvRegister;
    TextView tvLang;
    LinearLayout llLang;
    View vLang;
    ImageView ivLang;
    private String phone;
    private String phoneId;
    private Language selectedLang;
    private EmailValidator emailValidator;
    /**
     * emailValid follows the local validator for the current text, while emailExists changes only
     * when an EmailExistsEvent arrives with a non-null value.
     */
    private boolean emailValid = false;
    private boolean emailExists = false;
    AppEventsLogger facebookLogger;

    /**
     * Restores the gray icon, text and underline; it runs when the address is free or when the
     * check gave no answer.
     */
    private void resetEmailStyle() {
        ivEmail.setBackgroundResource(R.drawable.email_gray);
        etEmail.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.text_gray));
        viewUsername.setBackgroundResource(R.color.text_gray);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Turns the e-mail red and also ends the loading state, so it doubles as the exit path after a
     * failed registration.
     */
    private void showEmailError() {
        ivEmail.setBackgroundResource(R.drawable.email_red);
        etEmail.setTextColor(getResources().getColor(R.color.text_red));
        viewUsername.setBackgroundResource(R.color.text_red);
        setLoading(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped first with the stored locale and then with Calligraphy, so
        // both the chosen language and the custom fonts apply to this activity's resources.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes anything. The returned code is matched again against
        // PatrolApp.languages, so an unknown code falls back to the first entry; recreate() then
        // reloads the strings in the new locale.
        if (resultCode == Activity.RESULT_OK) {
            Language lang = data.getParcelableExtra("lang");
            selectedLang = findLanguage(lang.langCode);
            AppPreferences.getInstance(this).setLanguage(selectedLang.langCode);
            LocaleChanger.setLocale(selectedLang.locale);
            tvLang.setText(lang.lang);
            ivLang.setImageResource(lang.img);
            recreate();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale after a configuration change so a system locale switch does
        // not override it.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        FirebaseAnalytics.getInstance(this).logEvent("StartRegister", null);
        // On restore, the language row is filled from the saved Language; on a fresh start, the
        // language is derived from the phone number.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
            phoneId = savedInstanceState.getString("phoneId");
            selectedLang = (Language) savedInstanceState.getParcelable("selectedLang");
            AppLog.log("Phone " + phone + "selectedLang: " + selectedLang.langCode);
            ivLang.setImageResource(selectedLang.img);
            tvLang.setText(selectedLang.lang);
        } else {
            phone = getIntent().getStringExtra("phone");
            phoneId = getIntent().getStringExtra("phoneId");
            // When the phone's country code matches the stored country, the language row and its
            // divider are hidden; otherwise the row stays visible with its label set.
            if (DisplayUtils.getCountryCode(phone).equalsIgnoreCase(AppPreferences.getInstance(this).getCountry())) {
                llLang.setVisibility(View.GONE);
                vLang.setVisibility(View.GONE);
                selectedLang = findLanguage(DisplayUtils.getLanguageCode(phone));

            } else {
                selectedLang = findLanguage(DisplayUtils.getLanguageCode(phone));
                tvLang.setText(selectedLang.lang);
            }
            ivLang.setImageResource(selectedLang.img);
            AppLog.log("Selected LAng: " + selectedLang.langCode);
            // Persisting the code here means a later onRegisterClick applies the same language
            // even if the picker is never opened.
            AppPreferences.getInstance(this).setLanguage(selectedLang.langCode);

        }

        emailValidator = new EmailValidator();

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check runs only for text that passes the local validator; invalid text just
                // clears emailValid and leaves the styling and emailExists as they were.
                if (emailValidator.isValid(charSequence.toString())) {
                    // Drop any pending email check before queuing one for the new text
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, CheckEmailJob.TAG);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckEmailJob(charSequence.toString()));
                    emailValid = true;
                } else {
                    emailValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        llLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(RegisterActivity.this, LangActivity.class);
                    // The current code is passed to the picker, and its reply comes back through
                    // onActivityResult.
                    intent.putExtra("selectedLangCode", selectedLang.langCode);
                    RegisterActivity.this.startActivityForResult(intent, 1122);
                }
            }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExistEmailEvent(EmailExistsEvent event) {
        // A null value means the check gave no answer: the style resets, but emailExists keeps its
        // previous value.
        if (event.getExists() != null) {
            if (event.getExists()) {
                emailExists = true;
                showEmailError();
            } else {
                emailExists = false;
                resetEmailStyle();
            }
        } else {
            resetEmailStyle();
        }
    }

    /**
     * Registration is blocked first on a locally invalid address and then on one the server
     * reported as taken; only after both checks is the locale applied and the job queued.
     */
    public void onRegisterClick() {
        if (!emailValid) {
            CustomDialog.showText(getString(R.string.email_valid_error), RegisterActivity.this);
            return;
        }
        if (emailExists) {
            CustomDialog.showText(getString(R.string.email_exists_error), RegisterActivity.this);
            return;
        }
        AppPreferences.getInstance(this).setLanguage(selectedLang.langCode);
        LocaleChanger.setLocale(selectedLang.locale);
        setLoading(true);
        sendRegistration(etEmail.getText().toString(), phone, phoneId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterEvent(RegisterResultEvent event) {
        // A non-null response means success. The user id, token, phone, e-mail and phoneId are
        // written to preferences before analytics and navigation.
        if (event.getResponse() != null) {
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setUserId(event.getResponse().getUser().getId());
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setToken(event.getResponse().getToken());
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setPhone(phone);
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setEmail(event.getResponse().getUser().getEmail());
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setPhoneId(phoneId);

            // Prices and the user are also stored as JSON strings; a serialization failure is
            // logged and reported but does not stop the login.
            try {
                AppPreferences.getInstance(getApplicationContext()).setPrices(PatrolApp.getObjectMapper().writeValueAsString(event.getResponse().getPrices()));
                AppPreferences.getInstance(getApplicationContext()).setUserJson(PatrolApp.getObjectMapper().writeValueAsString(event.getResponse().getUser()));
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }


            facebookLogger.logEvent("fb_mobile_complete_registration");
            FirebaseAnalytics.getInstance(this).logEvent("EndRegister", null);
            AppLog.log("SEND PROMO: " + PatrolApp.currentLanguage);

            // The in-memory session is filled before MainActivity is started, so it is already
            // populated when that screen opens.
            PatrolApp.setSession(event.getResponse().getUser());
            PatrolApp.getSession().setPrices(event.getResponse().getPrices());
            openMainActivity();
        } else {
            // An empty error string is replaced by the default message; showEmailError then also
            // restores the register button.
            String error = event.getError().equals("") ? getString(R.string.default_error) : event.getError();
            CustomDialog.showText(error, RegisterActivity.this);
            showEmailError();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These three keys are what onCreate reads back on restore, including after recreate()
        // from a language change.
        outState.putString("phone", phone);
        outState.putString("phoneId", phoneId);
        outState.putParcelable("selectedLang", selectedLang);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairing register here with unregister in onStop means bus events are not delivered to
        // this activity while it is stopped.
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }

    /**
     * Searches PatrolApp.languages in order, ignoring case. If nothing matches, including for a
     * null code, the first language is returned, so the list must hold at least one entry.
     */
    private Language findLanguage(String langCode) {
        Language selectedLang = null;
        for (int i = 0; i < PatrolApp.languages.size(); i++) {
            if (PatrolApp.languages.get(i).langCode.equalsIgnoreCase(langCode)) {
                selectedLang = PatrolApp.languages.get(i);
                break;
            }
        }
        if (selectedLang == null) {
            selectedLang = PatrolApp.languages.get(0);
        }
        return selectedLang;
    }

    /**
     * While loading, the button is disabled, emptied and shrunk to 40 dp so the progress bar shows
     * in its place; the other branch restores full width, the label and clicks.
     */
    private void setLoading(boolean loading) {
        if (loading) {
            tvRegister.setEnabled(false);
            pbRegister.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = tvRegister.getLayoutParams();
            params.width = DisplayUtils.dpToPx(RegisterActivity.this, 40.0F);
            tvRegister.setLayoutParams(params);
            tvRegister.setText("");
        } else {
            pbRegister.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = tvRegister.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tvRegister.setLayoutParams(params);
            tvRegister.setText(getString(R.string.register));
            tvRegister.setEnabled(true);
        }
    }

    /**
     * Builds the payload from the typed e-mail, the phone pair and the country and locale stored
     * in AppPreferences, then queues it. The outcome returns as a RegisterResultEvent.
     */
    private void sendRegistration(String email, String phone, String phoneId) {
        User user = new User();
        user.setEmail(email);
        user.setPhone(phone);
        user.setMno(DisplayUtils.getMno(RegisterActivity.this));
        user.setDigitsUserId(phoneId);
        user.setCountry(AppPreferences.getInstance(this).getCountry());
        user.setLocale(AppPreferences.getInstance(this).getLocale());
        user.setAppVersion(204);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new RegisterJob(user));
    }
}
