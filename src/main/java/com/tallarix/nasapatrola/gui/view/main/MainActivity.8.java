package com.tallarix.nasapatrola.gui.view.main;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.ImageViewCompat;

import com.birbit.android.jobqueue.TagConstraint;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.e_2;
import com.google.android.gms.maps.model.k;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracking.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.livechat.LiveChatActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.jobs.camera.GetCamerasJob;
import com.tallarix.nasapatrola.jobs.route.GetRouteJob;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.MapItem;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.settings.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Main map screen. It keeps one marker-to-model map per kind of map item, so icon refreshes and
 * removals can find the model behind each marker.
 */
public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {
    protected Patrol selectedPatrol;
    protected Marker selectedMarker;
    protected List<Marker> markerList;
    private Marker pendingMarker;
    protected Location lastLocation;
    protected Location lastLocation2;
    protected e_2 pulseCircle;
    private k routeLine;
    private k alternateRouteLine;
    private Marker destinationMarker;
    private LocationTracker locationRepository;
    EditText etAddress;
    FloatingActionButton flCompass;
    RelativeLayout gpsNotificationLayout;
    ImageView ivClose;
    ImageView ivPatrolPosition;
    FloatingActionButton ivReportPatrol;
    FloatingActionButton ivSaveWayMap;
    FloatingActionButton ivTrackCurrentLocation;
    private boolean isRouteShown;
    SwitchCompat patrolSwitch;
    SwitchCompat potentialPatrolSwitch;
    protected GoogleMap googleMap;
    protected LayoutInflater layoutInflater;
    private SensorManager sensorManager;
    LinearLayout rlHomeWork;
    RelativeLayout rlNavigation;
    RelativeLayout rlNotificationAdmin;
    RelativeLayout rlNotificationUser;
    RelativeLayout rlWork;
    SwitchCompat swPotPatrols;
    private View contentView;
    TextView toastReport;
    TextView tvNavTitle;
    TextView tvWorkAddress;
    ValueAnimator pulseRadiusAnimator;
    ValueAnimator pulseColorAnimator;
    /**
     * The keys are the live map markers. Removing a marker from the map leaves its entry here
     * until the matching map is cleared or the entry is removed.
     */
    private HashMap<Marker, Camera> cameraMarkers = new HashMap<>();
    private HashMap<Marker, Patrol> patrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint> patrolPointMarkers = new HashMap<>();
    private HashMap<Marker, Patrol> potentialPatrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint2> pointMarkers = new HashMap<>();
    /**
     * True while report mode is moving the camera to the user's location. The camera-idle check in
     * enterReportMode acts only while this is set.
     */
    private boolean isCentering = false;
    private boolean initialized = false;
    protected boolean isFollowingLocation = false;
    protected boolean centerRequested = false;
    private boolean isMapTouched = false;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private boolean isSearching = false;
    private boolean isAddingCamera = false;
    private ArrayList<MapItem> mapItems = new ArrayList<>();
    private boolean firstLocationUpdate = true;
    /**
     * The zoom in use before report mode moved the camera to 17. It defaults to 14 until
     * startReportPatrol records the real value.
     */
    private float currentZoom = 14.0F;
    private boolean autoCenter = false;
    /**
     * Icon size tier. At 1, cameras and points are hidden, and tier 3 and above gets the full-size
     * icons.
     */
    private int zoomTier = 1;
    private boolean isFitDisabled = false;
    private boolean compassActive = false;
    private boolean resetBearing = false;
    private boolean compassSensorIdle = true;

    protected void enterReportMode() {
        resetSelection();
        hideUserNotifications();
        hideAdminNotifications();
        addPendingPatrol();
        toastReport.setVisibility(View.VISIBLE);
        c.b.a.a.c_2.b_2 fadeIn = c.b.a.a.c_2.a(c.b.a.a.b_2.FadeIn);
        fadeIn.a(200L);
        fadeIn.a(toastReport);
        ivPatrolPosition.setVisibility(View.VISIBLE);
        // This listener checks the distance only while isCentering is true, so camera moves
        // outside report mode never open the too-far dialog.
        googleMap.a(new GoogleMap.b_2() {
            @Override
            public void e() {
                if (isCentering) {
                    LatLng center = getMapCenter();
                    // -1 means the map center is close enough to report from
                    int distance = getDistanceIfTooFar(center.b, center.c);
                    if (distance != -1) {
                        showTooFarDialog(distance);
                    }
                }
            }
        });
    }

    public void startPulseAnimation() {
        // A running radius pulse is left alone, so repeated calls don't restart it.
        if (pulseRadiusAnimator.isRunning()) {
            return;
        }
        // Old listeners are dropped first so repeated starts don't stack update callbacks on the
        // same animator.
        pulseRadiusAnimator.removeAllUpdateListeners();
        pulseRadiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float animatedFraction = animator.getAnimatedFraction();
                e_2 circle = pulseCircle;
                // pulseCircle can be absent, and updates are simply dropped until it exists.
                if (circle != null) {
                    // The animated fraction is scaled to 0..100, e.g. 0.25 gives 25.
                    circle.a(animatedFraction * 100.0F);
                }
            }
        });
        pulseRadiusAnimator.start();
        // Unlike the radius animator, the color animator is restarted, so its cycle begins again
        // with each new pulse.
        if (pulseColorAnimator.isRunning()) {
            pulseColorAnimator.cancel();
        }
        pulseColorAnimator.removeAllUpdateListeners();
        pulseColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                e_2 circle = pulseCircle;
                if (circle != null) {
                    circle.a(((Integer) animator.getAnimatedValue()).intValue());
                }
            }
        });
        pulseColorAnimator.start();
    }

    public void toggleTrackLocation() {
        ivTrackCurrentLocation.setActivated(!ivTrackCurrentLocation.isActivated());
        isFollowingLocation = ivTrackCurrentLocation.isActivated();
        // The compass sensor is only re-evaluated when it isn't idle.
        if (!compassSensorIdle) {
            updateCompassSensor();
        }
        // The drawable is tinted by hand here only on API 19 and below.
        if (Build.VERSION.SDK_INT <= 19) {
            if (ivTrackCurrentLocation.isActivated()) {
                ivTrackCurrentLocation.getDrawable()
                        .setColorFilter(b.h.e.a_2.a(this, R.color.colorLightBlue), PorterDuff.Mode.SRC_IN);
            } else {
                ivTrackCurrentLocation.getDrawable().clearColorFilter();
            }
        }
        compassActive = false;
        flCompass.b();
        AppPreferences.getInstance(getApplicationContext()).setFollowLocation(isFollowingLocation);
        Location location = lastLocation;
        if (location != null) {
            if (isFollowingLocation) {
                // The request is recorded even while the map is being touched, but centering
                // happens here only when it isn't.
                centerRequested = true;
                if (!isMapTouched) {
                    centerMap(location.getLatitude(), lastLocation.getLongitude(), googleMap.a().c);
                }
            } else {
                // Leaving follow mode rebuilds the current camera position with 0 passed in and
                // animates to it over 1900 ms. resetBearing marks that this animation is running.
                resetBearing = true;
                CameraPosition.Builder positionBuilder = new CameraPosition.Builder(googleMap.a());
                positionBuilder.a(0.0F);
                animateMap(CameraUpdateFactory.newCameraPosition(positionBuilder.a()), true, 1900);
            }
        }
    }

    public void updateReportButtons() {
        // An activated report button switches both buttons to the confirm (done) and cancel
        // (close) look. Otherwise they get the normal report and my-location look.
        if (ivReportPatrol.isActivated()) {
            ivReportPatrol.setBackgroundTintList(b.h.e.a_2.b(this, R.color.text_green));
            ivReportPatrol.setImageResource(R.drawable.ic_done);
            ImageViewCompat.setImageTintList(ivReportPatrol, b.h.e.a_2.b(this, R.color.white));
            ivTrackCurrentLocation.setBackgroundTintList(b.h.e.a_2.b(this, R.color.red_chat_bubble));
            ivTrackCurrentLocation.setImageResource(R.drawable.ic_close);
            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, b.h.e.a_2.b(this, R.color.white));
        } else {
            ivReportPatrol.setBackgroundTintList(b.h.e.a_2.b(this, R.color.colorLightBlue));
            ivReportPatrol.setImageResource(R.drawable.siren);
            ImageViewCompat.setImageTintList(ivReportPatrol, b.h.e.a_2.b(this, R.color.report_tint_selector));
            ivTrackCurrentLocation.setBackgroundTintList(b.h.e.a_2.b(this, R.color.whiteFa));
            ivTrackCurrentLocation.setImageResource(R.drawable.ic_my_location);
            ImageViewCompat.setImageTintList(ivTrackCurrentLocation, b.h.e.a_2.b(this, R.color.fabs_tint_selector));
        }
    }

    public void onConfirmPatrolSuccess(Patrol patrol) {
        // Matches on patrol id and updates only the first marker found. The icon is built from the
        // incoming patrol before its values are copied into the stored one.
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                entry.getKey().setIcon(getPatrolIcon(patrol));
                entry.getValue().copyValues(patrol);
                Toast.makeText(this, R.string.thanks_for_confirm, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void onNegatePatrolSuccess(Patrol patrol) {
        // A probability of 5 or less takes the patrol off the map before the loop runs. The loop
        // then finds no marker for that id, so no icon update or toast follows.
        if (patrol.getProbability() <= 5) {
            removePatrol(patrol.getId());
        }
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == patrol.getId()) {
                entry.getKey().setIcon(getPatrolIcon(patrol));
                entry.getValue().copyValues(patrol);
                Toast.makeText(this, R.string.thanks_for_negation, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    public void refreshMarkerIcons() {
        for (Marker marker : patrolMarkers.keySet()) {
            marker.setIcon(getPatrolIcon(patrolMarkers.get(marker)));
        }
        for (Marker marker : patrolPointMarkers.keySet()) {
            marker.setIcon(getPatrolPointIcon(patrolPointMarkers.get(marker)));
        }
        for (Marker marker : potentialPatrolMarkers.keySet()) {
            marker.setIcon(getPotentialPatrolIcon());
        }
        for (Marker marker : cameraMarkers.keySet()) {
            // Camera markers keep an icon only when zoomTier isn't 1 and the navigation panel
            // isn't showing. In every other case b(false) is called on them.
            if (zoomTier != 1 && rlNavigation.getVisibility() != View.VISIBLE) {
                marker.b(true);
                marker.setIcon(getCameraIcon(cameraMarkers.get(marker)));
            } else {
                marker.b(false);
            }
        }
        for (Marker marker : pointMarkers.keySet()) {
            if (rlNavigation.getVisibility() != View.VISIBLE && zoomTier != 1) {
                marker.b(true);
                marker.setIcon(getPointIcon());
            } else {
                marker.b(false);
            }
        }
    }

    protected boolean hasLocationPermission() {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        return b.h.e.a_2.a(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public void onPatrolUpdated(Patrol patrol) {
        showPatrol(patrol);
    }

    protected BitmapDescriptor getPointIcon() {
        // While navigating, points always use the small icon. Otherwise tiers 1 and 2 get the
        // small icon and tier 3 and above get the full one.
        if(rlNavigation.getVisibility() == View.VISIBLE) {
            return BitmapDescriptorFactory.fromResource(R.drawable.point_small);
        }
        return zoomTier < 3 ? BitmapDescriptorFactory.fromResource(R.drawable.point_small) : BitmapDescriptorFactory.fromResource(R.drawable.ic_points);
    }

    protected BitmapDescriptor getPotentialPatrolIcon() {
        if(rlNavigation.getVisibility() == View.VISIBLE) {
            return BitmapDescriptorFactory.fromResource(R.drawable.potential_patrol_small);
        }
        return (zoomTier < 3) ? BitmapDescriptorFactory.fromResource(R.drawable.potential_patrol_small) : BitmapDescriptorFactory.fromResource(R.drawable.patrol_potential);
    }

    protected BitmapDescriptor getNewPatrolIcon() {
        try {
            // Tier 1 gives the small icon, tier 2 the mid icon, and any other tier the full one.
            // If loading an icon throws, the full icon is the fallback.
            return zoomTier == 1
                    ? BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_small)
                    : zoomTier == 2
                    ? BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_mid)
                    : BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
        } catch (Exception e) {
            e.printStackTrace();
            return BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
        }
    }

    public void loadCameras() {
        // An empty cached list counts as not loaded, so a job is queued instead of drawing
        // nothing.
        if (PatrolApp.getPushRegistrar().getCameras().isEmpty()) {
            PatrolApp.getInstance().getJobManager().a(new GetCamerasJob());
        } else {
            onCamerasLoaded(PatrolApp.getPushRegistrar().getCameras());
        }
    }

    protected void onPotentialPatrolsToggled() {
        AppPreferences.getInstance(getApplicationContext()).setShowPotentialPatrols(swPotPatrols.isChecked());
        // Turning the switch off saves the preference and calls clearRemovableMarkers instead of
        // drawing.
        if(swPotPatrols.isChecked()) onPotentialPatrolsLoaded(PatrolApp.getPushRegistrar().getPotentialPatrols());
        else clearRemovableMarkers();
    }

    protected void startReportPatrol() {
        if (lastLocation == null) {
            return;
        }
        isCentering = true;
        // The current zoom and follow state are stored before the camera moves to zoom 17 for
        // reporting.
        currentZoom = googleMap.a().c;
        autoCenter = isFollowingLocation;
        centerMap(lastLocation.getLatitude(), lastLocation.getLongitude(), 17f);
        // Follow mode is switched off after centering so location updates don't pull the camera
        // away while the user picks a spot.
        if (isFollowingLocation == true) {
            toggleTrackLocation();
        }
        enterReportMode();
    }

    protected void toggleSafeWay() {
        if(lastLocation == null) return;
        // Ignored while report mode is centering, or once initialized is set.
        if(isCentering || initialized) return;
        ivTrackCurrentLocation.setActivated(false);
        updateReportButtons();
        addPendingPatrol();
        addPendingSighting();
        hideAdminNotifications();
        hideUserNotifications();
        hideSimpleNotification();
        hideCameraNotification();

        // Both branches make the same GetRouteJob-tagged call with TagConstraint.ANY. In one case
        // navigation is then shown, in the other it is cleared and hidden.
        ivSaveWayMap.setActivated(!ivSaveWayMap.isActivated());
        if(ivSaveWayMap.isActivated()) {
            showNavigation();
            PatrolApp.getInstance().getJobManager().a(null, TagConstraint.ANY, "GetRouteJob");
        } else {
            PatrolApp.getInstance().getJobManager().a(null, TagConstraint.ANY, "GetRouteJob");
            clearNavigation(true);
            hideNavigation();
        }
    }

    protected void hideGpsNotification() {
        gpsNotificationLayout.setVisibility(View.GONE);
    }

    public void refreshRoute() {
        // When colorsSwapped is set, the alternate line is the one acted on instead of the main
        // route line.
        if(colorsSwapped && alternateRouteLine != null){
            alternateRouteLine.c();
        } else if(routeLine != null) {
            routeLine.c();
        }

        isNavigating = false;
        isFitDisabled = true;

        // Requires lastLocation and destinationMarker to be set. Neither is checked for null here.
        GetRouteJob routeJob = new GetRouteJob(
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()),
                destinationMarker.a(), null, null, patrolSwitch.isChecked(),potentialPatrolSwitch.isChecked(), 0);
        PatrolApp.getInstance().getJobManager().a(routeJob);
    }

    public void clearPointMarkers() {
        if (googleMap == null) return;

        // Only the markers are touched here. pointMarkers keeps its entries, and displayPoints
        // clears the map before redrawing.
        for (Marker marker : pointMarkers.keySet()) {
            marker.c();
        }
    }

    private void removePoint(int id) {
        PatrolApp.getPushRegistrar().removePoint(id);
        // After a removal, every point is redrawn from the registrar's list.
        displayPoints(PatrolApp.getPushRegistrar().getPoints());
    }

    private void showTooFarDialog(int distance) {
        // The dialog can't be cancelled, so the user has to press its button. The button
        // re-centers on the last location at the current zoom.
        CustomDialog.showMessage(getString(R.string.cant_report_patrol_from_that_distance, formatDistance((double) distance)),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (lastLocation != null) {
                            centerMap(lastLocation.getLatitude(), lastLocation.getLongitude(), googleMap.a().c);
                        }
                        dialogInterface.dismiss();
                    }
                }, this).setCancelable(false);
    }

    public void displayPoints(List<PatrolPoint2> patrolPointList) {
        if (googleMap == null) return;
        // Points are drawn only for sessions with payment enabled and with points turned on.
        // Otherwise the method returns and markers already on the map stay.
        if (!PatrolApp.getSession().isPaymentEnabled()) return;
        if (!AppPreferences.getInstance(this).isPointsEnabled()) return;
        for (Marker marker : pointMarkers.keySet()) {
            marker.c();
        }
        pointMarkers.clear();
        for (PatrolPoint2 patrolPoint : patrolPointList) {
            MarkerOptions markerOptions = createPointMarkerOptions(patrolPoint);
            pointMarkers.put(googleMap.addMarker(markerOptions), patrolPoint);
        }
    }

    public void displayPotentialPatrols(List<Patrol> patrolList) {
        if (googleMap == null) return;
        // clearRemovableMarkers runs first, even for an empty list.
        clearRemovableMarkers();
        for (Patrol patrol : patrolList) {
            MarkerOptions markerOptions = createPotentialPatrolMarker(patrol);
            potentialPatrolMarkers.put(googleMap.addMarker(markerOptions), patrol);
        }
    }

    public void onCamerasLoaded(List<Camera> cameras) {
        displayCameras(cameras);
        f.a.a_2.b("DISPLAY CAMERAS");
    }

    public void onPatrolsLoaded(List<Patrol> patrols) {
        displayPatrols(patrols);
    }

    public void onPatrolSelected(Patrol patrol) {
        showPatrol(patrol);
    }

    public void shareDynamicLink() {
        com.google.firebase.f.b_2 builder = com.google.firebase.f.e_2.b().a();
        // The session id goes into the promo path, so each user shares their own link.
        builder.a(Uri.parse("http://www.patrol-app.example/promo/" + String.valueOf(PatrolApp.getSession().getId())));
        builder.a("links.patrol-app.example");
        builder.a(new com.google.firebase.f.a_2.a_3("com.example.patrolapp").a());
        com.google.firebase.f.c_2.a_2 iosParameters = new com.google.firebase.f.c_2.a_2("com.example.PatrolApp");
        iosParameters.a("APP_STORE_ID");
        builder.a(iosParameters.a());
        com.google.firebase.f.d_2.a_2 socialParameters = new com.google.firebase.f.d_2.a_2();
        socialParameters.b(getString(R.string.app_name));
        socialParameters.a(getString(R.string.appSubtitle));
        socialParameters.a(Uri.parse("https://www.patrol-app.example/share.jpg"));
        builder.a(socialParameters.a());
        Task<com.google.firebase.f.g_2> dynamicLinkTask = builder.a();

        dynamicLinkTask.addOnCompleteListener(new OnCompleteListener<com.google.firebase.f.g_2>() {
            @Override
            public void onComplete(Task<com.google.firebase.f.g_2> task) {
                // Only the short link goes into the share text. The second link is only logged.
                if (task.e()) {
                    Uri shortLink = task.b().h();
                    Uri flowchartLink = task.b().i();

                    f.a.a_2.b(shortLink.toString());
                    f.a.a_2.b(flowchartLink.toString());

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shortLink.toString());
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.shareWithFriends)));
                } else {
                    task.a().printStackTrace();
                    f.a.a_2.b("ERROR");
                }
            }
        });
        dynamicLinkTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void handleStartIntent(Intent intent) {
        f.a.a_2.b("startActivityFromIntentExtra");

        // The extras are checked one by one. One intent can open messages, live chat and a delayed
        // share or payment screen together.
        if (intent != null && intent.getBooleanExtra("messageNotification", false)) {
            f.a.a_2.b("BUNDLE_MESSAGE_NOTIFICATION");
            // chatList wins over userId. -1 stands for no particular user, and is also the default
            // when userId is missing.
            if (intent.getBooleanExtra("chatList", false)){
                openMessages2(Integer.valueOf(-1));
            }
            else if (intent.getIntExtra("userId", -1) != -1){
                openMessages2(Integer.valueOf(intent.getIntExtra("userId", -1)));
            }
            else openMessages2(Integer.valueOf(-1));
        }
        if (intent != null && intent.getBooleanExtra("liveChat", false)) {
            f.a.a_2.b("BUNDLE_LIVECHAT");
            startActivity(new Intent(this, LiveChatActivity.class));
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("share")) {
            f.a.a_2.b(intent.getAction());
            // Sharing starts 1000 ms after this call, posted on the report button's view.
            ivReportPatrol.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Payment-enabled sessions share a generated promo link. Others share the
                    // fixed link and log a Share analytics event.
                    if (PatrolApp.getSession().isPaymentEnabled()) {
                        shareDynamicLink();
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://patrol-app.example/share");
                        FirebaseAnalytics.getInstance(MainActivity.this).a("Share", null);
                        startActivity(Intent.createChooser(shareIntent, getString(R.string.shareWithFriends)));
                    }
                }
            }, 1000);
        }
        if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase("payment")) {
            f.a.a_2.b(intent.getAction());
            ivReportPatrol.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The payment screen opens only if payment is still enabled when the delayed
                    // task runs.
                    if (PatrolApp.getSession().isPaymentEnabled()) {
                        Intent paymentIntent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        startActivity(paymentIntent);
                    }
                }
            }, 1000);
        }
    }

    public void setWorkAddress(PatrolInfo patrol) {
        // The address is saved to preferences before the UI is updated, and the address panel is
        // then closed.
        AppPreferences.getInstance(this).setWorkAddress(patrol);
        tvWorkAddress.setText(patrol.address);
        etAddress.setText("");
        rlWork.setTag(patrol);
        isAddingCamera = false;
        ivClose.setImageDrawable(b.h.e.a_2.c(this, R.drawable.ic_close));
        tvNavTitle.setText(getString(R.string.map_safe_way));
        rlHomeWork.setVisibility(View.VISIBLE);
        setAddressPanelVisible(false, false);
    }

    protected int getPatrolIconRes(Patrol patrol) {
        Patrol curpatrol = patrol;
        // Probability exactly 30 falls through to the last branch.
        if (patrol.getProbability() == 0) {
            return R.drawable.arrow_patrol;
        } else if (curpatrol.getProbability() < 30) {
            return R.drawable.arrow_patrol;
        } else if (curpatrol.getProbability() > 30) {
            return R.drawable.arrow_patrol;
        } else {
            return R.drawable.arrow_patrol;
        }
    }

    public MarkerOptions createPotentialPatrolMarker(Patrol patrol) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.a(4.0F);
        markerOptions.a(true);
        markerOptions.position(new LatLng(patrol.getLat(), patrol.getLng()));
        // Anchors the icon at its center (0.5, 0.5).
        markerOptions.a(0.5F, 0.5F);
        markerOptions.icon(getPotentialPatrolIcon());
        return markerOptions;
    }

    public void onPotentialPatrolsLoaded(List<Patrol> patrolList) {
        if (!swPotPatrols.isChecked()) {
            return;
        }
        // Users who have no valid payment, no trial and no "verified" role get the switch turned
        // off. The off state is saved, so it stays off on the next start.
        if (!PatrolApp.getSession().getPayment().isPayValid()
                && !PatrolApp.getSession().getPayment().isTrial()
                && !PatrolApp.getSession().getRole().equalsIgnoreCase("verified")) {
            swPotPatrols.setChecked(false);
            AppPreferences.getInstance(getApplicationContext()).setShowPotentialPatrols(false);
            return;
        }
        displayPotentialPatrols(patrolList);
    }

    public void onAddPatrolSuccess(Patrol patrol) {
        // The first marker whose patrol id is still 0 is taken as the local report this server
        // result belongs to.
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            // the patrol added locally is still waiting for its server id
            if (entry.getValue().getId() != 0) {
                continue;
            }
            Marker marker = entry.getKey();
            if (selectedPatrol == null) {
                f.a.a_2.b("onAddPatrolSuccess == null");
                marker.setIcon(getPatrolIcon(patrol));
                marker.setPosition(new LatLng(patrol.getLat(), patrol.getLng()));
            } else if (patrol.getLat() == selectedPatrol.getLat() && patrol.getLng() == selectedPatrol.getLng()) {
                f.a.a_2.b("onAddPatrolSuccess 2");
                selectedPatrol.copyValues(patrol);
                fillPatrolLayout(patrol, rlNotificationUser);
                fillPatrolLayout(patrol, rlNotificationAdmin);
            }
            f.a.a_2.b("onAddPatrolSuccess 3");
            // put replaces the value for a key that is already in the map, so iterating the entry
            // set stays valid. The loop still breaks right after.
            patrolMarkers.put(marker, patrol);
            marker.setPosition(new LatLng(patrol.getLat(), patrol.getLng()));
            Toast.makeText(this, R.string.thanks_for_report, Toast.LENGTH_SHORT).show();
            break;
        }
    }

    private void removePatrol(int id) {
        for (Map.Entry<Marker, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() != id) {
                continue;
            }
            Marker marker = entry.getKey();
            marker.c();
            // The loop breaks right after this removal, so iteration never goes on after the map
            // has changed.
            patrolMarkers.remove(marker);
            Patrol patrol = selectedPatrol;
            // A removed patrol that is still selected would leave a dangling selection, so both
            // selected fields are cleared.
            if (patrol != null && patrol.getId() == entry.getValue().getId()) {
                selectedPatrol = null;
                selectedMarker = null;
            }
            PatrolApp.getPushRegistrar().removePatrol(id);
            break;
        }
    }
}
