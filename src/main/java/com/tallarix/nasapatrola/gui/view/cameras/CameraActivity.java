/*
 * Settings screen with three checkboxes that turn traffic light, yellow line and speed cameras on
 * or off, plus a button to propose a new camera. Each checkbox starts from its AppPreferences key,
 * writes back on every change and posts a sticky CameraSettingsChangedEvent. Two paths close the
 * screen: a sticky CloseAllEvent on the event bus, received while the activity is started, and a
 * CLOSE_ALL broadcast, received from onCreate until onDestroy, which also clears all
 * notifications.
 */
package com.tallarix.nasapatrola.gui.view.cameras;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.CameraSettingsChangedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import timber.log.Timber;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
 * Camera settings Activity
 */
public class CameraActivity extends AppCompatActivity {

    Toolbar toolbar;

    /**
     * Each checkbox maps to one preference key: cbSemaphore to TrafficLight, cbSpeed to Speed and
     * cbYellowLine to YellowLine.
     */
    CheckBox cbSemaphore;
    CheckBox cbSpeed;
    CheckBox cbYellowLine;

    ImageView ivAddCamera;

    /**
     * Kept so onDestroy can unregister the receiver registered in onCreate.
     */
    private BroadcastReceiver closeAllReceiver;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Called by CameraActivity_ViewBinding when the add camera image is clicked.
     */
    public void onAddCameraClick() {
        Intent intent = new Intent(this, ProposeCameraActivity.class);
        startActivity(intent);
    }

    /**
     * Sticky, so a CloseAllEvent posted while this activity was stopped still finishes it when it
     * starts again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCloseAllEvent(CloseAllEvent o) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the chosen locale after a configuration change.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        // The saved values are loaded before any listener is attached, so these setChecked calls
        // neither write preferences nor post an event.
        cbSemaphore.setChecked(AppPreferences.getInstance(getApplicationContext()).getBoolean("TrafficLight"));
        cbYellowLine.setChecked(AppPreferences.getInstance(getApplicationContext()).getBoolean("YellowLine"));
        cbSpeed.setChecked(AppPreferences.getInstance(getApplicationContext()).getBoolean("Speed"));

        cbSemaphore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPreferences.getInstance(getApplicationContext()).putBoolean("TrafficLight", isChecked);

                // The event carries no data, so subscribers have to read the new values from
                // preferences. It is sticky: the map behind this screen is stopped and takes it
                // when it starts again.
                PatrolApp.getEventBus().postSticky(new CameraSettingsChangedEvent());
            }
        });

        cbYellowLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the traffic light box, for the YellowLine key.
                AppPreferences.getInstance(getApplicationContext()).putBoolean("YellowLine", isChecked);

                PatrolApp.getEventBus().postSticky(new CameraSettingsChangedEvent());
            }
        });

        cbSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the traffic light box, for the Speed key.
                AppPreferences.getInstance(getApplicationContext()).putBoolean("Speed", isChecked);

                PatrolApp.getEventBus().postSticky(new CameraSettingsChangedEvent());
            }
        });

        // This receiver stays registered from onCreate to onDestroy, so it can close the activity
        // even while it is stopped and off the event bus.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CLOSE_ALL");

        closeAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                // Every notification shown by the app is cancelled before the screen closes.
                finish();
            }
        };

        registerReceiver(closeAllReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is logged, so super.onDestroy still runs.
        try {
            if (closeAllReceiver != null) {
                unregisterReceiver(closeAllReceiver);
                // Nulled so a later call skips unregistering a receiver that is already gone.
                closeAllReceiver = null;
            }
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering also delivers any pending sticky CloseAllEvent at once.
        PatrolApp.getEventBus().register(this);
    }

    @Override
    protected void onStop() {
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }
}
