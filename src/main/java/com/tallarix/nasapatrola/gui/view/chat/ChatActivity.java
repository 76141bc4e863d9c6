/*
 * Runs a one-to-one chat screen with a single partner: it loads message history in pages, sends
 * text and image messages, shows incoming ones and lets the user delete their own. The partner
 * comes from the "user" extra or, if that is absent, is fetched by "userId", and setupMessages
 * builds the list only once the partner is known. Network work goes out as background jobs, and
 * the results come back as EventBus events, handled on the main thread while the screen is between
 * onStart and onStop. The messages list is shared with MessageAdapter, so changes to it are
 * followed by an adapter update, and a message with id 0 is a local one not yet confirmed by the
 * server.
 */
package com.tallarix.nasapatrola.gui.view.chat;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.franmontiel.localechanger.LocaleChanger;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ryanharter.android.tooltips.ToolTipLayout;
import com.ryanharter.android.tooltips.ToolTip;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.local.PrepareImageEvent;
import com.tallarix.nasapatrola.event.notification.message.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.event.response.message.GetMessagesEvent;
import com.tallarix.nasapatrola.event.response.message.MessageSentEvent;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.job.image.UploadImageRequest;
import com.tallarix.nasapatrola.job.message.AcknowledgeMessageRequest;
import com.tallarix.nasapatrola.job.message.DeleteMessageRequest;
import com.tallarix.nasapatrola.job.message.GetMessagesRequest;
import com.tallarix.nasapatrola.job.message.SendMessageRequest;
import com.tallarix.nasapatrola.jobs.user.GetUserRequest;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.adapter.chat.MessageAdapter;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.livechat.ImageActivity;
import com.tallarix.nasapatrola.gui.view.messages.MessagesActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ChatActivity extends AppCompatActivity implements MessageAdapter.MessageListener {

    RecyclerView rvChatMessages;
    EditText etMessageContent;
    ImageView ivSendMessage;
    ImageView imageLoader;
    RoundedImageView ivImage;
    ImageView ivAddPhoto;
    ImageView ivDelete;
    TextView tvTitle;
    Toolbar toolbar;
    ToolTipLayout tooltipLayout;
    RelativeLayout rlChat;
    TextView tvAdminMessage;
    RelativeLayout mainProgressBar;

    private User user;
    private BroadcastReceiver closeAllReceiver;
    /**
     * lastVisiblePosition is filled by the scroll listener with the first visible item position,
     * which decides when paging starts. userId is the "userId" extra, or -1 when it is absent.
     */
    private int lastVisiblePosition,  userId = -1;
    /**
     * True while an older page is being requested; the scroll listener starts no further request
     * until onGetMessages clears it.
     */
    private boolean loading = false;
    private List<Message> messages = new ArrayList<>();
    /**
     * Index of the last requested history page, with 0 as the newest. loadMoreMessages raises it
     * before requesting, and a failed response lowers it again.
     */
    private int page = 0;

    private MessageAdapter adapter;
    /**
     * The message being composed. It is created on send or when an image is picked, and it is
     * cleared by onDeleteClick. It is reused on send, so an image URL uploaded in advance stays
     * attached to it.
     */
    private Message pendingMessage;
    /**
     * The image picked for the next message; while it is non-null, the preview and delete button
     * are shown in place of the add-photo button.
     */
    private File imageFile;

    /**
     * Id of the chat partner whose screen is in the foreground. It is set while the screen is
     * resumed and reset to -1 in onPause.
     */
    public static int currentChatUserId = -1;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    private void loadMoreMessages() {

        // The flag is raised before the size check and lowered again on the early return, so it
        // stays true only while a request is actually running.
        loading = true;

        // fewer than a full page loaded, so there is nothing older to fetch
        if (messages.size() < 10) {
            loading = false;
            return;
        }

        // Moves to the next older page. onGetMessages puts that page in front of the list, or
        // steps page back on failure, so the same page is tried again on the next upward scroll.
        page++;

        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetMessagesRequest(page, user.getId()));
    }

    protected boolean hasStoragePermission() {
        // Storage permission is needed before the gallery picker is opened in onAddPhotoClick.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestStoragePermission() {
        // Request code 7766 is matched in onRequestPermissionsResult, which reruns the photo
        // picker when permission is granted.
        ActivityCompat.requestPermissions(this, new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, 7766);
    }

    /**
     * Shows the full-screen loader and makes its image blink, fading between transparent and
     * opaque every 400 ms until hideLoading clears the animation.
     */
    private void showLoading() {
        mainProgressBar.setVisibility(View.VISIBLE);

        AlphaAnimation blinkanimation = new AlphaAnimation(0.0f, 1.0f); // Change alpha from invisible to fully visible
        blinkanimation.setDuration(400);
        blinkanimation.setStartOffset(0); // start animation immediately
        blinkanimation.setRepeatMode(Animation.REVERSE); // alternate fade in and fade out
        blinkanimation.setRepeatCount(Animation.INFINITE); // Repeat forever
        imageLoader.startAnimation(blinkanimation);
    }

    private void hideLoading() {
        imageLoader.clearAnimation();
        mainProgressBar.setVisibility(View.GONE);
    }

    public void setupMessages() {

        // Does nothing until the partner is known. onGetUserById calls this again once the user
        // arrives, so the list, receiver and first page request are set up from there.
        if (user == null) {
            return;
        }

        // Clears the "userId" extra when it names this partner, so later reads of the intent see
        // -1.
        if (getIntent().getIntExtra("userId", -1) == user.getId()) {
            getIntent().putExtra("userId", -1);
        }


        tvTitle.setText(user.getUsername());
        adapter = new MessageAdapter(this, messages, PatrolApp.getSession(), user);
        adapter.setListener(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the newest messages at the bottom and shows that end first.
        layoutManager.setStackFromEnd(true);

        rvChatMessages.setLayoutManager(layoutManager);
        rvChatMessages.setAdapter(adapter);
        rvChatMessages.setItemAnimator(new DefaultItemAnimator());
        rvChatMessages.getItemAnimator().setAddDuration(200);
        rvChatMessages.getItemAnimator().setRemoveDuration(200);
        rvChatMessages.getItemAnimator().setMoveDuration(200);
        // A change duration of 0 makes rows update at once when refreshMessages redraws them,
        // while adds, removals and moves still animate over 200 ms.
        rvChatMessages.getItemAnimator().setChangeDuration(0);


        rvChatMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // Paging starts only while scrolling up (dy < 0), within five items of the top,
                // and when no request is running. For example, a first visible item of 3 while
                // scrolling up requests the next older page.
                if (!loading && dy < 0 && lastVisiblePosition < 5) {
                    loadMoreMessages();
                }
            }
        });

        rvChatMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Keeps parent views from taking over the gesture, and hides the keyboard on any
                // touch; returning false lets the list still handle scrolling itself.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                hideKeyboard();
                return false;
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_ALL");

        // A "CLOSE_ALL" broadcast cancels all of the app's notifications and closes this chat.
        closeAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
                finish();
            }
        };

        // Requests page 0, the newest messages; the answer arrives in onGetMessages, which also
        // hides the loader.
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetMessagesRequest(0, user.getId()));
        // The receiver is unregistered in onDestroy.
        registerReceiver(closeAllReceiver, intentFilter);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(user.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 6786 is the request code of the image chooser started in onAddPhotoClick.
        if (requestCode == 6786 && resultCode == Activity.RESULT_OK) {

            imageFile = null;

            if (data == null) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                return;
            }

            try {
                Uri temp = data.getData();
                final String[] imageProjection = {MediaStore.Images.Media.DATA};
                // Reads the picked image's file path from the media store's DATA column. A failed
                // query or a missing row ends in the catch below, which shows the
                // unsupported-source snackbar.
                Cursor cursor = getContentResolver().query(temp, imageProjection, null, null, null);
                String picturePath;
                try {
                    cursor.moveToFirst();
                    picturePath = cursor.getString(cursor.getColumnIndex(imageProjection[0]));
                }
                finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Hands the file path to a background upload job.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new UploadImageRequest(picturePath));
            }
            catch (Exception e) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
     }

    public void onAddPhotoClick() {

        // Without storage permission this click only asks for it; a grant then reruns the click
        // through onRequestPermissionsResult.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        // Drops any earlier pending message and image preview before a new image is picked.
        onDeleteClick();

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        String pickTitle = getString(R.string.chooseApp);
        Intent chooserIntent = Intent.createChooser(pickIntent, pickTitle);
        // The pick intent is also listed as an initial choice in the chooser.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
        startActivityForResult(chooserIntent, 6786);
    }

    @Override
    public void onBackPressed() {
        // When the app-wide flag is set, back opens the message list instead of returning to the
        // previous screen. It passes the partner id (the loaded user's, or the extra if the user
        // never loaded) and closes this screen.
        if (PatrolApp.openMessagesOnBack) {
            Intent intent = new Intent(ChatActivity.this, MessagesActivity.class);
            intent.putExtra("userId", user != null ? user.getId() : userId);
            startActivity(intent);
            finish();
        }
        else {
            super.onBackPressed();
        }
    }

    public void onClickSendMessage() {
        // Text is required even when an image is attached, so an image alone is never sent.
        if (etMessageContent.getText().toString().isEmpty()) {
            Snackbar.make(toolbar, R.string.please_enter_message_content, Snackbar.LENGTH_LONG).show();
            return;
        }

        // An existing pending message is reused, because it may already carry an image URL from
        // the upload started in onPrepareImageEvent.
        if (pendingMessage == null) {
            pendingMessage = new Message();
        }

        int receiverId = user.getId();

        pendingMessage.setContent(etMessageContent.getText().toString());
        pendingMessage.setDateCreated(new Date());
        pendingMessage.setSenderId(PatrolApp.getSession().getId());
        pendingMessage.setReceiverId(receiverId);

        // The local file path is used only if no image is set yet, so a server URL from an earlier
        // upload is kept.
        if (imageFile != null && pendingMessage.getImage() == null) {
            pendingMessage.setImage(imageFile.getAbsolutePath());
        }

        // Id 0 marks the message as unsent. onMessageSent gives the first such message the server
        // id, and the image click handlers ignore the message until then.
        pendingMessage.setId(0);

        messages.add(pendingMessage);

        // The list already holds the message, so only its index is passed; for example, with 10
        // messages shown, the new one sits at index 10 and the size becomes 11.
        adapter.addMessageAt(messages.size() - 1);

        rvChatMessages.smoothScrollToPosition(messages.size());

        // A plain text message, or one whose image already holds an http URL from uploadPicture,
        // is sent at once. Otherwise the file is uploaded first, and the upload callback sends the
        // message.
        if (imageFile == null || pendingMessage.getImage().startsWith("http")) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new SendMessageRequest(pendingMessage));
            Answers.getInstance().logCustom(new CustomEvent("Ostalo")
                    .putCustomAttribute("Akcija", "Poslata poruka"));
        }
        else {
            uploadPicture(pendingMessage, true);
        }

        // The message object now belongs to the list and the running job. onDeleteClick nulls the
        // field and resets the preview, so the next send builds a fresh message.
        etMessageContent.setText("");
        onDeleteClick();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseAllEvent(CloseAllEvent closeAllEvent) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        ButterKnife.bind(this);

        // The user may be null here, and then userId is the only way to identify the partner.
        user = (User) getIntent().getSerializableExtra("user");
        userId = getIntent().getIntExtra("userId", -1);

        if (user == null) {
            // The fetched user comes back to onGetUserById, which builds the list; if the fetch
            // fails, the screen closes.
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(userId));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        // The loader stays visible until the first page arrives in onGetMessages.
        showLoading();
        setupMessages();
    }

    public void onDeleteClick() {

        pendingMessage = null;

        // Resets the list's bottom padding to 72 dp, the room left when no image preview is shown;
        // onPrepareImageEvent raises it to 320 dp.
        rvChatMessages.setPadding(rvChatMessages.getPaddingLeft(),
                rvChatMessages.getPaddingTop(),
                rvChatMessages.getPaddingRight(),
                DisplayUtils.dpToPx(this, 72.0F));

        // The preview views are reset only when an image was attached, and then the add-photo
        // button is shown again.
        if (imageFile != null) {
            ivImage.setImageDrawable(null);
            ivImage.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivAddPhoto.setVisibility(View.VISIBLE);

            imageFile = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only after setupMessages has run. Errors are only logged, so
        // super.onDestroy always runs.
        try {
            if (closeAllReceiver != null)
            {
                unregisterReceiver(closeAllReceiver);
                closeAllReceiver = null;
            }
        }
        catch (Exception e) {
            Timber.e(e, e.getMessage());
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessages(GetMessagesEvent getMessagesEvent) {

        Timber.d("onGetMessages");

        if (getMessagesEvent.getResult() != null) {
            Timber.d("onGetMessages OK");

            List<Message> messagesList = (List) getMessagesEvent.getResult();

            // Page 0 replaces whatever is shown; later pages are added in front of it.
            if (page == 0) {
                messages.clear();
            }

            // The page is reversed and put ahead of the shown messages, at index 0, because new
            // messages are appended at the end of the same list.
            Collections.reverse(messagesList);

            messages.addAll(0, messagesList);

            // Only the inserted range is reported to the adapter: start 0, with a count equal to
            // the page size.
            adapter.addMessagesAt(0, messagesList.size());

            loading = false;

            hideLoading();
        }
        else {
            Timber.d("onGetMessages FAIL");

            // Undoes the increment from loadMoreMessages, so the same page is requested again on
            // the next upward scroll; page 0 stays at 0.
            if (page > 0) {
                page--;
            }

            loading = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetUserById(UserResultEvent userResultEvent) {

        if (userResultEvent.getResult() != null) {
            user = userResultEvent.getResult();
            setupMessages();

            // applyPartner runs now only if the screen is already resumed; otherwise onResume will
            // run it.
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                applyPartner();
            }
        }
        else {
            // Without a partner the chat cannot work, so the screen closes.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSent(MessageSentEvent messageSentEvent) {

        // Only the first message still carrying id 0 receives the id from the server's result.
        for (Message message : adapter.getMessages()) {
            if (message.getId() == 0) {
                message.setId(messageSentEvent.getResult().getId());
                break;
            }
        }

        adapter.refreshMessages();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNewMessageNotificationEvent(NewMessageNotificationEvent messageEvent) {

        // Removed at once, so the same notification is not delivered again at the next EventBus
        // registration.
        PatrolApp.getEventBus().removeStickyEvent(NewMessageNotificationEvent.class);

        // Only messages from this partner are shown here. Others are ignored, though they are
        // still removed from the sticky slot above.
        if (user != null && user.getId() == messageEvent.getSenderId()) {
            Log.e("onNewMessageEvent", messageEvent.getContent());

            final Message message = new Message();
            message.setSenderId(user.getId());
            message.setContent(messageEvent.getContent());
            message.setDateCreated(new Date());
            message.setId(messageEvent.getMessageId());

            boolean found = false;

            // A message whose id is already in the list, for example one loaded with a history
            // page, is not added again or acknowledged twice.
            for (Message msg : adapter.getMessages()) {
                if (msg.getId() == message.getId()) {
                    found = true;
                    break;
                }
            }

            if (found) {
                return;
            }

            adapter.getMessages().add(message);

            adapter.refreshMessages();

            // Scrolls down only if the user was at the bottom before the add. For example, with 21
            // messages after the add, position 19, the previous last message, must have been the
            // last one visible.
            if (((LinearLayoutManager) rvChatMessages.getLayoutManager()).findLastVisibleItemPosition() == adapter.getMessages().size() - 2) {
                rvChatMessages.scrollToPosition(adapter.getMessages().size()-1);
            }

            // Tells the server this message was received.
            PatrolApp.getInstance().getJobManager().addJobInBackground(new AcknowledgeMessageRequest(message.getId()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting to -1 means that no chat counts as in the foreground while this screen is
        // paused.
        currentChatUserId = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareImageEvent(PrepareImageEvent prepareImageEvent) {

        // A null file means the picked source could not be turned into a file, so only the
        // snackbar is shown.
        File file = prepareImageEvent.file;

        if (file != null) {
            imageFile = file;

            if (pendingMessage == null) {
                pendingMessage = new Message();
            }

            // Uploads right away without sending. A successful upload stores the server URL on the
            // pending message, so a later send can skip the upload.
            uploadPicture(pendingMessage, false);

            if (imageFile != null) {
                Glide.with(this)
                        .load(imageFile.getAbsoluteFile().toString())
                        .asBitmap()
                        .placeholder(R.drawable.livechat_place)
                        .centerCrop()
                        .into(ivImage);

                ivImage.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivAddPhoto.setVisibility(View.INVISIBLE);

                // Raises the list's bottom padding to 320 dp, so the last messages are not hidden
                // behind the image preview.
                rvChatMessages.setPadding(rvChatMessages.getPaddingLeft(),
                        rvChatMessages.getPaddingTop(),
                        rvChatMessages.getPaddingRight(),
                        DisplayUtils.dpToPx(this, 320.0F));
            }
        }
        else {
            Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 7766) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reruns the add-photo click now that permission is granted.
                ivAddPhoto.performClick();
            }
            else {
                // The dialog's allow button asks for the permission again, and cancel just
                // dismisses it.
                CustomDialog.showWithOkAndNoRes(R.string.if_you_want_to_change_profile_image_you_need_to_allow_external_storage,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestStoragePermission();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, R.string.allow, R.string.cancel, this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen marks this chat as the foreground one
        // again.
        applyPartner();
    }

    /**
     * Marks this partner as the foreground chat, cancels their notification, and switches the
     * input area between normal and admin mode; it does nothing until the user has loaded.
     */
    private void applyPartner() {
        if (user != null) {

            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(user.getId());

            currentChatUserId = user.getId();

            // chat with the admin account: no input, show the admin notice instead
            if (user.getId() == 55115) {
                etMessageContent.setVisibility(View.GONE);
                ivSendMessage.setVisibility(View.GONE);
                rlChat.setVisibility(View.GONE);
                tvAdminMessage.setVisibility(View.VISIBLE);
                // 112 dp of bottom padding leaves room for the admin notice shown instead of the
                // input row.
                rvChatMessages.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 112.0F));
            }
            else {
                etMessageContent.setVisibility(View.VISIBLE);
                ivSendMessage.setVisibility(View.VISIBLE);
                rlChat.setVisibility(View.VISIBLE);
                tvAdminMessage.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers any pending sticky events, such as a close request or a
        // new-message notification, right away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onSenderImageClick(View view, Message message, int position) {
        if (message.getId() == 0) {
            // This message has not been sent yet
            return;
        }

        ImageContent imageContent = new ImageContent();
        imageContent.content = message.getContent();
        imageContent.date = message.getDateCreated();
        imageContent.image = message.getImage();
        // The session user sent this message, so their name labels the image screen.
        imageContent.username = PatrolApp.getSession().getUsername();

        Intent intent = new Intent(ChatActivity.this, ImageActivity.class);
        intent.putExtra("imageContent", imageContent);
        startActivity(intent);
    }

    @Override
    public void onProfilePhotoClick(View view, User user) {
        Intent intent = new Intent(this, ProfileActivity.class);
        // The cast picks the Parcelable overload of putExtra for the profile screen.
        intent.putExtra("user", (Parcelable) user);
        startActivity(intent);
    }

    @Override
    public void onReceiverImageClick(View view, Message message, int position) {
        if (message.getId() == 0) {
            // This message has not been sent yet
            return;
        }

        ImageContent imageContent = new ImageContent();
        imageContent.content = message.getContent();
        imageContent.date = message.getDateCreated();
        imageContent.image = message.getImage();
        // For a received image, the partner's name labels the image screen.
        imageContent.username = user.getUsername();

        Intent intent = new Intent(ChatActivity.this, ImageActivity.class);
        intent.putExtra("imageContent", imageContent);
        startActivity(intent);
    }

    @Override
    public void onMessageUnread(Message message) {

    }

    @Override
    public void onSenderMessageLongClick(View view, final Message message, final int position) {

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated without a parent, because the tooltip layout becomes its host when the tooltip
        // is added.
        View tooltipView = inflater.inflate(R.layout.tooltip_chat, null, false);

        TextView tvDelete = (TextView) tooltipView.findViewById(R.id.tvDelete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the tooltip before the message is removed.
                tooltipLayout.removeAllViews();

                // The adapter and the list drop the message where it is now, as an older page
                // may have been put in front since the long click.
                removeMessage(message);

                // The server delete runs in the background; the message is already gone from the
                // screen whatever the job's outcome.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteMessageRequest(message.getId()));
            }
        });

        ToolTip.Builder builder = new ToolTip.Builder(this);
        builder.anchor(view);
        builder.gravity(0);
        builder.contentView(tooltipView);

        ToolTip toolTip = builder.build();

        tooltipLayout.addToolTip(toolTip);
    }

    private void uploadPicture(final Message message, final boolean send) {

        Timber.d("uploadPicture");


        // Posts the picked image as a multipart "messageimage" field to the upload endpoint, with
        // the stored auth token; the callback runs when the request ends.
        Ion.with(this)
                .load(PatrolApp.apiBaseUrl + "/userMessage/upload")
                .addHeader("Authorization", AppPreferences.getInstance(this).getAuthToken())
                .setMultipartFile("messageimage", imageFile)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null) {
                            try {
                                Timber.d(result.get("image").getAsString());

                                // The returned "image" URL replaces the local path, which lets the
                                // http check in onClickSendMessage pass on a later send.
                                message.setImage(result.get("image").getAsString());

                                if (send) {
                                    PatrolApp.getInstance().getJobManager().addJobInBackground(new SendMessageRequest(message));
                                    Answers.getInstance().logCustom(new CustomEvent("Ostalo")
                                            .putCustomAttribute("Akcija", "Poslata poruka"));
                                }
                            }
                            catch (Exception exc) {
                                exc.printStackTrace();
                                // Only a message already in the list (send true) is removed with a
                                // snackbar. A failed parse of a preview upload is only logged
                                // here.
                                if (send) {
                                    removeMessage(message);
                                    Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                        else {
                            e.printStackTrace();
                            if (send)
                                removeMessage(message);
                            Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void removeMessage(Message message) {
        // indexOf finds the message by equals; if it is no longer in the list, nothing happens.
        int index = messages.indexOf(message);
        if (index >= 0) {
            adapter.removeMessageAt(index);
            messages.remove(index);
        }
    }

    /**
     * Hides the soft keyboard from the focused view, if there is one, and then clears focus from
     * each field passed in; the touch listener passes none.
     */
    protected void hideKeyboard(EditText... omitViews) {

        if (getCurrentFocus() != null) {
            ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        for (EditText et : omitViews) {
            et.clearFocus();
        }
    }
}
