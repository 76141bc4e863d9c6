/*
 * Shows the comment thread for one patrol or one camera, whichever the launching intent carries,
 * and lets the current user send, edit and delete comments, optionally with a photo from the
 * gallery. Requests go out as background jobs on the app's job manager, or as a direct Ion upload
 * for images. Results come back as EventBus events, which reach this activity only between the
 * register call in onStart and the unregister call in onStop. Each handler either replaces the
 * comments list with the server's list or trims it, then calls notifyDataSetChanged on the
 * adapter. Comments added locally but not yet confirmed carry id -1, and the click and failure
 * paths use that id to find them. The editing flag, editedComment, draftComment and photoFile
 * together hold the composer state; onDeleteClick resets the draft and photo parts.
 */
package com.tallarix.nasapatrola.gui.view.comments;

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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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
import com.franmontiel.localechanger.LocaleChanger;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ryanharter.android.tooltips.ToolTip;
import com.ryanharter.android.tooltips.ToolTipLayout;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.model.CommentDelete;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.events.api.comments.DeleteCameraCommentResultEvent;
import com.tallarix.nasapatrola.events.api.comments.DeletePatrolCommentResultEvent;
import com.tallarix.nasapatrola.events.api.comments.EditPatrolCommentResultEvent;
import com.tallarix.nasapatrola.events.api.comments.GetPatrolCommentsResultEvent;
import com.tallarix.nasapatrola.events.api.comments.SendCameraCommentResultEvent;
import com.tallarix.nasapatrola.events.api.comments.SendPatrolCommentResultEvent;
import com.tallarix.nasapatrola.events.app.ActivityPausedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.events.local.PrepareImageEvent;
import com.tallarix.nasapatrola.bus.ui.CameraCommentsUpdateEvent;
import com.tallarix.nasapatrola.event.data.CommentStateUpdatedEvent;
import com.tallarix.nasapatrola.events.push.comments.DeleteCameraCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteCommentEvent;
import com.tallarix.nasapatrola.events.push.comments.SendCameraCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.SendCommentEvent;
import com.tallarix.nasapatrola.jobs.comments.DeleteCameraCommentRequest;
import com.tallarix.nasapatrola.jobs.comments.DeletePatrolCommentRequest;
import com.tallarix.nasapatrola.jobs.comments.EditCameraCommentRequest;
import com.tallarix.nasapatrola.jobs.comments.EditPatrolCommentRequest;
import com.tallarix.nasapatrola.jobs.comments.GetCameraCommentsRequest;
import com.tallarix.nasapatrola.jobs.comments.GetPatrolCommentsRequest;
import com.tallarix.nasapatrola.jobs.comments.SendCameraCommentRequest;
import com.tallarix.nasapatrola.jobs.comments.SendPatrolCommentRequest;
import com.tallarix.nasapatrola.job.image.UploadImageRequest;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.adapter.Comments.CommentsAdapter;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.livechat.ImageActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Either patrol or camera comes from the intent extras. Most branches test patrol != null and take
 * the camera path otherwise.
 */
public class CommentActivity extends AppCompatActivity {

    /**
     * Created and registered in onCreate for the CLOSE_ALL action. onDestroy unregisters it and
     * sets it to null, and the null check there skips a second unregister.
     */
    BroadcastReceiver closeReceiver;

    EditText etCommentContent;
    Toolbar toolbar;
    RelativeLayout mainProgressBar;
    ImageView imageLoader;
    RecyclerView recyclerView;
    RelativeLayout rlSendComment;
    TextView tvNeedAction;
    ToolTipLayout tooltipLayout;
    ImageView ivAddPhoto;
    RoundedImageView ivImage;
    HorizontalScrollView svShort;
    ImageView ivSendComment;
    ImageView ivDelete;
    /**
     * Shows the live length of etCommentContent as a count over 160, for example "12/160" after
     * twelve characters. It is updated by the TextWatcher in setupViews.
     */
    TextView tvCommentLenght;

    /**
     * Read from the "patrol" and "camera" parcelable extras in onCreate; either may be null.
     */
    Patrol patrol;
    Camera camera;
    /**
     * Built once in setupViews with the comments list and the camera/patrol mode flag.
     */
    CommentsAdapter commentsAdapter;
    /**
     * The load and send result handlers replace this list wholesale with the server response. Send
     * failures remove only the entries whose id is -1.
     */
    private ArrayList<ChatMessage2> comments = new ArrayList<ChatMessage2>();
    /**
     * Set on every long-press, even if the user then closes the tooltip without choosing edit. It
     * is acted on only while editing is true.
     */
    ChatMessage2 editedComment;
    /**
     * Assigned a file only in onPrepareImageEvent. A new gallery result and onDeleteClick both
     * clear it.
     */
    private File photoFile;
    /**
     * Created lazily by onPrepareImageEvent or onAddCommentClick. onDeleteClick sets it to null
     * after each send, so the next send builds a fresh object while the sent one stays in the list
     * and in its job.
     */
    private ChatMessage2 draftComment;
    /**
     * Set to true by the tooltip's edit action. It is cleared by the next text send, predefined
     * send or tooltip delete, so that one send becomes an edit request instead of a new comment.
     */
    boolean editing = false;

    /**
     * Shows the composer only if the user owns the camera or has already confirmed or negated it;
     * otherwise shows tvNeedAction. svShort stays GONE in both branches, because predefined texts
     * belong to patrols.
     */
    private void updateCameraCommentState() {
        if (camera == null) {
            return;
        }

        if (camera.getUserId() == PatrolApp.getSession().getId() || camera.isConfirmedByMe() || camera.isNegatedByMe()) {
            // The bottom padding keeps the last rows clear of what sits below the list: 144 dp
            // while the composer is shown, 64 dp while only tvNeedAction is shown.
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 144.0F));
            rlSendComment.setVisibility(View.VISIBLE);
            ivSendComment.setVisibility(View.VISIBLE);
            svShort.setVisibility(View.GONE);
            tvNeedAction.setVisibility(View.GONE);
            tvNeedAction.setText(getString(R.string.comment_action_first));
        } else {
            rlSendComment.setVisibility(View.INVISIBLE);
            ivSendComment.setVisibility(View.INVISIBLE);
            svShort.setVisibility(View.GONE);
            tvNeedAction.setVisibility(View.VISIBLE);
            tvNeedAction.setText(getString(R.string.comment_action_first));
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 64.0F));
        }
    }

    /**
     * Uses the same ownership-or-vote rule as the camera variant, but also shows svShort. It
     * dereferences patrol.getOwner() directly, so setupViews calls it only when patrol is set.
     */
    private void updatePatrolCommentState() {
        if (patrol.getOwner().getId() == PatrolApp.getSession().getId() || patrol.isConfirmedByMe() || patrol.isNegatedByMe()) {
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 144.0F));
            rlSendComment.setVisibility(View.VISIBLE);
            ivSendComment.setVisibility(View.VISIBLE);
            svShort.setVisibility(View.VISIBLE);
            tvNeedAction.setVisibility(View.GONE);
            tvNeedAction.setText(getString(R.string.if_you_want_to_send_comment_you_must_confirm_or_negate_patrol_first));
        } else {
            rlSendComment.setVisibility(View.INVISIBLE);
            ivSendComment.setVisibility(View.INVISIBLE);
            svShort.setVisibility(View.INVISIBLE);
            tvNeedAction.setVisibility(View.VISIBLE);
            tvNeedAction.setText(getString(R.string.if_you_want_to_send_comment_you_must_confirm_or_negate_patrol_first));
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 64.0F));
        }
    }

    /**
     * Cancels every job tagged GetCameraCommentsRequest.TAG before queueing a new one, so several
     * reloads in a row, such as from push events, leave only the newest request. The result is not
     * returned here.
     */
    private void loadCameraComments() {
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, GetCameraCommentsRequest.TAG);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetCameraCommentsRequest(camera.getId()));
    }

    /**
     * Uses the same cancel-then-add pattern for patrols. The resulting
     * GetPatrolCommentsResultEvent is handled by onGetPatrolComments.
     */
    private void loadPatrolComments() {
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, GetPatrolCommentsRequest.TAG);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetPatrolCommentsRequest(patrol.getId()));
    }

    // Ask for permissions
    private void requestStoragePermission() {
        // Request code 7766 is the value onRequestPermissionsResult matches to recognise this
        // request.
        ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                7766);
    }

    /**
     * Runs once from onCreate after patrol and camera are read. It wires the list, the counter and
     * the comment click actions, shows the loader, sets the composer state for the current mode
     * and starts the first load.
     */
    private void setupViews() {

        boolean isCamera = camera != null;

        // The adapter is created only once, so a second call would reuse it with the same list and
        // listener target.
        if (commentsAdapter == null) {
            commentsAdapter = new CommentsAdapter(this, comments, PatrolApp.getSession(), isCamera);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(commentsAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent m) {
                // Disallow ScrollView to intercept touch events.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and delivers item clicks after the parent is told not to intercept.
                return false;
            }
        });

        etCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCommentLenght.setText(String.valueOf(s.length()) + "/160");
            }
        });


        // The loader stays until a result handler calls hideLoading.
        showLoading();

        commentsAdapter.setClickListener(new CommentsAdapter.CommentClickListener() {
            @Override
            public void onUserPhotoClick(View view, User user) {
                Intent intent = new Intent(CommentActivity.this, ProfileActivity.class);
                intent.putExtra("user", (Serializable) user);
                startActivity(intent);
            }

            @Override
            public void onMessageClick(View view, ChatMessage2 message) {

                // Local drafts with id -1 are not on the server yet, so tapping them does nothing.
                if (message.getId() == -1) {
                    return;
                }

                // Copies the text, date, image and sender username into the ImageContent extra for
                // ImageActivity. This needs a non-null sender.
                ImageContent imageContent = new ImageContent();
                imageContent.content = message.getMessage();
                imageContent.date = message.getDateCreated();
                imageContent.image = message.getImage();
                imageContent.username = message.getSender().getUsername();

                Intent intent = new Intent(CommentActivity.this, ImageActivity.class);
                intent.putExtra("imageContent", imageContent);
                startActivity(intent);

            }

            @Override
            public void onMessageLongClick(View view, View layout, final ChatMessage2 message) {

                // A long-press opens a tooltip anchored on the pressed view, with delete and edit
                // actions bound to this message.
                View tooltipContent = LayoutInflater.from(CommentActivity.this).inflate(R.layout.tooltip_comment, null, false);

                TextView tvDelete = (TextView) tooltipContent.findViewById(R.id.tvDelete);
                TextView tvEdit = (TextView) tooltipContent.findViewById(R.id.tvEdit);

                editedComment = message;

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tooltipLayout.removeAllViews();

                        // Removes the comment locally before the server answers. The delete result
                        // handlers reload the list on failure so the comment reappears.
                        commentsAdapter.getComments().remove(message);

                        // The delete payload holds the current user id plus either the message's
                        // patrol id or its camera id, depending on the open mode.
                        CommentDelete commentDelete = new CommentDelete();
                        commentDelete.setUserId(PatrolApp.getSession().getId());

                        if (patrol != null) {
                            commentDelete.setPatrolId(message.getPatrolId());
                            PatrolApp.getInstance().getJobManager().addJobInBackground(new DeletePatrolCommentRequest(commentDelete));
                            svShort.setVisibility(View.VISIBLE);
                        } else {
                            commentDelete.setCameraId(message.getCameraId());
                            PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteCameraCommentRequest(commentDelete));
                            svShort.setVisibility(View.GONE);
                        }

                        // After a delete, any edit in progress is dropped and the composer is
                        // shown again with empty text.
                        editing = false;
                        rlSendComment.setVisibility(View.VISIBLE);
                        ivSendComment.setVisibility(View.VISIBLE);
                        tvNeedAction.setVisibility(View.GONE);
                        etCommentContent.setText("");
                        commentsAdapter.notifyDataSetChanged();
                    }
                });

                tvEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reopens the composer prefilled with the message text. If the message has
                        // an image, it previews it, swaps add-photo for the delete control and
                        // hides svShort.
                        rlSendComment.setVisibility(View.VISIBLE);
                        ivSendComment.setVisibility(View.VISIBLE);
                        if (patrol != null) {
                            svShort.setVisibility(View.VISIBLE);
                        } else {
                            svShort.setVisibility(View.GONE);
                        }
                        tvNeedAction.setVisibility(View.GONE);
                        etCommentContent.setText(message.getMessage());
                        if (message.getImage() != null) {
                            Glide.with(CommentActivity.this)
                                    .load(message.getImage())
                                    .asBitmap()
                                    .placeholder(R.drawable.livechat_place)
                                    .centerCrop()
                                    .into(ivImage);
                            ivImage.setVisibility(View.VISIBLE);
                            ivAddPhoto.setVisibility(View.INVISIBLE);
                            ivDelete.setVisibility(View.VISIBLE);
                            svShort.setVisibility(View.GONE);
                        }
                        tooltipLayout.removeAllViews();
                        // With editing set, the next onAddCommentClick or onPredefineClick sends
                        // an edit request for editedComment instead of a new comment.
                        editing = true;
                    }
                });

                ToolTip.Builder builder = new ToolTip.Builder(CommentActivity.this);
                builder.anchor(view);
                // The gravity value 0 is passed to the tooltip builder unchanged.
                builder.gravity(0);
                builder.contentView(tooltipContent);

                ToolTip toolTip = builder.build();

                tooltipLayout.addToolTip(toolTip);
            }
        });

        // Chooses patrol mode whenever a patrol extra exists, even if a camera extra was also
        // passed.
        if (patrol != null) {
            updatePatrolCommentState();
            loadPatrolComments();
        } else {
            updateCameraCommentState();
            loadCameraComments();
        }
    }

    /**
     * Pulses imageLoader from transparent to opaque over 400 ms, then back, so one full pulse
     * takes 800 ms. It repeats until hideLoading clears the animation.
     */
    private void showLoading() {
        mainProgressBar.setVisibility(View.VISIBLE);

        Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        startAnimation.setDuration(400);
        startAnimation.setStartOffset(0);
        startAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation.setRepeatCount(Animation.INFINITE);

        imageLoader.startAnimation(startAnimation);
    }

    /**
     * Clears the animation before hiding the container so the infinite pulse does not keep
     * running.
     */
    private void hideLoading() {
        imageLoader.clearAnimation();

        mainProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-configured context is wrapped by Calligraphy, so font injection applies on
        // top of the chosen locale.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, the same permission requestStoragePermission asks for.
     */
    protected boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 6786 matches the picker started in onAddPhotoClick. photoFile is cleared
        // first so an older photo is not attached while the new one is being prepared.
        if (requestCode == 6786 && resultCode == Activity.RESULT_OK) {
            photoFile = null;
            if (data == null) {
                // A pick without result data is reported as an unsupported source.
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                return;
            }
            Uri uri = data.getData();
            try {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column. A null cursor, or a getString call on column index -1, throws into the
                // outer catch and shows the same snackbar.
                Cursor c = getContentResolver().query(uri, filePathColumn, null, null, null);
                String picturePath;
                try {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    picturePath = c.getString(columnIndex);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }

                // Only the path goes to the job. photoFile is set later, when onPrepareImageEvent
                // receives a PrepareImageEvent carrying a file.
                PatrolApp.getInstance().getJobManager().addJobInBackground(new UploadImageRequest(picturePath));
            } catch (Exception e) {
                Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the composer text, either as an edit of editedComment or as a new draft, then hides
     * the composer and the keyboard.
     */
    public void onAddCommentClick() {
        String s = etCommentContent.getText().toString().trim();
        // Text made only of spaces trims to empty, so it shows the snackbar and sends nothing.
        if (s.trim().isEmpty()) {
            Snackbar.make(toolbar, R.string.please_enter_comment_content, Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (editing) {

            // In edit mode the date, text and sender are refreshed on the existing object, and the
            // patrol or camera id is set to match the open mode before the edit job is queued.
            editedComment.setDateCreated(new Date());
            editedComment.setMessage(s);
            editedComment.setSender(PatrolApp.getSession());

            if (patrol != null) {
                editedComment.setPatrolId(patrol.getId());
            } else {
                editedComment.setCameraId(camera.getId());
            }

            editedComment.setImage(editedComment.getImage());

            if (patrol != null) {
                PatrolApp.getInstance().getJobManager().addJobInBackground(new EditPatrolCommentRequest(editedComment));
            } else {
                PatrolApp.getInstance().getJobManager().addJobInBackground(new EditCameraCommentRequest(editedComment));
            }

            editing = false;
        } else {
            if (draftComment == null) {
                draftComment = new ChatMessage2();
            }

            // Id -1 marks the entry as local so taps ignore it and the send failure handlers can
            // remove it.
            draftComment.setId(-1);
            draftComment.setDateCreated(new Date());
            draftComment.setMessage(s);
            draftComment.setSender(PatrolApp.getSession());

            if (patrol != null) {
                draftComment.setPatrolId(patrol.getId());
            } else {
                draftComment.setCameraId(camera.getId());
            }

            // The local path is stored only if no image is set yet. An earlier pre-upload from
            // onPrepareImageEvent may already have put the server URL here.
            if (photoFile != null && draftComment.getImage() == null) {
                draftComment.setImage(photoFile.getAbsolutePath());
            }

            // The draft appears in the list right away, before the server confirms it.
            commentsAdapter.getComments().add(draftComment);

            // Trace: after a pick, if the pre-upload already set "http…", the draft is sent
            // directly. If it still holds "/storage/…", uploadImage uploads again with send=true
            // and queues the send once a URL arrives.
            if (photoFile != null && !draftComment.getImage().startsWith("http")) {
                uploadImage(draftComment, true);
            } else {
                if (patrol != null) {
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new SendPatrolCommentRequest(draftComment));
                } else {
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new SendCameraCommentRequest(draftComment));
                }
            }

            etCommentContent.setText("");
            // Resets the photo preview and sets draftComment to null. The object just sent stays
            // referenced by the list and by its job.
            onDeleteClick();
        }

        commentsAdapter.notifyDataSetChanged();

        // The composer is hidden after any send. The tooltip delete and edit actions make it
        // visible again.
        rlSendComment.setVisibility(View.GONE);
        ivSendComment.setVisibility(View.GONE);
        etCommentContent.setText("");

        hideKeyboard(etCommentContent);
    }

    /**
     * Without the storage permission this only asks for it, and onRequestPermissionsResult retries
     * the click when it is granted. With the permission it drops any previous draft photo and
     * opens a gallery chooser under request code 6786.
     */
    public void onAddPhotoClick() {
        if (!hasStoragePermission()) {
            requestStoragePermission();
        } else {
            onDeleteClick();
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");

            Intent i = Intent.createChooser(intent, getString(R.string.chooseApp));

            i.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});

            startActivityForResult(i, 6786);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCommentDeletedNotificationEvent(DeleteCameraCommentEvent e) {
        if (camera == null) {
            return;
        }
        Timber.d("DeleteComment - patrolId: " + e.patrolId + " - " + camera.getId());
        // Integer.parseInt throws NumberFormatException if the id is not numeric.
        if (Integer.parseInt(e.patrolId) == camera.getId()) {
            loadCameraComments();
        }
        // Posted whether or not the ids matched, so listeners refresh counts for the open camera
        // on every such push.
        PatrolApp.getEventBus().post(new CameraCommentsUpdateEvent(camera.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCameraCommentReceivedNotificationEvent(SendCameraCommentEvent e) {
        if (camera == null) {
            return;
        }
        Timber.d("ReceivedComment - patrolId: " + e.patrolId + " - " + camera.getId());
        if (Integer.parseInt(e.patrolId) == camera.getId()) {
            loadCameraComments();
        }
        PatrolApp.getEventBus().post(new CameraCommentsUpdateEvent(camera.getId()));
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseAllEvent(CloseAllEvent e) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger reapply the chosen locale after a system configuration change.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);

        ButterKnife.bind(this);

        patrol = getIntent().getParcelableExtra("patrol");
        camera = getIntent().getParcelableExtra("camera");

        //region toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour can only be set from API 21 on, so older devices keep the
            // theme colour.
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is left empty; the toolbar shows only the custom back arrow.
        getSupportActionBar().setTitle("");

        Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.arrow_left);
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        //endregion

        setupViews();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_ALL");

        // A receiver registered without a handler runs onReceive on the main thread, so it can
        // finish the activity directly.
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cancel all notifications before closing
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();
                finish();
            }
        };

        registerReceiver(closeReceiver, intentFilter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeleteCameraComment(DeleteCameraCommentResultEvent e) {
        if (e.getResponse() != null) {
            PatrolApp.getPushRegistrar().setCameraCommentCount(camera.getId(), comments.size());
            PatrolApp.getEventBus().postSticky(new CameraCommentsUpdateEvent(camera.getId()));
        } else {
            Snackbar.make(toolbar, getString(R.string.deleteCommentFail), Snackbar.LENGTH_SHORT).show();
            loadCameraComments();
        }
    }

    /**
     * Resets the composer's image state. In edit mode it removes the edited comment's image; it
     * always drops the draft and any picked photo, restores the 144 dp padding and shows svShort
     * only for patrols.
     */
    public void onDeleteClick() {
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DisplayUtils.dpToPx(this, 144.0F));

        if (editing && editedComment != null) {
            editedComment.setImage(null);
            ivImage.setImageDrawable(null);
            ivImage.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivAddPhoto.setVisibility(View.VISIBLE);
        }

        // An upload still running with send=false keeps writing its URL into the old draft object,
        // which is no longer referenced here.
        draftComment = null;

        if (photoFile != null) {
            ivImage.setImageDrawable(null);
            ivImage.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
            ivAddPhoto.setVisibility(View.VISIBLE);
            photoFile = null;
        }

        if (patrol != null) {
            svShort.setVisibility(View.VISIBLE);
        } else {
            svShort.setVisibility(View.GONE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeletePatrolComment(DeletePatrolCommentResultEvent e) {
        if (e.getResponse() != null) {
            PatrolApp.getPushRegistrar().setPatrolCommentCount(patrol.getId(), comments.size());
            PatrolApp.getEventBus().postSticky(new CommentStateUpdatedEvent(patrol.getId()));
        } else {
            Snackbar.make(toolbar, getString(R.string.deleteCommentFail), Snackbar.LENGTH_SHORT).show();
            loadPatrolComments();
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That and any other exception here is logged so super.onDestroy still runs.
        try {
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
                closeReceiver = null;
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEditPatrolComment(EditPatrolCommentResultEvent e) {
        if (e.getResponse() == null) {
            Snackbar.make(toolbar, getString(R.string.editCommentFail), Snackbar.LENGTH_SHORT).show();
            loadPatrolComments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPatrolComments(GetPatrolCommentsResultEvent e) {
        hideLoading();

        // The response order is reversed, so for a response [c3, c2, c1] the list shows c1 first
        // and c3 at the last index, which is the one scrolled to.
        if (e.getResponse() != null) {
            comments.clear();
            comments.addAll(e.getResponse());
            Collections.reverse(comments);
            commentsAdapter.notifyDataSetChanged();

            for (int i = 0; i < comments.size(); i++) {
                // If any loaded comment was sent by the current user, the composer is hidden,
                // overriding the visibility that updatePatrolCommentState set.
                if (comments.get(i).getSender().getId() == PatrolApp.getSession().getId()) {
                    rlSendComment.setVisibility(View.INVISIBLE);
                    ivSendComment.setVisibility(View.INVISIBLE);
                    svShort.setVisibility(View.INVISIBLE);
                }
            }

            // Scrolls only when there are at least two comments. With 5 comments it scrolls to
            // index 4.
            if (comments.size() > 1) {
                recyclerView.smoothScrollToPosition(comments.size() - 1);
            }
        } else {
            Snackbar.make(toolbar, getString(R.string.loadingFail), Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCommentDeletedNotificationEvent(DeleteCommentEvent e) {
        if (patrol == null) {
            return;
        }
        Timber.d("DeleteComment - patrolId: " + e.getPatrolId() + " - " + patrol.getId());
        if (e.getPatrolId() == patrol.getId()) {
            loadPatrolComments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolCommentReceivedNotificationEvent(SendCommentEvent e) {
        if (patrol == null) {
            return;
        }
        Timber.d("ReceivedComment - patrolId: " + e.getPatrolId() + " - " + patrol.getId());
        if (e.getPatrolId() == patrol.getId()) {
            loadPatrolComments();
        }
    }

    @Override
    protected void onPause() {
        // The sticky pause event is posted before super.onPause, while the bus registration from
        // onStart is still active.
        PatrolApp.getEventBus().postSticky(new ActivityPausedEvent());
        super.onPause();
    }

    /**
     * Sends the tapped TextView's text as a patrol comment without an image, or as an edit when
     * editing is set. It reads patrol without a camera branch, and svShort is made visible only
     * when a patrol is set.
     */
    public void onPredefineClick(View view) {
        TextView textView = (TextView) view;

        if (editing) {
            editedComment.setDateCreated(new Date());
            editedComment.setMessage(textView.getText().toString());
            editedComment.setSender(PatrolApp.getSession());
            editedComment.setPatrolId(patrol.getId());

            PatrolApp.getInstance().getJobManager().addJobInBackground(new EditPatrolCommentRequest(editedComment));

            editing = false;
        } else {
            ChatMessage2 predefinedComment = new ChatMessage2();
            // This entry gets id -1 like a draft, so the send failure handler removes it.
            predefinedComment.setId(-1);
            predefinedComment.setDateCreated(new Date());
            predefinedComment.setMessage(textView.getText().toString());
            predefinedComment.setSender(PatrolApp.getSession());
            predefinedComment.setPatrolId(patrol.getId());


            commentsAdapter.getComments().add(predefinedComment);

            PatrolApp.getInstance().getJobManager().addJobInBackground(new SendPatrolCommentRequest(predefinedComment));
        }

        commentsAdapter.notifyDataSetChanged();

        rlSendComment.setVisibility(View.GONE);
        ivSendComment.setVisibility(View.GONE);
        etCommentContent.setText("");

        hideKeyboard(etCommentContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrepareImageEvent(PrepareImageEvent e) {
        if (e.file != null) {
            photoFile = e.file;

            if (draftComment == null) {
                draftComment = new ChatMessage2();
            }

            // The upload starts before the preview is drawn; the send decision in
            // onAddCommentClick depends on whether this upload has finished.
            uploadImage(draftComment, false);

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
                svShort.setVisibility(View.GONE);
                // 320 dp of bottom padding keeps the list clear of the taller composer with its
                // image preview. onDeleteClick brings it back to 144 dp.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), DisplayUtils.dpToPx(this, 320.0F));
            }
        } else {
            Snackbar.make(toolbar, getString(R.string.unsupported_source), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as after a cancelled request, falls to the else branch and
        // shows the dialog.
        if (requestCode == 7766) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, re-runs ivAddPhoto's click handling so the user does not have to tap
                // again.
                ivAddPhoto.performClick();
            } else {
                // On denial the dialog offers allow, which asks again, and cancel, which only
                // dismisses it.
                CustomDialog.showWithOkAndNoRes(R.string.if_you_want_to_change_profile_image_you_need_to_allow_external_storage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestStoragePermission();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, R.string.allow, R.string.cancel, this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendCommentCommentEvent(SendCameraCommentResultEvent e) {
        hideLoading();

        if (e.getResponse() != null) {
            PatrolApp.getEventBus().postSticky(new CameraCommentsUpdateEvent(camera.getId()));
            comments.clear();
            comments.addAll(e.getResponse());
            Collections.reverse(comments);
            commentsAdapter.notifyDataSetChanged();
            PatrolApp.getPushRegistrar().setCameraCommentCount(camera.getId(), comments.size());
        } else {
            for (int i = 0; i < comments.size(); i++) {
                // On failure every unconfirmed id -1 entry is removed. Trace for [a(-1), b(-1),
                // c]: index 0 removes a and i drops to -1, the loop raises it to 0, b is removed
                // the same way, and c stays.
                if (comments.get(i).getId() == -1) {
                    comments.remove(i);
                    i--;
                    commentsAdapter.notifyDataSetChanged();
                }
            }
            Snackbar.make(toolbar, getString(R.string.sendingCommentFail), Snackbar.LENGTH_LONG).show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPatrolCommentEvent(SendPatrolCommentResultEvent e) {
        hideLoading();

        if (e.getResponse() != null) {
            PatrolApp.getEventBus().postSticky(new CommentStateUpdatedEvent(patrol.getId()));
            comments.clear();
            comments.addAll(e.getResponse());
            Collections.reverse(comments);
            commentsAdapter.notifyDataSetChanged();
            PatrolApp.getPushRegistrar().setPatrolCommentCount(patrol.getId(), comments.size());
        } else {
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getId() == -1) {
                    comments.remove(i);
                    i--;
                    commentsAdapter.notifyDataSetChanged();
                }
            }
            Snackbar.make(toolbar, getString(R.string.sendingCommentFail), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registration here, paired with the unregister in onStop, limits every @Subscribe method
        // to the time the activity is visible.
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before super.onStop so no event reaches this activity during or after
        // stopping.
        PatrolApp.getEventBus().unregister(this);

        super.onStop();
    }

    /**
     * Hides the soft keyboard for whatever view holds focus, then clears focus from each given
     * EditText so the keyboard does not reopen.
     */
    private void hideKeyboard(EditText... views) {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        for (EditText view : views) {
            view.clearFocus();
        }
    }

    /**
     * Posts photoFile as multipart field "commentimage" to the base URL plus "/patrol/upload",
     * with the stored auth token, and reads the "image" string from the JSON reply. With send=true
     * the send job is queued only after the URL is stored. On any failure the optimistic entry is
     * removed and a snackbar is shown.
     */
    private void uploadImage(final ChatMessage2 comment, final boolean send) {
        Timber.d("uploadPicture");
        final ChatMessage2 editTarget = editing ? editedComment : null;

        Ion.with(this)
                .load(PatrolApp.apiBaseUrl + "/patrol/upload")
                .addHeader("Authorization", AppPreferences.getInstance(this).getAuthToken())
                .setMultipartFile("commentimage", photoFile)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A failed request (e != null) or a response that cannot be read shows the
                // upload failure message.
                if (e == null) {
                    try {
                        // A reply without an "image" member makes result.get return null, so this
                        // call throws into the catch below.
                        Timber.d(result.get("image").getAsString());
                        // editing is checked when the upload starts, not when it completes. If an
                        // edit began in between, the URL still goes to the draft that was passed
                        // in.
                        if (editTarget != null) {
                            editTarget.setImage(result.get("image").getAsString());
                        } else {
                            comment.setImage(result.get("image").getAsString());
                        }

                        // Queued after the URL is set, so the send job receives the comment with
                        // its server image URL.
                        if (send) {
                            if (patrol != null) {
                                PatrolApp.getInstance().getJobManager().addJobInBackground(new SendPatrolCommentRequest(comment));
                            } else {
                                PatrolApp.getInstance().getJobManager().addJobInBackground(new SendCameraCommentRequest(comment));
                            }
                        }
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        if (send) {
                            // Removes the optimistic entry only when this upload was meant to
                            // send; a failed pre-upload leaves the list untouched.
                            commentsAdapter.getComments().remove(comment);
                            commentsAdapter.notifyDataSetChanged();
                        }
                        Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    if (send) {
                        commentsAdapter.getComments().remove(comment);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    Snackbar.make(toolbar, getString(R.string.uploadImageFail), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
}
