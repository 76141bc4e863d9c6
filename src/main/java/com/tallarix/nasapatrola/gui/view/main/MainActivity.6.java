package com.tallarix.nasapatrola.gui.view.main;
import android.animation.LayoutTransition;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracking.LocationTracker;
import com.tallarix.nasapatrola.events.api.chat.UnreadEvent;
import com.tallarix.nasapatrola.events.api.payment.PaymentEvent;
import com.tallarix.nasapatrola.events.app.CompassState;
import com.tallarix.nasapatrola.events.app.PointCollectedEvent;
import com.tallarix.nasapatrola.events.app.PointUserCollectEvent;
import com.tallarix.nasapatrola.events.app.PointsSettingsChangedEvent;
import com.tallarix.nasapatrola.events.app.PreferenceStateEvent;
import com.tallarix.nasapatrola.events.app.RateEvent;
import com.tallarix.nasapatrola.events.app.SafeRouteEvent;
import com.tallarix.nasapatrola.events.app.SpeedEvent;
import com.tallarix.nasapatrola.events.app.SpeedRequestEvent;
import com.tallarix.nasapatrola.events.app.UpdateCheckEvent;
import com.tallarix.nasapatrola.events.navigation.SpeedLimitEvent;
import com.tallarix.nasapatrola.events.system.LocationSettingsResolutionEvent;
import com.tallarix.nasapatrola.events.system.notification.NegateEvent;
import com.tallarix.nasapatrola.events.system.notification.PatrolUpdatedEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.authenticate.AuthActivity;
import com.tallarix.nasapatrola.gui.view.update.UpdateActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.jobs.patrol.ReportPatrolJob;
import com.tallarix.nasapatrola.jobs.points.GetPointsJob;
import com.tallarix.nasapatrola.jobs.refresh.RefreshJob;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.prefs.AppPreferences;
import com.tallarix.nasapatrola.service.location.CoreLocationService;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main map screen. It shows patrols, cameras and collectable points as markers, handles patrol
 * reporting and safe-route navigation, and reacts to app events delivered on the main thread.
 */
public class MainActivity extends AppCompatActivity
        implements MainView, OnMapReadyCallback {
    protected GoogleMap googleMap;
    protected Patrol patrol;
    private HashMap<Marker, Camera> cameraMarkers = new HashMap<>();
    private HashMap<Marker, Patrol> patrolMarkers = new HashMap<>();
    private HashMap<Marker, PatrolPoint> litePatrolMarkers = new HashMap<>();
    protected LayoutInflater inflater;
    /**
     * Zoom level used when zooming back during reporting and when leaving centering.
     */
    private float currentZoom = 14f;
    protected Location lastLocation;
    AppCompatTextView tvSpeed;
    protected Location lastLocation2;
    protected Marker userMarker;
    View vUnreadIndicator;
    TextView toastReport;
    TextView tvNavDistance;
    TextView tvNavTime;
    TextView tvNavDestination;
    protected boolean isCameraFollowing = false;
    protected boolean hasPatrolData = false;
    FloatingActionButton ivReportPatrol;
    ImageView ivPatrolPosition;
    FloatingActionButton ivSaveWayMap;
    ImageView ivSpeedRing;
    AppCompatImageButton ivTerrain;
    MapView mapFragment;
    ProgressBar pbNav;
    SwitchCompat patrolSwitch;
    RelativeLayout rlLiveChat;
    RelativeLayout rlTraffic;
    RelativeLayout rlRoot;
    private HashMap<Marker, PatrolPoint2> pointMarkers = new HashMap<>();
    private Marker pendingMarker;
    private boolean isCentering = false;
    private boolean initialized = false;
    protected boolean isFollowingLocation = false;
    private boolean isNavigating = false;
    private k routePolyline;
    private Marker destinationMarker;
    private Marker positionMarker;
    private FirebaseRemoteConfig remoteConfig;
    private RelativeLayout directionArrowLayout;
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private SensorEventListener sensorListener;
    private View overlayView;
    private LocationTracker tracker;
    private boolean autoCenter = false;
    private boolean isDirectionEnabled = false;
    private boolean isCompassEnabled = false;
    private boolean isFitDisabled = false;
    SwitchCompat swAvgSpeed;
    SwitchCompat swPotPatrols;
    SwitchCompat swCamera;
    private boolean drawerClosing;
    private boolean drawerActionPending;
    private boolean isLocationRequested = false;
    private boolean compassAutoRotate = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolNegatedNotificationEvent(NegateEvent event) {
        refreshPatrols(event.shouldRefresh(), false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPatrolUpdatedNotificationEvent(PatrolUpdatedEvent event) {
        refreshPatrols(event.shouldRefresh(), false);
    }

    @Override
    protected void onPause() {
        // The last known position is saved only when one exists, so a null lastLocation2 keeps the
        // previously saved coordinates.
        if (lastLocation2 != null) {
            AppPreferences.getInstance(getApplicationContext()).setLastLatitude(lastLocation2.getLatitude());
            AppPreferences.getInstance(getApplicationContext()).setLastLongitude(lastLocation2.getLongitude());
        }
        // Pairs with the registration in onResume, which only happens when a rotation sensor
        // exists.
        if (sensorListener != null) sensorManager.unregisterListener(sensorListener);
        mapFragment.b();
        // drawerClosing and forceUpdate stay set while paused. onResume resets both to false.
        drawerClosing = true;
        PatrolApp.forceUpdate = true;
        // Preference state is posted on both pause and resume so listeners see it at each
        // transition.
        PatrolApp.getEventBus().a(new PreferenceStateEvent(AppPreferences.getInstance(this).getPreferenceState()));
        super.onPause();
    }

    /**
     * Sticky: a payment event posted before this subscriber registers is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPaymentNotification(PaymentEvent event) {
        // With a session payment that allows it, only the three-patrol set is shown. A missing
        // payment falls back to the full list.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()) {
            showPatrols(PatrolApp.getPushRegistrar().getThreePatrols());
        } else {
            showPatrols(PatrolApp.getPushRegistrar().getPatrols());
        }

        bindUserProfile();
        PatrolApp.getEventBus().b(PaymentEvent.class);
    }


    public void onPaymentTextClick(View view) {
        openDrawerAction(view);
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointCollected(PointCollectedEvent event) {
        PatrolApp.getEventBus().b(PointCollectedEvent.class);
        f.a.a_2.b("onPointCollected - " + String.valueOf(event.pointId));
        removePointMarker(event.pointId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointUserCollectEvent(PointUserCollectEvent event) {
        // A collected point is removed from the map and its value added to the session total. A
        // null point means the local state is unknown, so all points are fetched again.
        if (event.point != null) {
            removePointMarker(event.point.getId());
            PatrolApp.getSession().setPoints(PatrolApp.getSession().getPoints() + event.point.getPoints());
            CustomDialog.showWithOkListener(
                    getString(R.string.pointsCollected, String.valueOf(event.point.getPoints())),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    this
            );
            removePointMarker(event.point.getId());
        } else {
            PatrolApp.getInstance().getJobManager().a(new GetPointsJob());
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointsSettingsChangedEvent(PointsSettingsChangedEvent event) {
        // Disabling points clears their markers right away. Enabling them fetches a fresh set.
        if (event.enabled) {
            PatrolApp.getInstance().getJobManager().a(new GetPointsJob());
        } else {
            clearPointMarkers();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPointsUpdated(CompassState state) {
        PatrolApp.getEventBus().b(CompassState.class);
        PatrolApp.getInstance().getJobManager().a(new GetPointsJob());
    }


    public void onPotPatrolsClick() {
        // Requires a non-null payment on the session. Access is granted by a valid payment, a
        // trial, or the role "verified" in any letter case.
        if (!PatrolApp.getSession().getPayment().isPayValid() &&
                !PatrolApp.getSession().getPayment().isTrial() &&
                !PatrolApp.getSession().getRole().equalsIgnoreCase("verified")) {
            showPotentialPaymentDialog();
        }
    }

    public void onPotentialPatrolsClick(CompoundButton compoundButton, boolean isChecked) {
        if (PatrolApp.getSession().getPayment().isPayValid() ||
                PatrolApp.getSession().getPayment().isTrial() ||
                PatrolApp.getSession().getRole().equalsIgnoreCase("verified")) {
            togglePotentialPatrols();
            return;
        }
        // Without access, a switch the user turned on is forced back off. Turning it off needs no
        // correction.
        if (isChecked)
            swPotPatrols.setChecked(false);
    }

    public void onProfileImageClick(View view) {
        openDrawerAction(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRateMessage(RateEvent event) {
        CustomDialog.showWithOkAndNo(
                event.title.toUpperCase() + "\n\n" + event.message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The market: scheme opens the store app. If no app handles it, the web
                        // store page is opened instead.
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)
                                    )
                            );
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)
                                    )
                            );
                        }
                        // Only accepting clears the pending rate flag. Cancel leaves it pending.
                        AppPreferences.getInstance(getApplicationContext()).setRatePending(false);
                    }

                },
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                },
                R.string.rate,
                R.string.cancel,
                this
        );
    }


    public void onReportPatrolClick() {
        // Nothing here runs while initialized is true.
        if (initialized) return;

        // Reporting needs the user's marker on the map. Without it the click is ignored.
        if (userMarker == null) return;

        if (!hasPatrolData) {
            // Reporting takes two clicks. The first (not centering) shows the picker and toggles
            // the button. The second (centering) submits the patrol at the picked position.
            if (isCentering) {
                Patrol patrol = createPatrol();

                LatLng latLng = getPatrolLatLng();

                // Any result other than -1 opens that existing patrol instead of reporting a new
                // one.
                int existing = getAddDistance(latLng.b, latLng.c);
                if (existing != -1) {
                    openPatrol(existing);
                } else {
                    animateCamera(CameraUpdateFactory.a(currentZoom), true, 1000);
                    patrol.setLat(latLng.b);
                    patrol.setLng(latLng.c);

                    // The marker is added and mapped to the patrol before the job is queued, so it
                    // appears without waiting for the server.
                    pendingMarker = googleMap.addMarker(buildMarkerOptions(patrol));
                    patrolMarkers.put(pendingMarker, patrol);

                    Answers.getInstance()
                            .logCustom(new
                                    CustomEvent("Izvrsene akcije")
                                    .putCustomAttribute("Akcija", "Prijava"));

                    PatrolApp
                            .getInstance()
                            .getJobManager()
                            .a(new ReportPatrolJob(patrol));
                    f.a.a_2.b("onReportClick Confirmed");

                    // isCentering is still true at this point, so this call takes its exit branch.
                    // It zooms back, hides the picker pin, hint and toast, and clears the button
                    // state.
                    onTrackCurrentLocationClick();
                    if (autoCenter) {
                        centerOnUser();
                    }
                }
            } else {
                ivReportPatrol.setActivated(!ivReportPatrol.isActivated());

                if (!compassAutoRotate)
                    toggleMapControls();

                togglePatrolPicker();
                updateReportHint();

            }
        }
    }

    @Subscribe
    public void onRequestLocationSettingsResolutionEvent(LocationSettingsResolutionEvent event) {
        try {
            ResolvableApiException resolvable = (ResolvableApiException) ((ApiException) event.getException());
            // The resolution dialog starts at most once while the flag stays set. The flag is set
            // even when the dialog was not started this time.
            if (!isLocationRequested) {
                resolvable.startResolutionForResult(this, 1);
            }
            isLocationRequested = true;
        } catch (IntentSender.SendIntentException sendEx) {
            // Ignore the error.
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        f.a.a_2.a("onRequestPermissionsResult");
        switch (requestCode) {
            // Only request code 291 is handled. Android passes an empty grantResults when the
            // request is interrupted, and that counts as a denial here.
            case 291:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    CoreLocationService.startService(this);
                } else {
                    showGpsNotification();
                    CustomDialog.showWithOkAndNoRes(
                            R.string.if_you_want_to_use_app_you_need_to_allow_location,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing Allow asks for the permission again. Cancel leaves
                                    // the app without location.
                                    requestLocationPermission();
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            R.string.allow,
                            R.string.cancel,
                            this
                    );
                }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerClosing = false;
        PatrolApp.forceUpdate = false;
        if (hasLocationPermission()) {
            CoreLocationService.startService(this);
        } else {
            requestLocationPermission();
        }
        PatrolApp.getEventBus().a(new PreferenceStateEvent(AppPreferences.getInstance(this).getPreferenceState()));
        isDirectionEnabled = AppPreferences.getInstance(getApplicationContext()).isDirectionEnabled();

        if (PatrolApp.getSession().isPaymentEnabled()) {
            // Tagged "GetAllPoints" jobs are touched only when payments are enabled and the
            // preference asks for it. A GetPointsJob is queued on every resume regardless.
            if (AppPreferences.getInstance(this).shouldCancelPointsSync()) {
                PatrolApp
                        .getInstance()
                        .getJobManager()
                        .a(
                                null,
                                TagConstraint.ANY,
                                "GetAllPoints"
                        );
            }
        }

        PatrolApp.getInstance().getJobManager().a(new GetPointsJob());

        if (AppPreferences.getInstance(getApplicationContext()).hasUnreadMessages()) {
            vUnreadIndicator.setVisibility(View.VISIBLE);
        } else {
            vUnreadIndicator.setVisibility(View.GONE);
        }

        PatrolApp.getInstance().getJobManager().a(new RefreshJob());
        mapFragment.c();

        // The direction arrow layout is inflated once and reused on later resumes.
        if (overlayView == null || directionArrowLayout == null) {
            directionArrowLayout = (RelativeLayout) inflater.inflate(R.layout.user_direction_arrow, null);
            overlayView = directionArrowLayout.findViewById(R.id.ivDirectionArrow);
        }

        updateZoomControls();
        // Without a rotation sensor no listener is registered, and the arrow gets no rotation
        // updates.
        if (rotationSensor != null) {
            sensorManager.registerListener(sensorListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            f.a.a_2.b("LIGHT SENSOR IS NULL");
        }

        // Without a session or username the user is sent to AuthActivity and this activity
        // finishes. The notification extras are forwarded, defaulting to false, false and -1 when
        // absent.
        if (PatrolApp.getSession() == null ||
                PatrolApp.getSession().getUsername() == null) {
            boolean isCall = getIntent().getBooleanExtra("messageNotification", false);
            boolean chatList = getIntent().getBooleanExtra("chatList", false);
            int userId = getIntent().getIntExtra("userId", -1);
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("messageNotification", isCall);
            intent.putExtra("chatList", chatList);
            intent.putExtra("userId", userId);
            startActivity(intent);
            finish();
        }
        // Live chat and traffic stay hidden when their remote config flags are off.
        if (!remoteConfig.a("livechat_enabled")) {
            rlLiveChat.setVisibility(View.GONE);
        }
        if (!remoteConfig.a("traffic_enabled")) {
            rlTraffic.setVisibility(View.GONE);
        }
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(2);
        notificationManager.cancel(102);
        bindUserProfile();

        // The camera switch shows on when any one of the three camera types is enabled.
        boolean cameraChecked = AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("TrafficLight")
                || AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("Speed")
                || AppPreferences.getInstance(getApplicationContext()).isCameraTypeEnabled("YellowLine");
        swCamera.setChecked(cameraChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSafeRouteEvent(SafeRouteEvent event) {
        pbNav.setVisibility(View.GONE);
        // Route results are only applied while the safe-way button is active. Results arriving
        // after it was turned off are dropped, though the progress bar is still hidden.
        if (ivSaveWayMap.isActivated()) {
            if (event.failed) {
                Toast.makeText(this, getString(R.string.safeWayFail), Toast.LENGTH_SHORT)
                        .show();
                clearNavigation(true);
                ivSaveWayMap.setActivated(false);
            } else {

                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

                for (int i = 0; i < event.routes.size(); i++) {
                    List<LatLng> currPoints = event.routes.get(i);

                    // Route 0 is drawn as the main line. Every other route uses routeInfo index 1,
                    // so routeInfo needs at least two entries whenever two or more routes arrive.
                    if (i == 0) {
                        drawRouteLine(currPoints, false, event.routeInfo.get(0));
                    } else {
                        drawRouteLine(currPoints, true, event.routeInfo.get(1));
                    }

                    // Bounds only ever take route 0's points. Adding them again on later
                    // iterations leaves the bounds unchanged.
                    if (!isFitDisabled) {
                        //build the bounds with the new polyline
                        for (LatLng point : event.routes.get(0)) {
                            boundsBuilder.include(point);
                        }
                    }
                }

                // One destination marker is reused across route results and only moved on later
                // ones.
                if (destinationMarker == null) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(event.destination);
                    destinationMarker = googleMap.addMarker(markerOptions);
                    f.a.a_2.b("mSafeWayDestinationMarker is null");
                } else {
                    f.a.a_2.b("mSafeWayDestinationMarker OK");
                    destinationMarker.setPosition(event.destination);
                }

                tvNavDistance.setText(event.routeInfo.get(0).distance);
                tvNavTime.setText(event.routeInfo.get(0).duration);
                tvNavDestination.setText(event.destinationName);

                if (!isFitDisabled) {
                    if (destinationMarker != null) {
                        destinationMarker.setPosition(event.destination);
                        boundsBuilder.include(destinationMarker.a());
                    }
                    // userMarker must be non-null here. Together with the destination this gives
                    // the builder at least two points, so build() succeeds even with no routes.
                    boundsBuilder.include(userMarker.a());

                    LatLngBounds bounds = boundsBuilder.build();

                    // The bottom 156 dp of the map is kept out of the fit, and 72 dp of edge
                    // padding keeps the route off the screen edges.
                    googleMap.setPadding(0, 0, 0, DisplayUtils.dpToPx(this, 156f));
                    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, DisplayUtils.dpToPx(this, 72f)), true, 1000);
                }

                isNavigating = true;
                // Skipping the fit applies to one result only. The next route result fits the
                // camera again.
                isFitDisabled = false;
            }
        }
    }

    public void onSafeWayMapClick() {
        toggleSafeWay();
    }

    public void onSafeWaySwitch(CompoundButton compoundButton, boolean b) {
        // A trial gets the payment dialog and the switch turned off. With a valid payment an
        // active route is recomputed to the current destination, which needs destinationMarker to
        // be non-null.
        if (PatrolApp.getSession().getPayment().isTrial()) {
            showPaymentDialog(true);
            patrolSwitch.setChecked(false);
        } else if (PatrolApp.getSession().getPayment().isPayValid()) {
            patrolSwitch.isChecked();

            if (ivSaveWayMap.isActivated()) {
                clearNavigation(false);
                requestRoute(destinationMarker.a(), null, null);
            }
        } else {
            showPaymentDialog(false);
            patrolSwitch.setChecked(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Map state goes into its own bundle under "mapData", the key it has to be read back from.
        Bundle mapViewBundle = new Bundle();
        mapFragment.b(mapViewBundle);
        outState.putBundle(
                "mapData",
                mapViewBundle
        );
        super.onSaveInstanceState(outState);
    }

    public void onSpeedClick(CompoundButton button, boolean isChecked) {
        // The layout transition is removed while the speed button changes, so the change isn't
        // animated. A fresh transition is then installed.
        rlRoot.setLayoutTransition(null);
        if (swAvgSpeed.isChecked()) {
            setupSpeedButton();
            tvSpeed.setText("...");
            PatrolApp.getEventBus().a(new SpeedRequestEvent(true));
        } else {
            setupSpeedButton();
            PatrolApp.getEventBus().a(new SpeedRequestEvent(false));
        }
        rlRoot.setLayoutTransition(new LayoutTransition());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSpeedEvent(SpeedEvent event) {
        PatrolApp.getEventBus().b(SpeedEvent.class);
        // Zero or negative speeds leave the last shown value on screen. The ring turns red only
        // above 130. Exactly 130 stays blue.
        if (event.speed > 0) {
            tvSpeed.setText(
                    String.valueOf(event.speed)
            );

            if (event.speed > 130) {
                ivSpeedRing.setImageDrawable(ContextCompat.c(this, R.drawable.speed_red));
            } else {
                ivSpeedRing.setImageDrawable(ContextCompat.c(this, R.drawable.speed_blue));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedLimitEvent(SpeedLimitEvent event) {
        // Limits of 0 or 1 show no toast.
        if (event.speedLimit > 1) {
            Toast.makeText(this, "Ograni\u010denje brzine: " + String.valueOf(event.speedLimit) + " km/h", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        mapFragment.d();
        super.onStart();

        try {
            // Only on an outside start with a map and a location. A following camera is released
            // after 2000 ms before moving, and lastLocation is read again when the delayed move
            // runs.
            if (PatrolApp.appStartedFromOutside && googleMap != null && lastLocation != null) {
                f.a.a_2.b("isAppStartFromOutside");
                if (!isCameraFollowing) {
                    f.a.a_2.b("isPatrolZoomed");
                    moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
                } else {
                    ivReportPatrol.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isCameraFollowing = false;
                            moveCameraTo(lastLocation.getLatitude(), lastLocation.getLongitude());
                        }
                    }, 2000);
                }

            }

            EventBus.c().c(this);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    @Override
    protected void onStop() {
        if (googleMap != null) {
            // Zoom is saved only when the map exists. Preferences are saved before the activity
            // stops.
            AppPreferences.getInstance(getApplicationContext()).setLastZoom(googleMap.a().c);
        }

        AppPreferences.getInstance(getApplicationContext()).save();

        EventBus.c().d(this);
        mapFragment.e();

        super.onStop();
    }


    public void onTerrainClick() {
        if (googleMap == null) return;

        // The button's activated state decides the map type: activated means satellite, otherwise
        // normal.
        ivTerrain.setActivated(!ivTerrain.isActivated());

        if (ivTerrain.isActivated()) {
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

    }

    public void onTrackCurrentLocationClick() {
        // The same button has two roles. While picking a report position it cancels picking.
        // Otherwise it centers on the user.
        if (isCentering) {
            animateCamera(CameraUpdateFactory.a(currentZoom), true, 1000);
            isCentering = false;
            ivPatrolPosition.setVisibility(View.INVISIBLE);
            ivReportPatrol.setActivated(false);
            hideSimpleNotification();
            updateReportHint();

            // A 200 ms fade on the report toast. One of its callbacks makes the toast invisible.
            c.b.a.a.c_2.b_2 fadeOut = c.b.a.a.c_2.a(c.b.a.a.b_2.FadeOut);
            fadeOut.a(new c.f.a.a_2.a_3() {
                @Override
                public void a(c.f.a.a_2 animator) {
                    toastReport.setVisibility(View.INVISIBLE);
                }

                @Override
                public void b(c.f.a.a_2 animator) {

                }

                @Override
                public void c(c.f.a.a_2 animator) {

                }
            });
            fadeOut.a(200L);
            fadeOut.a(toastReport);

        } else {
            centerOnUser();
        }
    }

    public void onTrafficClick(CompoundButton compoundButton, boolean isChecked) {
        if (googleMap != null) {
            googleMap.a(isChecked);
        }
        // The traffic preference is stored even when the map is not ready yet.
        AppPreferences.getInstance(this).setTrafficEnabled(isChecked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        // A null hasUnread is ignored. Otherwise the value is stored so onResume shows the same
        // indicator state.
        if (event.hasUnread != null) {
            AppPreferences.getInstance(this).setHasUnread(event.hasUnread.booleanValue());
            if (event.hasUnread) {
                vUnreadIndicator.setVisibility(View.VISIBLE);
            } else {
                vUnreadIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCheck(UpdateCheckEvent event) {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Example: installed versionCode 40, latest 42. A minimum of 41 forces the update and
            // sets idleExpired. A minimum of 40 offers it as optional. With latest 40 nothing
            // opens.
            if (event.latestVersion > packageInfo.versionCode) {
                Intent intent = new Intent(this, UpdateActivity.class);
                intent.putExtra("package", event.packageName);
                if (event.minVersion > packageInfo.versionCode) {
                    PatrolApp.idleExpired = true;
                    intent.putExtra("mustUpdate", true);
                } else {
                    intent.putExtra("mustUpdate", false);
                }

                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
