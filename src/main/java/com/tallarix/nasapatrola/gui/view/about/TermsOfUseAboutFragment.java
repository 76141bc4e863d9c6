/*
 * Loads the terms-of-use web page for the selected app language into a WebView, with JavaScript on
 * and caching off.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment;
import com.tallarix.nasapatrola.preferences.AppPreferences;

public class TermsOfUseAboutFragment extends BaseFragment {
	WebView webView;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_about_terms_of_use;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		// The transparent background lets the fragment's layout show behind the page.
		webView.setBackgroundColor(Color.TRANSPARENT);

		// Returning true after loadUrl keeps followed links inside this WebView instead of handing
		// them to a browser app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});

		String lang = AppPreferences.getInstance(requireContext()).getLanguage();

		if (lang == null) {
			lang = "en"; // if no translation is selected default to "en"
		}

		// Clearing the cache, together with LOAD_NO_CACHE, makes every visit fetch the page
		// afresh.
		webView.clearCache(true);
		// The language code becomes the path segment before terms_app, so en requests
		// /en/terms_app on the site.
		webView.loadUrl("https://app.example/" + lang + "/terms_app");
		return rootView;
	}
}
