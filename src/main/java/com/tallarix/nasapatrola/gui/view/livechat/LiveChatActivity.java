/*
 * Runs the live chat screen: a paged message list, a compose bar with an optional photo
 * attachment, and message deletion for admins. Data arrives as EventBus events posted by
 * background jobs, so onStart registers and onStop unregisters this activity; the same pair joins
 * and leaves the country's push topic. onResume reloads page 0 and scrolling near the top requests
 * older pages, which are put in front. Sending adds a placeholder with id 0 at once, and the send
 * result later replaces or removes the first such placeholder. Picked photos go to an
 * UploadImageRequest job, and the file that a PrepareImageEvent brings back is uploaded over HTTP
 * and previewed.
 */
package com.tallarix.nasapatrola.gui.view.livechat;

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
import android.provider.MediaStore;
import android.view.KeyEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.birbit.android.jobqueue.TagConstraint;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatDeleteEvent;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatEvent;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatListEvent;
import com.tallarix.nasapatrola.event.api.livechat.LiveMessageEvent;
import com.tallarix.nasapatrola.event.api.livechat.SendLiveMessageEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.local.PrepareImageEvent;
import com.tallarix.nasapatrola.job.image.UploadImageRequest;
import com.tallarix.nasapatrola.job.livechat.DeleteLiveChatJob;
import com.tallarix.nasapatrola.job.livechat.GetLiveChatJob;
import com.tallarix.nasapatrola.job.livechat.GetLiveMessageJob;
import com.tallarix.nasapatrola.job.livechat.SendLiveMessageJob;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.adapter.livechat.LiveChatAdapter;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LiveChatActivity extends AppCompatActivity {

    RecyclerView rvChatMessages;

    Toolbar toolbar;

    TextView tvTitle;

    EditText etMessageContent;

    RoundedImageView ivImage;

    ImageView ivAddPhoto;

    ImageView ivSendMessage;

    ImageView ivDelete;

    /**
     * Ordered oldest first; the adapter shares this list, so each change must be followed by the
     * matching adapter notify call.
     */
    ArrayList<ChatMessage> messages = new ArrayList<>();

    RelativeLayout mainProgressBar;

    ImageView imageLoader;

    LiveChatAdapter adapter;

    boolean editorTouched;

    LinearLayoutManager layoutManager;

    /**
     * Number of the last page requested, 0 being the newest. Reset to 0 in onResume and stepped
     * back when a page load fails.
     */
    private int page = 0;

    private BroadcastReceiver closeReceiver;

    // Enable Load More
    private int firstVisibleItem;

    /**
     * True while an older page is being fetched, so scroll events don't queue more pages; cleared
     * by onGetLiveChatEvent.
     */
    private boolean loadingMore;

    /**
     * Local image attached to the next message, null when none. Set by onPrepareImageEvent and
     * cleared by onDeleteClick or after a send result.
     */
    private File photoFile;

    /**
     * Message being composed; onPrepareImageEvent may create it early so the uploaded image URL is
     * stored on it before sending.
     */
    private ChatMessage pendingMessage;

    private User tagUser = null;

    /**
     * Set once an older page comes back empty and never reset here, so paging stops until the
     * activity is recreated.
     */
    private boolean allMessagesLoaded = false;

    private FirebaseRemoteConfig remoteConfig;

    /**
     * Set before opening the profile or image screen so the next onResume keeps the current list
     * instead of reloading page 0.
     */
    boolean skipRefresh = false;

    /**
     * page is incremented before the job is added, so the result handler sees the new page number;
     * an empty-history flag makes this a no-op.
     */
    private void loadMoreMessages() {
        Timber.d("Load more messages");
        if (allMessagesLoaded == false) {
            loadingMore = true;
            page++;
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetLiveChatJob(page));
        }
    }

    private void requestStoragePermission() {
        // Request code 7766 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 7766);
    }

    private void showProgress() {

        mainProgressBar.setVisibility(View.VISIBLE);

        // Fades the loader from transparent to opaque over 400 ms and back, repeating until
        // hideProgress clears it.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageLoader.startAnimation(anim);
    }

    private void hideProgress() {
        imageLoader.clearAnimation();
        mainProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Keyboard hiding and closing are done by onBackPressed; the super call's result is only
        // passed on.
        onBackPressed();

        return super.onSupportNavigateUp();
    }

    protected boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result from the picker started in onAddPhotoClick (code 6786) is
        // handled; cancelled picks are ignored.
        if (requestCode == 6786 && resultCode == RESULT_OK) {
            // Any earlier attachment is dropped; the new file arrives later through
            // onPrepareImageEvent.
            photoFile = null;

            if (data == null) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                return;
            }

            String photoPath;
            Cursor cursor = null;
            try {
                Uri selectedImageUri = data.getData();
                String[] projection = { MediaStore.Images.Media.DATA };
                // Resolves the picked URI to a file path through the MediaStore DATA column; a
                // null cursor throws on moveToFirst and ends in the catch with the
                // unsupported-source message.
                cursor = getContentResolver().query(selectedImageUri, projection, null, null, null);
                cursor.moveToFirst();
                photoPath = cursor.getString(cursor.getColumnIndex(projection[0]));

                // The path goes to a background job; this method does not attach the image itself.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new UploadImageRequest(photoPath));
            }

            catch (Exception ex) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                ex.printStackTrace();
            }
            finally {
                // The cursor is closed whether the lookup succeeded or failed.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    public void onAddPhotoClick() {

        // Without storage permission this click only asks for it; onRequestPermissionsResult
        // clicks the button again once it is granted.
        if (!hasStoragePermission()) {
            requestStoragePermission();
            return;
        }

        // Clears any tag, pending message and existing attachment before a new image is picked.
        onDeleteClick();

        Intent chooseImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        chooseImageIntent.setType("image/*");

        Intent chooser = Intent.createChooser(chooseImageIntent, getString(R.string.chooseApp));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { chooseImageIntent });
        startActivityForResult(chooser, 6786);
    }

    @Override
    public void onBackPressed() {
        hideKeyboard(etMessageContent);

        super.onBackPressed();
    }

    /**
     * Sticky, so a CloseAllEvent posted before onStart registered this activity still finishes it
     * on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseAllEvent(CloseAllEvent event) {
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
        setContentView(R.layout.activity_live_chat);
        ButterKnife.bind(this);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // The Remote Config flag decides whether the add-photo icon shows; the message field's
        // right padding is 0 dp beside the icon and 20 dp without it.
        if (remoteConfig.getBoolean("livechat_photos")) {
            ivAddPhoto.setVisibility(View.VISIBLE);

            etMessageContent.setPadding(DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 2), DisplayUtils.dpToPx(this, 0), DisplayUtils.dpToPx(this, 5));
        }
        else {
            ivAddPhoto.setVisibility(View.GONE);

            etMessageContent.setPadding(DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 2), DisplayUtils.dpToPx(this, 20), DisplayUtils.dpToPx(this, 5));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        // The adapter gets the shared messages list and the session user.
        adapter = new LiveChatAdapter(this, messages, PatrolApp.getSession());
        layoutManager = new LinearLayoutManager(this);
        rvChatMessages.setLayoutManager(layoutManager);
        rvChatMessages.setAdapter(adapter);
        // Stacking from the end keeps the newest messages, at the end of the list, in view.
        layoutManager.setStackFromEnd(true);

        // The loader stays until the first LiveChatListEvent arrives and hides it.
        showProgress();

        etMessageContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editorTouched = true;
            }
        });

        adapter.setOnMessageInteractionListener(new LiveChatAdapter.OnMessageInteractionListener() {
            @Override
            public void onUserPhotoClick(View view, User user) {
                Intent intent = new Intent(LiveChatActivity.this, ProfileActivity.class);
                intent.putExtra("user", (Serializable) user);
                startActivity(intent);

                // Returning from the profile then keeps the current list instead of reloading.
                skipRefresh = true;
            }

            @Override
            public void onUserLongClick(View view, User user) {
                // Replaces the text with @username and a newline and puts the cursor at the end;
                // onSendMessage later checks that this mention is still there.
                etMessageContent.setText("@" + user.getUsername() + "\n");
                etMessageContent.requestFocus();
                etMessageContent.setSelection(etMessageContent.getText().length());

                tagUser = user;

                showKeyboard(etMessageContent);
            }

            @Override
            public void onMessageSelected(View view, final int position, final ChatMessage message) {

                // Only admins get the delete prompt; for other users a selection does nothing.
                if (PatrolApp.getSession().isAdmin()) {
                    CustomDialog.showWithOkAndNo(getString(R.string.messageDelete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The message is removed from the list at once, without waiting for
                            // the delete job's result.
                            PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteLiveChatJob(message.getId()));
                            removeMessage(message);
                            dialogInterface.dismiss();
                        }
                    }, R.string.cancel, R.string.delete, LiveChatActivity.this);
                }
            }

            @Override
            public void onMessageImageClick(View view, ChatMessage message) {

                // Id 0 marks a placeholder still being sent, so its image is not opened.
                if (message.getId() == 0)
                    return;

                skipRefresh = true;

                // Copies only the fields ImageActivity shows into a parcelable under the key it
                // reads.
                ImageContent imageContent = new ImageContent();
                imageContent.content = message.getContent();
                imageContent.date = message.getDateCreated();
                imageContent.image = message.getImage();
                imageContent.username = message.getUser().getUsername();

                Intent intent = new Intent(LiveChatActivity.this, ImageActivity.class);
                intent.putExtra("imageContent", imageContent);
                startActivity(intent);
            }
        });

        // Registrovanje receivera
        IntentFilter filter = new IntentFilter();
        // A "CLOSE_ALL" broadcast cancels all of this app's notifications and finishes the
        // activity; onDestroy unregisters the receiver.
        filter.addAction("CLOSE_ALL");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();

                finish();
            }
        };
        registerReceiver(closeReceiver, filter);

        rvChatMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded before the loadingMore check so it stays current while a page is
                // loading.
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (loadingMore)
                    return;

                // Loads an older page only when scrolling up (negative dy) with one of the first
                // ten items visible; for example, first visible item 9 triggers a load and item 10
                // does not.
                if (dy < 0 && firstVisibleItem < 10)
                    loadMoreMessages();
            }
        });

        // Closing notification
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(3);
    }

    /**
     * Resets the compose state: tag, pending message and list padding every time, and the preview
     * only when a photo is attached. Also runs after each send and before a photo is picked.
     */
    public void onDeleteClick() {

        tagUser = null;
        pendingMessage = null;

        // 72 dp of bottom padding clears the compose bar without a preview; onPrepareImageEvent
        // raises it to 320 dp.
        rvChatMessages.setPadding(rvChatMessages.getPaddingLeft(), rvChatMessages.getPaddingTop(), rvChatMessages.getPaddingRight(), DisplayUtils.dpToPx(this, 72));

        if (photoFile == null)
            return;

        ivImage.setImageDrawable(null);
        ivImage.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivAddPhoto.setVisibility(View.VISIBLE);

        photoFile = null;
    }

    @Override
    protected void onDestroy() {
        // Unregistering is guarded so a failure is logged and onDestroy still reaches super.
        try {
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        }
        catch (Exception ex) {
            Timber.e(ex, ex.getMessage());
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLiveChatEvent(LiveChatListEvent event) {

        // Any list result, success or failure, ends the loading state so scrolling can request
        // again.
        hideProgress();

        loadingMore = false;

        List<ChatMessage> newMessages = event.messages;

        if (newMessages != null) {

            // Page 0 replaces the whole list. Pages arrive newest first and are reversed so the
            // list stays oldest first.
            if (page == 0) {
                messages.clear();

                Collections.reverse(event.messages);
                messages.addAll(event.messages);

                adapter.notifyDataSetChanged();
            }
            else {
                Collections.reverse(newMessages);

                // An empty older page marks the end of history; page keeps the empty page's
                // number.
                if (newMessages.size() == 0) {
                    allMessagesLoaded = true;
                    return;
                }

                // Older messages go to the front, and only the inserted range is announced to the
                // adapter.
                messages.addAll(0, newMessages);
                adapter.notifyItemRangeInserted(0, newMessages.size());
            }
        }
        else {
            // A failed load steps page back so the next scroll asks for the same page again; page
            // 0 stays 0.
            if (page > 0)
                page--;
            Snackbar.make(toolbar, getString(R.string.default_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLiveMessageEvent(LiveMessageEvent event) {

        ChatMessage newMessage = event.message;

        if (newMessage != null) {
            messages.add(newMessage);
            // Auto-scrolls only when the last visible item is within ten of the end; with 50
            // messages after the insert, the last visible position must be above 40.
            adapter.notifyItemInserted(messages.size() - 1);
            if (layoutManager.findLastVisibleItemPosition() > messages.size() - 10)
                rvChatMessages.smoothScrollToPosition(messages.size());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveChatDeleteEvent(LiveChatDeleteEvent event) {

        // -1 stands for no id; otherwise matching messages are removed from the list and the
        // adapter.
        if (event.messageId != -1) {
            for (int i = 0; i < messages.size(); i++) {

                if (messages.get(i).getId() == event.messageId) {
                    messages.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewLiveChatPushEvent(LiveChatEvent event) {
        Timber.d("onNewLiveChatPushEvent - " + event.messageId);
        // Only positive ids trigger a fetch of that single message.
        if (event.messageId > 0) {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetLiveMessageJob(event.messageId));
        }
    }

    @Override
    protected void onPause() {
        hideKeyboard(etMessageContent);

        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareImageEvent(PrepareImageEvent event) {
        File prepaedImage = event.file;
        if (prepaedImage != null) {

            // The file becomes the attachment before uploading, because uploadPicture reads
            // photoFile.
            photoFile = prepaedImage;

            if (pendingMessage == null) {
                pendingMessage = new ChatMessage();
            }

            // Uploads at once without sending; the returned URL is stored on pendingMessage so
            // onSendMessage can send it directly.
            uploadPicture(pendingMessage, false);

            if (photoFile != null) {

                Glide.with(this)
                        .load(photoFile.getAbsoluteFile().toString())
                        .asBitmap()
                        .placeholder(R.drawable.livechat_place)
                        .centerCrop()
                        .into(ivImage);

                ivImage.setVisibility(View.VISIBLE);
                ivDelete.setVisibility(View.VISIBLE);
                ivAddPhoto.setVisibility(View.INVISIBLE);

                // Raises the list's bottom padding to 320 dp to make room for the preview.
                rvChatMessages.setPadding(rvChatMessages.getPaddingLeft(), rvChatMessages.getPaddingTop(), rvChatMessages.getPaddingRight(), DisplayUtils.dpToPx(this, 320));
            }
        }
        else
            Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 7766) {

            // On grant, clicking the add-photo icon runs the pick flow again, now with permission;
            // on denial the dialog offers to ask again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ivAddPhoto.performClick();
            }
            else {
                CustomDialog.showWithOkAndNoRes(R.string.if_you_want_to_change_profile_image_you_need_to_allow_external_storage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestStoragePermission();
                    }
                }, new DialogInterface.OnClickListener() {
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

        if (skipRefresh == false) {
            // Reloads from page 0 and cancels queued page jobs so an older page's result can't
            // arrive after the reset and replace the list.
            page = 0;
            // Cancel pending live chat jobs
            PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, GetLiveChatJob.TAG);
            // Executing getLiveChat
            PatrolApp.getInstance().getJobManager().addJobInBackground(new GetLiveChatJob(page));
        }

        // Cleared on each resume so only one reload is skipped.
        skipRefresh = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendLiveMessageEvent(SendLiveMessageEvent event) {

        // A non-null message is the server's copy and replaces the first placeholder with id 0. Null
        // means the send failed, and the first placeholder is removed with a message.
        ChatMessage sentMessage = event.message;

        if (sentMessage != null) {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == 0) {
                    messages.set(i, event.message);
                    adapter.notifyItemChanged(i);
                    rvChatMessages.smoothScrollToPosition(messages.size());
                    break;
                }
            }
        }
        else {
            for (int i = 0; i < messages.size(); i++) {
                if (messages.get(i).getId() == 0) {
                    messages.remove(i);
                    adapter.notifyItemRemoved(i);

                    Snackbar.make(toolbar, getString(R.string.sendingLiveChatFail), Snackbar.LENGTH_SHORT).show();
                    break;
                }
            }
        }

        // The attachment file is deleted after any send result, success or failure.
        if (photoFile != null) {
            try {
                photoFile.delete();
                photoFile = null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onSendMessage() {

        // Empty text is refused even when a photo is attached.
        if (etMessageContent.getText().length() == 0) {
            Snackbar.make(toolbar, R.string.please_enter_message_content, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Reuses the message onPrepareImageEvent may have created, keeping any image URL already
        // uploaded.
        if (pendingMessage == null) {
            pendingMessage = new ChatMessage();
        }

        pendingMessage.setContent(etMessageContent.getText().toString());
        pendingMessage.setDateCreated(new Date());
        pendingMessage.setUser(PatrolApp.getSession());

        if (tagUser != null) {
            Timber.d("Tag User is NOT null");

            // The tag is kept only if the text still contains @username; otherwise the message
            // gets tag id -1 and the tag is dropped.
            if (etMessageContent.getText().toString().contains("@" + tagUser.getUsername())) {
                pendingMessage.setTagUserId(tagUser.getId());
                Timber.d("Tag User conatins");
            }
            else {
                pendingMessage.setTagUserId(-1);
                tagUser = null;
                Timber.d("Tag User is -1");
            }
        }

        // A local path is stored only when no image is set, so an uploaded URL from
        // onPrepareImageEvent is kept.
        if (photoFile != null)
            if (pendingMessage.getImage() == null)
                pendingMessage.setImage(photoFile.getAbsolutePath());

        // Id 0 marks the unconfirmed placeholder that onSendLiveMessageEvent and
        // onMessageImageClick look for.
        pendingMessage.setId(0);

        messages.add(pendingMessage);
        adapter.notifyItemInserted(messages.size() - 1);
        rvChatMessages.smoothScrollToPosition(messages.size());

        if (photoFile != null) {
            // A local path means the early upload hasn't returned or failed, so it uploads again
            // and sends from the callback; an http URL means the message can be sent now.
            if (!pendingMessage.getImage().startsWith("http")) {
                uploadPicture(pendingMessage, true);
            }
            else {
                PatrolApp.getInstance().getJobManager().addJobInBackground(new SendLiveMessageJob(pendingMessage));

                Answers.getInstance().logCustom(new CustomEvent("LiveChat")
                        .putCustomAttribute("Akcija", "Poslata poruka"));
            }
        }
        else {
            PatrolApp.getInstance().getJobManager().addJobInBackground(new SendLiveMessageJob(pendingMessage));

            Answers.getInstance().logCustom(new CustomEvent("LiveChat")
                    .putCustomAttribute("Akcija", "Poslata poruka"));
        }

        // The field and compose state are cleared right after queuing, before the send result
        // arrives; onDeleteClick nulls pendingMessage so the next message starts fresh while the
        // queued one keeps its object.
        etMessageContent.setText("");

        onDeleteClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While stopped, events are not delivered; a sticky CloseAllEvent is still handed over on
        // the next registration.
        EventBus.getDefault().register(this);

        // The push topic is per country from the session; onStop leaves the same topic name.
        FirebaseMessaging.getInstance().subscribeToTopic("livechat_" + PatrolApp.getSession().getCountry());
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        FirebaseMessaging.getInstance().unsubscribeFromTopic("livechat_" + PatrolApp.getSession().getCountry());

        super.onStop();
    }

    /**
     * Matches by identity, not id, since placeholders all share id 0; only the first match is
     * removed.
     */
    private void removeMessage(ChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i) == message) {
                messages.remove(i);
                adapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * Uploads photoFile as the multipart field "liveimage" with the stored token, and the reply's
     * "image" string becomes the message image. With sendAfterUpload set, the message is then
     * sent, or removed from the list if the upload fails.
     */
    private void uploadPicture(final ChatMessage message, final boolean sendAfterUpload) {

        Timber.d("uploadPicture");
        Ion.with(this)
                .load(PatrolApp.apiBaseUrl + "/LiveChat/Upload")
                .addHeader("Authorization", AppPreferences.getInstance(this).getToken())
                .setMultipartFile("liveimage", photoFile)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject json) {

                // A reply without "image" throws inside the try and is handled like a failed
                // upload.
                try {
                    if (e != null) {
                        e.printStackTrace();
                        Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                        if (sendAfterUpload)
                            removeMessage(message);
                    }
                    else {
                        Timber.d(json.get("image").getAsString());
                        message.setImage(json.get("image").getAsString());

                        if (sendAfterUpload) {
                            PatrolApp.getInstance().getJobManager().addJobInBackground(new SendLiveMessageJob(message));

                            Answers.getInstance().logCustom(new CustomEvent("LiveChat")
                                    .putCustomAttribute("Akcija", "Poslata poruka"));
                        }
                    }
                }

                catch (Exception ex) {
                    ex.printStackTrace();
                    if (sendAfterUpload) {
                        removeMessage(message);
                        Snackbar.make(toolbar, getString(R.string.sendingLiveChatFail), Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    protected void hideKeyboard(final EditText... etArray) {

        // Hides the keyboard from whichever view has focus, then each given field loses focus.
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        for (EditText et : etArray)
            et.clearFocus();
    }

    protected void showKeyboard(final EditText editText) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default handling.
                boolean handled = false;

                return handled;
            }
        });
    }
}
