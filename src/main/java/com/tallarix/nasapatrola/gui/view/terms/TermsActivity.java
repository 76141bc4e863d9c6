/*
 * Shows the terms page in a WebView under a toolbar with an up arrow. In onCreate, ButterKnife
 * injects the views, the toolbar becomes the action bar, and the WebView is configured before
 * loading the terms path for the locale named in the intent's "locale" extra, or "en" without one.
 * Configuration changes are forwarded to the locale library so the chosen language is kept.
 */
package com.tallarix.nasapatrola.gui.view.terms;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;

import com.tallarix.nasapatrola.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TermsActivity extends AppCompatActivity {

    WebView webView;
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale configuration is applied first and the font wrapper goes around it, so both
        // affect resources and views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        // Must follow setContentView, because the binder looks up the toolbar and WebView in the
        // inflated layout; both fields are null until then.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Skips the cache, so each opening fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps followed links inside
                // this WebView instead of handing them to another app.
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
        String locale = getIntent().getStringExtra("locale");
        if (locale == null) {
            locale = "en";
        }
        webView.loadUrl("https://terms-host.example/" + locale + "/terms_app");
    }
}
