/*
 * Shows a screen with a toolbar and a text view, and when the call view is tapped it logs an
 * analytics event and opens the phone dialer with a fixed number. The base context is wrapped for
 * locale and fonts before any view exists. onCreate inflates the layout and binds the views
 * through SafeDriverActivity_ViewBinding. The toolbar then serves as the action bar, with an empty
 * title and a custom back arrow.
 */
package com.tallarix.nasapatrola.gui.view.safedriver;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SafeDriverActivity extends AppCompatActivity {

    Toolbar toolbar;

    TextView tvSafeDriver;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied first and the result is then wrapped for custom fonts, so every
        // view inflated later gets both.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_safe_driver);

        // Must follow setContentView, because binding looks up toolbar and the call view in the
        // inflated layout; the click that reaches onCallClick is also wired here.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        // toolbar is set only by the binding above, and getSupportActionBar returns a bar only
        // after this call.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled exactly like a back press.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onCallClick() {
        Answers.getInstance().logCustom(new CustomEvent("BG-Transporter"));
        // ACTION_DIAL opens the dialer with the number filled in, and the user then places the
        // call.
        Intent dial=new Intent("android.intent.action.DIAL", Uri.fromParts("tel", "+15555550100", null));
        startActivity(dial);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the chosen locale after a system configuration change.
        LocaleChanger.onConfigurationChanged();
    }
}
