/*
 * Shows one user's profile: counters, reliability, level progress and payment state, plus editable
 * username, email and phone when the shown user is the signed-in one. onCreate reads the "user"
 * extra and swaps in the session object when the ids match. It then renders through showUser and
 * queues jobs to fetch fresh data, whose results come back as event-bus events handled on the main
 * thread. Those handlers update the user, the session and the shared edit flags, which
 * onBackPressed consults to confirm a phone change or save edits. A profile picture runs from the
 * storage permission through the picker and an image job, then a multipart upload once a
 * PrepareImageEvent brings the file.
 */
package com.tallarix.nasapatrola.gui.view.profile;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.franmontiel.localechanger.LocaleChanger;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.events.api.block.IsBlockedEvent;
import com.tallarix.nasapatrola.events.api.block.ToggleBlockUserEvent;
import com.tallarix.nasapatrola.events.api.user.EmailExistsEvent;
import com.tallarix.nasapatrola.data.events.auth.LoginUserEvent;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.events.api.user.UpdateEvent;
import com.tallarix.nasapatrola.data.events.auth.UserExistsPhoneEvent;
import com.tallarix.nasapatrola.events.api.user.UserExistsUsernameEvent;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.events.local.BlockedUsersChangedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.local.HasPaymentEvent;
import com.tallarix.nasapatrola.events.local.PrepareImageEvent;
import com.tallarix.nasapatrola.events.local.ProfileUpdatedEvent;
import com.tallarix.nasapatrola.jobs.admin.LoadUserDetailsRequest;
import com.tallarix.nasapatrola.jobs.details.GetUserDetailsRequest;
import com.tallarix.nasapatrola.job.image.UploadImageRequest;
import com.tallarix.nasapatrola.jobs.user.CheckEmailJob;
import com.tallarix.nasapatrola.jobs.user.CheckPhoneJob;
import com.tallarix.nasapatrola.jobs.user.CheckUsernameJob;
import com.tallarix.nasapatrola.jobs.user.GetUserRequest;
import com.tallarix.nasapatrola.jobs.user.UnblockUserRequest;
import com.tallarix.nasapatrola.jobs.user.UpdateUserRequest;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.authenticate.VerifyActivity;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.payment.MyCardsActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Expects a Parcelable "user" extra; the bound views are only usable after ButterKnife.bind in
 * onCreate, so nothing may touch them earlier.
 */
public class ProfileActivity extends AppCompatActivity {
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.llReliability) LinearLayout llReliability;
    @BindView(R.id.tvConfirmedPatrols) TextView tvConfirmedPatrols;
    @BindView(R.id.tvReliability) TextView tvReliability;
    @BindView(R.id.tvReportedPatrols) TextView tvReportedPatrols;
    @BindView(R.id.tvNegatedPatrols) TextView tvNegatedPatrols;
    @BindView(R.id.tvLevel) TextView tvLevel;
    @BindView(R.id.llUserInformation) LinearLayout llUserInformation;
    @BindView(R.id.etMobileNumber) EditText etMobileNumber;
    @BindView(R.id.etUsername) EditText etUsername;
    @BindView(R.id.ivProfileImage) ImageView ivProfileImage;
    @BindView(R.id.etEmail) EditText etEmail;
    @BindView(R.id.pbUsername) ProgressBar pbUsername;
    @BindView(R.id.pbEmail) ProgressBar pbEmail;
    @BindView(R.id.ivEditEmailAddress) ImageView ivEditEmailAddress;
    @BindView(R.id.ivEditMobileNumber) ImageView ivEditMobileNumber;
    @BindView(R.id.ivEditUsername) ImageView ivEditUsername;
    @BindView(R.id.pbImageProgress) ProgressBar pbImageProgress;
    @BindView(R.id.llSendMessage) LinearLayout llSendMessage;
    @BindView(R.id.llBlockUser) LinearLayout llBlockUser;
    @BindView(R.id.llUnblockUser) LinearLayout llUnblockUser;
    @BindView(R.id.ivPay) ImageView ivPay;
    @BindView(R.id.progressView) RelativeLayout progressView;
    @BindView(R.id.cvPayment) CardView cvPayment;
    @BindView(R.id.tvDateFrom) TextView tvDateFrom;
    @BindView(R.id.levelProgress) ProgressBar levelProgress;
    @BindView(R.id.tvLevelPerc) TextView tvLevelPerc;
    @BindView(R.id.cvLevel) CardView cvLevel;
    @BindView(R.id.ivLevelLeft) ImageView ivLevelLeft;
    @BindView(R.id.tvLevelLeft) TextView tvLevelLeft;
    @BindView(R.id.ivLevelRight) ImageView ivLevelRight;
    @BindView(R.id.tvLevelRight) TextView tvLevelRight;
    @BindView(R.id.cvInfo) CardView cvInfo;
    @BindView(R.id.cvActivity) CardView cvActivity;
    @BindView(R.id.tvRang) TextView tvRang;

    @BindView(R.id.ivSendMessage) ImageView ivSendMessage;

    /**
     * Starts as the intent extra, becomes the session object for the own profile, and is replaced
     * by every UserResultEvent; comparing its id to the session id decides own-profile versus
     * other-user behaviour throughout.
     */
    private User user;

    /**
     * Last picked image; kept across recreation under "filePath" by onSaveInstanceState and
     * restored in onCreate.
     */
    private File photoFile;
    /**
     * Created and registered once by showUser (guarded by the null check) and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver closeAllReceiver;
    /**
     * Both validity flags start true so untouched fields pass the save check; availability events
     * set them. dataChanged decides whether the save dialog sends anything, and hasPendingEdits,
     * set by the edit click handlers, decides whether leaving asks at all.
     */
    private boolean emailValid = true, usernameValid = true, dataChanged = false, hasPendingEdits = false;
    /**
     * phoneChangePending is true while the phone text is non-empty and differs from the session
     * phone, making back press run confirmPhoneChange; phoneAvailable holds the answer of the last
     * phone check and starts true.
     */
    private boolean phoneChangePending = false, phoneAvailable = true;
    private boolean isBlocked;
    /**
     * Set only from HasPaymentEvent; an empty value means no status arrived yet, and only "trial"
     * and "active" (any case) produce a label in the admin branches.
     */
    private String paymentStatus = "";

    /**
     * Request code 7766 is the value onRequestPermissionsResult matches to handle the answer.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
            new String[] { android.Manifest.permission.WRITE_EXTERNAL_STORAGE },
            7766);
    }

    /**
     * When the number is free, asks whether to send a code; confirming opens VerifyActivity with
     * the typed number under "phone", cancelling restores the session phone. When it is taken, the
     * field is reset at once with a message. Each path clears phoneChangePending so the next back
     * press can leave.
     */
    private void confirmPhoneChange() {
        if (phoneAvailable) {
            DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent phoneVerifyIntent = new Intent(ProfileActivity.this, VerifyActivity.class);
                    phoneVerifyIntent.putExtra("phone", etMobileNumber.getText().toString());
                    phoneChangePending = false;
                    dialog.dismiss();
                    startActivity(phoneVerifyIntent);
                }
            };
            DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Clearing and then appending leaves the cursor after the restored number;
                    // both changes pass through the phone watcher, which sees an empty or
                    // unchanged number and keeps phoneChangePending false.
                    etMobileNumber.setText("");
                    etMobileNumber.append(PatrolApp.getSession().getPhone());
                    phoneChangePending = false;
                    dialog.dismiss();
                }
            };

            CustomDialog.showWithOkAndNoRes(R.string.changePhoneText, positiveClick, negativeClick, R.string.send_code, R.string.cancel, this);
        } else {
            phoneChangePending = false;
            // Restores the session number and the edit icon, replacing the approval or disapproval
            // icon the last check set.
            etMobileNumber.setText(PatrolApp.getSession().getPhone());
            ivEditMobileNumber.setImageResource(R.drawable.edit_icon);
            CustomDialog.showMessageRes(R.string.phoneExists, this);
        }
    }

    /**
     * Sends photoFile as the multipart part "uploaded_file" to the upload endpoint with the stored
     * token as the Authorization header; on success the returned "url" becomes the session's
     * picture URL, on failure a snackbar reports it.
     */
    private void uploadProfilePicture() {
        Timber.d("uploadPicture");
        File file = photoFile;
        Ion.with(this)
            .load(PatrolApp.apiBaseUrl + "/User/UploadPicture")
            .addHeader("Authorization", AppPreferences.getInstance(this).getToken())
            .setMultipartFile("uploaded_file", file)
            .asJsonObject()
            .setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    // Any exception while reading the reply, such as a missing "url" member making
                    // get return null, is caught and only printed, so the session URL stays
                    // unchanged.
                    try {
                        if (e == null) {
                            Timber.d(json.toString());
                            PatrolApp.getSession().setPictureUrl(json.get("url").getAsString());
                        } else {
                            e.printStackTrace();
                            Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The locale is applied to the base context first and the font wrapper goes around it, so
        // resources and inflated text both use the chosen language.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routing the toolbar arrow through onBackPressed makes it pass the same phone-change and
        // save prompts as the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    protected boolean hasStoragePermission() {
        return
                (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Does nothing without level info. Shows current and next level names and turns the fraction
     * getPercNext into a whole percent by truncation, e.g. 0.456 gives 45.6 and then 45. A
     * fraction above 1 leaves bar and label as they were; no next level hides the card.
     */
    public void updateLevelInfo() {
        if (user.getLevelInfo() == null) return;
        Timber.d("Level Perc: " + user.getLevelInfo().getPercNext());

        if (user.getLevelInfo().getLevel() != null)
            tvLevelLeft.setText(user.getLevelInfo().getLevel().getLevel());
        if (user.getLevelInfo().getNextLevel() != null) {
            tvLevelRight.setText(user.getLevelInfo().getNextLevel().getLevel());
            if (user.getLevelInfo().getPercNext() <= 1) {
                int perc = Double.valueOf(user.getLevelInfo().getPercNext() * 100).intValue();
                Timber.d("Level Perc: " + String.valueOf(perc));
                levelProgress.setProgress(perc);
                tvLevelPerc.setText(String.valueOf(perc) + "%");
            }

            cvLevel.setVisibility(View.VISIBLE);
        } else {
            cvLevel.setVisibility(View.GONE);
        }
    }

    /**
     * Own profile: shows verified, trial, paid or subscribe text and always shows the card. Admin
     * viewing someone else: text comes from paymentStatus. Anyone else: card hidden and text
     * cleared.
     */
    public void updatePaymentInfo() {
        // The date comes from the session's payment before any branch is chosen. Without a
        // session payment the date is left empty.
        String dateFrom = PatrolApp.getSession().getPayment() != null ? DateUtils.formatDate(this, PatrolApp.getSession().getPayment().getValidUntil()) : "";
        if (user.getId() == PatrolApp.getSession().getId()) {
            // The role check runs first, so a verified user never reaches the payment checks below
            // and needs no payment data.
            if (user.getRole() != null && user
                .getRole()
                .equalsIgnoreCase("verified")) {
                tvDateFrom.setText(getString(R.string.verified));
                cvPayment.setVisibility(View.VISIBLE);
            } else if (user.getPayment().isTrial()) {

                tvDateFrom.setText(getString(R.string.trailValid, dateFrom));
                cvPayment.setVisibility(View.VISIBLE);

            } else if (user.getPayment().isPayValid()) {
                cvPayment.setVisibility(View.VISIBLE);
                // A formatted date containing a dot picks the "valid till" wording; an empty date,
                // as when the session has no payment, has no dot and falls to the plain "valid"
                // text.
                if (dateFrom.contains(".")) {
                    tvDateFrom.setText(getString(R.string.paymentValidTill, dateFrom));
                } else {
                    tvDateFrom.setText(getString(R.string.paymentValid, dateFrom));
                }
            } else if (!user.getPayment().isPayValid()) {
                tvDateFrom.setText(getString(R.string.subscribe));
                cvPayment.setVisibility(View.VISIBLE);
            } else {
                cvPayment.setVisibility(View.GONE);
                tvDateFrom.setText("");
            }
        } else if (PatrolApp.getSession().isAdmin()) {
            if (user.getRole() != null && user
                .getRole()
                .equalsIgnoreCase("verified")) {
                tvDateFrom.setText(getString(R.string.verified));
                cvPayment.setVisibility(View.VISIBLE);
            } else {
                // An empty status means no HasPaymentEvent has arrived, so the card stays hidden
                // until one does; statuses other than trial and active also hide it.
                if (!paymentStatus.equalsIgnoreCase("")) {
                    if (paymentStatus.equalsIgnoreCase("trial")) {
                        tvDateFrom.setText(getString(R.string.trialPeriod));
                        cvPayment.setVisibility(View.VISIBLE);
                    } else if (paymentStatus.equalsIgnoreCase("active")) {
                        tvDateFrom.setText(getString(R.string.activePayment));
                        cvPayment.setVisibility(View.VISIBLE);
                    } else {
                        cvPayment.setVisibility(View.GONE);
                        tvDateFrom.setText("");
                    }
                } else {
                    cvPayment.setVisibility(View.GONE);
                    tvDateFrom.setText("");
                }
            }
        } else {
            cvPayment.setVisibility(View.GONE);
            tvDateFrom.setText("");
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6786 pairs this with onProfileImageClick. The file path is read from the
        // MediaStore DATA column of the returned URI and handed to UploadImageRequest. A null
        // cursor or missing column throws inside the try, and the outer catch reports an
        // unsupported source.
        if (requestCode == 6786 && resultCode == Activity.RESULT_OK) {
            photoFile = null;
            if (data == null) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                return;
            }
            try {
                Uri selectedImage = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                String filePath;
                try {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                } finally {
                    // The cursor is closed even when reading the column throws, before the outer
                    // catch shows the snackbar.
                    if (cursor != null) cursor.close();
                }

                PatrolApp.getInstance().getJobManager().addJobInBackground(new UploadImageRequest(filePath));
            } catch (Exception e) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: a pending phone change is confirmed first and blocks leaving, then an
     * untouched screen simply closes, and only otherwise the save dialog appears.
     */
    @Override public void onBackPressed() {

        if (phoneChangePending) {
            confirmPhoneChange();
            return;
        }

        if (!hasPendingEdits) {
            super.onBackPressed();

        } else {
            DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Invalid data discards the edits but still leaves; on the own profile a
                    // username under three characters counts as invalid, so "ab" is never sent.
                    if (!emailValid ||
                        !usernameValid ||
                        (user.getId() == PatrolApp.getSession().getId() && etUsername.getText().length() < 3)) {
                        Toast.makeText(ProfileActivity.this, R.string.changes_not_saved_due_to_invalid_data, Toast.LENGTH_SHORT).show();
                        ProfileActivity.super.onBackPressed();
                        return;
                    }

                    // Saving happens only when a watcher or availability event set dataChanged;
                    // saveAccountChanges still drops fields equal to the session values. The
                    // sticky event reaches screens that register later.
                    if (dataChanged) {
                        Toast.makeText(ProfileActivity.this, R.string.user_data_saved, Toast.LENGTH_SHORT).show();
                        saveAccountChanges(etEmail.getText().toString(), etUsername.getText().toString());
                        PatrolApp.getEventBus().postSticky(new ProfileUpdatedEvent());
                    }
                    ProfileActivity.super.onBackPressed();
                }
            };
            DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Clearing the flag before leaving keeps the dialog from being offered again
                    // if back is pressed once more.
                    hasPendingEdits = false;
                    ProfileActivity.super.onBackPressed();
                }
            };

            CustomDialog.showWithOkAndNo(getString(R.string.confirmUpdateProfile), positiveClick, negativeClick, R.string.save, R.string.cancel, this);
        }
    }


    /**
     * Flips isBlocked and swaps the block and unblock rows at once, without waiting for the
     * server, then queues UnblockUserRequest with the shown user's id whichever way the flag
     * moved.
     */
    public void onBlockUserClick() {
        if (!isBlocked) {
            isBlocked = true;
            llBlockUser.setVisibility(View.GONE);
            llUnblockUser.setVisibility(View.VISIBLE);

        } else {
            isBlocked = false;
            llBlockUser.setVisibility(View.VISIBLE);
            llUnblockUser.setVisibility(View.GONE);
        }
        PatrolApp.getInstance().getJobManager().addJobInBackground(new UnblockUserRequest(user.getId()));
    }

    /**
     * Being sticky, a CloseAllEvent posted before this screen registered still finishes it as soon
     * as onStart registers; the event is not removed here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseAllEvent(CloseAllEvent event) {
        finish();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the chosen locale after rotation or a system configuration change.
        LocaleChanger.onConfigurationChanged();
    }

    /**
     * Views must be bound before anything else touches them; the saved photo path is restored
     * before the user is read.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        ButterKnife.bind(this);
        // Keeps the keyboard closed on entry even though the layout holds edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (savedInstanceState != null && savedInstanceState.getString("filePath") != null) photoFile = new File(savedInstanceState.getString(
            "filePath"));
        user = getIntent().getParcelableExtra("user");
        Timber.d("USER " + user);

        // Status bar colouring exists only from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(ContextCompat.getColor(
            this,
            R.color.statusBar));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        // finish does not return from onCreate, so the listener setup below still runs on a null
        // user.
        if (user == null) finish();
        else {
            Timber.d("USER " + user.toString());
            if (user.getId() == PatrolApp.getSession().getId()) {
                llReliability.setVisibility(View.VISIBLE);
                // For the own profile the session object is shown, so later session updates such
                // as the picture URL also appear in this user.
                user = PatrolApp.getSession();
                if (PatrolApp.getSession().getPayment() != null) {
                    user.getPayment().isPayValid();
                }


            } else {
                llReliability.setVisibility(View.GONE);
            }

            showUser(true, user);
            // Fresh data arrives later as UserResultEvent and detail events; the first render uses
            // whatever the extra or session held.
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(user.getId()));
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserDetailsRequest(user.getId()));
        }

        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A check runs only for more than six characters that differ from the session
                // phone, e.g. seven digits trigger one and six do not; earlier queued checks are
                // cancelled by tag before the new one is added.
                if (s.length() > 6 && !s.toString().equals(PatrolApp.getSession().getPhone())) {
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, CheckPhoneJob.TAG);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckPhoneJob(s.toString()));

                }

                // Any non-empty number different from the session phone marks a pending change and
                // changed data; an empty field or the session number clears the pending flag but
                // leaves dataChanged as it was.
                if (!s.toString().equals(PatrolApp.getSession().getPhone()) && s.length() > 0) {
                    phoneChangePending = true;
                    dataChanged = true;
                } else {
                    phoneChangePending = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the keyboard asks for confirmation right away instead of waiting for
                // back; returning false lets the default action still run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Timber.d("onEditorAction");
                    confirmPhoneChange();
                }
                return false;
            }
        });

        cvPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen only on the own profile when payment data exists and
                // is neither valid nor a trial, the same state in which updatePaymentInfo shows
                // the subscribe text.
                if (user.getPayment() != null && !user.getPayment().isPayValid() && !user.getPayment().isTrial()  && user.getId() == PatrolApp.getSession().getId()) {
                    Intent paymetnIntent = new Intent(ProfileActivity.this, PaymentNewActivity.class);
                    startActivity(paymetnIntent);
                }
            }
        });

    }

    @Override protected void onDestroy() {
        try {
            // unregisterReceiver throws for a receiver that is not registered, so the call is
            // guarded by the null check and the catch.
            if (closeAllReceiver != null) {
                unregisterReceiver(closeAllReceiver);
                closeAllReceiver = null;
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }

        super.onDestroy();
    }

    /**
     * Clearing and appending places the cursor at the end; on the own profile each change fires
     * the email watcher, so an empty check is queued and then cancelled by tag for the full
     * address, and dataChanged becomes true even if nothing is retyped.
     */
    public void onEditEmailClick() {
        etEmail.setEnabled(true);
        String email = etEmail.getText().toString();
        etEmail.setText("");
        etEmail.append(email);
        etEmail.requestFocus();
        showKeyboardFor(etEmail);
        hasPendingEdits = true;
    }

    /**
     * Starts from the session phone rather than the current text; the empty text and then the
     * unchanged number both leave phoneChangePending false. Any exception is logged to crash
     * reporting and the screen stays as it was.
     */
    public void onEditMobileClick() {
        try {
            etMobileNumber.setEnabled(true);
            etMobileNumber.setText("");
            etMobileNumber.append(PatrolApp.getSession().getPhone());
            etMobileNumber.requestFocus();
            showKeyboardFor(etMobileNumber);
            hasPendingEdits = true;
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    /**
     * The empty text makes the username watcher show the disapproval icon and skip a check;
     * appending a name of three or more characters then queues a check and sets dataChanged.
     */
    public void onEditUsernameClick() {
        etUsername.setEnabled(true);
        String username = etUsername.getText().toString();
        etUsername.setText("");
        etUsername.append(username);
        etUsername.requestFocus();
        showKeyboardFor(etUsername);
        hasPendingEdits = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExistsPhoneEvent(UserExistsPhoneEvent event) {
        // getData() true means the number is already taken: disapproval icon and phoneAvailable
        // false; false means free.
        ivEditMobileNumber.setImageResource(!event.getData() ? R.drawable.approval : R.drawable.disapproval);
        phoneAvailable = !event.getData();
        // The user's own current number always shows the approval icon, whatever the check
        // reported.
        if (etMobileNumber.getText().toString().equals(user.getPhone())) {
            ivEditMobileNumber.setImageResource(R.drawable.approval);
        }
    }

    /**
     * Replaces the shown user with the server copy; for the own profile the four counters are
     * copied into the session so other screens see them. updateImage false keeps typed text and
     * the picture untouched. Admins also load extra details for this user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserByIdEvent(UserResultEvent event) {
        user = event.getData();
        Timber.d(user.toString());
        if (user.getId() == PatrolApp.getSession().getId()) {
            PatrolApp.getSession().setNegatedPatrols(user.getNegatedPatrols());
            PatrolApp.getSession().setConfirmedPatrols(user.getConfirmedPatrols());
            PatrolApp.getSession().setReportedPatrols(user.getReportedPatrols());
            PatrolApp.getSession().setReliability(user.getReliability());
        }
        showUser(false, user);
        if (PatrolApp.getSession().isAdmin())
            PatrolApp.getInstance().getJobManager().addJobInBackground(new LoadUserDetailsRequest(user.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasPaymentEvent(HasPaymentEvent event) {
        // A null status is ignored; otherwise it is stored, the profile re-rendered and the
        // payment card recomputed so the admin branch shows the new label.
        String payment = event.status;
        if (payment != null) {
            paymentStatus = payment;
            showUser(false, user);
            updatePaymentInfo();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsBlockedEvent(IsBlockedEvent event) {
        // Ignored when the answer is null or the own profile is shown, since the block rows are
        // hidden there; otherwise rows and isBlocked follow the server.
        if (event.blocked != null && user.getId() != PatrolApp.getSession().getId()) {
            if (event.blocked) {
                llBlockUser.setVisibility(View.GONE);
                llUnblockUser.setVisibility(View.VISIBLE);
                isBlocked = true;
            } else {
                llBlockUser.setVisibility(View.VISIBLE);
                llUnblockUser.setVisibility(View.GONE);
                isBlocked = false;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginUserEvent event) {
        // Removing the sticky event first makes it handled once, instead of again at each onStart.
        PatrolApp.getEventBus().removeStickyEvent(LoginUserEvent.class);
        if (event.isSuccess()) {
            progressView.setVisibility(View.GONE);
            // On success the new token and session replace the stored ones before the user is
            // reloaded, so the request runs with the fresh token.
            AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).setToken(event.getData().getToken());
            PatrolApp.setSession(event.getData().getUser());
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(user.getId()));
        } else {
            progressView.setVisibility(View.GONE);
            DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            CustomDialog.showWithOkListener(event.getMessage(), positiveClick, this);
        }
    }

    public void onPayClick() {
        Intent payIntent = new Intent(this, MyCardsActivity.class);
        startActivity(payIntent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentNotification(PaymentEvent event) {
        // Only the own profile reflects the session's payment; the sticky event stays on the bus
        // and is handled again at every onStart.
        if (user.getId() == PatrolApp.getSession().getId()) {
            updatePaymentInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareImageEvent(PrepareImageEvent event) {
        // A null file means the image could not be prepared, so only the snackbar is shown.
        File file = event.file;
        if (file != null) {

            this.photoFile = file;

            // Upload and local preview start together: the preview shows the picked file at once,
            // while the session URL changes only when the upload answers.
            uploadProfilePicture();

            if (photoFile != null) {
                Glide.with(this)
                     .load(photoFile.getAbsoluteFile().toString())
                     .asBitmap()
                     .placeholder(R.drawable.livechat_place)
                     .centerCrop()
                     .into(ivProfileImage);
            }

        } else {
            Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();

        }
    }

    public void onProfileImageClick() {
        // Only the own picture can be changed. Without storage permission the request (code 7766)
        // is made and the picker waits for the answer; with it a chooser opens and its result
        // returns with code 6786.
        if (user.getId() != PatrolApp.getSession().getId()) return;
        if (!hasStoragePermission()) requestStoragePermission();
        else {
            Intent pickIntent;
            pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            Intent chooserIntent = Intent.createChooser(pickIntent, getString(R.string.chooseApp));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { pickIntent });
            startActivityForResult(chooserIntent, 6786);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 7766) {
            // A grant replays a click on the profile image so its click handling runs again; an
            // empty result array counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ivProfileImage.performClick();
            } else {
                // On denial a dialog explains the need; "allow" asks again and cancel only closes
                // it.
                DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestStoragePermission();
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                CustomDialog.showWithOkAndNoRes(R.string.if_you_want_to_change_profile_image_you_need_to_allow_external_storage,
                                              positiveClick,
                                              negativeClick,
                                              R.string.allow,
                                              R.string.cancel,
                                              this);
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // The path is written under "filePath", the key onCreate reads back.
        if (photoFile != null) outState.putString("filePath", photoFile.getAbsolutePath());
        super.onSaveInstanceState(outState);
    }

    public void onSendMessageClick() {
        // Messaging oneself is skipped; the user goes to the chat screen as a Serializable under
        // "user".
        if (PatrolApp.getSession().getId() != user.getId()) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("user", (Serializable) user);
            startActivity(intent);
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // Events reach this screen only between onStart and onStop; non-sticky events posted while
        // stopped are missed.
        PatrolApp.getEventBus().register(this);
    }

    @Override protected void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToogleBlockUser(ToggleBlockUserEvent event) {
        // Sticky, so a list of blocked users that registers later still learns it must refresh.
        PatrolApp.getEventBus().postSticky(new BlockedUsersChangedEvent());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateEvent event) {
        // Both outcomes reset the field to the session phone and clear the pending flag; removing
        // the sticky event stops a repeat at the next onStart.
        phoneChangePending = false;
        if (event.isSuccess()) {
            etMobileNumber.setText(PatrolApp.getSession().getPhone());
            CustomDialog.showMessageRes(R.string.phoneChanged, this);
        } else {
            etMobileNumber.setText(PatrolApp.getSession().getPhone());
        }
        PatrolApp.getEventBus().removeStickyEvent(UpdateEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExistsEmailEvent(EmailExistsEvent event) {
        dataChanged = true;
        // A result for older text, e.g. "a@" arriving after "a@b" was typed, keeps the spinner and
        // leaves emailValid alone; only a result for the current text sets icon and validity.
        if (etEmail.getText().toString().equals(event.getValue())) {
            pbEmail.setVisibility(View.GONE);
            ivEditEmailAddress.setVisibility(View.VISIBLE);
            ivEditEmailAddress.setImageResource(!event.getData() ? R.drawable.approval : R.drawable.disapproval);
            emailValid = !event.getData();
        } else {
            pbEmail.setVisibility(View.VISIBLE);
            ivEditEmailAddress.setVisibility(View.GONE);
        }
        // The user's existing address is always approved and valid, whatever the check said.
        if (etEmail.getText().toString().equals(user.getEmail())) {
            pbEmail.setVisibility(View.GONE);
            ivEditEmailAddress.setVisibility(View.VISIBLE);
            ivEditEmailAddress.setImageResource(R.drawable.approval);
            emailValid = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserExistsUsernameEvent(UserExistsUsernameEvent event) {
        dataChanged = true;
        // Same matching rule as email: a stale result keeps the spinner, the current text sets
        // icon and usernameValid.
        if (etUsername.getText().toString().equals(event.getValue())) {
            pbUsername.setVisibility(View.GONE);
            ivEditUsername.setVisibility(View.VISIBLE);
            ivEditUsername.setImageResource(!event.getData() ? R.drawable.approval : R.drawable.disapproval);
            usernameValid = !event.getData();
        } else {
            pbUsername.setVisibility(View.VISIBLE);
            ivEditUsername.setVisibility(View.GONE);
        }
        // The existing username always shows approval; usernameValid keeps the last value set
        // above.
        if (etUsername.getText().toString().equals(user.getUsername())) {
            pbUsername.setVisibility(View.GONE);
            ivEditUsername.setVisibility(View.VISIBLE);
            ivEditUsername.setImageResource(R.drawable.approval);
        }
    }

    public void onUsernamePbClick() {
        etUsername.requestFocus();
    }

    /**
     * updateImage is true only for the first render: it fills username and email text and loads
     * the picture. Refreshes pass false so typed edits survive. The whole body sits in one try, so
     * an exception stops the rest of the render silently.
     */
    public void showUser(boolean updateImage, User user) {
        try {

            if (updateImage) etUsername.setText(user.getUsername());

            etUsername.setTypeface(null, Typeface.BOLD);
            tvConfirmedPatrols.setText(user.getConfirmedPatrols() + "");
            // Reliability is capped for display, e.g. 130 shows "100".
            if (user.getStatRealibility() > 100) {
                tvReliability.setText(100 + "");
            } else {
                tvReliability.setText(user.getStatRealibility() + "");
            }

            tvReportedPatrols.setText(user.getReportedPatrols() + "");
            tvNegatedPatrols.setText(user.getNegatedPatrols() + "");
            // INVISIBLE rather than GONE keeps the level badge's space in the layout.
            if (user.getLevel() > 0) {
                tvLevel.setVisibility(View.VISIBLE);
                tvLevel.setText(user.getLevel() + "");
            } else {
                tvLevel.setVisibility(View.INVISIBLE);
            }

            if (user.getId() == PatrolApp.getSession().getId()) {
                updateLevelInfo();
            }
            // Admins get the same status text as updatePaymentInfo's admin branch, but card
            // visibility is only ever reduced here.
            if (PatrolApp.getSession().isAdmin()) {
                if (user.getRole() != null && user
                    .getRole()
                    .equalsIgnoreCase("verified")) {
                    tvDateFrom.setText(getString(R.string.verified));

                } else {
                    if (!paymentStatus.equalsIgnoreCase("")) {
                        if (paymentStatus.equalsIgnoreCase("trial")) {
                            tvDateFrom.setText(getString(R.string.trialPeriod));

                        } else if (paymentStatus.equalsIgnoreCase("active")) {
                            tvDateFrom.setText(getString(R.string.activePayment));

                        } else {
                            cvPayment.setVisibility(View.GONE);
                            tvDateFrom.setText("");
                        }
                    } else {
                        cvPayment.setVisibility(View.GONE);
                        tvDateFrom.setText("");
                    }
                }
            } else if (user.getId() == PatrolApp.getSession().getId() || PatrolApp.getSession().isAdmin()) {

                if (user.getRole() != null && user
                    .getRole()
                    .equalsIgnoreCase("verified")) {
                    tvDateFrom.setText(getString(R.string.verified));

                } else {
                    // A user without payment data has no valid payment either.
                    if (user.getPayment() == null || !user.getPayment().isPayValid()) {
                        cvPayment.setVisibility(View.GONE);
                        tvDateFrom.setText("");
                    }
                }

            } else {
                cvPayment.setVisibility(View.GONE);
                tvDateFrom.setText("");
            }

            if (user.getId() == PatrolApp.getSession().getId()) {
                llUserInformation.setVisibility(View.VISIBLE);
                // The payment card is recomputed only when the session carries payment data.
                if (PatrolApp.getSession().getPayment() != null) {
                    updatePaymentInfo();
                }
                llSendMessage.setVisibility(View.GONE);
                llBlockUser.setVisibility(View.GONE);
                etMobileNumber.setText(user.getPhone());

                if (updateImage) {
                    etEmail.setText("");
                    etEmail.append(user.getEmail());
                }

                // Names under three characters show disapproval and skip the server check; longer
                // ones mark data changed, show the spinner and replace any queued username check
                // by tag.
                etUsername.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (etUsername.getText().length() < 3) {
                            ivEditUsername.setVisibility(View.VISIBLE);
                            ivEditUsername.setImageResource(R.drawable.disapproval);
                            return;
                        }
                        dataChanged = true;
                        pbUsername.setVisibility(View.VISIBLE);
                        pbUsername.setIndeterminate(true);
                        ivEditUsername.setVisibility(View.GONE);
                        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, CheckUsernameJob.TAG);
                        PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckUsernameJob(s.toString()));
                    }
                });

                // Every email change, empty text included, marks data changed and replaces the
                // queued check; there is no length limit here.
                etEmail.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        dataChanged = true;
                        pbEmail.setVisibility(View.VISIBLE);
                        pbEmail.setIndeterminate(true);
                        ivEditEmailAddress.setVisibility(View.GONE);
                        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, CheckEmailJob.TAG);
                        PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckEmailJob(s.toString()));
                    }
                });

                etUsername.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Evaluates as (Enter key event) or Done, so a Done action counts even
                        // when event is null; a name under three characters is restored from the
                        // session.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                            etUsername.clearFocus();
                            if (etUsername.getText().length() < 3) etUsername.setText(PatrolApp.getSession().getUsername());
                        }
                        return false;
                    }
                });

                etEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                            etEmail.clearFocus();
                        }
                        return false;
                    }
                });

                // When payments are turned off for the session, the pay icon and card stay hidden
                // whatever updatePaymentInfo set.
                if (!PatrolApp.getSession().isPaymentEnabled()) {
                    ivPay.setVisibility(View.GONE);

                    cvPayment.setVisibility(View.GONE);
                }
            } else {
                llUserInformation.setVisibility(View.GONE);
                ivEditUsername.setVisibility(View.GONE);
                ivPay.setVisibility(View.GONE);

                // Admins keep the card for other users so the status from HasPaymentEvent can
                // show.
                if (!PatrolApp.getSession().isAdmin()) {
                    cvPayment.setVisibility(View.GONE);
                }
            }

            // Every render ends with spinners hidden and all three fields disabled; the edit click
            // handlers turn a field back on.
            pbUsername.setVisibility(View.GONE);
            pbEmail.setVisibility(View.GONE);

            etUsername.setEnabled(false);
            etEmail.setEnabled(false);
            etMobileNumber.setEnabled(false);

            // Skipping the memory cache makes each full render fetch the current picture rather
            // than a cached copy.
            if (updateImage) {
                Glide.with(this)
                     .load(user.getPictureUrl())
                     .placeholder(R.drawable.default_photo)
                     .centerCrop()
                     .dontAnimate()
                     .skipMemoryCache(true)
                     .into(ivProfileImage);
            }

            // The null check registers the receiver once per activity however often showUser runs;
            // a "CLOSE_ALL" broadcast clears all notifications and finishes the screen.
            if (closeAllReceiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("CLOSE_ALL");
                closeAllReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                        finish();
                    }
                };
                registerReceiver(closeAllReceiver, filter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields equal to the session values become null, and with both null nothing is sent. The
     * session is updated before the request runs, and the request carries only the changed fields,
     * e.g. a new email with the same username sends email set and username null.
     */
    public void saveAccountChanges(String email, String username) {
        if (username.equals(PatrolApp.getSession().getUsername())) username = null;
        if (email.equals(PatrolApp.getSession().getEmail())) email = null;
        if (username == null && email == null) return;
        if (email != null) PatrolApp.getSession().setEmail(email);
        if (username != null) PatrolApp.getSession().setUsername(username);
        User changesUser = new User();
        changesUser.setEmail(email);
        changesUser.setUsername(username);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new UpdateUserRequest(changesUser, false));
    }

    private void clearFocusAndHideKeyboard(EditText... editTexts) {
        // Hides the keyboard through the focused view's window token, then clears focus from each
        // given field.
        if (getCurrentFocus() != null) ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
            getCurrentFocus().getWindowToken(),
            0);
        for (EditText editText : editTexts) editText.clearFocus();
    }

    /**
     * Forces the keyboard open for the field. A TextView holds one editor action listener, so this
     * replaces the one set in onCreate or showUser: afterwards any editor action only hides the
     * keyboard and clears focus.
     */
    private void showKeyboardFor(EditText editText) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(
            editText.getWindowToken(),
            InputMethodManager.SHOW_FORCED,
            0);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                clearFocusAndHideKeyboard(editText);
                return false;
            }
        });
    }
}
