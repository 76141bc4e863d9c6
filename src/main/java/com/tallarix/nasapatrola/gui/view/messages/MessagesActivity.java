/*
 * Shows the signed-in user's conversation list in a RecyclerView, loaded page by page through
 * background jobs whose results come back as EventBus events. onCreate queues page 0; scrolling
 * near the end calls loadMoreMessages, and onGetInboxEvent either replaces the list (page 0) or
 * appends to it. The `conversations` list is shared with InboxAdapter, so every change to it is
 * followed by an adapter notify call. Notification and sent-message events move the matching
 * conversation to the top. The activity subscribes to the bus only between onStart and onStop, so
 * only sticky events reach it after it has been stopped.
 */
package com.tallarix.nasapatrola.gui.view.messages;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Conversation;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.event.api.message.InboxEvent;
import com.tallarix.nasapatrola.event.response.message.MessageSentEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.event.notification.message.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.gui.adapter.messages.InboxAdapter;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.blockedusers.BlockedActivity;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.main.MainActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.request.messages.DeleteConversationRequest;
import com.tallarix.nasapatrola.request.messages.LoadInboxPageRequest;
import com.tallarix.nasapatrola.request.messages.CheckUnreadRequest;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import com.franmontiel.localechanger.LocaleChanger;
import logging.core.AppLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MessagesActivity extends AppCompatActivity implements InboxAdapter.InboxActionListener {
	
	/**
	 * Static foreground flag: true from onResume until onPause, false otherwise.
	 */
	public static boolean isResumed;
	
	Toolbar toolbar;
	
	RecyclerView rvMessages;
	
	TextView tvSend;
	
	RelativeLayout mainProgressBar;
	
	ImageView imageLoader;
	
	ImageView ivBlockedUsers;
	
	private InboxAdapter inboxAdapter;
	/**
	 * The same list instance is handed to InboxAdapter, so it must be changed in place and never
	 * reassigned.
	 */
	private ArrayList<Conversation> conversations = new ArrayList<>();
	private BroadcastReceiver closeAllReceiver;
	/**
	 * `loading` blocks duplicate page requests until an InboxEvent arrives. `allLoaded` is set by
	 * the first empty non-zero page and is never cleared here. `page` is the index of the last
	 * page requested.
	 */
	private boolean loading = false;
	private boolean allLoaded = false;
	private int page = 0;
	
	LinearLayoutManager layoutManager;
	private int lastVisiblePosition;
	
	/**
	 * Shows the progress overlay with a pulsing loader image.
	 */
	private void showProgress() {
		mainProgressBar.setVisibility(View.VISIBLE);
		// Fades from 0 to 1 over 400 ms, then reverses, repeating forever, which gives a 0.8 s
		// pulse until hideProgress clears it.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(400);
		alphaAnimation.setStartOffset(0);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		imageLoader.startAnimation(alphaAnimation);
	}
	
	private void hideProgress(){
		// Called only after a successful first page; on failure the overlay stays up while the
		// error dialog is shown.
		imageLoader.clearAnimation();
		mainProgressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The locale wrapper is applied first and the Calligraphy font wrapper goes around it.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return false;
	}
	
	public void loadMoreMessages() {
		if (!allLoaded) {
			// The page is incremented before the request is queued, so the InboxEvent handler sees
			// `page > 0` and appends the result instead of replacing the list.
			loading = true;
			page++;
			PatrolApp.getInstance().getJobManager().addJobInBackground(new LoadInboxPageRequest(page));
			AppLog.debug("Load more messages!");
		}
	}
	
	@Override
	public void onBackPressed() {
		// In debug mode, back returns to MainActivity explicitly instead of popping the back
		// stack.
		if (PatrolApp.debugEnabled) {
			startActivity(new Intent(MessagesActivity.this, MainActivity.class));
			finish();
		} else
			super.onBackPressed();
	}
	
	public void onBlockedUser() {
		startActivity(new Intent(this, BlockedActivity.class));
	}
	
	/**
	 * Being sticky, a close event posted while this screen was stopped still finishes it when it
	 * registers again in onStart.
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
		setContentView(R.layout.activity_messages);
		ButterKnife.bind(this);
		
		getIntent().getIntExtra("userId", -1);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
		}
		
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
		
		inboxAdapter = new InboxAdapter(this, conversations, PatrolApp.getSession());
		inboxAdapter.setListener(this);
		layoutManager = new LinearLayoutManager(this);
		rvMessages.setLayoutManager(layoutManager);
		rvMessages.setAdapter(inboxAdapter);
		PatrolApp.getInstance().getJobManager().addJobInBackground(new CheckUnreadRequest());
		
		showProgress();
		IntentFilter filter = new IntentFilter();
		filter.addAction("CLOSE_ALL");
		
		// A "CLOSE_ALL" broadcast clears every notification of the app and closes this screen. It
		// is unregistered in onDestroy.
		closeAllReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				finish();
			}
		};
		
		registerReceiver(closeAllReceiver, filter);
		
		rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
				
				int limit = 3;
				// Loads more only while scrolling down, with no request pending and more than 3
				// items. For example, with 20 items the threshold is 17, so the next page is
				// requested once item 18 is visible.
				if (!loading && dy > 0 && conversations.size() > limit && lastVisiblePosition > (conversations.size() - limit)) {
					//load more data
					loadMoreMessages();
				}
			}
		});
		// Page 0 makes onGetInboxEvent replace the list and hide the progress overlay.
		page = 0;
		PatrolApp.getInstance().getJobManager().addJobInBackground(new LoadInboxPageRequest(page));
	}
	
	@Override
	protected void onDestroy() {
		
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
		// here that is logged instead of crashing the teardown.
		try {
			if (closeAllReceiver != null) {
				unregisterReceiver(closeAllReceiver);
				closeAllReceiver = null;
			}
		} catch (Exception e) {
			AppLog.error(e, e.getMessage());
		}
		
		super.onDestroy();
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetInboxEvent(InboxEvent event) {
		// Cleared on failure as well as success, so a failed page does not permanently block
		// further scroll loading.
		loading = false;
		if (event.isSuccessful()) {
			// Page 0 replaces the whole list, both on first load and on the reload triggered by an
			// unmatched notification.
			if (page == 0) {
				conversations.clear();
				
				conversations.addAll((Collection) event.getData());
				inboxAdapter.notifyDataSetChanged();
				
				//open chat direct
				if (getIntent() != null && getIntent().getIntExtra("userId", -1) != -1 && !PatrolApp.debugEnabled) {
					int userId = getIntent().getIntExtra("userId", -1);
					
					for (Conversation conversation : conversations) {
						if (conversation.getReceiver().getId() == userId || conversation.getSender().getId() == userId) {
							openChat(conversation);
							break;
						}
					}
					//to be sure that chat will open once
					getIntent().putExtra("userId", -1);
				}
				
				
				hideProgress();
			} else {
				List<Conversation> models = (List) event.getData();
				// An empty later page marks the end of the inbox. `page` stays at the empty page's
				// index and no more pages are requested.
				if (models.size() == 0) {
					allLoaded = true;
					return;
				}
				
				// Appending at the old size lets the adapter animate only the new rows.
				int start = conversations.size();
				
				conversations.addAll(start, models);
				inboxAdapter.notifyItemRangeInserted(start, models.size());
			}
		} else {
			// Any failed page, including a later one, shows an error dialog whose OK button closes
			// the screen.
			CustomDialog.showWithOkListener(getString(R.string.default_error), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MessagesActivity.this.finish();
				}
			}, this);
		}
	}
	
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onNewMessageNotificationEvent(NewMessageNotificationEvent event) {
		// Removed at once so the same notification is not replayed when the activity registers
		// again after onStop.
		PatrolApp.getEventBus().removeStickyEvent(NewMessageNotificationEvent.class);
		
		boolean found = false;
		try {
			for (Conversation conversation : conversations) {
				User sender = conversation.getSender();
				User receiver = conversation.getReceiver();
				
				// Matches a conversation in which the notifying user appears on either side.
				if (sender.getId() == event.getSenderId() || receiver.getId() == event.getSenderId()) {
					//we found conversation
					found = true;
					Message message = new Message();
					message.setContent(event.getContent());
					message.setId(event.getMessageId());
					message.setDateCreated(new Date());
					message.setSenderId(event.getSenderId());
					
					conversation.setDateOfLastMessage(new Date());
					conversation.setLastMessage(message);
					
					// If ChatActivity is currently open with this sender, the preview is shown as
					// already read.
					if (ChatActivity.currentChatUserId != -1 && ChatActivity.currentChatUserId == event.getSenderId()) {
						//we are on chat window and must set read
						message.setDateRead(new Date());
					}
					
					// Moving the item while iterating is fine only because the loop breaks right
					// after. Continuing would make the for-each throw
					// ConcurrentModificationException.
					conversations.remove(conversation);
					conversations.add(0, conversation);
					
					if (inboxAdapter != null)
						inboxAdapter.notifyDataSetChanged();
					
					break;
				}
			}
		} catch (Exception e) {
			AppLog.error(e, e.getMessage());
		}
		
		// No loaded conversation matched the sender, so the first page is loaded again instead of
		// a local update; its reply replaces the list.
		if (!found) {
			page = 0;
			PatrolApp.getInstance().getJobManager().addJobInBackground(new LoadInboxPageRequest(page));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		PatrolFirebaseMessagingService.clearNotifications(this);
	}
	
	public void onSendClick() {
		final Intent intent;
		intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@company.example"});
		// The subject is built from the mailSubject string resource with the session username and
		// the upper-cased app language.
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mailSubject, PatrolApp.getSession().getUsername(), AppPreferences.getInstance(this).getLanguage().toUpperCase()));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(intent, ""));
		
	}
	
	@Subscribe
	public void onSendMessageEvent(MessageSentEvent event) {
		try {
			if (event.isSuccessful()) {
				
				for (Conversation conversation : conversations) {
					User sender = conversation.getSender();
					User receiver = conversation.getReceiver();
					
					// The sent message matches a conversation whose two participants are its
					// sender and receiver, in either order.
					if ((sender.getId() == event.getData().getSenderId() && receiver.getId() == event.getData().getReceiverId())
							|| (sender.getId() == event.getData().getReceiverId() && receiver.getId() == event.getData().getSenderId())) {
						//we found conversation
						
						
						conversation.setDateOfLastMessage(new Date());
						conversation.setLastMessage(event.getData());
						
						conversations.remove(conversation);
						conversations.add(0, conversation);
						
						if (inboxAdapter != null)
							inboxAdapter.notifyDataSetChanged();
						
						break;
					}
				}
				
			}
		} catch (Exception e) {
			AppLog.error(e, e.getMessage());
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registering in onStart is what delivers any pending sticky CloseAllEvent or
		// NewMessageNotificationEvent.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
	
	@Override
	public void onDeleteClick(View view, Conversation model) {
		deleteConversation(model);
		// The row is removed locally right away, without waiting for the delete job's result.
		inboxAdapter.removeConversation(model);
	}
	
	@Override
	public void onItemClick(View view, Conversation model) {
		//if unread we need to remove dot
		openChat(model);
	}
	
	public void deleteConversation(Conversation inboxInfo) {
		int otherId;
		
		// The request targets the other participant. For example, with session id 7, receiver 7
		// and sender 12, otherId is 12.
		if (inboxInfo.getReceiver().getId() == PatrolApp.getSession().getId())
			otherId = inboxInfo.getSender().getId();
		else
			otherId = inboxInfo.getReceiver().getId();
		
		PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteConversationRequest(otherId));
	}
	
	@Override
	public void onUserPhotoClick(View view, User user) {
		Intent intent = new Intent(this, ProfileActivity.class);
		intent.putExtra("user", (Serializable) user);
		startActivity(intent);
	}
	
	private void openChat(Conversation model) {
		// Marks the last message read locally so the unread marker disappears before the chat
		// opens.
		if (model.getLastMessage() != null && model.getLastMessage().getDateRead() == null) {
			model.getLastMessage().setDateRead(new Date());
			inboxAdapter.notifyDataSetChanged();
		}
		
		Intent intent = new Intent(this, ChatActivity.class);
		// ChatActivity receives the other participant, not the session user, as its "user" extra.
		if (PatrolApp.getSession().getId() == model.getReceiver().getId())
			intent.putExtra("user", (Serializable) model.getSender());
		else
			intent.putExtra("user", (Serializable) model.getReceiver());
		
		startActivity(intent);
	}
}
