package com.tallarix.nasapatrola.gui.view.main;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.event.api.camera.NegateCameraEvent;
import com.tallarix.nasapatrola.event.api.patrol.NegatePatrolEvent;
import com.tallarix.nasapatrola.event.api.patrol.PatrolDetailsEvent;
import com.tallarix.nasapatrola.event.api.patrol.PatrolLiteEvent;
import com.tallarix.nasapatrola.event.api.patrol.PotentialPatrolsEvent;
import com.tallarix.nasapatrola.event.data.BlockedUsersChangedEvent;
import com.tallarix.nasapatrola.event.data.CommentStateUpdatedEvent;
import com.tallarix.nasapatrola.event.data.LocaleChangeEvent;
import com.tallarix.nasapatrola.event.push.notification.AddItemEvent;
import com.tallarix.nasapatrola.event.push.notification.ConfirmItemEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteItemEvent;
import com.tallarix.nasapatrola.event.push.notification.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.event.push.notification.SendCommentEvent;
import com.tallarix.nasapatrola.event.ui.InfoEvent;
import com.tallarix.nasapatrola.event.ui.KeyboardVisibleEvent;
import com.tallarix.nasapatrola.event.ui.MapRotateEvent;
import com.tallarix.nasapatrola.event.ui.PatrolAlertEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.job.location.LocationUpdateJob;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.PointsCollectService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A page that presents the map to client
 */
public class MainActivity extends AppCompatActivity implements MainView, e_2 {

    protected List<h> markers;

    /**
     * Each map links a marker to the model it was drawn for; lookups go from marker to model.
     */
    private HashMap<h, Patrol> patrolMarkers = new HashMap<>();
    private HashMap<h, Patrol> potentialPatrolMarkers = new HashMap<>();
    private HashMap<h, PatrolPoint2> pointMarkers = new HashMap<>();
    protected h userMarker;
    private h pendingMarker;
    private k routeLine;
    private k alternateRouteLine;
    protected com.google.android.gms.maps.model.e_2 accuracyCircle;
    private h destinationMarker;

    protected Location lastLocation, lastLocation2;
    protected boolean isFollowingLocation = false;
    protected boolean cameraFollowing = false;
    protected boolean isCameraFollowing = false;
    protected boolean hasPatrolData = false;
    private boolean isCameraDialogShown = false;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private boolean addressEditing = false;
    private boolean isAddingCamera = false;
    private boolean animationStarted = false;


    protected com.google.android.gms.maps.c_2 googleMap;

    RelativeLayout rlHome;
    RelativeLayout rlWork;
    TextView tvNavTitle;
    ImageView ivClose;
    EditText etAddress;
    FloatingActionButton ivSaveWayMap;
    FloatingActionButton ivTrackCurrentLocation;
    CardView cvBottomNavigation;
    View vUnreadIndicator;
    RelativeLayout rlMapButtons;
    TextView tvWorkAddress;
    TextView tvHomeAddress;
    LinearLayout rlHomeWork;
    LinearLayout llGpsDialog;

    private View overlayView;
    private boolean autoCenter = false;
    private boolean isCompassEnabled = false;

    ValueAnimator gpsPulseAnimator;
    ValueAnimator alertAnimator;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPatrolDetailsEvent(PatrolDetailsEvent event) {
        if (event.isSuccessful()) {

            // removePatrol runs before isNew is checked, so a known patrol is taken out of the
            // data manager before updatePatrol runs. Only a patrol the manager did not hold that
            // is also flagged new goes down the add path.
            if (!PatrolApp.getDataManager().removePatrol(event.getPatrol()) && event.isNew()) {
                f.a.a_2.b("onAddNotification");
                if (isNavigating) {

                    com.google.android.gms.maps.model.k route;

                    // colorsSwapped picks which line is the active route. onNavStart removes the
                    // other line, so this choice must match the one made there.
                    if (colorsSwapped) {
                        route = alternateRouteLine;
                    } else {
                        route = routeLine;
                    }

                    // The new patrol's position is checked against the active route's points with
                    // 100.0. On true the user is told and the safe way is recomputed before the
                    // marker is added.
                    if (c.d.b.a.b_2.a(new LatLng(event.getPatrol().getLat(), event.getPatrol().getLng()), route.a(), true, 100.0)) {
                        Toast.makeText(this, getString(R.string.newPatrolSafeWay), Toast.LENGTH_LONG).show();
                        recalculateSafeWay();
                    }
                }

                addPatrol(event.getPatrol());

            } else {
                updatePatrol(event.getPatrol());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPotentialPatrolsEvent(PotentialPatrolsEvent event) {
        if (event.getPatrols() != null) {
            // A null list is ignored, leaving the previously stored and shown potential patrols in
            // place.
            PatrolApp.getDataManager().setPotentialPatrols(event.getPatrols());
            showPotentialPatrols(event.getPatrols());
        }
    }

    public void onGpsDialogButtonClick() {
        // Checks run in order: permission first, then the GPS provider. The dialog is hidden only
        // once both are satisfied.
        if (!hasLocationPermission()) {
            requestLocationPermission();
        } else if (!((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            llGpsDialog.setVisibility(View.GONE);
        }
    }

    public void onGpsFabProgressClick() {
        // The GPS dialog cannot be toggled while ivSaveWayMap is activated.
        if (ivSaveWayMap.isActivated()) return;
        if (llGpsDialog.getVisibility() == View.GONE) {
            llGpsDialog.setVisibility(View.VISIBLE);
        } else {
            llGpsDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is done with the change itself; removing the sticky event just stops it from being
     * delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHandleBlockUserEvent(BlockedUsersChangedEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(BlockedUsersChangedEvent.class);
    }

    public void onHelpCLick(View view) {
        openDrawerAction(view);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onInfoMessage(InfoEvent event) {
        // Only untagged info events are shown and consumed; tagged ones stay on the bus as sticky.
        if (event.tag == null || event.tag.equalsIgnoreCase("")) {
            PatrolApp.getEventBus().removeStickyEvent(InfoEvent.class);
            CustomDialog.showWithOkListener(event.title.toUpperCase() + "\n\n" + event.message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardVisible(KeyboardVisibleEvent event) {
        f.a.a_2.b("Keyboard: " + String.valueOf(event.visible));
        // The map buttons are hidden while the keyboard is up so they do not overlap the input.
        if (event.visible) {
            rlMapButtons.setVisibility(View.GONE);
        } else {
            rlMapButtons.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocaleChange(LocaleChangeEvent event) {
        // The sticky event is removed before recreate() so a later registration does not receive
        // it again and recreate once more.
        PatrolApp.getEventBus().removeStickyEvent(LocaleChangeEvent.class);
        recreate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationUpdate(Location location) {

        // Updates are dropped until the map exists and whenever hasPatrolData is set.
        if (googleMap != null && !hasPatrolData) {

            // lastLocation2 takes every accepted fix. lastLocation is assigned only further down,
            // after the first-fix logic has read its old value.
            lastLocation2 = location;

            if (userMarker == null) {
                userMarker = googleMap.a(createUserLocationMarker(location));
            }

            // The accuracy circle, the animators and animated movement need API 21+ and startYear
            // >= 2013. Otherwise the marker is moved directly.
            if (accuracyCircle == null && Build.VERSION.SDK_INT >= 21 && PatrolApp.startYear >= 2013) {
                accuracyCircle = googleMap.a(createAccuracyCircle(location));
            }

            if (Build.VERSION.SDK_INT >= 21 && gpsPulseAnimator == null && PatrolApp.startYear >= 2013) {
                initAnimators();
            }

            if (Build.VERSION.SDK_INT >= 21 && PatrolApp.startYear >= 2013) {
                animateUserMarker(location);
                animateGpsPulse();
            } else {
                userMarker.a(new LatLng(location.getLatitude(), location.getLongitude()));
            }


            // The bearing is copied onto the marker only on the pre-21 path.
            if (location.hasBearing() && userMarker.b() != location.getBearing() && Build.VERSION.SDK_INT < 21) {
                userMarker.b(location.getBearing());
            }

            // The regular camera update is skipped while ivSaveWayMap is activated; the arrival
            // check below runs only in that state.
            if (!ivSaveWayMap.isActivated()) updateMapCamera();

            if (PatrolApp.getUser().isPaymentEnabled() && AppPreferences.get(this).isCollectingPoints()) {
                PointsCollectService.startCollect(this, location);
            }

            // The destination marker is also cleared here because onNavClose leaves it in place
            // while an address panel is open; in that branch onNavClose only closes the panel.
            if (ivSaveWayMap.isActivated() && destinationMarker != null) {
                if (c.d.b.a.g_2.b(destinationMarker.a(), new LatLng(location.getLatitude(), location.getLongitude())) < 30) {
                    ivSaveWayMap.setActivated(false);
                    onNavClose();
                    clearNavigation(true);
                    Toast.makeText(this, getString(R.string.arriveDestination), Toast.LENGTH_LONG).show();
                    if (destinationMarker != null) {
                        destinationMarker.c();
                        destinationMarker = null;
                    }
                }
            }

            if (isNavigating) {
                com.google.android.gms.maps.model.k route;
                if (colorsSwapped) {
                    route = alternateRouteLine;
                } else {
                    route = routeLine;
                }

                // Off-route checks stay off until a fix scores under 10 against one of the route's
                // first points. After that, a false result with 100.0 starts a recalculation on
                // every later fix.
                if (!isCompassEnabled) {
                    // Caps the scan at the first 20 route points; a 150-point route checks 20, an
                    // 8-point route checks all 8.
                    int max = route.a().size() > 20 ? 20 : route.a().size();
                    for (int i = 0; i < max; i++) {
                        if (c.d.b.a.g_2.b(route.a().get(i), new LatLng(location.getLatitude(), location.getLongitude())) < 10) {
                            isCompassEnabled = true;
                            break;
                        }
                    }
                } else if (!c.d.b.a.b_2.a(new LatLng(location.getLatitude(), location.getLongitude()), route.a(), false, 100.0)) {
                    Toast.makeText(this, getString(R.string.recalculateSafeway), Toast.LENGTH_LONG).show();
                    recalculateSafeWay();
                }
            }

            // lastLocation is still null only for the first accepted fix, so the camera jump and
            // the one-time LocationUpdateJob must stay above the assignment below.
            if (lastLocation == null) {
                moveCameraTo(location.getLatitude(), location.getLongitude());
                if (!AppPreferences.get(this).isLocationSynced()) {
                    PatrolApp.getJobComponent().getJobManager().addJob(new LocationUpdateJob(new LatLng(location.getLatitude(), location.getLongitude())));
                }
            }

            lastLocation = location;

            if (ivTrackCurrentLocation.isActivated()) {
                // A shown camera dialog cancels tracking for this fix: the button is deactivated
                // and the method returns before any camera move. The flag is reset, so only one
                // fix is swallowed.
                if (isCameraDialogShown) {
                    ivTrackCurrentLocation.setActivated(false);
                    resetLocationTracking();
                    isCameraDialogShown = false;
                    return;
                } else {
                    cameraFollowing = true;
                }

                // While navigating, the camera follows only fixes that carry a bearing. It rotates
                // to that bearing only above 1 (Location.getSpeed is in m/s); a fix without a
                // bearing leaves the camera where it is.
                if (isNavigating) {
                    if (lastLocation.hasBearing()) {
                        if (lastLocation.hasSpeed() && lastLocation.getSpeed() > 1) {
                            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.a());
                            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
                            builder.b(30.0f);
                            builder.a(location.getBearing());
                            CameraPosition pos = builder.build();
                            animateCamera(com.google.android.gms.maps.b_2.a(pos), true, 1900);
                        } else {
                            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.a());
                            builder.target(new LatLng(location.getLatitude(), location.getLongitude()));
                            builder.b(30.0f);
                            CameraPosition pos = builder.build();
                            animateCamera(com.google.android.gms.maps.b_2.a(pos), true, 1900);
                        }
                    }
                } else if (lastLocation.hasBearing() && lastLocation.hasSpeed() && lastLocation.getSpeed() > 1 && AppPreferences.get(getApplicationContext()).isSmoothRotationEnabled()) {
                    CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.a());
                    builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    builder.a(lastLocation.getBearing());
                    CameraPosition pos = builder.build();
                    animateCamera(com.google.android.gms.maps.b_2.a(pos), true, 1900);
                } else {
                    CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.a());
                    builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                    CameraPosition pos = builder.build();
                    animateCamera(com.google.android.gms.maps.b_2.a(pos), true, 1900);
                }
            }
        }
    }

    public boolean onLongHome() {
        CustomDialog.showWithOkAndNo(getString(R.string.delete_work_home), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the tag makes the next onNavHome open the address panel instead of
                // requesting a route.
                tvHomeAddress.setText(getString(R.string.add_address));
                AppPreferences.get(MainActivity.this).setHomeLocation(null);
                rlHome.setTag(null);
                dialogInterface.dismiss();
            }
        }, R.string.cancel, R.string.delete, this).show();
        return true;
    }

    public boolean onLongWork() {
        CustomDialog.showWithOkAndNo(getString(R.string.delete_work_home), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clearing the tag makes the next onNavWork open the address panel instead of
                // requesting a route.
                tvWorkAddress.setText(getString(R.string.add_address));
                AppPreferences.get(MainActivity.this).setWorkLocation(null);
                rlWork.setTag(null);
                dialogInterface.dismiss();
            }
        }, R.string.cancel, R.string.delete, this).show();
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMapRotateEvent(MapRotateEvent event) {
        // Rotation is reset to 0 only when enabled and the map exists; the sticky event is removed
        // in every case.
        if (event.enabled && googleMap != null) {
            CameraPosition.Builder builder = new CameraPosition.Builder(googleMap.a());
            builder.target(googleMap.a().target);
            builder.a(0);
            CameraPosition pos = builder.build();
            animateCamera(com.google.android.gms.maps.b_2.a(pos), false, 1000);
        }
        PatrolApp.getEventBus().removeStickyEvent(MapRotateEvent.class);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        centerOnLocation();
        f.a.a_2.b("MultiModeChanged");
    }

    /**
     * Two modes: with no address panel open this ends navigation entirely; with one open it only
     * steps back to the route panel and resets both flags.
     */
    public void onNavClose() {
        if (!addressEditing && !isAddingCamera) {
            if (destinationMarker != null) {
                destinationMarker.c();
                destinationMarker = null;
            }
            isNavigating = false;
            hideNavigation();
            ivSaveWayMap.setActivated(false);
            clearNavigation(true);
            cvBottomNavigation.setVisibility(View.INVISIBLE);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // Restores the translucent navigation bar that onNavHome and onNavWork clear while
                // the route panel is shown.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(Color.parseColor("#72000000"));
            }
            centerOnLocation();
            hideKeyboard(etAddress);
        } else {
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, true);
            addressEditing = false;
            isAddingCamera = false;
        }
    }

    public void onNavHome() {
        // The tag holds a PatrolInfo. A "lat,lng" position string wins over the lat/lng fields, so
        // "44.8,20.4" gives LatLng(44.8, 20.4). A string without a comma throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        if (rlHome.getTag() != null) {
            PatrolInfo location = (PatrolInfo) rlHome.getTag();
            if (location.position != null) {
                LatLng latLng = new LatLng(Double.parseDouble(location.position.split(",")[0]), Double.parseDouble(location.position.split(",")[1]));
                requestRoute(latLng, location.address, location.locationId);
            } else {
                requestRoute(new LatLng(location.lat, location.lng), location.address, location.locationId);
            }
            cvBottomNavigation.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(b.h.e.a_2.a(this, R.color.text_sofija_gray));
            }
            return;
        }

        // With no saved home, each call toggles the address panel: the first call opens it, the
        // next returns to the route panel.
        addressEditing = !addressEditing;
        if (addressEditing) {
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.arrow_left));
            tvNavTitle.setText(getString(R.string.home_address));
            rlHomeWork.setVisibility(View.GONE);
            setAddressPanelVisible(true, false);
        } else {
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
        }
    }

    public void onNavStart() {

        // Only the chosen line survives: with colorsSwapped the alternate line is kept and
        // routeLine is removed, and the reverse otherwise.
        if (!colorsSwapped) {
            if (alternateRouteLine != null) {
                alternateRouteLine.c();
                alternateRouteLine = null;
            }
        }
        if (colorsSwapped) {
            if (routeLine != null) {
                routeLine.c();
                routeLine = null;
            }
        }
        // Requires an accepted location fix: userMarker and lastLocation are set only in
        // onLocationUpdate.
        userMarker.a(true);
        isNavigating = true;

        // Tracking is reset only when it is not already active.
        if (!ivTrackCurrentLocation.isActivated()) {
            resetLocationTracking();
        }
        centerOnLocation();

        CameraPosition.Builder builder = new CameraPosition.Builder();
        builder.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        builder.b(30.0f);
        builder.c(16.0f);
        CameraPosition pos = builder.build();
        animateCamera(com.google.android.gms.maps.b_2.a(pos), true, 1000);
        cvBottomNavigation.setVisibility(View.INVISIBLE);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setNavigationBarColor(Color.parseColor("#72000000"));
        }
    }

    public void onNavWork() {
        if (rlWork.getTag() != null) {
            PatrolInfo location = (PatrolInfo) rlWork.getTag();
            if (location.position != null) {
                LatLng latLng = new LatLng(Double.parseDouble(location.position.split(",")[0]), Double.parseDouble(location.position.split(",")[1]));
                requestRoute(latLng, location.address, location.locationId);
            } else {
                requestRoute(new LatLng(location.lat, location.lng), location.address, location.locationId);
            }

            cvBottomNavigation.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setNavigationBarColor(b.h.e.a_2.a(this, R.color.text_sofija_gray));
            }
            return;
        }

        // The work-address panel uses isAddingCamera as its open flag. onNavClose checks the same
        // flag to decide between closing the panel and ending navigation.
        isAddingCamera = !isAddingCamera;
        if (isAddingCamera) {
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.arrow_left));
            tvNavTitle.setText(getString(R.string.work_address));
            rlHomeWork.setVisibility(View.GONE);
            setAddressPanelVisible(true, false);
        } else {
            ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.ic_close));
            tvNavTitle.setText(getString(R.string.map_safe_way));
            rlHomeWork.setVisibility(View.VISIBLE);
            setAddressPanelVisible(false, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNegateCameraEvent(NegateCameraEvent event) {
        // A null camera is treated as a failed request.
        if (event.camera != null) {
            PatrolApp.getDataManager().addNegatedCamera(event.camera);
            updateCameraMarker(event.camera);
        } else {
            Toast.makeText(this, getString(R.string.default_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNegatePatrolEvent(NegatePatrolEvent event) {
        if (event.isSuccessful()) {
            PatrolApp.getDataManager().removePatrol(event.getPatrol());
            PatrolApp.getUser().setNegatedPatrols(PatrolApp.getUser().getNegatedPatrols() + 1);
            removePatrolMarker(event.getPatrol());
        } else {
            showErrorDialog(event.getError());
        }
        // The sticky event is removed after both success and failure.
        PatrolApp.getEventBus().removeStickyEvent(NegatePatrolEvent.class);

    }

    /**
     * Handles a notification intent delivered to the running activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents carrying an "action" extra are treated as patrol alerts and are dropped if the
        // map is not ready yet. The one-element list is posted before the null check on the
        // patrol.
        if (intent.getStringExtra("action") != null) {
            if (googleMap != null) {
                Patrol patrol = intent.getParcelableExtra("patrol");
                ArrayList<Patrol> patrols = new ArrayList<>();
                patrols.add(patrol);
                PatrolApp.getEventBus().post(new PatrolAlertEvent(patrols));
                if (patrol != null) {
                    // isCameraFollowing is set before the camera moves to the patrol.
                    isCameraFollowing = true;
                    googleMap.b(com.google.android.gms.maps.b_2.a(new LatLng(patrol.getLat(), patrol.getLng()))); //move camera
                }
            }
        } else {
            handleIntent(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageNotificationEvent(NewMessageNotificationEvent event) {
        vUnreadIndicator.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolAddedNotificationEvent(AddItemEvent event) {
        // With no payment object, no flag is posted.
        if (PatrolApp.getUser().getPayment() != null && !PatrolApp.getUser().getPayment().show3Patrols()) {
            postPatrolFlag(event.getId(), true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolAlertEvent(final PatrolAlertEvent event) {
        // Alerts are not animated below API 21.
        if (Build.VERSION.SDK_INT < 21) return;
        if (event.patrols != null) {
            // The markers field is replaced on each alert; the update listener reads this field,
            // not a copy.
            markers = keysForValues(patrolMarkers, event.patrols);
            if (markers.size() == 0) return; //no marker found

            alertAnimator = new ValueAnimator();
            if (alertAnimator.isRunning()) {
                alertAnimator.end();
                alertAnimator.cancel();
                for (h marker : markers) {
                    marker.a(1f);
                }
            }
            // With 6 repeats in REVERSE mode there are 7 passes of 400 ms (2800 ms). The value
            // runs 0.5→1, 1→0.5 and so on, ending on 1.
            alertAnimator.setRepeatCount(6);
            alertAnimator.setRepeatMode(ValueAnimator.REVERSE);
            alertAnimator.setFloatValues(0.5f, 1f);
            alertAnimator.setDuration(400);
            alertAnimator.setEvaluator(new FloatEvaluator());
            alertAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            alertAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    valueAnimator.getAnimatedFraction();
                    for (h marker : markers) {
                        marker.a((float) valueAnimator.getAnimatedValue());
                    }
                }
            });
            alertAnimator.start();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentDeletedNotificationEvent(DeleteCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(DeleteCommentEvent.class);
        PatrolApp.getDataManager().removeComment(event.getId());
        onPatrolUpdated(event.getId());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentReceivedNotificationEvent(SendCommentEvent event) {
        PatrolApp.getEventBus().removeStickyEvent(SendCommentEvent.class);
        PatrolApp.getDataManager().addComment(event.getComment());
        updateSelectedPatrol(event.getComment());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPatrolCommentStateUpdatedEvent(CommentStateUpdatedEvent event) {
        refreshNotifications(event.getId());
        PatrolApp.getEventBus().removeStickyEvent(CommentStateUpdatedEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolConfirmedNotificationEvent(ConfirmItemEvent event) {
        postPatrolFlag(event.getId(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolDeletedNotificationEvent(DeleteItemEvent event) {
        onPatrolRemoved(event.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolLiteEvent(PatrolLiteEvent event) {
        if (event.getPatrols() == null)
            return;
        // Potential patrols are shown when any holds: no payment object, payment disabled, valid
        // payment, trial, or a "verified" role (case-insensitive). getRole is reached only when
        // the first four are false.
        if (PatrolApp.getUser().getPayment() == null ||
                !PatrolApp.getUser().isPaymentEnabled() ||
                PatrolApp.getUser().getPayment().isPayValid() ||
                PatrolApp.getUser().getPayment().isTrial() ||
                PatrolApp.getUser().getRole().equalsIgnoreCase("verified")) {
            setPotentialPatrolMarkers(event.getPatrols());
        }

    }

}
