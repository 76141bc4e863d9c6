package com.tallarix.nasapatrola.gui.view.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.core.event.ZoomEvent;
import com.tallarix.nasapatrola.event.data.LocaleChangeEvent;
import com.tallarix.nasapatrola.event.ui.MapRotateEvent;
import com.tallarix.nasapatrola.events.app.PointsSettingsChangedEvent;
import com.tallarix.nasapatrola.events.tracking.BatterySaverEvent;
import com.tallarix.nasapatrola.gui.view.lang.LangActivity;
import com.tallarix.nasapatrola.helper.SirenPlayer;
import com.tallarix.nasapatrola.model.Language;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The user's settings. Each option shows its saved value (AppPreferences); a change is saved at
 * once, and the options the map or the location service follow while they run are also posted to
 * them: zoom buttons (ZoomEvent), north up (MapRotateEvent), points (PointsSettingsChangedEvent)
 * and battery saver (BatterySaverEvent). The patrol alert (sound, siren, range, repeat, volume)
 * is read by LocationChecker at each check. The language row opens LangActivity; the language
 * chosen there is saved and applied, and the screens shown so far recreate in it.
 */
public class SettingsActivity extends AppCompatActivity {

    /** Metres of the range items, in the order of mListRangeView. */
    private static final int[] RANGES = {300, 500, 1000, 1500, 2000};
    /** Seconds of the frequency items, in the order of mListFrequencyViews; 0 alerts just once. */
    private static final int[] FREQUENCIES = {0, 10, 15, 30, 45, 60};
    /** Request code of the language list. */
    private static final int LANG_REQUEST = 1122;

    Toolbar toolbar;

    SwitchCompat swSoundAlert;
    SwitchCompat swCameraAlert;
    SwitchCompat swUserNotification;
    SwitchCompat swZoom;
    SwitchCompat swAutoNightMode;
    SwitchCompat swBattery;
    SwitchCompat swNorth;
    SwitchCompat swPoints;
    SwitchCompat swBTSound;

    RelativeLayout rlCameraSoundAlert;
    RelativeLayout rlRange;
    RelativeLayout rlSiren;
    RelativeLayout rlZoom;
    RelativeLayout rlAutoNightMode;
    RelativeLayout rlBattery;
    RelativeLayout rlLang;
    RelativeLayout rlBTSound;
    RelativeLayout rlVolume;
    RelativeLayout rlPoints;

    View dividerCamera;
    View dividerRange;
    View dividerFreq;
    View dividerSiren;
    View dividerSound;
    View dividerBtAudio;
    View dividerVolume;

    LinearLayout llRangePicker;
    ImageView ivRangeExpand;
    TextView tvSelectedRange;
    LinearLayout llFrequencyPicker;
    ImageView ivFrequencyExpand;
    TextView tvSelectedFrequency;
    LinearLayout llSirenPicker;
    ImageView ivSirenExpand;
    TextView tvSelectedSiren;

    TextView tvCurrentLang;
    AppCompatSeekBar seekVolume;

    List<TextView> mListRangeView;
    List<TextView> mListFrequencyViews;
    List<TextView> mListSiren;

    private AppPreferences preferences;
    /** True while the switches show the saved values, so their handlers neither save nor post. */
    private boolean restoring;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        preferences = AppPreferences.getInstance(getApplicationContext());

        restoring = true;
        swSoundAlert.setChecked(preferences.isSoundAlertEnabled());
        swCameraAlert.setChecked(preferences.isCameraAlertEnabled());
        swUserNotification.setChecked(preferences.isNotificationsEnabled());
        swZoom.setChecked(preferences.isZoomControlEnabled());
        swAutoNightMode.setChecked(preferences.isAutoNightMode());
        swBattery.setChecked(preferences.isBatterySaverEnabled());
        // North up is the map not turning with the driving direction.
        swNorth.setChecked(!preferences.isDirectionEnabled());
        swPoints.setChecked(preferences.isPointsEnabled());
        swBTSound.setChecked(preferences.isBluetoothSoundEnabled());
        restoring = false;

        showSoundOptions(preferences.isSoundAlertEnabled());
        showRange();
        showFrequency();
        showSiren();

        // Points are collected only where payments are on, so elsewhere the option is hidden.
        rlPoints.setVisibility(PatrolApp.getSession() != null && PatrolApp.getSession().isPaymentEnabled() ? View.VISIBLE : View.GONE);

        // The layout's range, 0 to 100, is the siren's volume.
        seekVolume.setProgress(preferences.getAlertVolume());
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    preferences.setAlertVolume(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Lets the user hear the new volume.
                SirenPlayer.play(SettingsActivity.this, preferences.getSiren());
            }
        });

        tvCurrentLang.setText(currentLanguageName());
        rlLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, LangActivity.class);
                intent.putExtra("selectedLangCode", preferences.getLanguage());
                startActivityForResult(intent, LANG_REQUEST);
            }
        });
    }

    /**
     * Saves and applies the language chosen in LangActivity and shows it. The map behind takes the
     * sticky LocaleChangeEvent when it starts again and recreates; this screen recreates at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LANG_REQUEST && resultCode == RESULT_OK) {
            Language lang = data.getParcelableExtra("lang");
            preferences.setLanguage(lang.langCode);
            LocaleChanger.setLocale(lang.locale);
            tvCurrentLang.setText(lang.lang);
            PatrolApp.getEventBus().postSticky(new LocaleChangeEvent());
            recreate();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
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
     * Sticky, so a CloseAllEvent posted while this screen was stopped closes it when it starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCloseAllEvent(CloseAllEvent event) {
        finish();
    }

    // ---- switches (a tap on a row toggles its switch, which runs the handler below) ----

    public void onSoundAlertChanged(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setSoundAlertEnabled(isChecked);
        showSoundOptions(isChecked);
    }

    public void setSoundAlert() {
        swSoundAlert.toggle();
    }

    public void onCameraAlertChanged(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setCameraAlertEnabled(isChecked);
    }

    public void setCameraSoundAlert() {
        swCameraAlert.toggle();
    }

    public void onUserNotificationChanged(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setNotificationsEnabled(isChecked);
    }

    public void setNotificationSelected() {
        swUserNotification.toggle();
    }

    /**
     * Sticky: the map behind this screen is stopped and takes it when it starts again.
     */
    public void onZoomChanged(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setZoomControlEnabled(isChecked);
        PatrolApp.getEventBus().postSticky(new ZoomEvent(isChecked));
    }

    public void setZoomSelected() {
        swZoom.toggle();
    }

    /** The map reads it at each light reading. */
    public void onAutoNightModeChecked(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setAutoNightMode(isChecked);
    }

    public void setAutoNightModeSelected() {
        swAutoNightMode.toggle();
    }

    /** The running location service requests its updates again at the new rate. */
    public void onBatteryChecked(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setBatterySaverEnabled(isChecked);
        PatrolApp.getEventBus().post(new BatterySaverEvent(isChecked));
    }

    public void setBatterySaverSelected() {
        swBattery.toggle();
    }

    /** North up stops the map turning with the direction, and turns it back to north. */
    public void onNorthChecked(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setDirectionEnabled(!isChecked);
        PatrolApp.getEventBus().postSticky(new MapRotateEvent(isChecked));
    }

    public void setRotateMapSelected() {
        swNorth.toggle();
    }

    /** The map loads the points again, or clears them. */
    public void onPointsChecked(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setPointsEnabled(isChecked);
        PatrolApp.getEventBus().postSticky(new PointsSettingsChangedEvent(isChecked));
    }

    public void setPointsSelected() {
        swPoints.toggle();
    }

    public void onBTSoundChanged(CompoundButton button, boolean isChecked) {
        if (restoring) {
            return;
        }
        preferences.setBluetoothSoundEnabled(isChecked);
    }

    // ---- pickers ----

    public void setVisibleRangeOptions() {
        togglePicker(llRangePicker, ivRangeExpand);
    }

    public void setVisibleFrequencyOptions() {
        togglePicker(llFrequencyPicker, ivFrequencyExpand);
    }

    public void setVisibleSirenOptions() {
        togglePicker(llSirenPicker, ivSirenExpand);
    }

    public void selectRangeItem(TextView item) {
        preferences.setAlertRange(RANGES[mListRangeView.indexOf(item)]);
        showRange();
        closePicker(llRangePicker, ivRangeExpand);
    }

    public void selectFrequencyItem(TextView item) {
        preferences.setAlertFrequency(FREQUENCIES[mListFrequencyViews.indexOf(item)]);
        showFrequency();
        closePicker(llFrequencyPicker, ivFrequencyExpand);
    }

    /** The alert of a patrol sounds once, and not again while it stays in range. */
    public void onJustOnceFrequencyItem(TextView item) {
        preferences.setAlertFrequency(0);
        showFrequency();
        closePicker(llFrequencyPicker, ivFrequencyExpand);
    }

    /** Saves the siren and plays it, so the user hears the choice. */
    public void selectSirenItem(TextView item) {
        int siren = mListSiren.indexOf(item) + 1;
        preferences.setSiren(siren);
        SirenPlayer.play(this, siren);
        showSiren();
        closePicker(llSirenPicker, ivSirenExpand);
    }

    // ---- showing the saved values ----

    /** The siren, volume, Bluetooth and camera sound options matter only with the sound alert on. */
    private void showSoundOptions(boolean soundOn) {
        int visibility = soundOn ? View.VISIBLE : View.GONE;
        rlCameraSoundAlert.setVisibility(visibility);
        dividerCamera.setVisibility(visibility);
        rlSiren.setVisibility(visibility);
        dividerSiren.setVisibility(visibility);
        rlVolume.setVisibility(visibility);
        dividerVolume.setVisibility(visibility);
        rlBTSound.setVisibility(visibility);
        dividerBtAudio.setVisibility(visibility);
        if (!soundOn) {
            closePicker(llSirenPicker, ivSirenExpand);
        }
    }

    private void showRange() {
        showSelected(mListRangeView, indexOf(RANGES, preferences.getAlertRange(), 2), tvSelectedRange);
    }

    private void showFrequency() {
        showSelected(mListFrequencyViews, indexOf(FREQUENCIES, preferences.getAlertFrequency(), 0), tvSelectedFrequency);
    }

    private void showSiren() {
        int siren = preferences.getSiren();
        showSelected(mListSiren, siren >= 1 && siren <= mListSiren.size() ? siren - 1 : 0, tvSelectedSiren);
    }

    /** Shows the item's text on its row, and marks the item in the picker. */
    private void showSelected(List<TextView> items, int selected, TextView label) {
        for (int i = 0; i < items.size(); i++) {
            TextView item = items.get(i);
            item.setSelected(i == selected);
            item.setTextColor(ContextCompat.getColor(this, i == selected ? R.color.text_blue : R.color.text_dark));
        }
        label.setText(items.get(selected).getText());
    }

    private static int indexOf(int[] values, int value, int fallback) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return fallback;
    }

    private void togglePicker(LinearLayout picker, ImageView arrow) {
        if (picker.getVisibility() == View.VISIBLE) {
            closePicker(picker, arrow);
        } else {
            picker.setVisibility(View.VISIBLE);
            arrow.setRotation(180);
        }
    }

    private void closePicker(LinearLayout picker, ImageView arrow) {
        picker.setVisibility(View.GONE);
        arrow.setRotation(0);
    }

    /** The name of the app's language, as the language list shows it. */
    private String currentLanguageName() {
        String code = preferences.getLanguage();
        for (Language language : PatrolApp.languages) {
            if (language.langCode.equalsIgnoreCase(code)) {
                return language.lang;
            }
        }
        return code;
    }
}
