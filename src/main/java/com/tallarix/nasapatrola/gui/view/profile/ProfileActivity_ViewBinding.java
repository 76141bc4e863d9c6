/*
 * Connects ProfileActivity's view fields to its layout and wires nine clickable views to the
 * activity's handlers; unbind clears every field and detaches those listeners. The constructor
 * must find every listed id in source: each Utils lookup fails with its quoted description when a
 * view is missing or of the wrong type, so adding, removing or renaming a view in the layout needs
 * a matching change here. Views with click handlers are fetched as plain View, cast into their
 * field, and kept in a private field so unbind can remove the listener.
 */
package com.tallarix.nasapatrola.gui.view.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class ProfileActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind and checked there to detect a second call.
	 */
	private ProfileActivity target;
	
	/**
	 * Each of the nine view fields holds a view that got a click listener; they exist so unbind
	 * can call setOnClickListener(null) on it.
	 */
	private View viewProfileImage;
	
	private View viewSendMessage;
	
	private View viewPay;
	
	private View viewEditUsername;
	
	private View viewEditMobileNumber;
	
	private View viewEditEmailAddress;
	
	private View viewUsernameProgress;
	
	private View viewBlockUser;
	
	private View viewUnblockUser;
	
	public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
		this.target = target;
		
		View view;
		// The profile image is both a bound field and a click target for onProfileImageClick. The
		// listener captures the constructor's target parameter, not this.target, so it keeps the
		// activity reachable until unbind removes it.
		view = Utils.findRequiredView(source, R.id.ivProfileImage, "field 'ivProfileImage' and method 'onProfileImageClick'");
		target.ivProfileImage = Utils.castView(view, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
		viewProfileImage = view;
		// DebouncingOnClickListener drops clicks until its reset runs on a later main-thread pass,
		// so a quick double tap reaches the handler once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onProfileImageClick();
			}
		});
		target.etUsername = Utils.findRequiredViewAsType(source, R.id.etUsername, "field 'etUsername'", EditText.class);
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
		target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.etMobileNumber, "field 'etMobileNumber'", EditText.class);
		// Field and id names differ in several places: tvDateFrom reads R.id.tvDate, llSendMessage
		// reads R.id.llSendMesage, levelProgress reads R.id.levelProgres, progressView reads
		// R.id.partialProgressBar and pbImageProgress reads R.id.pbProgress. Searching the layout
		// by field name alone will not find these entries.
		target.tvDateFrom = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDateFrom'", TextView.class);
		target.tvReliability = Utils.findRequiredViewAsType(source, R.id.tvReliability, "field 'tvReliability'", TextView.class);
		target.tvReportedPatrols = Utils.findRequiredViewAsType(source, R.id.tvReportedPatrols, "field 'tvReportedPatrols'", TextView.class);
		target.tvConfirmedPatrols = Utils.findRequiredViewAsType(source, R.id.tvConfirmedPatrols, "field 'tvConfirmedPatrols'", TextView.class);
		target.tvNegatedPatrols = Utils.findRequiredViewAsType(source, R.id.tvNegatedPatrols, "field 'tvNegatedPatrols'", TextView.class);
		target.tvRang = Utils.findRequiredViewAsType(source, R.id.tvRang, "field 'tvRang'", TextView.class);
		target.cvPayment = Utils.findRequiredViewAsType(source, R.id.cvPayment, "field 'cvPayment'", CardView.class);
		target.cvActivity = Utils.findRequiredViewAsType(source, R.id.cvActivity, "field 'cvActivity'", CardView.class);
		target.cvInfo = Utils.findRequiredViewAsType(source, R.id.cvInfo, "field 'cvInfo'", CardView.class);
		target.llSendMessage = Utils.findRequiredViewAsType(source, R.id.llSendMesage, "field 'llSendMessage'", LinearLayout.class);
		target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ivSendMessage, "field 'ivSendMessage' and method 'onSendMessageClick'");
		target.ivSendMessage = Utils.castView(view, R.id.ivSendMessage, "field 'ivSendMessage'", ImageView.class);
		viewSendMessage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSendMessageClick();
			}
		});
		target.llUserInformation = Utils.findRequiredViewAsType(source, R.id.llUserInformation, "field 'llUserInformation'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.ivPay, "field 'ivPay' and method 'onPayClick'");
		target.ivPay = Utils.castView(view, R.id.ivPay, "field 'ivPay'", ImageView.class);
		viewPay = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPayClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivEditUsername, "field 'ivEditUsername' and method 'onEditUsernameClick'");
		target.ivEditUsername = Utils.castView(view, R.id.ivEditUsername, "field 'ivEditUsername'", ImageView.class);
		viewEditUsername = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEditUsernameClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivEditMobileNumber, "field 'ivEditMobileNumber' and method 'onEditMobileClick'");
		target.ivEditMobileNumber = Utils.castView(view, R.id.ivEditMobileNumber, "field 'ivEditMobileNumber'", ImageView.class);
		viewEditMobileNumber = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEditMobileClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.ivEditEmailAddress, "field 'ivEditEmailAddress' and method 'onEditEmailClick'");
		target.ivEditEmailAddress = Utils.castView(view, R.id.ivEditEmailAddress, "field 'ivEditEmailAddress'", ImageView.class);
		viewEditEmailAddress = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onEditEmailClick();
			}
		});
		target.pbEmail = Utils.findRequiredViewAsType(source, R.id.pbEmail, "field 'pbEmail'", ProgressBar.class);
		// pbUsername is a ProgressBar yet still takes clicks, routed to onUsernamePbClick.
		view = Utils.findRequiredView(source, R.id.pbUsername, "field 'pbUsername' and method 'onUsernamePbClick'");
		target.pbUsername = Utils.castView(view, R.id.pbUsername, "field 'pbUsername'", ProgressBar.class);
		viewUsernameProgress = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onUsernamePbClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.llBlockUser, "field 'llBlockUser' and method 'onBlockUserClick'");
		target.llBlockUser = Utils.castView(view, R.id.llBlockUser, "field 'llBlockUser'", LinearLayout.class);
		viewBlockUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBlockUserClick();
			}
		});
		// The unblock view calls the same onBlockUserClick handler as the block view, so that one
		// method receives taps from both; viewUnblockUser is still tracked separately so unbind
		// can detach it.
		view = Utils.findRequiredView(source, R.id.llUnblockUser, "field 'llUnblockUser' and method 'onBlockUserClick'");
		target.llUnblockUser = Utils.castView(view, R.id.llUnblockUser, "field 'llUnblockUser'", LinearLayout.class);
		viewUnblockUser = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBlockUserClick();
			}
		});
		target.llReliability = Utils.findRequiredViewAsType(source, R.id.llReliability, "field 'llReliability'", LinearLayout.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.progressView = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'progressView'", RelativeLayout.class);
		target.pbImageProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbImageProgress'", ProgressBar.class);
		target.ivLevelLeft = Utils.findRequiredViewAsType(source, R.id.ivLevelLeft, "field 'ivLevelLeft'", ImageView.class);
		target.ivLevelRight = Utils.findRequiredViewAsType(source, R.id.ivLevelRight, "field 'ivLevelRight'", ImageView.class);
		target.tvLevelLeft = Utils.findRequiredViewAsType(source, R.id.tvLevelLeft, "field 'tvLevelLeft'", TextView.class);
		target.tvLevelRight = Utils.findRequiredViewAsType(source, R.id.tvLevelRight, "field 'tvLevelRight'", TextView.class);
		target.levelProgress = Utils.findRequiredViewAsType(source, R.id.levelProgres, "field 'levelProgress'", ProgressBar.class);
		target.tvLevelPerc = Utils.findRequiredViewAsType(source, R.id.tvLevelPerc, "field 'tvLevelPerc'", TextView.class);
		target.cvLevel = Utils.findRequiredViewAsType(source, R.id.cvLevel, "field 'cvLevel'", CardView.class);
	}
	
	@Override
	public void unbind() {
		ProfileActivity target = this.target;
		// Calling unbind twice throws IllegalStateException; clearing this.target right after the
		// check is what makes a later call fail.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		// Once these fields are nulled, the activity no longer holds the views, and activity code
		// that touches them afterwards sees null.
		target.ivProfileImage = null;
		target.etUsername = null;
		target.etEmail = null;
		target.etMobileNumber = null;
		target.tvDateFrom = null;
		target.tvReliability = null;
		target.tvReportedPatrols = null;
		target.tvConfirmedPatrols = null;
		target.tvNegatedPatrols = null;
		target.tvRang = null;
		target.cvPayment = null;
		target.cvActivity = null;
		target.cvInfo = null;
		target.llSendMessage = null;
		target.tvLevel = null;
		target.ivSendMessage = null;
		target.llUserInformation = null;
		target.ivPay = null;
		target.ivEditUsername = null;
		target.ivEditMobileNumber = null;
		target.ivEditEmailAddress = null;
		target.pbEmail = null;
		target.pbUsername = null;
		target.llBlockUser = null;
		target.llUnblockUser = null;
		target.llReliability = null;
		target.toolbar = null;
		target.progressView = null;
		target.pbImageProgress = null;
		target.ivLevelLeft = null;
		target.ivLevelRight = null;
		target.tvLevelLeft = null;
		target.tvLevelRight = null;
		target.levelProgress = null;
		target.tvLevelPerc = null;
		target.cvLevel = null;
		
		// Listeners must be detached as well, since each captured the activity and would otherwise
		// keep it reachable through the views.
		viewProfileImage.setOnClickListener(null);
		viewProfileImage = null;
		viewSendMessage.setOnClickListener(null);
		viewSendMessage = null;
		viewPay.setOnClickListener(null);
		viewPay = null;
		viewEditUsername.setOnClickListener(null);
		viewEditUsername = null;
		viewEditMobileNumber.setOnClickListener(null);
		viewEditMobileNumber = null;
		viewEditEmailAddress.setOnClickListener(null);
		viewEditEmailAddress = null;
		viewUsernameProgress.setOnClickListener(null);
		viewUsernameProgress = null;
		viewBlockUser.setOnClickListener(null);
		viewBlockUser = null;
		viewUnblockUser.setOnClickListener(null);
		viewUnblockUser = null;
	}
}
