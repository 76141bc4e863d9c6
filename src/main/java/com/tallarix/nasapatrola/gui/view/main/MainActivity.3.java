package com.tallarix.nasapatrola.gui.view.main;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.bus.map.CompassState;
import com.tallarix.nasapatrola.bus.push.camera.DeleteCameraCommentEvent;
import com.tallarix.nasapatrola.bus.push.camera.SendCameraCommentEvent;
import com.tallarix.nasapatrola.bus.response.camera.ConfirmCameraEvent;
import com.tallarix.nasapatrola.bus.response.patrol.AddPatrolEvent;
import com.tallarix.nasapatrola.bus.response.patrol.AddPatrolFromNotificationEvent;
import com.tallarix.nasapatrola.bus.response.patrol.ConfirmPatrolEvent;
import com.tallarix.nasapatrola.bus.response.user.ActiveUsersEvent;
import com.tallarix.nasapatrola.bus.response.user.AddDeviceEvent;
import com.tallarix.nasapatrola.bus.ui.CameraCommentsUpdateEvent;
import com.tallarix.nasapatrola.bus.ui.CameraSettingsChangedEvent;
import com.tallarix.nasapatrola.bus.ui.CloseAllEvent;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.prefs.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.service.location.CoreLocationService;
import com.tallarix.nasapatrola.service.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {


    FloatingActionButton ivSaveWayMap;

    CardView cvBottomNavigation;

    LinearLayout rlHomeWork;

    RelativeLayout rlNotificationUser;

    RelativeLayout rlNotificationUserLand;

    RelativeLayout rlCameraNotification;

    RelativeLayout rlCameraNotificationLand;

    TextView tvCameraComments;

    TextView tvCameraCommentsLand;

    RelativeLayout rlNotificationAdmin;

    RelativeLayout rlNotificationAdminLand;

    RelativeLayout rlNavigation;

    DrawerLayout mDrawerLayout;

    RelativeLayout rlSimpleNotification;

    RelativeLayout rlSimpleNotificationLand;

    ImageView ivClose;

    TextView tvNavTitle;

    AppCompatImageButton ivNightMode;

    GoogleMap.a_2 cameraCallback;

    /**
     * Static, so its value is shared by every instance and kept until the next configuration
     * change sets it.
     */
    public static boolean isPortrait = true;

    private HashMap<h, Patrol> patrolMarkers = new HashMap<>();
    protected GoogleMap googleMap;
    protected h selectedMarker;
    protected Location lastLocation;
    protected h userMarker;
    protected Patrol selectedPatrol;
    protected Patrol nearestPatrol;
    private BroadcastReceiver networkReceiver;

    protected boolean isFollowingLocation = false;
    protected boolean isCameraFollowing = false;
    private k routeLine;
    private h destinationMarker;

    private boolean isCameraDialogShown = false;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;

    private View overlayView;
    private boolean addressEditing = false;
    private boolean isAddingCamera = false;

    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();

    protected Camera selectedCamera;

    /**
     * Starts at the same zoom level, 14, that moveToLastKnownLocation uses for its fallback.
     */
    private float currentZoom = 14;

    private boolean isDirectionEnabled = false;
    private boolean isBackPressedOnce = false;
    private boolean isLocationRequested = false;

    private com.google.firebase.remoteconfig.a_2 remoteConfig;

    private long lastActionTime = 0;

    private boolean isAwaitingResponse = false;

    private boolean isCameraReset = false;

    private void startActivePatrol() {
        clearPatrolState();
        // Both the marker and its patrol must still be held; if either was cleared, the patrol is
        // treated as gone and the selection is dropped.
        if (selectedMarker != null && selectedPatrol != null) {
            // An id of 0 means the server has not yet assigned the patrol, so it cannot be
            // started.
            if (selectedPatrol.getId() == 0) {
                Toast.makeText(this, R.string.patrol_not_active_yet, Toast.LENGTH_LONG).show();
            } else {
                // Following is stopped before the patrol move starts so the two camera behaviours
                // do not compete.
                if (isFollowingLocation)
                    stopFollowingLocation();

                hideUserNotifications();
                hideAdminNotifications();

                startPatrolMove(selectedMarker, selectedPatrol);
            }
        } else {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();

            selectedMarker = null;
            selectedPatrol = null;
        }
    }


    private void performNegation() {
        if (selectedMarker != null && selectedPatrol != null) {
            // checkActionDistance returns -1 when the patrol is close enough to act on; any other
            // value means the user is too far, so nothing is negated and the allowed distance from
            // remote config is shown instead.
            if (checkActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng()) != -1) {
                CustomDialog.showText(getString(R.string.cant_initiate_patrol_action_from_that_distance, formatDistance(remoteConfig.b("patrol_action_distance"))), this);

                return;
            }

            hideUserNotifications();
            hideAdminNotifications();

            negatePatrol(selectedPatrol);

            Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                    .putCustomAttribute("Akcija", "Negacija"));

            // A failure while redrawing the marker icon is only logged, so the negation already
            // sent above is still followed by addPendingPatrol.
            try {
                selectedMarker.a(createPatrolIcon(selectedPatrol));
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }

            addPendingPatrol();
        } else {
            CustomDialog.showMessageRes(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();

            selectedMarker = null;
            selectedPatrol = null;
        }
    }

    protected void moveToLastKnownLocation() {
        // Both coordinates must be stored; if either is missing, the map animates to fixed
        // coordinates at zoom 14. Otherwise the stored strings are parsed with Double.valueOf,
        // which throws NumberFormatException on a non-numeric value.
        if (AppPreferences.getInstance(getApplicationContext()).getLastLatitude() == null || AppPreferences.getInstance(getApplicationContext()).getLastLongitude() == null) {
            animateToLocation(44.798364, 20.449449, 14);
        } else {
            moveCameraTo(Double.valueOf(AppPreferences.getInstance(getApplicationContext()).getLastLatitude()), Double.valueOf(AppPreferences.getInstance(getApplicationContext()).getLastLongitude()));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap
                (c.c.a.c_2.a(newBase)));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        f.a.a_2.b("onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        c.c.a.c_2.a();

        // Orientations other than landscape and portrait leave isPortrait as it was.
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        // The layout is switched first because each panel has a portrait and a landscape variant,
        // and the re-show calls below must target the new one.
        updateLayoutForOrientation();

        // Re-show whichever notification panel was open in the new layout
        if (rlSimpleNotification.getVisibility() == View.VISIBLE || rlSimpleNotificationLand.getVisibility() == View.VISIBLE) {
            showSimpleNotification();
        } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationUserLand.getVisibility() == View.VISIBLE) {
            showUserNotification(false);
        } else if (rlNotificationAdmin.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE) {
            showAdminNotification();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveUsersEvent(ActiveUsersEvent event) {
        // The count arrives as a string; null and "0" are ignored, so the display keeps its
        // previous value.
        if (event.count != null && !event.count.equalsIgnoreCase("0")) {
            showActiveUsersCount(event.count);
        }
    }

    /**
     * Sticky handlers also receive an event that was posted while this activity was not
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddDeviceEvent(AddDeviceEvent event) {
        if (event.isSuccess())
            AppPreferences.getInstance(getApplicationContext()).setDeviceToken(event.getData().getDeviceToken());

        PatrolApp.getEventBus().b(AddDeviceEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddPatrolEvent(AddPatrolEvent event) {
        if (event.isSuccess()) {
            PatrolApp.getSession().setReportedPatrols(PatrolApp.getSession().getReportedPatrols() + 1);
            PatrolApp.getPushRegistrar().addPatrol(event.getData());

            PatrolApp.getPushRegistrar().processPatrol(event.getData(), "OnAddPatrolEvent", false, true);


            showNewPatrol(event.getData());
        } else {
            // A failed add is passed to confirmPatrol together with the server error.
            confirmPatrol(event.getError());
        }

        PatrolApp.getEventBus().b(AddPatrolEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddPatrolFromNotification(AddPatrolFromNotificationEvent event) {
        Patrol patrol = event.getData();
        // Each marker is keyed to its patrol so a tapped marker can be resolved back to its
        // patrol.
        patrolMarkers.put(CompassState.addMarker(buildMarkerOptions(patrol)), patrol);

        PatrolApp.getEventBus().b(AddPatrolFromNotificationEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConfirmPatrolEvent(ConfirmPatrolEvent event) {
        if (event.isSuccess()) {
            PatrolApp.getPushRegistrar().confirmPatrol(event.getData());
            PatrolApp.getSession().setConfirmedPatrols(PatrolApp.getSession().getConfirmedPatrols() + 1);

            onPatrolConfirmed(event.getData());
        } else {
            showConfirmError(event.getError());
        }

        PatrolApp.getEventBus().b(ConfirmPatrolEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloaseAllEvent(CloseAllEvent event) {
        PatrolApp.getEventBus().b(CloseAllEvent.class);
        finish();
    }


    /*
     |--------------------------------------------------------------------------
     | User Actions
     |--------------------------------------------------------------------------
     */

    @Override
    public void onBackPressed() {
        // Back is consumed by the first match in this order: open drawer, detail panels, simple
        // notification, navigation panel, exit prompt.
        if (mDrawerLayout.d(Gravity.END)) {
            closeDrawer();
        } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationAdmin.getVisibility() == View.VISIBLE || rlNotificationUserLand.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE || rlCameraNotificationLand.getVisibility() == View.VISIBLE || rlCameraNotification.getVisibility() == View.VISIBLE) {
            resetOverlays();
        } else if (rlSimpleNotification.getVisibility() == View.VISIBLE || rlSimpleNotificationLand.getVisibility() == View.VISIBLE) {
            ((TextView) rlSimpleNotification.findViewById(R.id.tvNo)).performClick();
        } else if (!isAddingCamera && !addressEditing) {
            if (rlNavigation.getVisibility() == View.VISIBLE) {
                hideNavigation();
                if (destinationMarker == null) {
                    ivSaveWayMap.setActivated(false);
                }

                return;
            }

            // A second press within 2000 ms of the first stops location updates and the location
            // service before the activity finishes.
            if (isBackPressedOnce) {
                LocationHelper.stopUpdates(this);
                CoreLocationService.stop(this);
                finish();
            }

            this.isBackPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so a later single press only shows the prompt again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBackPressedOnce = false;
                }
            }, 2000);
        } else {
            // While an address is being edited, back returns to the home/work panel and clears
            // both editing flags instead of leaving the screen.
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
            isAddingCamera = false;
            addressEditing = false;
        }
    }

    public void nightModeClick() {
        isAwaitingResponse = true;
        setNightMode(!ivNightMode.isActivated());
    }

    public void onCompassClick() {
        GoogleMap map = googleMap;
        if (map == null) {
            return;
        }

        isCameraReset = false;
        // The builder starts from the current camera position, so only the value set on the next
        // line changes.
        CameraPosition.Builder builder = new CameraPosition.Builder(map.getCameraPosition());
        builder.a(0.0F);
        map.a(CameraUpdateFactory.newCameraPosition(builder.build()));
    }

    public void onCameraClick(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // Turning the switch on enables all three camera types only when every one of them is
            // off; if any is already on, the user's individual choices are kept.
            if (!AppPreferences.getInstance(getApplicationContext()).isEnabled("TrafficLight") && !AppPreferences.getInstance(getApplicationContext()).isEnabled("Speed") && !AppPreferences.getInstance(getApplicationContext()).isEnabled("YellowLine")) {
                AppPreferences.getInstance(getApplicationContext()).setEnabled("Speed", isChecked);
                AppPreferences.getInstance(getApplicationContext()).setEnabled("TrafficLight", isChecked);
                AppPreferences.getInstance(getApplicationContext()).setEnabled("YellowLine", isChecked);
            }
        } else {
            // Turning the switch off disables all three types.
            AppPreferences.getInstance(getApplicationContext()).setEnabled("Speed", isChecked);
            AppPreferences.getInstance(getApplicationContext()).setEnabled("TrafficLight", isChecked);
            AppPreferences.getInstance(getApplicationContext()).setEnabled("YellowLine", isChecked);
        }

        PatrolApp.getEventBus().b(new CameraSettingsChangedEvent());
    }

    public void onChooseMap() {
        Intent selectMapIntent = new Intent(this, MapSelectActivity.class);
        selectMapIntent.putExtra("location", lastLocation);
        selectMapIntent.putExtra("nightMode", ivNightMode.isActivated());
        startActivityForResult(selectMapIntent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 1: a result other than OK shows the GPS notification. The request flag is
        // cleared either way so location can be requested again.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                showGpsNotification();
            }

            isLocationRequested = false;
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            LatLng destinationPosition = data.getParcelableExtra("position");
            AutoCompleteItem suggestion = data.getParcelableExtra("autoComplete");

            // Depending on the editing flag, the chosen place becomes the home address or the work
            // address. With neither flag set, it starts a route.
            if (addressEditing) {
                setHomeAddress(new PatrolInfo(destinationPosition.latitude, destinationPosition.longitude, null, suggestion.desc, suggestion.position));
            } else if (isAddingCamera) {
                setWorkAddress(new PatrolInfo(destinationPosition.latitude, destinationPosition.longitude, null, suggestion.desc, suggestion.position));
            } else {
                PatrolApp.getPushRegistrar().addRecentPlace(suggestion);
                AppPreferences.getInstance(MainActivity.this).markRouteStarted();

                cvBottomNavigation.setVisibility(View.VISIBLE);
                // setNavigationBarColor exists only from API 21 (Lollipop).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    getWindow().setNavigationBarColor(b.h.e.a_2.a(this, R.color.text_sofija_gray));
                }

                requestRoute(destinationPosition, null, null);
            }
        }
    }


    /*
     |--------------------------------------------------------------------------
     | Camera Notifications
     |--------------------------------------------------------------------------
     */


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraSelectionChangedEvent(CameraSettingsChangedEvent event) {
        refreshCameras(getVisibleCameras());

        PatrolApp.getEventBus().b(CameraSettingsChangedEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentsUpdate(CameraCommentsUpdateEvent event) {
        PatrolApp.getEventBus().b(CameraCommentsUpdateEvent.class);

        if (selectedCamera != null && selectedCamera.getId() == event.getCameraId()) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments()));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentReceivedNotificationEvent(SendCameraCommentEvent event) {
        PatrolApp.getEventBus().b(SendCameraCommentEvent.class);

        // Integer.parseInt throws NumberFormatException if cameraId is not numeric.
        PatrolApp.getPushRegistrar().incrementCameraComments(Integer.parseInt(event.cameraId));

        // The selected camera's count itself is not changed here. The labels show the stored value
        // plus one, and both orientation variants are updated so whichever one is visible is
        // current.
        if (selectedCamera != null && selectedCamera.getId() == Integer.parseInt(event.cameraId)) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments() + 1));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments() + 1));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCameraCommentDeletedNotificationEvent(DeleteCameraCommentEvent event) {
        PatrolApp.getEventBus().b(DeleteCameraCommentEvent.class);

        PatrolApp.getPushRegistrar().decrementCameraComments(Integer.parseInt(event.cameraId));

        // The labels show the stored count minus one; selectedCamera is not modified.
        if (selectedCamera != null && selectedCamera.getId() == Integer.parseInt(event.cameraId)) {
            tvCameraCommentsLand.setText(String.valueOf(selectedCamera.getComments() - 1));
            tvCameraComments.setText(String.valueOf(selectedCamera.getComments() - 1));
        }
    }

    /**
     * Not sticky, so this is delivered only while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmCameraEvent(ConfirmCameraEvent event) {
        // A null camera is treated as a failed confirmation.
        if (event.camera != null) {
            PatrolApp.getPushRegistrar().updateCamera(event.camera);

            updateCameraMarker(event.camera);
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }
}
