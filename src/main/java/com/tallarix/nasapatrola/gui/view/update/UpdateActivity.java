/*
 * Shows an update prompt whose look and behaviour depend on the "mustUpdate" extra, and opens the
 * store page of the package named in the "package" extra. A forced update gets a red background
 * and the urgent text, and touching outside does not dismiss it. Leaving it by back or by the
 * button broadcasts "CLOSE_ALL". An optional update gets the blue styling and can be dismissed
 * normally. The generated binding class wires the button's click to onUpdateClick.
 */
package com.tallarix.nasapatrola.gui.view.update;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.service.location.CoreLocationService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateActivity extends AppCompatActivity {

    RelativeLayout rlRoot;
    TextView tvText;
    AppCompatButton btUpdate;
    boolean mustUpdate = false;
    /**
     * This is the default package. onCreate overwrites it with the intent extra, which may be
     * null, so onUpdateClick restores this value when needed.
     */
    String targetPackage = "com.tallarix.nasapatrola";

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public void onBackPressed() {
        // On a forced update, back also broadcasts "CLOSE_ALL" and sets the app-wide idle flag
        // before finishing, rather than only closing this screen.
        if (mustUpdate) {
            sendBroadcast(new Intent("CLOSE_ALL"));
            PatrolApp.idleExpired = true;
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        // Clears the location service notification as soon as this screen opens.
        CoreLocationService.cancelNotification(getApplicationContext());
        mustUpdate = getIntent().getBooleanExtra("mustUpdate", false);
        targetPackage = getIntent().getStringExtra("package");
        if (mustUpdate) {
            rlRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.redUpdate));
            ViewCompat.setBackgroundTintList(btUpdate, ContextCompat.getColorStateList(this, R.color.default_blue));
            tvText.setText(getString(R.string.update_urgent));
            setFinishOnTouchOutside(false);
        } else {
            rlRoot.setBackgroundColor(ContextCompat.getColor(this, R.color.default_blue));
            ViewCompat.setBackgroundTintList(btUpdate, ContextCompat.getColorStateList(this, R.color.colorAccent));
            tvText.setText(getString(R.string.update_normal));
            setFinishOnTouchOutside(true);
        }
    }

    public void onUpdateClick() {
        // A null or empty extra falls back to the default package id before the store address is
        // built.
        if (targetPackage == null || targetPackage.equals("")) {
            targetPackage = "com.tallarix.nasapatrola";
        }
        if (mustUpdate) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage)));
            sendBroadcast(new Intent("CLOSE_ALL"));
            finish();
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + targetPackage)));
            finish();
        }
    }
}
