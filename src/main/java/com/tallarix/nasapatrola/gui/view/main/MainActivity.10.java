package com.tallarix.nasapatrola.gui.view.main;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.birbit.android.jobqueue.TagConstraint;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.SphericalUtil;
import com.google.maps.android.clustering.ClusterManager;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.jobs.patrols.GetPotentialPatrolsJob;
import com.tallarix.nasapatrola.jobs.update.CheckUpdateJob;
import com.tallarix.nasapatrola.jobs.update.StartupSyncJob;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolInfo;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.RouteInfo;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {

    /**
     * Static and shared; while true, updateNotificationLayout shows the portrait-style user panel.
     */
    public static boolean firstRun = true;

    /**
     * Each drawn marker is keyed to its patrol, so a marker must leave this map whenever it is
     * removed from the map view.
     */
    private HashMap<Marker, Patrol> patrolMarkers = new HashMap<>();
    /**
     * Kept apart from patrolMarkers so refreshing potential patrols leaves regular patrol markers
     * untouched.
     */
    private HashMap<Marker, PatrolPoint> litePatrolMarkers = new HashMap<>();

    /**
     * Static, so the value is shared by every instance. The zoom buttons and the long click update
     * it.
     */
    protected static float defaultZoom = 15;
    private boolean isCentering = false;
    private boolean initialized = false;
    protected boolean isFollowingLocation = false;
    protected boolean cameraFollowing = false;
    protected boolean isCameraFollowing = false;
    private ClusterManager<Patrol> clusterManager;
    protected boolean hasPatrolData = false;
    private boolean isCameraDialogShown = false;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private boolean addressEditing = false;
    private boolean animationStarted = false;
    private boolean autoCenter = false;
    /**
     * Takes only the values 1 to 3, set in onCameraMove. It decides marker icon size and camera
     * marker options.
     */
    private int zoomTier = 1;
    private boolean isInMultiWindow = false;
    private boolean isCameraReset = false;
    private boolean compassShown = false;
    private boolean compassSuppressed = false;
    private boolean compassAutoRotate = true;

    protected Patrol selectedPatrol;
    protected Patrol nearestPatrol;
    protected Camera selectedCamera;
    protected Marker selectedMarker;
    protected Marker userLocationMarker;
    protected Location lastLocation;
    protected Marker targetMarker;

    protected GoogleMap googleMap;
    protected LayoutInflater inflater;
    ValueAnimator gpsPulseAnimator;

    // Sensor
    private SensorManager sensorManager;

    EditText etAddress;
    FloatingActionButton flCompass;
    ImageView ivClose;
    AppCompatImageButton ivNightMode;
    FloatingActionButton ivTrackCurrentLocation;
    RelativeLayout rlHome;
    LinearLayout rlHomeWork;
    RelativeLayout rlNavigation;
    RelativeLayout rlNotificationAdmin;
    RelativeLayout rlNotificationAdminLand;
    RelativeLayout rlNotificationUser;
    RelativeLayout rlNotificationUserLand;
    SwitchCompat swPotPatrols;
    SwitchCompat swTraffic;
    TextView tvHomeAddress;
    TextView tvNavDistance;
    TextView tvNavTime;
    TextView tvNavTitle;

    private Polyline routeLine;
    private Polyline routeOutline;

    private View overlayView;


    /**
     * googleMap is assigned first because setPatrolMarkers and the other map helpers return early
     * while it is null. Float.parseFloat throws NumberFormatException if the stored latitude or
     * longitude is not numeric.
     */
    @Override
    public void onMapReady(GoogleMap map) {

        googleMap = map;

        centerOnLocation();

        googleMap.b(CameraUpdateFactory.newLatLngZoom(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLongitude())), AppPreferences.getInstance(this).getZoom()));

        PatrolApp.getInstance().getJobManager().a(null, TagConstraint.ANY, "CheckUpdateJob");
        PatrolApp.getInstance().getJobManager().a(new CheckUpdateJob());
        PatrolApp.getInstance().getJobManager().a(new StartupSyncJob());

        // A null payment falls through to the full patrol list; only show3Patrols() selects the
        // limited list.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getLimitedPatrols());
        } else {
            setPatrolMarkers(PatrolApp.getPushRegistrar().getPatrols());
        }

        setupMapData();
        setupMarkerClickListener();

        googleMap.c().c(false);
        googleMap.c().d(false);
        googleMap.c().a(false);
        googleMap.b(6f);
        googleMap.a(18f);

        setNightMode(AppPreferences.getInstance(getApplicationContext()).isNightMode());

        if (AppPreferences.getInstance(getApplicationContext()).isTrackingLocation()) {
            isCameraDialogShown = true;
            ivTrackCurrentLocation.setActivated(true);
        } else {
            moveToLastKnownLocation();
        }

        boolean traffic = AppPreferences.getInstance(this).isTrafficEnabled();

        googleMap.a(traffic);
        swTraffic.setChecked(traffic);

        // Runs only while no nearest patrol is set. Each qualifying patrol overwrites the previous
        // one, so the last match in HashMap iteration order is kept. Without lastLocation the only
        // test is probability >= 30. With lastLocation, the saved preference coordinates are used,
        // not lastLocation itself.
        if (hasPatrolData && nearestPatrol == null) {

            for (Patrol patrol : patrolMarkers.values()) {
                if (lastLocation == null) {
                    if (patrol.getProbability() >= 30) {
                        nearestPatrol = patrol;
                    }
                } else if (patrol.getProbability() >= 30 && SphericalUtil.b(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLongitude())), new LatLng(patrol.getLat(), patrol.getLng())) < 30000) {
                    nearestPatrol = patrol;
                }
            }

            // The fallback takes element 0 of the full or the limited list, so that list must not
            // be empty here.
            if (nearestPatrol == null) {

                if (PatrolApp.getSession().isPaymentEnabled() && PatrolApp.getSession().getPayment().isPayValid()) {
                    nearestPatrol = PatrolApp.getPushRegistrar().getPatrols().get(0);
                } else {
                    nearestPatrol = PatrolApp.getPushRegistrar().getLimitedPatrols().get(0);
                }
            }
            googleMap.a(CameraUpdateFactory.newLatLngZoom(new LatLng(nearestPatrol.getLat(), nearestPatrol.getLng()), 15f));
        }

        googleMap.a(new GoogleMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latLng) {
                defaultZoom = googleMap.a().c - 1f;
                animateCamera(CameraUpdateFactory.a(defaultZoom), true, 250);
            }
        });

        googleMap.a(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Clicks do nothing while centering or once initialized is set. An open patrol,
                // notification panel or camera is closed first, and the controls toggle only when
                // nothing is open.
                if (isCentering || initialized) {
                    return;
                }
                if (selectedPatrol != null) {
                    resetOverlays();
                } else if (rlNotificationUser.getVisibility() == View.VISIBLE || rlNotificationAdmin.getVisibility() == View.VISIBLE
                        || rlNotificationUserLand.getVisibility() == View.VISIBLE || rlNotificationAdminLand.getVisibility() == View.VISIBLE) {
                    resetOverlays();
                } else if (selectedCamera != null) {
                    resetOverlays();
                } else {
                    toggleMapControls();
                }

            }
        });

        googleMap.a(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // The clicked polyline must carry a Pair with an Integer first and a RouteInfo
                // second, otherwise the casts throw ClassCastException.
                Pair pair = (Pair) polyline.b();

                // Route 0 puts routeLine above routeOutline, with width 10 over 9. Any other index
                // reverses the colors and widths. colorsSwapped is only ever set to true here.
                if (((Integer) pair.first).equals(0)) {
                    if (ivNightMode.isActivated()) {
                        routeLine.a(ContextCompat.a(MainActivity.this, R.color.colorLightTutorialBlue));
                        routeOutline.a(ContextCompat.a(MainActivity.this, R.color.divider_gray));
                    } else {
                        routeLine.a(ContextCompat.a(MainActivity.this, R.color.colorLightBlue));
                        routeOutline.a(ContextCompat.a(MainActivity.this, R.color.divider_gray));
                    }

                    routeLine.a(10f);
                    routeOutline.a(9f);
                } else {
                    if (ivNightMode.isActivated()) {
                        routeOutline.a(ContextCompat.a(MainActivity.this, R.color.colorLightBlue));
                        routeLine.a(ContextCompat.a(MainActivity.this, R.color.divider_gray));
                    } else {
                        routeOutline.a(ContextCompat.a(MainActivity.this, R.color.colorLightTutorialBlue));
                        routeLine.a(ContextCompat.a(MainActivity.this, R.color.divider_gray));
                    }

                    routeLine.a(9f);
                    routeOutline.a(10f);

                    colorsSwapped = true;
                }

                tvNavDistance.setText(((RouteInfo) pair.second).distance);
                tvNavTime.setText(((RouteInfo) pair.second).duration);
            }
        });

        googleMap.a(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {

                float z = googleMap.a().c;

                final float bearing = googleMap.a().e;

                // updateZoomTier runs only when the tier actually changes, not on every camera
                // move. The bounds are z <= 10 for tier 1, 10 < z <= 12 for tier 2 and z > 12 for
                // tier 3. For example, z = 11.5 gives tier 2 and z = 12.01 gives tier 3.
                if (z <= 10 && zoomTier != 1) {
                    zoomTier = 1;
                    updateZoomTier();
                } else if (z > 10 && z <= 12 && zoomTier != 2) {
                    zoomTier = 2;
                    updateZoomTier();
                } else if (z > 12 && zoomTier != 3) {
                    zoomTier = 3;
                    updateZoomTier();
                }

                for (final Marker marker : patrolMarkers.keySet()) {
                    marker.b(bearing);
                }

                // The compass is handled only between a move start and the following idle, and
                // only when neither navigating nor tracking location. It is shown once per
                // rotation, stays hidden while compassSuppressed is set, and hides again when the
                // bearing returns to 0.
                if (isCameraReset && !isNavigating && !ivTrackCurrentLocation.isActivated()) {
                    if (googleMap.a().e != 0) {

                        if (!compassShown && !compassSuppressed) {

                            if (!compassAutoRotate) {
                                toggleMapControls();
                            }

                            compassShown = true;
                            flCompass.d();
                        }

                        flCompass.setRotation(bearing);

                    } else {
                        compassShown = false;
                        flCompass.b();
                    }
                }
            }
        });

        googleMap.a(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                isCameraReset = false;
                compassSuppressed = false;
            }
        });

        googleMap.a((GoogleMap.OnCameraIdleListener) clusterManager);

        googleMap.a(new GoogleMap.OnCameraMoveStartedListener() {

            @Override
            public void onCameraMoveStarted(int reason) {

                // Any move start marks the camera as moved until the next idle. Only a user
                // gesture while following location turns tracking off and saves that choice. Moves
                // started by following or by zoomCamera are skipped once through cameraFollowing
                // and animationStarted, and both flags are cleared after every start.
                isCameraReset = true;

                if (isFollowingLocation && !cameraFollowing && !animationStarted) {
                    if (reason == REASON_GESTURE) {
                        ivTrackCurrentLocation.setActivated(false);
                        AppPreferences.getInstance(getApplicationContext()).setTrackingLocation(false);

                        isFollowingLocation = false;
                        isCameraReset = true;
                    }
                }
                cameraFollowing = false;
                animationStarted = false;
            }
        });

        if (AppPreferences.getInstance(getApplicationContext()).isPotentialPatrolsEnabled()) {
            swPotPatrols.setChecked(true);
        }

        PatrolApp.getInstance().getJobManager().a(null, TagConstraint.ANY, "GetPotentialPatrols");
        PatrolApp.getInstance().getJobManager().a(new GetPotentialPatrolsJob());

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }

    /**
     * Registers the patrol with the push registrar before drawing it, and the new marker is
     * tracked so later rebuilds remove it.
     */
    public void addPatrol(Patrol patrol) {

        PatrolApp.getPushRegistrar().addPatrol(patrol);

        MarkerOptions options = buildMarkerOptions(patrol);
        Marker marker = googleMap.a(options);

        patrolMarkers.put(marker, patrol);
    }

    /**
     * Sets animationStarted so the move-start callback for this zoom does not cancel location
     * following. The pulse animator is paused only on Lollipop and newer. A step of one level is
     * stored in the shared defaultZoom before animating.
     */
    private void zoomCamera(boolean zoomIn) {
        if (googleMap == null)
            return;
        animationStarted = true;

        if (gpsPulseAnimator != null && gpsPulseAnimator.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            gpsPulseAnimator.pause();
        }

        if (zoomIn) {
            defaultZoom = (googleMap.a().c) + 1f;
            animateCamera(CameraUpdateFactory.a(defaultZoom), true, 250);
        } else {
            defaultZoom = (googleMap.a().c) - 1f;
            animateCamera(CameraUpdateFactory.a(defaultZoom), true, 250);
        }
    }

    /**
     * Does nothing until the map is ready. Otherwise it removes every old marker, clears the
     * selection and rebuilds from the list, skipping patrols with probability <= 0. If several
     * patrols are flagged as selected, the last one becomes selectedMarker and selectedPatrol.
     */
    public void setPatrolMarkers(List<Patrol> patrols) {

        if (googleMap == null) return;
        for (Marker marker : patrolMarkers.keySet()) {
            marker.c();
        }
        patrolMarkers.clear();
        selectedMarker = null;
        selectedPatrol = null;

        for (Patrol patrol : patrols) {
            if (patrol.getProbability() > 0) {
                if (patrol.selected) {
                    MarkerOptions options = buildMarkerOptions(patrol);
                    selectedMarker = googleMap.a(options);
                    selectedPatrol = patrol;
                    patrolMarkers.put(selectedMarker, patrol);
                } else {
                    MarkerOptions options = buildMarkerOptions(patrol);
                    Marker marker = googleMap.a(options);
                    patrolMarkers.put(marker, patrol);
                }
            }
        }
    }

    /**
     * Picks the icon from zoomTier and probability. While navigation is showing, or at tier 1,
     * small icons are used; tier 2 uses mid icons; tier 3 uses owner icons for the session user's
     * own patrols. The bands are 0 gray, up to 30 yellow, 31 to 80 orange, and above 80 red. For
     * example, probability 45 at zoom 11 gives orange_patrol_mid. Any exception, such as a patrol
     * with no owner, leaves the gray owner icon.
     */
    protected BitmapDescriptor createPatrolIcon(Patrol patrol) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {
            if (rlNavigation.getVisibility() != View.VISIBLE && zoomTier != 1) {

                if (zoomTier == 2) {

                    if (patrol.getProbability() == 0) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    } else if (patrol.getProbability() <= 30) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    } else icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);

                } else {

                    if (patrol.getOwner().getId() == PatrolApp.getSession().getId()) {

                        if (patrol.getProbability() == 0) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);
                        } else if (patrol.getProbability() <= 30 && patrol.getProbability() > 0) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_owner);
                        } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_owner);
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_owner);
                        }

                    } else {

                        // Other users' patrols have no gray case here, so probability 0 (or below)
                        // falls into the yellow band.
                        if (patrol.getProbability() <= 30) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                        } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                        } else {
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                        }
                    }
                }

            } else {

                if (patrol.getProbability() == 0) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                } else if (patrol.getProbability() <= 30) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                } else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80) {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                } else {
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Same rebuild pattern as setPatrolMarkers: all old potential markers are removed, and only
     * points with probability > 0 are drawn.
     */
    public void setPotentialPatrolMarkers(List<PatrolPoint> patrols) {
        if (googleMap == null) return;
        for (Marker marker : litePatrolMarkers.keySet()) {
            marker.c();
        }
        litePatrolMarkers.clear();

        for (PatrolPoint patrol : patrols) {
            if (patrol.getProbability() > 0) {
                MarkerOptions options = createPotentialPatrolMarker(patrol);
                Marker marker = googleMap.a(options);
                litePatrolMarkers.put(marker, patrol);
            }
        }
    }

    /**
     * Returns null when the type is not Speed, YellowLine or TrafficLight, or when that type is
     * turned off in preferences, so callers must handle null. The type string comparison is
     * case-sensitive.
     */
    public MarkerOptions createCameraMarker(Camera camera) {

        if (camera.getCameraType().equals("Speed") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")) {

            MarkerOptions target = new MarkerOptions();
            target.a(3f);
            target.a(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.a(0.44f, 0.73f);
            target.a(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.b(false);
            }
            return target;

        } else if (camera.getCameraType().equals("YellowLine") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine")) {

            MarkerOptions target = new MarkerOptions();
            target.a(3f);
            target.a(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.a(0.44f, 0.73f);
            target.a(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.b(false);
            }
            return target;

        } else if (camera.getCameraType().equals("TrafficLight") && AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")) {

            MarkerOptions target = new MarkerOptions();
            target.a(3f);
            target.a(new LatLng(camera.getLatitude(), camera.getLongitude()));
            target.a(0.44f, 0.73f);
            target.a(getCameraIcon(camera));
            if (zoomTier == 1) {
                target.b(false);
            }
            return target;

        }
        return null;
    }

    public MarkerOptions createPotentialPatrolMarker(PatrolPoint patrol) {
        MarkerOptions target = new MarkerOptions();
        target.a(8f);
        target.a(true);
        target.a(new LatLng(patrol.getLat(), patrol.getLng()));
        target.a(0.5f, 0.5f);
        target.a(getLitePatrolIcon(patrol));
        return target;
    }

    /**
     * Does nothing until both user panels are bound. Exactly one of them is made visible: the
     * portrait-style panel on first run or in multi-window mode, otherwise the landscape one.
     */
    private void updateNotificationLayout(boolean animation) {
        if (rlNotificationUser != null && rlNotificationUserLand != null) {
            if (firstRun || isInMultiWindow) {
                rlNotificationUser.setVisibility(View.VISIBLE);
                rlNotificationUserLand.setVisibility(View.GONE);

                if (animation) {
                    YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideInDown);
                    animator.a(250L);
                    animator.playOn(rlNotificationUser);
                }
            } else {
                rlNotificationUser.setVisibility(View.GONE);
                rlNotificationUserLand.setVisibility(View.VISIBLE);

                if (animation) {
                    YoYo.AnimationComposer animator = YoYo.with(Techniques.SlideInDown);
                    animator.a(250L);
                    animator.playOn(rlNotificationUserLand);
                }
            }
        }

    }

    /**
     * A null message falls back to the generic patrol error string.
     */
    public void showErrorDialog(String msg) {

        if (msg != null) {
            CustomDialog.showText(msg, this);
        } else {
            CustomDialog.showMessageRes(R.string.error_negating_patrol, this);
        }

    }

    /**
     * Refreshes both panels only when the id matches the selected patrol; any other id is ignored.
     */
    public void updateSelectedPatrol(int patrolId) {

        if (selectedPatrol != null && selectedPatrol.getId() == patrolId) {

            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);

            return;
        }

    }

    /**
     * Clamps the saved zoom to at least 10. For example, a saved 7 becomes 10 while 14 stays 14.
     * The animation lasts 1000 ms.
     */
    protected void moveCameraTo(double lat, double lng) {

        float zoom = AppPreferences.getInstance(getApplicationContext()).getZoom();

        if (zoom < 10) {
            zoom = 10;
        }

        animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom), false, 1000);
    }

    /**
     * isTrial only chooses the text; the positive button always opens PaymentNewActivity.
     */
    private void showPaymentDialog(boolean isTrial) {
        CustomDialog.showWithOkAndNo(isTrial ? getString(R.string.safeWayPayTrial) : getString(R.string.safeWayPay), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.string.pay, R.string.cancel, this);
    }

    /**
     * The day and night markers differ only in icon.
     */
    protected MarkerOptions createUserLocationMarker(Location location) {
        MarkerOptions circle = new MarkerOptions();
        circle.a(0.5f, 0.5f);

        if (AppPreferences.getInstance(getApplicationContext()).isNightMode()) {
            circle.a(6f);
            circle.a(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.a(true);
            circle.a(BitmapDescriptorFactory.fromResource(R.drawable.user_location_night));
        } else {
            circle.a(6f);
            circle.a(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.a(true);
            circle.a(BitmapDescriptorFactory.fromResource(R.drawable.user_location));
        }

        return circle;
    }

    /**
     * The address must not be null. It is saved before the panel is reset, and addressEditing is
     * cleared so the close icon and title return to their default state.
     */
    public void setHomeAddress(PatrolInfo address) {

        AppPreferences.getInstance(this).saveHomeAddress(address);

        tvHomeAddress.setText(address.address);
        rlHome.setTag(address);

        addressEditing = false;
        etAddress.setText("");
        ivClose.setImageDrawable(ContextCompat.c(this, R.drawable.ic_close));
        tvNavTitle.setText(getString(R.string.map_safe_way));
        rlHomeWork.setVisibility(View.VISIBLE);

        setAddressPanelVisible(false, false);
    }

    /**
     * Only the latitude and longitude of location are read; its accuracy is not used.
     */
    protected CircleOptions createAccuracyCircle(Location location) {

        CircleOptions circle = new CircleOptions();

        if (AppPreferences.getInstance(this).isNightMode()) {
            circle.a(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.a(100.0);
            circle.h(Color.TRANSPARENT);
            circle.g(0x9921CDE7);
            circle.a(5f);
        } else {
            circle.a(new LatLng(location.getLatitude(), location.getLongitude()));
            circle.a(100.0);
            circle.h(Color.TRANSPARENT);
            circle.g(0x99212A49);
            circle.a(5f);
        }

        return circle;
    }
}
