/*
 * Wires the settings screen's layout to a SettingsActivity: the constructor looks up each view by
 * id, stores it in the activity's fields and attaches listeners that forward switch toggles and
 * row or item clicks to activity methods. Views that get a listener are also kept in this object's
 * private fields, because unbind() needs them later to detach those listeners. unbind() must come
 * after the constructor and may run only once. It clears every activity field and then removes
 * every listener. A missing id or a view of the wrong type makes the constructor throw at once,
 * not at the first click.
 */
package com.tallarix.nasapatrola.gui.view.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

/**
 * Holds no state of its own besides the activity and the views that got listeners, so one instance
 * serves one bind/unbind cycle of one activity.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value is how unbind() tells that the
   * bindings were already cleared.
   */
  private SettingsActivity target;

  /**
   * Each viewXxx field below keeps a view that got a listener, so unbind() can detach it even
   * after the activity's own field has been nulled.
   */
  private View viewSwSoundAlert;

  private View viewSwCameraAlert;

  /**
   * The camera sound row gets a click listener; its activity field rlCameraSoundAlert is set
   * separately from this reference.
   */
  private View viewRlCameraSoundAlert;

  private View viewSwUserNotification;

  private View viewSwZoom;

  private View viewSwAutoNightMode;

  private View viewSwBattery;

  private View viewSwNorth;

  private View viewSwPoints;

  private View viewRlRange;

  private View viewRlSiren;

  private View viewRlZoom;

  private View viewRlAutoNightMode;

  private View viewRlBattery;

  private View viewSwBTSound;

  private View viewRlPoints;

  /**
   * The activity has no field for rlSoundAlert; this reference is the only handle on it, and
   * unbind() relies on it to remove the click listener.
   */
  private View viewRlSoundAlert;

  /**
   * The five range items, the six frequency items and the nine tone items below are bound only to
   * click methods here; the activity reaches them through the lists built at the end of the
   * constructor.
   */
  private View viewTv300m;

  private View viewTv500m;

  private View viewTv1000m;

  private View viewTv1500m;

  private View viewTv2000m;

  /**
   * Like rlSoundAlert, the frequency row exists only as a click target, so only this field holds
   * it.
   */
  private View viewRlFrequency;

  private View viewTv10sek;

  private View viewTv15sek;

  private View viewTv30sek;

  private View viewTv45sek;

  private View viewTv60sek;

  /**
   * The zero-seconds item is kept apart from the other frequency items because its click goes to a
   * different activity method.
   */
  private View viewTv0sek;

  private View viewTvTone1;

  private View viewTvTone2;

  private View viewTvTone3;

  private View viewTvTone4;

  private View viewTvTone5;

  private View viewTvTone6;

  private View viewTvTone7;

  private View viewTvTone8;

  private View viewTvTone9;

  /**
   * The notification row and the north row are click-only. Their switches are bound separately as
   * swUserNotification and swNorth.
   */
  private View viewRlUserNotification;

  private View viewRlNorth;

  /**
   * Runs every lookup in sequence, so the first missing or mistyped id stops binding there with an
   * exception, and fields after it stay unset. The anonymous listeners capture the target
   * parameter, not this.target, so they keep calling the activity even though unbind() nulls the
   * field.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and casts it in one step; the quoted text only shapes
    // the exception message if the id is absent or the type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that need both a field and a listener are found once with findRequiredView and then
    // cast. That way the same View object goes into the activity field and gets the listener.
    view = Utils.findRequiredView(source, R.id.swSoundAlert, "field 'swSoundAlert' and method 'onSoundAlertChanged'");
    // castView throws if the view found under swSoundAlert is not a SwitchCompat, so a layout
    // change of widget type fails here rather than later as a ClassCastException in the activity.
    target.swSoundAlert = Utils.castView(view, R.id.swSoundAlert, "field 'swSoundAlert'", SwitchCompat.class);
    // The checked-change listener fires for any change of state, including setChecked called from
    // the activity's code after binding. Restoring saved settings therefore also runs
    // onSoundAlertChanged.
    viewSwSoundAlert = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSoundAlertChanged(buttonView, isChecked);
      }
    });
    // The camera alert switch follows the same pattern: field, kept reference, then a listener
    // that passes the button and its new state through unchanged.
    view = Utils.findRequiredView(source, R.id.swCameraAlert, "field 'swCameraAlert' and method 'onCameraAlertChanged'");
    target.swCameraAlert = Utils.castView(view, R.id.swCameraAlert, "field 'swCameraAlert'", SwitchCompat.class);
    viewSwCameraAlert = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCameraAlertChanged(buttonView, isChecked);
      }
    });
    // The camera sound row is a tappable RelativeLayout. Its click calls setCameraSoundAlert with
    // no arguments, so the activity decides what the tap means from its own state.
    view = Utils.findRequiredView(source, R.id.rlCameraSoundAlert, "field 'rlCameraSoundAlert' and method 'setCameraSoundAlert'");
    target.rlCameraSoundAlert = Utils.castView(view, R.id.rlCameraSoundAlert, "field 'rlCameraSoundAlert'", RelativeLayout.class);
    viewRlCameraSoundAlert = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click's
    // handling has been released on the main thread. A double tap on a row therefore runs
    // setCameraSoundAlert once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setCameraSoundAlert();
      }
    });
    // The divider is bound as a plain View with no cast, so any widget type in the layout is
    // accepted under this id.
    target.dividerCamera = Utils.findRequiredView(source, R.id.dividerCamera, "field 'dividerCamera'");
    view = Utils.findRequiredView(source, R.id.swUserNotification, "field 'swUserNotification' and method 'onUserNotificationChanged'");
    target.swUserNotification = Utils.castView(view, R.id.swUserNotification, "field 'swUserNotification'", SwitchCompat.class);
    viewSwUserNotification = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onUserNotificationChanged(buttonView, isChecked);
      }
    });
    // The zoom setting has two bindings: this switch forwards toggles to onZoomChanged, while the
    // rlZoom row further down forwards taps to setZoomSelected.
    view = Utils.findRequiredView(source, R.id.swZoom, "field 'swZoom' and method 'onZoomChanged'");
    target.swZoom = Utils.castView(view, R.id.swZoom, "field 'swZoom'", SwitchCompat.class);
    viewSwZoom = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onZoomChanged(buttonView, isChecked);
      }
    });
    // The auto night mode, battery, north and points switches each pair with a row bound later
    // (rlAutoNightMode, rlBattery, rlNorth, rlPoints) that has its own click method.
    view = Utils.findRequiredView(source, R.id.swAutoNightMode, "field 'swAutoNightMode' and method 'onAutoNightModeChecked'");
    target.swAutoNightMode = Utils.castView(view, R.id.swAutoNightMode, "field 'swAutoNightMode'", SwitchCompat.class);
    viewSwAutoNightMode = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onAutoNightModeChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.swBattery, "field 'swBattery' and method 'onBatteryChecked'");
    target.swBattery = Utils.castView(view, R.id.swBattery, "field 'swBattery'", SwitchCompat.class);
    viewSwBattery = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBatteryChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.swNorth, "field 'swNorth' and method 'onNorthChecked'");
    target.swNorth = Utils.castView(view, R.id.swNorth, "field 'swNorth'", SwitchCompat.class);
    viewSwNorth = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onNorthChecked(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.swPoints, "field 'swPoints' and method 'onPointsChecked'");
    target.swPoints = Utils.castView(view, R.id.swPoints, "field 'swPoints'", SwitchCompat.class);
    viewSwPoints = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPointsChecked(buttonView, isChecked);
      }
    });
    // The rlRange row opens the range picker, and rlFrequency further down the frequency picker.
    view = Utils.findRequiredView(source, R.id.rlRange, "field 'rlRange' and method 'setVisibleRangeOptions'");
    // The range row is cast to RelativeLayout for the activity field. Its listener was set on the
    // same object, so both refer to one view.
    target.rlRange = Utils.castView(view, R.id.rlRange, "field 'rlRange'", RelativeLayout.class);
    viewRlRange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setVisibleRangeOptions();
      }
    });
    // The picker containers, expand icons and selected-value labels for range, frequency and siren
    // get no listeners. The activity drives them, for example showing a picker after the row click
    // and updating the label after an item click.
    target.llRangePicker = Utils.findRequiredViewAsType(source, R.id.llRangePicker, "field 'llRangePicker'", LinearLayout.class);
    target.ivRangeExpand = Utils.findRequiredViewAsType(source, R.id.ivRangeExpand, "field 'ivRangeExpand'", ImageView.class);
    target.tvSelectedRange = Utils.findRequiredViewAsType(source, R.id.tvSelectedRange, "field 'tvSelectedRange'", TextView.class);
    target.dividerRange = Utils.findRequiredView(source, R.id.dividerRange, "field 'dividerRange'");
    target.llFrequencyPicker = Utils.findRequiredViewAsType(source, R.id.llFrequencyPicker, "field 'llFrequencyPicker'", LinearLayout.class);
    target.ivFrequencyExpand = Utils.findRequiredViewAsType(source, R.id.ivFrequencyExpand, "field 'ivFrequencyExpand'", ImageView.class);
    target.tvSelectedFrequency = Utils.findRequiredViewAsType(source, R.id.tvSelectedFrequency, "field 'tvSelectedFrequency'", TextView.class);
    target.llSirenPicker = Utils.findRequiredViewAsType(source, R.id.llSirenPicker, "field 'llSirenPicker'", LinearLayout.class);
    target.ivSirenExpand = Utils.findRequiredViewAsType(source, R.id.ivSirenExpand, "field 'ivSirenExpand'", ImageView.class);
    target.tvSelectedSiren = Utils.findRequiredViewAsType(source, R.id.tvSelectedSiren, "field 'tvSelectedSiren'", TextView.class);
    // The siren row opens its tone picker through setVisibleSirenOptions; the tone items bound
    // later report the choice through selectSirenItem.
    view = Utils.findRequiredView(source, R.id.rlSiren, "field 'rlSiren' and method 'setVisibleSirenOptions'");
    target.rlSiren = Utils.castView(view, R.id.rlSiren, "field 'rlSiren'", RelativeLayout.class);
    viewRlSiren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setVisibleSirenOptions();
      }
    });
    // Tapping the zoom row calls setZoomSelected. A separate listener on swZoom handles the switch
    // itself, so a tap on the switch and a tap on the row reach different methods.
    view = Utils.findRequiredView(source, R.id.rlZoom, "field 'rlZoom' and method 'setZoomSelected'");
    target.rlZoom = Utils.castView(view, R.id.rlZoom, "field 'rlZoom'", RelativeLayout.class);
    viewRlZoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setZoomSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAutoNightMode, "field 'rlAutoNightMode' and method 'setAutoNightModeSelected'");
    target.rlAutoNightMode = Utils.castView(view, R.id.rlAutoNightMode, "field 'rlAutoNightMode'", RelativeLayout.class);
    viewRlAutoNightMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setAutoNightModeSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlBattery, "field 'rlBattery' and method 'setBatterySaverSelected'");
    target.rlBattery = Utils.castView(view, R.id.rlBattery, "field 'rlBattery'", RelativeLayout.class);
    viewRlBattery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setBatterySaverSelected();
      }
    });
    // These dividers are bound as plain Views with no type check; only their presence in the
    // layout is required.
    target.dividerFreq = Utils.findRequiredView(source, R.id.dividerFreq, "field 'dividerFreq'");
    target.dividerSiren = Utils.findRequiredView(source, R.id.dividerSiren, "field 'dividerSiren'");
    target.dividerSound = Utils.findRequiredView(source, R.id.dividerSound, "field 'dividerSound'");
    // The language row and its label are bound without a listener, so any click handling for them
    // must be set up by the activity itself.
    target.rlLang = Utils.findRequiredViewAsType(source, R.id.rlLang, "field 'rlLang'", RelativeLayout.class);
    target.tvCurrentLang = Utils.findRequiredViewAsType(source, R.id.tvCurrentLang, "field 'tvCurrentLang'", TextView.class);
    target.rlBTSound = Utils.findRequiredViewAsType(source, R.id.rlBTSound, "field 'rlBTSound'", RelativeLayout.class);
    // The Bluetooth sound switch sits inside rlBTSound, which is bound just above as a field only.
    // Only the switch forwards changes, to onBTSoundChanged.
    view = Utils.findRequiredView(source, R.id.swBTSound, "field 'swBTSound' and method 'onBTSoundChanged'");
    target.swBTSound = Utils.castView(view, R.id.swBTSound, "field 'swBTSound'", SwitchCompat.class);
    viewSwBTSound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onBTSoundChanged(buttonView, isChecked);
      }
    });
    target.dividerBtAudio = Utils.findRequiredView(source, R.id.dividerBtAudio, "field 'dividerBtAudio'");
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rlVolume, "field 'rlVolume'", RelativeLayout.class);
    // The seekVolume field is filled from the seekAlert id, so the layout must contain an
    // AppCompatSeekBar under seekAlert. No listener is attached here, so the activity handles
    // progress changes itself.
    target.seekVolume = Utils.findRequiredViewAsType(source, R.id.seekAlert, "field 'seekVolume'", AppCompatSeekBar.class);
    target.dividerVolume = Utils.findRequiredView(source, R.id.dividerVolume, "field 'dividerVolume'");
    // The points row is the last view that gets both an activity field and a click method; the
    // bindings after it are method-only.
    view = Utils.findRequiredView(source, R.id.rlPoints, "field 'rlPoints' and method 'setPointsSelected'");
    target.rlPoints = Utils.castView(view, R.id.rlPoints, "field 'rlPoints'", RelativeLayout.class);
    viewRlPoints = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setPointsSelected();
      }
    });
    // The description names only the method, since the activity has no field for this row; a
    // missing id still throws here.
    view = Utils.findRequiredView(source, R.id.rlSoundAlert, "method 'setSoundAlert'");
    viewRlSoundAlert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setSoundAlert();
      }
    });
    // Each range item forwards the tapped view itself, so one selectRangeItem method serves all
    // five items and tells them apart by the TextView it receives.
    view = Utils.findRequiredView(source, R.id.tv300m, "method 'selectRangeItem'");
    viewTv300m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to TextView for parameter 0 of selectRangeItem, and
        // throws a message naming doClick and selectRangeItem if the view is some other type.
        target.selectRangeItem(Utils.castParam(clickedView, "doClick", 0, "selectRangeItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv500m, "method 'selectRangeItem'");
    viewTv500m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectRangeItem(Utils.castParam(clickedView, "doClick", 0, "selectRangeItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1000m, "method 'selectRangeItem'");
    viewTv1000m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectRangeItem(Utils.castParam(clickedView, "doClick", 0, "selectRangeItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv1500m, "method 'selectRangeItem'");
    viewTv1500m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectRangeItem(Utils.castParam(clickedView, "doClick", 0, "selectRangeItem", 0, TextView.class));
      }
    });
    // The 2000 m item is the fifth and last range item; the same five ids are collected again, in
    // this order, into mListRangeView.
    view = Utils.findRequiredView(source, R.id.tv2000m, "method 'selectRangeItem'");
    viewTv2000m = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectRangeItem(Utils.castParam(clickedView, "doClick", 0, "selectRangeItem", 0, TextView.class));
      }
    });
    // Bound only to a method, like rlSoundAlert. The click goes to setVisibleFrequencyOptions.
    view = Utils.findRequiredView(source, R.id.rlFrequency, "method 'setVisibleFrequencyOptions'");
    viewRlFrequency = view;
    // The row call takes no view argument; the frequency items below report the actual choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setVisibleFrequencyOptions();
      }
    });
    // The items from 10 to 60 seconds share selectFrequencyItem, which gets the tapped TextView
    // the same way selectRangeItem does.
    view = Utils.findRequiredView(source, R.id.tv10sek, "method 'selectFrequencyItem'");
    viewTv10sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "selectFrequencyItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv15sek, "method 'selectFrequencyItem'");
    viewTv15sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "selectFrequencyItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv30sek, "method 'selectFrequencyItem'");
    viewTv30sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "selectFrequencyItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv45sek, "method 'selectFrequencyItem'");
    viewTv45sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "selectFrequencyItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv60sek, "method 'selectFrequencyItem'");
    viewTv60sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "selectFrequencyItem", 0, TextView.class));
      }
    });
    // The zero-seconds item calls onJustOnceFrequencyItem instead of selectFrequencyItem. It still
    // receives the tapped TextView, cast by the same castParam check.
    view = Utils.findRequiredView(source, R.id.tv0sek, "method 'onJustOnceFrequencyItem'");
    viewTv0sek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onJustOnceFrequencyItem(Utils.castParam(clickedView, "doClick", 0, "onJustOnceFrequencyItem", 0, TextView.class));
      }
    });
    // The nine tone items all forward to selectSirenItem with the tapped TextView, so the activity
    // tells tones apart by view, for example by its position in mListSiren.
    view = Utils.findRequiredView(source, R.id.tvTone1, "method 'selectSirenItem'");
    viewTvTone1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone2, "method 'selectSirenItem'");
    viewTvTone2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone3, "method 'selectSirenItem'");
    viewTvTone3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone4, "method 'selectSirenItem'");
    viewTvTone4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone5, "method 'selectSirenItem'");
    viewTvTone5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone6, "method 'selectSirenItem'");
    viewTvTone6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone7, "method 'selectSirenItem'");
    viewTvTone7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTone8, "method 'selectSirenItem'");
    viewTvTone8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    // The ninth tone completes the set that mListSiren collects in the same order.
    view = Utils.findRequiredView(source, R.id.tvTone9, "method 'selectSirenItem'");
    viewTvTone9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectSirenItem(Utils.castParam(clickedView, "doClick", 0, "selectSirenItem", 0, TextView.class));
      }
    });
    // The notification row calls setNotificationSelected, a separate method from
    // onUserNotificationChanged, which handles the switch in the row.
    view = Utils.findRequiredView(source, R.id.rlUserNotification, "method 'setNotificationSelected'");
    viewRlUserNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setNotificationSelected();
      }
    });
    // The north row calls setRotateMapSelected, while swNorth inside it reports toggles to
    // onNorthChecked.
    view = Utils.findRequiredView(source, R.id.rlNorth, "method 'setRotateMapSelected'");
    viewRlNorth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setRotateMapSelected();
      }
    });

    // The range items are looked up a second time. findRequiredViewAsType returns the same View
    // objects already given click listeners. listFilteringNull drops null entries, but none occur,
    // because each lookup throws instead of returning null. The list therefore always has five
    // items in the order of these ids.
    target.mListRangeView = Utils.listFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.tv300m, "field 'mListRangeView'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv500m, "field 'mListRangeView'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv1000m, "field 'mListRangeView'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv1500m, "field 'mListRangeView'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv2000m, "field 'mListRangeView'", TextView.class)
    });
    // The frequency list starts with tv0sek, ahead of tv10sek to tv60sek, unlike the order of the
    // click bindings above. An index into mListFrequencyViews follows this order: index 0 is
    // tv0sek and index 5 is tv60sek.
    target.mListFrequencyViews = Utils.listFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.tv0sek, "field 'mListFrequencyViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv10sek, "field 'mListFrequencyViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv15sek, "field 'mListFrequencyViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv30sek, "field 'mListFrequencyViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv45sek, "field 'mListFrequencyViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tv60sek, "field 'mListFrequencyViews'", TextView.class)
    });
    // The siren list holds nine TextViews, so indexes 0 to 8 map to tvTone1 through tvTone9.
    target.mListSiren = Utils.listFilteringNull(new TextView[] {
      Utils.findRequiredViewAsType(source, R.id.tvTone1, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone2, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone3, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone4, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone5, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone6, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone7, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone8, "field 'mListSiren'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.tvTone9, "field 'mListSiren'", TextView.class)
    });
  }

  /**
   * Clears what the constructor set up. It must be called at most once per instance, and only
   * after construction has completed.
   */
  @Override
  public void unbind() {
    // Copies the field into a local so the activity can still be reached for clearing after
    // this.target is nulled just below.
    SettingsActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind shows up as an error
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling first marks this instance as unbound before any clearing starts, so a repeat call
    // fails even if the clearing below throws partway.
    this.target = null;

    // Every activity field the constructor assigned is set back to null, including the list
    // fields. Code in the activity that touches these fields after unbind() sees null.
    target.toolbar = null;
    target.swSoundAlert = null;
    target.swCameraAlert = null;
    target.rlCameraSoundAlert = null;
    target.dividerCamera = null;
    target.swUserNotification = null;
    target.swZoom = null;
    target.swAutoNightMode = null;
    target.swBattery = null;
    target.swNorth = null;
    target.swPoints = null;
    target.rlRange = null;
    target.llRangePicker = null;
    target.ivRangeExpand = null;
    target.tvSelectedRange = null;
    target.dividerRange = null;
    target.llFrequencyPicker = null;
    target.ivFrequencyExpand = null;
    target.tvSelectedFrequency = null;
    target.llSirenPicker = null;
    target.ivSirenExpand = null;
    target.tvSelectedSiren = null;
    target.rlSiren = null;
    target.rlZoom = null;
    target.rlAutoNightMode = null;
    target.rlBattery = null;
    target.dividerFreq = null;
    target.dividerSiren = null;
    target.dividerSound = null;
    target.rlLang = null;
    target.tvCurrentLang = null;
    target.rlBTSound = null;
    target.swBTSound = null;
    target.dividerBtAudio = null;
    target.rlVolume = null;
    target.seekVolume = null;
    target.dividerVolume = null;
    target.rlPoints = null;
    // Only the list references are cleared; the TextViews in them still carry their click
    // listeners until those are removed below.
    target.mListRangeView = null;
    target.mListFrequencyViews = null;
    target.mListSiren = null;

    ((CompoundButton) viewSwSoundAlert).setOnCheckedChangeListener(null);
    // The sound alert switch's listener has just been removed, so dropping the reference here
    // leaves this binding holding no view.
    viewSwSoundAlert = null;
    ((CompoundButton) viewSwCameraAlert).setOnCheckedChangeListener(null);
    viewSwCameraAlert = null;
    // Removing each listener breaks the path from view to anonymous listener to the captured
    // activity. A later click or toggle on a still-living view then no longer calls a method whose
    // fields are now null.
    viewRlCameraSoundAlert.setOnClickListener(null);
    viewRlCameraSoundAlert = null;
    ((CompoundButton) viewSwUserNotification).setOnCheckedChangeListener(null);
    viewSwUserNotification = null;
    ((CompoundButton) viewSwZoom).setOnCheckedChangeListener(null);
    viewSwZoom = null;
    ((CompoundButton) viewSwAutoNightMode).setOnCheckedChangeListener(null);
    viewSwAutoNightMode = null;
    ((CompoundButton) viewSwBattery).setOnCheckedChangeListener(null);
    viewSwBattery = null;
    ((CompoundButton) viewSwNorth).setOnCheckedChangeListener(null);
    viewSwNorth = null;
    ((CompoundButton) viewSwPoints).setOnCheckedChangeListener(null);
    viewSwPoints = null;
    // The row listeners are cleared in the same order the constructor set them, each followed by
    // dropping the kept reference.
    viewRlRange.setOnClickListener(null);
    viewRlRange = null;
    viewRlSiren.setOnClickListener(null);
    viewRlSiren = null;
    viewRlZoom.setOnClickListener(null);
    viewRlZoom = null;
    viewRlAutoNightMode.setOnClickListener(null);
    viewRlAutoNightMode = null;
    viewRlBattery.setOnClickListener(null);
    viewRlBattery = null;
    ((CompoundButton) viewSwBTSound).setOnCheckedChangeListener(null);
    viewSwBTSound = null;
    viewRlPoints.setOnClickListener(null);
    viewRlPoints = null;
    // Without the kept reference, the listener on this row could not be removed, because the
    // activity never had a field for it.
    viewRlSoundAlert.setOnClickListener(null);
    viewRlSoundAlert = null;
    // The range, frequency and tone items are detached one by one. Nulling the lists above does
    // not touch the listeners on these views.
    viewTv300m.setOnClickListener(null);
    viewTv300m = null;
    viewTv500m.setOnClickListener(null);
    viewTv500m = null;
    viewTv1000m.setOnClickListener(null);
    viewTv1000m = null;
    viewTv1500m.setOnClickListener(null);
    viewTv1500m = null;
    viewTv2000m.setOnClickListener(null);
    viewTv2000m = null;
    viewRlFrequency.setOnClickListener(null);
    viewRlFrequency = null;
    viewTv10sek.setOnClickListener(null);
    viewTv10sek = null;
    viewTv15sek.setOnClickListener(null);
    viewTv15sek = null;
    viewTv30sek.setOnClickListener(null);
    viewTv30sek = null;
    viewTv45sek.setOnClickListener(null);
    viewTv45sek = null;
    viewTv60sek.setOnClickListener(null);
    viewTv60sek = null;
    // The zero-seconds item is detached like the others; its handler differs but its listener type
    // is the same.
    viewTv0sek.setOnClickListener(null);
    viewTv0sek = null;
    // The nine tone items are detached in order, one to nine.
    viewTvTone1.setOnClickListener(null);
    viewTvTone1 = null;
    viewTvTone2.setOnClickListener(null);
    viewTvTone2 = null;
    viewTvTone3.setOnClickListener(null);
    viewTvTone3 = null;
    viewTvTone4.setOnClickListener(null);
    viewTvTone4 = null;
    viewTvTone5.setOnClickListener(null);
    viewTvTone5 = null;
    viewTvTone6.setOnClickListener(null);
    viewTvTone6 = null;
    viewTvTone7.setOnClickListener(null);
    viewTvTone7 = null;
    viewTvTone8.setOnClickListener(null);
    viewTvTone8 = null;
    viewTvTone9.setOnClickListener(null);
    viewTvTone9 = null;
    // The notification row and north row are the last click-only bindings to be cleared.
    viewRlUserNotification.setOnClickListener(null);
    viewRlUserNotification = null;
    // After this step every reference this object held has been dropped, and target stays null, so
    // any later unbind() call throws.
    viewRlNorth.setOnClickListener(null);
    viewRlNorth = null;
  }
}
