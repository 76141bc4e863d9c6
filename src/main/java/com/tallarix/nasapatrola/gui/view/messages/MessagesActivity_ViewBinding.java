/*
 * Wires MessagesActivity's view fields to their layout ids and attaches debounced click listeners
 * that call onSendClick and onBlockedUser. unbind reverses all of this: it nulls the fields and
 * detaches both listeners. A second unbind throws because `target` is already null.
 */
package com.tallarix.nasapatrola.gui.view.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class MessagesActivity_ViewBinding implements Unbinder {
	
	private MessagesActivity target;
	
	private View sendView;
	private View blockedUsersView;
	
	public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
		this.target = target;
		
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rvMessages, "field 'rvMessages'",
				RecyclerView.class);
		View view;
		// findRequiredView throws if the id is missing. The description string is used only in
		// that exception's message.
		view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onSendClick'");
		target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
		sendView = view;
		// DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens only one mail
		// chooser.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onSendClick();
			}
		});
		target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'mainProgressBar'", RelativeLayout.class);
		target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.ivBlockedUsers, "field 'ivBlockedUsers' and method 'onBlockedUser'");
		target.ivBlockedUsers = Utils.castView(view, R.id.ivBlockedUsers, "field 'ivBlockedUsers'", ImageView.class);
		blockedUsersView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBlockedUser();
			}
		});
	}
	
	@Override
	public void unbind() {
		MessagesActivity target = this.target;
		// Clearing `target` first makes any later call fail fast instead of touching released
		// views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.toolbar = null;
		target.rvMessages = null;
		target.tvSend = null;
		target.mainProgressBar = null;
		target.imageLoader = null;
		target.ivBlockedUsers = null;
		
		// Listeners are removed so the views no longer hold references back to the activity.
		sendView.setOnClickListener(null);
		sendView = null;
		blockedUsersView.setOnClickListener(null);
		blockedUsersView = null;
	}
}
