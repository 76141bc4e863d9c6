/*
 * Connects MainActivity's view fields and click and switch handlers to the views inside a given
 * root view, and later disconnects them. The constructor looks up each view by id in source,
 * stores it in a field of target, and attaches listeners that forward clicks, long clicks and
 * checked changes to target's methods. Every view that gets a listener is also kept in a private
 * field here, so that unbind can later remove exactly those listeners. Construction must come
 * first and unbind may run only once. After unbind the activity's view fields are null and no
 * listener set here can reach the activity.
 */
package com.tallarix.nasapatrola.gui.view.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.helper.PatrolViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Holds the binding state for one MainActivity instance; the constructor does the whole bind and
 * unbind undoes it, so an instance is used for a single bind and release.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value is what marks the binding as
   * already released.
   */
  private MainActivity target;

  /**
   * This and each later field ending in Ref keep a view that had a listener attached in the
   * constructor, so unbind can detach it even for views the activity does not store, such as
   * ivNavClose or btnNavStart.
   */
  private View drawerViewRef;

  private View rlUserInformationRef;

  private View rlLiveChatRef;

  private View rlMessagesRef;

  private View rlPointsRef;

  private View rlPaymentRef;

  private View rlAboutAppRef;

  private View tvPaymentValidRef;

  private View swTrafficRef;

  private View rlShareRef;

  private View ivSettingsRef;

  private View flZoomInRef;

  private View flZoomOutRef;

  private View ivNightModeRef;

  private View ivTerrainRef;

  private View swAvgSpeedRef;

  private View swPotPatrolsRef;

  private View swCameraRef;

  private View gpsFabProgressRef;

  private View ivSaveWayMapRef;

  private View ivReportPatrolRef;

  private View ivTrackCurrentLocationRef;

  private View rlChooseMapRef;

  private View ivCloseRef;

  private View rlHomeRef;

  private View rlWorkRef;

  /**
   * Both this switch and patrolSwitch route to the same activity method, so they are told apart
   * only by the button passed in.
   */
  private View potentialPatrolSwitchRef;

  private View patrolSwitchRef;

  private View flCompassRef;

  private View ivNavCloseRef;

  private View btnNavStartRef;

  private View tvGpsDialogOkRef;

  private View rlHelpRef;

  private View rlSettingsRef;

  private View rlCamerasRef;

  private View rlRankListRef;

  /**
   * Runs all lookups in a fixed order and throws at the first one that fails. If it throws, target
   * keeps the fields already set, but no binding object is returned, so unbind can never be called
   * for that partial state.
   */
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // Stored only for unbind; the listeners below capture the constructor parameter target, not
    // this field, so clearing the field does not stop them calling the activity.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the given class; the quoted text names the field and goes into that error
    // message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    // Reused for each view that also needs a listener, so that one lookup serves the field, the
    // Ref field and the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.drawerView, "field 'drawerView' and method 'onClickDrawer'");
    // Assigned without a cast, so the activity field must accept a plain View; if its type is
    // narrowed, a castView call is needed here, as for the other fields.
    target.drawerView = view;
    drawerViewRef = view;
    // The library's debouncing listener keeps one flag shared by every such listener and resets it
    // by posting to the main thread. A second tap on any bound view before that post has run is
    // therefore dropped and doClick is not called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDrawer();
      }
    });
    target.ivProfileImage = Utils.findRequiredViewAsType(source, R.id.ivProfileImage, "field 'ivProfileImage'", ImageView.class);
    target.tvUsernameDrawer = Utils.findRequiredViewAsType(source, R.id.tvUsernameDrawer, "field 'tvUsernameDrawer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUserInformation, "field 'rlUserInformation' and method 'onProfileImageClick'");
    // castView performs the type check that findRequiredView skipped and throws with the quoted
    // text if rlUserInformation is not a RelativeLayout.
    target.rlUserInformation = Utils.castView(view, R.id.rlUserInformation, "field 'rlUserInformation'", RelativeLayout.class);
    rlUserInformationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the tapped view along, unlike onClickDrawer above, which takes no arguments; the
        // activity's method signature must match each call made here.
        target.onProfileImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLiveChat, "field 'rlLiveChat' and method 'openLiveChat'");
    target.rlLiveChat = Utils.castView(view, R.id.rlLiveChat, "field 'rlLiveChat'", RelativeLayout.class);
    rlLiveChatRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openLiveChat(v);
      }
    });
    // Bound as a field only, with no listener, so it has no Ref field and unbind only clears the
    // activity field.
    target.dividerPayment = Utils.findRequiredView(source, R.id.dividerPayment, "field 'dividerPayment'");
    view = Utils.findRequiredView(source, R.id.rlMessages, "field 'rlMessages' and method 'openMessages'");
    // Like drawerView, assigned with no cast to a narrower type.
    target.rlMessages = view;
    rlMessagesRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openMessages(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPoints, "field 'rlPoints' and method 'openPoints'");
    target.rlPoints = Utils.castView(view, R.id.rlPoints, "field 'rlPoints'", RelativeLayout.class);
    rlPointsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPoints(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPayment, "field 'rlPayment' and method 'openPayment'");
    target.rlPayment = Utils.castView(view, R.id.rlPayment, "field 'rlPayment'", RelativeLayout.class);
    rlPaymentRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openPayment(v);
      }
    });
    target.vUnreadIndicator = Utils.findRequiredView(source, R.id.vUnreadIndicator, "field 'vUnreadIndicator'");
    target.tvActiveUser = Utils.findRequiredViewAsType(source, R.id.tvActiveUser, "field 'tvActiveUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAboutApp, "field 'rlAboutApp' and method 'openAbout'");
    target.rlAboutApp = Utils.castView(view, R.id.rlAboutApp, "field 'rlAboutApp'", RelativeLayout.class);
    rlAboutAppRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openAbout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPaymentValid, "field 'tvPaymentValid' and method 'onPaymentTextClick'");
    target.tvPaymentValid = Utils.castView(view, R.id.tvPaymentValid, "field 'tvPaymentValid'", TextView.class);
    tvPaymentValidRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentTextClick(v);
      }
    });
    target.toastReport = Utils.findRequiredViewAsType(source, R.id.toastReport, "field 'toastReport'", TextView.class);
    // The switches use a plain checked-change listener, not the debouncing one. It fires on every
    // change of state, including calls to setChecked made by the activity itself, for example when
    // it restores a saved setting.
    view = Utils.findRequiredView(source, R.id.swTraffic, "field 'swTraffic' and method 'onTrafficClick'");
    target.swTraffic = Utils.castView(view, R.id.swTraffic, "field 'swTraffic'", SwitchCompat.class);
    swTrafficRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the new state after the change, so a user turning traffic on arrives here
        // as true.
        target.onTrafficClick(buttonView, isChecked);
      }
    });
    // The field name rlPotPotrols and the id rlPatrols differ in spelling; a search for one will
    // not find the other.
    target.rlPotPotrols = Utils.findRequiredViewAsType(source, R.id.rlPotPatrols, "field 'rlPotPotrols'", RelativeLayout.class);
    target.tvLevelNav = Utils.findRequiredViewAsType(source, R.id.tvLevelNav, "field 'tvLevelNav'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlShare, "field 'rlShare' and method 'shareApp'");
    target.rlShare = Utils.castView(view, R.id.rlShare, "field 'rlShare'", RelativeLayout.class);
    rlShareRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareApp(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    target.rlNotificationAdmin = Utils.findRequiredViewAsType(source, R.id.rlNotificationAdmin, "field 'rlNotificationAdmin'", RelativeLayout.class);
    target.rlSimpleNotification = Utils.findRequiredViewAsType(source, R.id.rlSimpleNotification, "field 'rlSimpleNotification'", RelativeLayout.class);
    target.rlCameraNotification = Utils.findRequiredViewAsType(source, R.id.rlCameraNotification, "field 'rlCameraNotification'", RelativeLayout.class);
    target.rlNotificationUser = Utils.findRequiredViewAsType(source, R.id.rlNotificationUser, "field 'rlNotificationUser'", RelativeLayout.class);
    // Each notification layout is bound in two forms, with and without the Land suffix, and both
    // must be present under source or the lookup throws.
    target.rlNotificationAdminLand = Utils.findRequiredViewAsType(source, R.id.rlNotificationAdminLand, "field 'rlNotificationAdminLand'", RelativeLayout.class);
    target.rlSimpleNotificationLand = Utils.findRequiredViewAsType(source, R.id.rlSimpleNotificationLand, "field 'rlSimpleNotificationLand'", RelativeLayout.class);
    target.rlCameraNotificationLand = Utils.findRequiredViewAsType(source, R.id.rlCameraNotificationLand, "field 'rlCameraNotificationLand'", RelativeLayout.class);
    target.rlNotificationUserLand = Utils.findRequiredViewAsType(source, R.id.rlNotificationUserLand, "field 'rlNotificationUserLand'", RelativeLayout.class);
    target.tvCameraCommentsLand = Utils.findRequiredViewAsType(source, R.id.tvCameraCommentsLand, "field 'tvCameraCommentsLand'", TextView.class);
    target.tvCameraComments = Utils.findRequiredViewAsType(source, R.id.tvCameraComments, "field 'tvCameraComments'", TextView.class);
    target.rlNavigation = Utils.findRequiredViewAsType(source, R.id.rlNavigation, "field 'rlNavigation'", RelativeLayout.class);
    target.tvMovePatrol = Utils.findRequiredViewAsType(source, R.id.tvMovePatrol, "field 'tvMovePatrol'", TextView.class);
    // ivSettings goes to onDrawerClick, while drawerView above goes to onClickDrawer; these are
    // two separate methods on the activity.
    view = Utils.findRequiredView(source, R.id.ivSettings, "field 'ivSettings' and method 'onDrawerClick'");
    target.ivSettings = Utils.castView(view, R.id.ivSettings, "field 'ivSettings'", AppCompatImageButton.class);
    ivSettingsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerClick();
      }
    });
    target.cvWarningToast = Utils.findRequiredViewAsType(source, R.id.cvWarningToast, "field 'cvWarningToast'", CardView.class);
    target.tvWarningText = Utils.findRequiredViewAsType(source, R.id.tvWarningText, "field 'tvWarningText'", TextView.class);
    // The zoom buttons pass no view to their handlers, so the activity cannot tell from the call
    // which view was tapped.
    view = Utils.findRequiredView(source, R.id.flZoomIn, "field 'flZoomIn' and method 'zoomInClick'");
    target.flZoomIn = Utils.castView(view, R.id.flZoomIn, "field 'flZoomIn'", FloatingActionButton.class);
    flZoomInRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flZoomOut, "field 'flZoomOut' and method 'zoomOutClick'");
    target.flZoomOut = Utils.castView(view, R.id.flZoomOut, "field 'flZoomOut'", FloatingActionButton.class);
    flZoomOutRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNightMode, "field 'ivNightMode' and method 'nightModeClick'");
    target.ivNightMode = Utils.castView(view, R.id.ivNightMode, "field 'ivNightMode'", AppCompatImageButton.class);
    ivNightModeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nightModeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTerrain, "field 'ivTerrain' and method 'onTerrainClick'");
    target.ivTerrain = Utils.castView(view, R.id.ivTerrain, "field 'ivTerrain'", AppCompatImageButton.class);
    ivTerrainRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTerrainClick();
      }
    });
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rlSpeed, "field 'rlSpeed'", RelativeLayout.class);
    target.rlSpeedText = Utils.findRequiredViewAsType(source, R.id.rlSpeedText, "field 'rlSpeedText'", RelativeLayout.class);
    target.tvSpeedDesc = Utils.findRequiredViewAsType(source, R.id.tvSpeedDesc, "field 'tvSpeedDesc'", TextView.class);
    target.ivSpeedRing = Utils.findRequiredViewAsType(source, R.id.ivSpeedRing, "field 'ivSpeedRing'", ImageView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", AppCompatTextView.class);
    target.tvCurrentSpeed = Utils.findRequiredViewAsType(source, R.id.tvCurrentSpeed, "field 'tvCurrentSpeed'", AppCompatTextView.class);
    // A change to the average-speed switch goes to onSpeedClick with its new checked state; the
    // other speed views above are fields only.
    view = Utils.findRequiredView(source, R.id.swAvgSpeed, "field 'swAvgSpeed' and method 'onSpeedClick'");
    target.swAvgSpeed = Utils.castView(view, R.id.swAvgSpeed, "field 'swAvgSpeed'", SwitchCompat.class);
    swAvgSpeedRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSpeedClick(buttonView, isChecked);
      }
    });
    target.rlTraffic = Utils.findRequiredViewAsType(source, R.id.rlTraffic, "field 'rlTraffic'", RelativeLayout.class);
    // This switch gets two listeners. When the user taps it, the switch first toggles and fires
    // onPotentialPatrolsClick with the new state, then the click fires onPotPatrolsClick. A
    // setChecked call from code fires only the first.
    view = Utils.findRequiredView(source, R.id.swPotPatrols, "field 'swPotPatrols', method 'onPotentialPatrolsClick', and method 'onPotPatrolsClick'");
    target.swPotPatrols = Utils.castView(view, R.id.swPotPatrols, "field 'swPotPatrols'", SwitchCompat.class);
    swPotPatrolsRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onPotentialPatrolsClick(buttonView, isChecked);
      }
    });
    // This is the debounced click path, so a fast second tap can toggle the switch and reach
    // onPotentialPatrolsClick while onPotPatrolsClick is skipped for that tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPotPatrolsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.swCamera, "field 'swCamera' and method 'onCameraClick'");
    target.swCamera = Utils.castView(view, R.id.swCamera, "field 'swCamera'", SwitchCompat.class);
    swCameraRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCameraClick(buttonView, isChecked);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.llUsername, "field 'llUsername'", LinearLayout.class);
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    target.llUsernameLast = Utils.findRequiredViewAsType(source, R.id.llUsernameLast, "field 'llUsernameLast'", LinearLayout.class);
    target.tvUsernameLast = Utils.findRequiredViewAsType(source, R.id.tvUsernameLast, "field 'tvUsernameLast'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.rlContainerViews = Utils.findRequiredViewAsType(source, R.id.rlContainerViews, "field 'rlContainerViews'", RelativeLayout.class);
    target.rlMapButtons = Utils.findRequiredViewAsType(source, R.id.rlMapButtons, "field 'rlMapButtons'", RelativeLayout.class);
    target.gpsNotificationLayout = Utils.findRequiredViewAsType(source, R.id.gpsNotificationLayout, "field 'gpsNotificationLayout'", RelativeLayout.class);
    target.llGpsDialog = Utils.findRequiredViewAsType(source, R.id.llGpsDialog, "field 'llGpsDialog'", LinearLayout.class);
    // FabButton is a third-party view type; castView throws if the layout declares any other class
    // under this id.
    view = Utils.findRequiredView(source, R.id.gpsFabProgress, "field 'gpsFabProgress' and method 'onGpsFabProgressClick'");
    target.gpsFabProgress = Utils.castView(view, R.id.gpsFabProgress, "field 'gpsFabProgress'", FabButton.class);
    gpsFabProgressRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGpsFabProgressClick();
      }
    });
    // The handler name onSafeWayMapClick and the field name ivSaveWayMap differ in spelling; the
    // quoted text names the method the activity must provide.
    view = Utils.findRequiredView(source, R.id.ivSaveWayMap, "field 'ivSaveWayMap' and method 'onSafeWayMapClick'");
    target.ivSaveWayMap = Utils.castView(view, R.id.ivSaveWayMap, "field 'ivSaveWayMap'", FloatingActionButton.class);
    ivSaveWayMapRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSafeWayMapClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReportPatrol, "field 'ivReportPatrol' and method 'onReportPatrolClick'");
    target.ivReportPatrol = Utils.castView(view, R.id.ivReportPatrol, "field 'ivReportPatrol'", FloatingActionButton.class);
    ivReportPatrolRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportPatrolClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTrackCurrentLocation, "field 'ivTrackCurrentLocation' and method 'onTrackCurrentLocationClick'");
    target.ivTrackCurrentLocation = Utils.castView(view, R.id.ivTrackCurrentLocation, "field 'ivTrackCurrentLocation'", FloatingActionButton.class);
    ivTrackCurrentLocationRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTrackCurrentLocationClick();
      }
    });
    target.ivPatrolPosition = Utils.findRequiredViewAsType(source, R.id.ivPatrolPosition, "field 'ivPatrolPosition'", ImageView.class);
    target.safeWayRecycler = Utils.findRequiredViewAsType(source, R.id.safeWayRecycler, "field 'safeWayRecycler'", RecyclerView.class);
    target.rlAddressList = Utils.findRequiredViewAsType(source, R.id.rlAddressList, "field 'rlAddressList'", RelativeLayout.class);
    // The address-list views before this line are fields only; of the views around them, only the
    // map chooser takes taps.
    view = Utils.findRequiredView(source, R.id.rlChooseMap, "field 'rlChooseMap' and method 'onChooseMap'");
    target.rlChooseMap = Utils.castView(view, R.id.rlChooseMap, "field 'rlChooseMap'", RelativeLayout.class);
    rlChooseMapRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseMap();
      }
    });
    target.rlHomeWork = Utils.findRequiredViewAsType(source, R.id.rlHomeWork, "field 'rlHomeWork'", LinearLayout.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    // ivClose and, later, ivNavClose both call onNavClose, so either view closes through the same
    // method.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onNavClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClose();
      }
    });
    target.cvBottomNavigation = Utils.findRequiredViewAsType(source, R.id.cvBottomNavigation, "field 'cvBottomNavigation'", CardView.class);
    target.tvNavDestination = Utils.findRequiredViewAsType(source, R.id.tvNavDestination, "field 'tvNavDestination'", TextView.class);
    target.tvNavDistance = Utils.findRequiredViewAsType(source, R.id.tvNavDistance, "field 'tvNavDistance'", TextView.class);
    target.tvNavTime = Utils.findRequiredViewAsType(source, R.id.tvNavTime, "field 'tvNavTime'", TextView.class);
    target.pbNav = Utils.findRequiredViewAsType(source, R.id.pbNav, "field 'pbNav'", ProgressBar.class);
    // rlHome takes both a short click and a long press, and the quoted text names all three
    // bindings for the error message.
    view = Utils.findRequiredView(source, R.id.rlHome, "field 'rlHome', method 'onNavHome', and method 'onLongHome'");
    target.rlHome = Utils.castView(view, R.id.rlHome, "field 'rlHome'", RelativeLayout.class);
    rlHomeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavHome();
      }
    });
    // The long-click listener is not debounced. It returns the activity's result, so true consumes
    // the long press and no click follows on release, while false lets onNavHome also run when the
    // finger lifts.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongHome();
      }
    });
    // Mirrors rlHome: a short tap goes to onNavWork and a long press goes to onLongWork, whose
    // result decides whether a click follows.
    view = Utils.findRequiredView(source, R.id.rlWork, "field 'rlWork', method 'onNavWork', and method 'onLongWork'");
    target.rlWork = Utils.castView(view, R.id.rlWork, "field 'rlWork'", RelativeLayout.class);
    rlWorkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavWork();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongWork();
      }
    });
    target.rlNavBottom = Utils.findRequiredViewAsType(source, R.id.rlNavBottom, "field 'rlNavBottom'", RelativeLayout.class);
    target.rlNavMain = Utils.findRequiredViewAsType(source, R.id.rlNavMain, "field 'rlNavMain'", RelativeLayout.class);
    target.tvNavTitle = Utils.findRequiredViewAsType(source, R.id.tvNavTitle, "field 'tvNavTitle'", TextView.class);
    target.tvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tvHomeAddress, "field 'tvHomeAddress'", TextView.class);
    target.tvWorkAddress = Utils.findRequiredViewAsType(source, R.id.tvWorkAddress, "field 'tvWorkAddress'", TextView.class);
    // potentialPatrolSwitch and patrolSwitch share onSafeWaySwitch, which must compare buttonView
    // against the two fields to know which option changed.
    view = Utils.findRequiredView(source, R.id.potentialPatrolSwitch, "field 'potentialPatrolSwitch' and method 'onSafeWaySwitch'");
    target.potentialPatrolSwitch = Utils.castView(view, R.id.potentialPatrolSwitch, "field 'potentialPatrolSwitch'", SwitchCompat.class);
    potentialPatrolSwitchRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSafeWaySwitch(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.patrolSwitch, "field 'patrolSwitch' and method 'onSafeWaySwitch'");
    target.patrolSwitch = Utils.castView(view, R.id.patrolSwitch, "field 'patrolSwitch'", SwitchCompat.class);
    patrolSwitchRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSafeWaySwitch(buttonView, isChecked);
      }
    });
    target.tvAvoidPotential = Utils.findRequiredViewAsType(source, R.id.tvAvoidPotential, "field 'tvAvoidPotential'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flCompass, "field 'flCompass' and method 'onCompassClick'");
    target.flCompass = Utils.castView(view, R.id.flCompass, "field 'flCompass'", FloatingActionButton.class);
    flCompassRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCompassClick();
      }
    });
    target.ivLowSound = Utils.findRequiredViewAsType(source, R.id.ivLowSound, "field 'ivLowSound'", ImageView.class);
    // The id is fragmentMap, but the view must be a MapView, not a fragment, or castView throws.
    target.mapFragment = Utils.findRequiredViewAsType(source, R.id.fragmentMap, "field 'mapFragment'", MapView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerHelpPage, "field 'mViewPager'", PatrolViewPager.class);
    target.mCirclePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mCirclePageIndicator'", CirclePageIndicator.class);
    target.rlHelpDialog = Utils.findRequiredViewAsType(source, R.id.rlHelpDialog, "field 'rlHelpDialog'", RelativeLayout.class);
    target.ivBlurImage = Utils.findRequiredViewAsType(source, R.id.ivBlurImage, "field 'ivBlurImage'", ImageView.class);
    // These help-screen buttons are stored under names unlike their ids, ivSaveWayMapHelp as
    // safeWay and ivReportPatrolHelp as checkInPatrol, and they have no listeners.
    target.safeWay = Utils.findRequiredViewAsType(source, R.id.ivSaveWayMapHelp, "field 'safeWay'", FloatingActionButton.class);
    target.checkInPatrol = Utils.findRequiredViewAsType(source, R.id.ivReportPatrolHelp, "field 'checkInPatrol'", FloatingActionButton.class);
    target.ivSkip = Utils.findRequiredViewAsType(source, R.id.ivSkip, "field 'ivSkip'", ImageView.class);
    // Stored as a plain View with no type check.
    target.center = Utils.findRequiredView(source, R.id.center, "field 'center'");
    target.rlActiveUsers = Utils.findRequiredViewAsType(source, R.id.rlActiveUsers, "field 'rlActiveUsers'", RelativeLayout.class);
    target.tvActiveUsers = Utils.findRequiredViewAsType(source, R.id.tvActiveUsers, "field 'tvActiveUsers'", TextView.class);
    target.rlActiveUsersText = Utils.findRequiredViewAsType(source, R.id.rlActiveUsersText, "field 'rlActiveUsersText'", RelativeLayout.class);
    target.fabActiveUsers = Utils.findRequiredViewAsType(source, R.id.fabActiveUsers, "field 'fabActiveUsers'", FloatingActionButton.class);
    target.tvActiveUsersCount = Utils.findRequiredViewAsType(source, R.id.tvActiveUsersCount, "field 'tvActiveUsersCount'", TextView.class);
    // From here on the views get a listener but no activity field; they still must exist under
    // source, and only the Ref fields hold them.
    view = Utils.findRequiredView(source, R.id.ivNavClose, "method 'onNavClose'");
    ivNavCloseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavClose();
      }
    });
    // Tapping btnNavStart calls onNavStart, which takes no view argument.
    view = Utils.findRequiredView(source, R.id.btnNavStart, "method 'onNavStart'");
    btnNavStartRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNavStart();
      }
    });
    // The GPS dialog's OK text goes to onGpsDialogButtonClick; the dialog container llGpsDialog
    // bound earlier has no listener of its own.
    view = Utils.findRequiredView(source, R.id.tvGpsDialogOk, "method 'onGpsDialogButtonClick'");
    tvGpsDialogOkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGpsDialogButtonClick();
      }
    });
    // The method name onHelpCLick keeps its capital L, and the activity method must have that
    // exact name.
    view = Utils.findRequiredView(source, R.id.rlHelp, "method 'onHelpCLick'");
    rlHelpRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHelpCLick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSettings, "method 'openSettings'");
    rlSettingsRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSettings(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCameras, "method 'openCameras'");
    rlCamerasRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCameras(v);
      }
    });
    // Last lookup in the constructor; if it fails, every field and listener set above stays
    // attached to the activity.
    view = Utils.findRequiredView(source, R.id.rlRankList, "method 'openRankList'");
    rlRankListRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRankList(v);
      }
    });
  }

  /**
   * Releases the binding: it clears the activity's view fields, then detaches each listener
   * attached in the constructor and drops the Ref fields. A second call throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the rest of the work, while the local
    // is still used to reach the activity.
    MainActivity target = this.target;
    // Guards against a second call; by then this.target is null, and the Ref fields would also be
    // null and fail below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step threw, a repeat call would still hit
    // the guard above rather than run twice.
    this.target = null;

    // Only the activity's fields are cleared here; the views themselves and their listeners are
    // dealt with below through the Ref fields.
    target.mDrawerLayout = null;
    target.drawerView = null;
    target.ivProfileImage = null;
    target.tvUsernameDrawer = null;
    target.rlUserInformation = null;
    target.rlLiveChat = null;
    target.dividerPayment = null;
    target.rlMessages = null;
    target.rlPoints = null;
    target.rlPayment = null;
    target.vUnreadIndicator = null;
    target.tvActiveUser = null;
    target.rlAboutApp = null;
    target.tvPaymentValid = null;
    target.toastReport = null;
    target.swTraffic = null;
    target.rlPotPotrols = null;
    target.tvLevelNav = null;
    target.rlShare = null;
    target.rlRoot = null;
    target.rlNotificationAdmin = null;
    target.rlSimpleNotification = null;
    target.rlCameraNotification = null;
    target.rlNotificationUser = null;
    target.rlNotificationAdminLand = null;
    target.rlSimpleNotificationLand = null;
    target.rlCameraNotificationLand = null;
    target.rlNotificationUserLand = null;
    target.tvCameraCommentsLand = null;
    target.tvCameraComments = null;
    target.rlNavigation = null;
    target.tvMovePatrol = null;
    target.ivSettings = null;
    target.cvWarningToast = null;
    target.tvWarningText = null;
    target.flZoomIn = null;
    target.flZoomOut = null;
    target.ivNightMode = null;
    target.ivTerrain = null;
    target.rlSpeed = null;
    target.rlSpeedText = null;
    target.tvSpeedDesc = null;
    target.ivSpeedRing = null;
    target.tvSpeed = null;
    target.tvCurrentSpeed = null;
    target.swAvgSpeed = null;
    target.rlTraffic = null;
    target.swPotPatrols = null;
    target.swCamera = null;
    target.etAddress = null;
    target.llUsername = null;
    target.ivUserPhoto = null;
    target.llUsernameLast = null;
    target.tvUsernameLast = null;
    target.tvUsername = null;
    target.rlContainerViews = null;
    target.rlMapButtons = null;
    target.gpsNotificationLayout = null;
    target.llGpsDialog = null;
    target.gpsFabProgress = null;
    target.ivSaveWayMap = null;
    target.ivReportPatrol = null;
    target.ivTrackCurrentLocation = null;
    target.ivPatrolPosition = null;
    target.safeWayRecycler = null;
    target.rlAddressList = null;
    target.rlChooseMap = null;
    target.rlHomeWork = null;
    target.tvHistory = null;
    target.ivClose = null;
    target.cvBottomNavigation = null;
    target.tvNavDestination = null;
    target.tvNavDistance = null;
    target.tvNavTime = null;
    target.pbNav = null;
    target.rlHome = null;
    target.rlWork = null;
    target.rlNavBottom = null;
    target.rlNavMain = null;
    target.tvNavTitle = null;
    target.tvHomeAddress = null;
    target.tvWorkAddress = null;
    target.potentialPatrolSwitch = null;
    target.patrolSwitch = null;
    target.tvAvoidPotential = null;
    target.flCompass = null;
    target.ivLowSound = null;
    target.mapFragment = null;
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
    target.rlHelpDialog = null;
    target.ivBlurImage = null;
    target.safeWay = null;
    target.checkInPatrol = null;
    target.ivSkip = null;
    target.center = null;
    target.rlActiveUsers = null;
    target.tvActiveUsers = null;
    target.rlActiveUsersText = null;
    target.fabActiveUsers = null;
    target.tvActiveUsersCount = null;

    // The Ref fields are read without null checks, which holds only because the constructor sets
    // each one or throws before a binding exists.
    drawerViewRef.setOnClickListener(null);
    // Dropping the reference after detaching lets the view and its listener be collected along
    // with the layout.
    drawerViewRef = null;
    rlUserInformationRef.setOnClickListener(null);
    rlUserInformationRef = null;
    rlLiveChatRef.setOnClickListener(null);
    rlLiveChatRef = null;
    rlMessagesRef.setOnClickListener(null);
    rlMessagesRef = null;
    rlPointsRef.setOnClickListener(null);
    rlPointsRef = null;
    rlPaymentRef.setOnClickListener(null);
    rlPaymentRef = null;
    rlAboutAppRef.setOnClickListener(null);
    rlAboutAppRef = null;
    tvPaymentValidRef.setOnClickListener(null);
    tvPaymentValidRef = null;
    ((CompoundButton) swTrafficRef).setOnCheckedChangeListener(null);
    // Detaching the checked-change listener matters for switches, since the activity could still
    // set their state and fire the handler.
    swTrafficRef = null;
    rlShareRef.setOnClickListener(null);
    rlShareRef = null;
    ivSettingsRef.setOnClickListener(null);
    ivSettingsRef = null;
    flZoomInRef.setOnClickListener(null);
    flZoomInRef = null;
    flZoomOutRef.setOnClickListener(null);
    flZoomOutRef = null;
    ivNightModeRef.setOnClickListener(null);
    ivNightModeRef = null;
    ivTerrainRef.setOnClickListener(null);
    ivTerrainRef = null;
    ((CompoundButton) swAvgSpeedRef).setOnCheckedChangeListener(null);
    swAvgSpeedRef = null;
    ((CompoundButton) swPotPatrolsRef).setOnCheckedChangeListener(null);
    // swPotPatrols had two listeners, so both are removed; removing only one would leave the other
    // still calling the activity.
    swPotPatrolsRef.setOnClickListener(null);
    swPotPatrolsRef = null;
    ((CompoundButton) swCameraRef).setOnCheckedChangeListener(null);
    swCameraRef = null;
    gpsFabProgressRef.setOnClickListener(null);
    gpsFabProgressRef = null;
    ivSaveWayMapRef.setOnClickListener(null);
    ivSaveWayMapRef = null;
    ivReportPatrolRef.setOnClickListener(null);
    ivReportPatrolRef = null;
    ivTrackCurrentLocationRef.setOnClickListener(null);
    ivTrackCurrentLocationRef = null;
    rlChooseMapRef.setOnClickListener(null);
    rlChooseMapRef = null;
    ivCloseRef.setOnClickListener(null);
    ivCloseRef = null;
    // rlHome and rlWork each need both the click and the long-click listener removed, matching the
    // two set in the constructor.
    rlHomeRef.setOnClickListener(null);
    rlHomeRef.setOnLongClickListener(null);
    rlHomeRef = null;
    rlWorkRef.setOnClickListener(null);
    rlWorkRef.setOnLongClickListener(null);
    rlWorkRef = null;
    ((CompoundButton) potentialPatrolSwitchRef).setOnCheckedChangeListener(null);
    potentialPatrolSwitchRef = null;
    ((CompoundButton) patrolSwitchRef).setOnCheckedChangeListener(null);
    patrolSwitchRef = null;
    flCompassRef.setOnClickListener(null);
    flCompassRef = null;
    // ivNavClose and the views after it have no activity field to clear, so detaching through
    // their Ref fields is the only cleanup they get.
    ivNavCloseRef.setOnClickListener(null);
    ivNavCloseRef = null;
    btnNavStartRef.setOnClickListener(null);
    btnNavStartRef = null;
    tvGpsDialogOkRef.setOnClickListener(null);
    tvGpsDialogOkRef = null;
    rlHelpRef.setOnClickListener(null);
    rlHelpRef = null;
    rlSettingsRef.setOnClickListener(null);
    rlSettingsRef = null;
    rlCamerasRef.setOnClickListener(null);
    rlCamerasRef = null;
    // Last listener to be removed; after this no listener set in the constructor refers to the
    // activity, and this binding holds no views.
    rlRankListRef.setOnClickListener(null);
    rlRankListRef = null;
  }
}
