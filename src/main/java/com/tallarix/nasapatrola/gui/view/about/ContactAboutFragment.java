/*
 * Shows the contact page of the about screen: the app version plus tappable website, email,
 * Facebook and Instagram entries. Each tap builds an Intent and starts it through a system
 * chooser. The social links depend on a country code that DisplayUtils.countryFromPhone derives
 * from the session phone number. That code is looked up in two fixed maps, with a fallback page
 * for codes they lack.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ContactAboutFragment extends BaseFragment {
	TextView tvWebSite;
	ImageView ivEmail;
	ImageView ivFacebook;
	ImageView ivInstagram;
	TextView tvVersion;

	/**
	 * Unmodifiable map from country code to Facebook page. The double-brace initialiser creates an
	 * anonymous HashMap subclass, filled once per fragment instance.
	 */
	Map<String, String> facebookLinks = Collections.unmodifiableMap(
		new HashMap<String, String>() {{
			put("rs", "https://www.facebook.com/n/?ExampleApp");
			put("hr", "https://www.facebook.com/n/?ExampleAppHr");
			put("ba", "https://www.facebook.com/n/?ExampleAppBa");
			put("me", "https://www.facebook.com/n/?ExampleAppMe");
			put("bg", "https://www.facebook.com/ExampleAppBg/");
			put("", "https://www.facebook.com/n/?ExampleApp");
		}
	});

	/**
	 * Same keys as facebookLinks, mapped to Instagram pages.
	 */
	Map<String, String> instagramLinks = Collections.unmodifiableMap(
		new HashMap<String, String>() {{
			put("rs", "https://www.instagram.com/exampleapp_rs/");
			put("hr", "https://www.instagram.com/exampleapp_hr/");
			put("ba", "https://www.instagram.com/exampleapp_ba/");
			put("me", "https://www.instagram.com/exampleapp_me/");
			put("bg", "https://www.instagram.com/exampleapp_bg/");
			put("", "https://www.instagram.com/exampleapp_rs/");
		}
	});

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_about_contact;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views below are used right after this call, so it must have set rootView and the
		// bound fields.
		super.onCreateView(inflater, container, savedInstanceState);

		ivEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sendEmail();
			}
		});
		tvWebSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openWebsite();
			}
		});
		ivFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openFacebook();
			}
		});
		ivInstagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openInstagram();
			}
		});

		// If the package lookup fails, the version shows as a dash instead of crashing the page.
		try {
			PackageInfo pInfo = requireActivity().getPackageManager().getPackageInfo(requireActivity().getPackageName(), 0);
			tvVersion.setText(pInfo.versionName);
		} catch (Exception e) {
			tvVersion.setText("-");
			e.printStackTrace();
		}

		return rootView;
	}

	private void openWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example"));
		startActivity(Intent.createChooser(intent, ""));
	}

	private void sendEmail() {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@app.example"});
		// The subject is the mailSubject string filled with the user name and the upper-cased
		// region; for example, a region of rs becomes RS.
		email.putExtra(Intent.EXTRA_SUBJECT, getString(
			R.string.mailSubject, PatrolApp.getSession().getUsername(), AppPreferences.getInstance(requireContext()).getRegion().toUpperCase()));
		email.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(email, ""));
	}

	private void openFacebook() {
		// The session phone number, not the region setting, decides which country's page opens.
		String country = PatrolApp.getSession().getPhone();
		// A country code the map lacks makes get return null, which falls back to the fixed page
		// below.
		String link = facebookLinks.get(DisplayUtils.countryFromPhone(country));

		if (link == null) {
			link = "https://www.facebook.com/ExampleApp/";
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(Intent.createChooser(intent, ""));
	}

	private void openInstagram() {
		String country = PatrolApp.getSession().getPhone();
		// Same lookup and fallback as openFacebook, using the Instagram map.
		String link = instagramLinks.get(DisplayUtils.countryFromPhone(country));

		if (link == null) {
			link = "https://www.instagram.com/exampleapp_rs/";
		}

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		startActivity(Intent.createChooser(intent, ""));
	}
}
