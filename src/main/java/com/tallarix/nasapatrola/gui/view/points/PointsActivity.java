/*
 * Shows the signed-in user's point total from the cached session and lets the user share a short
 * dynamic link to their promo page. onCreate fills the label from PatrolApp's session at once and
 * queues a background GetUserRequest. onGetUserEvent stores a successful result in the session and
 * redraws the label. Tapping the share view runs onShareLinkClick, which puts the button into a
 * loading state, asks Firebase for a short link and opens a share chooser. The screen closes on a
 * CLOSE_ALL broadcast or on a sticky CloseAllEvent from the app's event bus.
 */
package com.tallarix.nasapatrola.gui.view.points;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.event.response.user.UserResultEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.jobs.user.GetUserRequest;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.franmontiel.localechanger.LocaleChanger;
import logging.core.AppLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PointsActivity extends AppCompatActivity {
	
	/**
	 * View fields are package-private and unannotated because PointsActivity_ViewBinding assigns
	 * them directly; they stay null until ButterKnife.bind runs in onCreate.
	 */
	Toolbar toolbar;
	
	TextView tvPoints;
	
	TextView tvShareLink;
	
	ProgressBar pbShare;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it covers the whole activity
	 * instance, unlike the event bus registration, which lasts only from onStart to onStop.
	 */
	private BroadcastReceiver closeAllReceiver;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		// Must follow setContentView, since the binding looks views up in the inflated layout and
		// fails on any missing id; the toolbar and text views used below depend on it.
		ButterKnife.bind(this);
		
		// setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
		// colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
		}
		
		
		setSupportActionBar(toolbar);
		// getSupportActionBar is non-null here because setSupportActionBar was just given the
		// bound toolbar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
		
		// Shows the cached value right away, so the label is filled while the fresh user request
		// is still in flight.
		tvPoints.setText(String.valueOf(PatrolApp.getSession().getPoints()));
		
		PatrolApp.getInstance().getJobManager().addJobInBackground(new GetUserRequest(PatrolApp.getSession().getId()));
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("CLOSE_ALL");
		closeAllReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Clears all of this app's notifications before finishing, which the event-bus
				// close path in onCloseAllEvent does not do.
				nManager.cancelAll();
				
				finish();
			}
		};
		registerReceiver(closeAllReceiver, filter);
	}
	
	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation is treated the same as Back, then the superclass result is returned.
		onBackPressed();
		return super.onSupportNavigateUp();
	}
	
	/**
	 * Sticky, so a CloseAllEvent posted while this activity was stopped or not yet started is
	 * delivered as soon as onStart registers it.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onCloseAllEvent(CloseAllEvent event){
		finish();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetUserEvent(UserResultEvent event){
		// Failures are ignored and the cached points stay shown. A null user on success keeps the
		// old session but still redraws the label from it. This subscription is not sticky, so a
		// result posted while the activity is stopped never reaches here.
		if (event.isSuccess()){
			AppLog.debug("GetUser OK");
			if (event.getUser() != null)
				PatrolApp.setSession(event.getUser());
			
			tvPoints.setText(String.valueOf(PatrolApp.getSession().getPoints()));
		}
	}
	
	@Override
	protected void onDestroy() {
		try {
			if (closeAllReceiver != null){
				// closeAllReceiver is nulled after unregistering so a second pass cannot
				// unregister it twice; any exception is logged rather than blocking
				// super.onDestroy.
				unregisterReceiver(closeAllReceiver);
				closeAllReceiver = null;
			}
		}catch (Exception e){
			AppLog.error(e, e.getMessage());
		}
		super.onDestroy();
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// LocaleChanger sets the locale on the base context first, and Calligraphy wraps that
		// context, so both the chosen language and the custom fonts apply to inflated views.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocaleChanger.onConfigurationChanged();
	}
	
	public void onShareLinkClick() {
		// The loading state goes on before the request so the disabled view cannot start a second
		// link request; both branches of the completion listener turn it off.
		setShareLoading(true);
		FirebaseAnalytics.getInstance(this).logEvent("Share", null);
		shareAppLink();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		PatrolApp.getEventBus().register(this);
	}
	
	@Override
	protected void onStop() {
		PatrolApp.getEventBus().unregister(this);
		super.onStop();
	}

	// Builds a short link to the user's promo page and opens the share chooser with it.
	private void shareAppLink(){
		DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
		// The link path ends in the session user's id, so each user shares a distinct promo URL.
		builder.setLink(Uri.parse("http://www.app-home.example/promo/" + String.valueOf(PatrolApp.getSession().getId())));
		builder.setDynamicLinkDomain("app-links.example");
		builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.tallarix.nasapatrola").build());
		DynamicLink.IosParameters.Builder iosParamBuilder = new DynamicLink.IosParameters.Builder("com.gdeIzaci.NasaPatrola");
		iosParamBuilder.setAppStoreId("YOUR_APP_STORE_ID");
		builder.setIosParameters(iosParamBuilder.build());

		DynamicLink.SocialMetaTagParameters.Builder builderSocial = new DynamicLink.SocialMetaTagParameters.Builder();
		builderSocial.setTitle(getString(R.string.app_name));
		builderSocial.setDescription(getString(R.string.appSubtitle));
		builderSocial.setImageUrl(Uri.parse("https://www.app-media.example/share.jpg"));
		// Social meta tags supply the title, subtitle and image that apps show as a link preview.
		builder.setSocialMetaTagParameters(builderSocial.build());
		Task<ShortDynamicLink> task = builder.buildShortDynamicLink();
		// The completion listener runs on both success and failure and is the only place that
		// clears the loading state; the failure listener below only prints the exception.
		task.addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> gAnalysisTask) {
                if (gAnalysisTask.isSuccessful()) {
                    Uri shortURL = gAnalysisTask.getResult().getShortLink();
                    // Only the short link is shared; the preview link is just logged.
                    Uri flowchartLink = gAnalysisTask.getResult().getPreviewLink();
                    AppLog.debug(shortURL.toString());
                    AppLog.debug(flowchartLink.toString());
					setShareLoading(false);
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_TEXT, shortURL.toString());
					startActivity(Intent.createChooser(i, getString(R.string.shareWithFriends)));
                } else {
                    gAnalysisTask.getException().printStackTrace();
                    AppLog.debug("ERROR");
					setShareLoading(false);
                }
            }
        });

		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
			}
		});
	}

	/**
	 * true disables the share view, shows the spinner, narrows the view to 40 dp and empties its
	 * text; false reverses each step. The restored width is always MATCH_PARENT, whatever width
	 * the layout first gave tvShareLink.
	 */
	private void setShareLoading(boolean b){
		if (b){
			tvShareLink.setEnabled(false);
			pbShare.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams lp = tvShareLink.getLayoutParams();
			lp.width = DisplayUtils.dpToPx(this, 40f);
			tvShareLink.setLayoutParams(lp);
			tvShareLink.setText("");
		}else {
			tvShareLink.setEnabled(true);
			pbShare.setVisibility(View.GONE);
			ViewGroup.LayoutParams lp = tvShareLink.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			tvShareLink.setLayoutParams(lp);
			tvShareLink.setText(getString(R.string.share));
		}
	}
	
}
