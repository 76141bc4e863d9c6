/*
 * Shows the about screen: a toolbar with a back arrow above a tab strip and a ViewPager whose
 * pages come from AboutPagerAdapter. The base context is wrapped for the chosen locale and for
 * Calligraphy fonts before anything is inflated. While started, the activity listens on the app
 * event bus and finishes itself when a CloseAllEvent arrives.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AboutActivity extends AppCompatActivity {
	Toolbar toolbar;
	ViewPager mViewPager;
	SmartTabLayout mViewPagerTab;

	private AboutPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		// Binding must follow setContentView so toolbar, mViewPager and mViewPagerTab exist.
		ButterKnife.bind(this);
		// setStatusBarColor exists only from API 21, so older devices keep the default bar colour.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
		}

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title text is blanked, and the custom arrow drawable becomes the up indicator.
		getSupportActionBar().setTitle("");
		getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

		pagerAdapter = new AboutPagerAdapter(getSupportFragmentManager(), this);

		mViewPager.setAdapter(pagerAdapter);
		mViewPagerTab.setViewPager(mViewPager);

		// Pages up to two positions away from the current one stay alive, so swiping does not
		// destroy and rebuild their fragments.
		mViewPager.setOffscreenPageLimit(2);
		pagerAdapter.selectPage(0);

		// Tabs 0 and 1 must be TextViews or the casts throw ClassCastException; both receive the
		// Ubuntu Light font.
		TextView title = (TextView) mViewPagerTab.getTabAt(0);
		Typeface font = ResourcesCompat.getFont(this, R.font.ubuntu_light);
		title.setTypeface(font);

		((TextView) mViewPagerTab.getTabAt(0)).setTypeface(font);
		((TextView) mViewPagerTab.getTabAt(1)).setTypeface(font);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The toolbar's up arrow behaves like the back button.
		onBackPressed();
		return super.onSupportNavigateUp();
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

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LocaleChanger.onConfigurationChanged();
	}

	/**
	 * With sticky delivery, a CloseAllEvent posted before onStart registers the activity is still
	 * handed over at registration. As a result, the screen also closes when it comes back to the
	 * foreground.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onCloseAllEvent(CloseAllEvent event) {
		finish();
	}
}
