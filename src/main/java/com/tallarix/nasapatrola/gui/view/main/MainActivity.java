package com.tallarix.nasapatrola.gui.view.main;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import c.a.a.f_2;
import c.a.a.j;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracking.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.helper.ColorChangeAnimator;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.PatrolViewPager;
import com.tallarix.nasapatrola.jobs.request.CheckInRequest;
import com.tallarix.nasapatrola.model.Address;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mbanje.kurt.fabbutton.FabButton;

/**
 * Main map screen. Holds the map state flags and overlay views, and handles payment prompts, the
 * profile drawer and notification hiding.
 */
public class MainActivity extends d_2 implements MainView, e_2 {


    /**
     * Static and mutable, so a change is shared by every instance in the process. The per-instance
     * currentZoom starts at 14 instead.
     */
    protected static float defaultZoom = 15.0F;
    /**
     * Static, so the value survives activity recreation and lasts as long as the process.
     */
    public static boolean firstRun = true;

    private HashMap<h, Camera> cameraMarkers = new HashMap<>();
    private HashMap<h, Patrol> patrolMarkers = new HashMap<>();
    private HashMap<h, PatrolPoint> litePatrolMarkers = new HashMap<>();
    private HashMap<h, Patrol> potentialPatrolMarkers = new HashMap<>();
    private HashMap<h, PatrolPoint2> pointMarkers = new HashMap<>();

    protected Patrol selectedPatrol;
    protected Patrol nearestPatrol;
    protected Camera selectedCamera;
    protected h selectedMarker;
    protected h navigationMarker;

    protected List<h> markers;

    private c.d.b.a.h.b_2<Patrol> clusterManager;
    private h pendingMarker;

    private boolean isCentering = false;
    private boolean initialized = false;
    protected boolean isFollowingLocation = false;
    protected boolean cameraFollowing = false;
    protected boolean isCameraFollowing = false;
    protected boolean hasPatrolData = false;
    private boolean isCameraDialogShown = false;
    protected Location lastLocation;
    protected Location lastLocation2;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private boolean isLocationRequested = false;
    private boolean connected = false;
    private ArrayList<Address> addresses = new ArrayList<>();
    private boolean mapLoaded = false;
    private boolean firstLocationUpdate = true;


    protected h userMarker;
    protected com.google.android.gms.maps.model.e_2 accuracyCircle;
    private k routeLine;
    private k secondaryRouteLine;
    private h positionMarker;
    private h destinationMarker;

    private LocationTracker locationRepository;
    private com.google.firebase.remoteconfig.a_2 remoteConfig;

    RelativeLayout rlRoot;

    MapView mapFragment;

    RelativeLayout rlMapButtons;

    TextView tvCameraComments;
    TextView tvCameraCommentsLand;

    RelativeLayout rlNavMain;

    TextView tvNavTitle;
    TextView tvNavDestination;
    TextView tvNavTime;
    TextView tvNavDistance;

    ProgressBar pbNav;

    RelativeLayout rlSimpleNotification;

    FloatingActionButton ivReportPatrol;
    SwitchCompat swCamera;
    SwitchCompat swTraffic;
    FloatingActionButton ivTrackCurrentLocation;
    SwitchCompat patrolSwitch;

    FloatingActionButton safeWay;

    SwitchCompat swAvgSpeed;
    SwitchCompat potentialPatrolSwitch;
    ImageView ivLowSound;

    RelativeLayout rlNavBottom;
    RelativeLayout rlNavigation;
    EditText etAddress;
    ImageView ivPatrolPosition;

    TextView tvLevelNav;

    AppCompatImageButton ivSettings;
    AppCompatImageButton ivNightMode;
    AppCompatImageButton ivTerrain;
    LinearLayout llGpsDialog;
    RelativeLayout gpsNotificationLayout;
    DrawerLayout mDrawerLayout;
    View drawerView;
    TextView tvUsername;
    TextView tvUsernameDrawer;
    TextView tvUsernameLast;
    ImageView ivProfileImage;
    RelativeLayout rlNotificationAdmin;
    RelativeLayout rlNotificationAdminLand;


    RelativeLayout rlNotificationUser;
    RelativeLayout rlNotificationUserLand;

    RelativeLayout rlCameraNotification;
    RelativeLayout rlCameraNotificationLand;

    TextView tvPaymentValid;
    View dividerPayment;
    protected LayoutInflater inflater;
    protected com.google.android.gms.maps.c_2 googleMap;
    CardView cvWarningToast;
    TextView tvWarningText;
    RelativeLayout rlWork;
    RelativeLayout rlHome;
    TextView tvHomeAddress;
    TextView tvWorkAddress;
    TextView tvHistory;
    View center;
    TextView tvMovePatrol;
    RelativeLayout rlPotPotrols;
    RelativeLayout rlAddressList;

    ImageView ivSkip;
    RelativeLayout rlHelpDialog;
    TextView toastReport;
    TextView tvAvoidPotential;
    SwitchCompat swPotPatrols;
    TextView tvSpeedDesc;

    FloatingActionButton fabActiveUsers;
    RelativeLayout rlActiveUsers;

    RelativeLayout rlContainerViews;

    View rlMessages;
    View vUnreadIndicator;

    FloatingActionButton flCompass;
    ImageView ivSpeedRing;

    ImageView ivUserPhoto;

    RelativeLayout rlSpeed;
    AppCompatTextView tvCurrentSpeed;
    AppCompatTextView tvSpeed;
    LinearLayout llUsernameLast;
    LinearLayout llUsername;

    FabButton gpsFabProgress;

    TextView tvActiveUser;

    RelativeLayout rlSimpleNotificationLand;
    RelativeLayout rlActiveUsersText;
    CardView cvBottomNavigation;
    RelativeLayout rlSpeedText;


    TextView tvActiveUsers;
    TextView tvActiveUsersCount;

    FloatingActionButton flZoomIn;
    FloatingActionButton flZoomOut;

    RelativeLayout rlUserInformation;
    RelativeLayout rlPayment;

    RelativeLayout rlChooseMap;

    RelativeLayout rlShare;

    RelativeLayout rlLiveChat;

    LinearLayout rlHomeWork;

    RelativeLayout rlPoints;

    RelativeLayout rlAboutApp;

    RecyclerView safeWayRecycler;

    FloatingActionButton ivSaveWayMap;

    FloatingActionButton checkInPatrol;

    private View markerView;
    private Sensor rotationSensor;
    private RelativeLayout directionArrowLayout;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    ImageView ivClose;
    ColorChangeAnimator colorScheme3;

    ValueAnimator navSlideAnimator, colorAnimator, gpsPulseAnimator, alertAnimator;
    PatrolViewPager mViewPager;
    CirclePageIndicator mCirclePageIndicator;
    ImageView ivBlurImage;
    com.google.android.gms.maps.c_2.a_2 cameraCallback;
    ValueAnimator linearAnimator, rippleAnimator;
    /**
     * Starting zoom for this instance; it is independent of defaultZoom.
     */
    private float currentZoom = 14.0F;

    RelativeLayout rlTraffic;
    private boolean autoCenter = false;
    private boolean isDirectionEnabled = false;
    private int zoomTier = 1;
    private boolean isCompassEnabled = false;
    private boolean isFitDisabled = false;
    com.google.android.gms.maps.a_2 pendingCameraUpdate = null;

    private boolean isBackPressedOnce = false;

    private BroadcastReceiver networkReceiver;
    private boolean animationStarted = false;

    private boolean isInMultiWindow = false;

    private boolean drawerActionPending;
    private boolean drawerClosing;
    private long lastActionTime = 0L;
    private boolean isAwaitingResponse = false;
    private boolean isCameraReset = false;

    private boolean compassShown = false;
    private boolean compassSuppressed = false;

    private boolean compassAutoRotate = true;

    private void showPaymentDialog() {
        // Day count until the session payment's valid-until date, used for the under-4-days check
        // below.
        int daysToExpire = DateUtils.daysUntil(PatrolApp.getSession().getPayment().getValidUntil());

        // The threshold is strictly under 4 days: 3 shows a dialog and 4 does not. Zero and
        // negative results also pass. The session payment is read without a null check, so it must
        // be set before this runs.
        if (daysToExpire < 4) {
            String valid = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            // Trial takes precedence over a paid subscription. A paid but verified user gets no
            // dialog at all.
            if (PatrolApp.getSession().getPayment().isTrial() && daysToExpire < 4) {
                CustomDialog.showWithOkAndNo(getString(R.string.endOfTrial, valid), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        MainActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the cancel path continues to the pending message and rate dialog.
                        // Choosing pay opens the payment screen and skips both.
                        dialog.dismiss();
                        showPendingMessage();
                        showRateDialog();
                    }
                }, R.string.pay, R.string.cancel, MainActivity.this);
            } else if (PatrolApp.getSession().getPayment().isPayValid() && daysToExpire < 4) {
                if (!PatrolApp.getSession().isVerifiedUser()) {
                    CustomDialog.showWithOkAndNo(getString(R.string.endOfPayment, valid), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            MainActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showPendingMessage();
                            showRateDialog();
                        }
                    }, R.string.pay, R.string.cancel, MainActivity.this);
                }
            }
        }

    }

    private void closeDrawer() {
        mDrawerLayout.b();
    }

    private void updateHelpState() {
        boolean isCheckIn = AppPreferences.getInstance(getApplicationContext()).isCheckedIn();
        // A checked-in user never sees the help overlay. The trial start dialog is limited by the
        // isTrialStartShown preference.
        if (isCheckIn) {
            rlHelpDialog.setVisibility(View.GONE);
            boolean showTrialExpired = AppPreferences.getInstance(getApplicationContext()).isTrialStartShown();
            if (!showTrialExpired) {
                if (PatrolApp.getSession().getPayment() != null) {
                    // Only when hoursSince returns -715 or less; for example -720 shows the trial
                    // start dialog and -700 does not. A null payment skips the check entirely.
                    if (hoursSince(PatrolApp.getSession().getPayment().getValidUntil()) <= -715) {
                        showTrialStartDialog();
                    }
                }
            }
        } else {
            if (PatrolApp.currentLanguage != null && !PatrolApp.currentLanguage.equals("")) {
                // currentLanguage must parse as an int here, or parseInt throws. Null and empty
                // values are filtered by the check above, so no check-in is queued for them.
                PatrolApp.getInstance().getJobManager().a(new CheckInRequest(Integer.parseInt(PatrolApp.currentLanguage)));
            }
            // The tutorial starts one second later on the UI thread, posted through ivNightMode,
            // after the check-in request has been queued.
            ivNightMode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startTutorial();
                }
            }, 1000L);
        }
    }

    private void clearSelectedCameras() {
        for (Camera camera : PatrolApp.getPushRegistrar().getCameras()) {
            camera.selected = false;
        }
        // Markers are redrawn so the cleared selection becomes visible.
        refreshMarkers();
    }

    private void clearSelectedPatrols() {
        // Must pick the same list the markers were drawn from: all patrols when show3Patrols is
        // on, otherwise the regular list.
        List<Patrol> getPatrol = PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().show3Patrols()
                ? PatrolApp.getPushRegistrar().getAllPatrols()
                : PatrolApp.getPushRegistrar().getPatrols();
        // Unlike clearSelectedCameras, this only resets the flags and does not call
        // refreshMarkers.
        for (Patrol patrol : getPatrol) {
            patrol.selected = false;
        }
    }

    private void bindUserProfile() {
        // The flag is cleared before rebinding, so a change made while this runs sets it again and
        // is picked up on the next bind.
        PatrolApp.profileChanged = false;

        tvUsernameDrawer.setText(PatrolApp.getSession().getDisplayName());

        f_2 coreSmall = j.a(MainActivity.this).a(PatrolApp.getSession().getPictureUrl());
        coreSmall.b_5(R.drawable.default_photo);
        coreSmall.j();
        coreSmall.i_4();
        coreSmall.a_10(true);
        coreSmall.a(ivProfileImage);

        if (PatrolApp.getSession().getLevel() > 0) {
            tvLevelNav.setVisibility(View.VISIBLE);
            tvLevelNav.setText(String.valueOf(PatrolApp.getSession().getLevel()));
        } else {
            // INVISIBLE rather than GONE keeps the level badge's space in the layout.
            tvLevelNav.setVisibility(View.INVISIBLE);
        }

        // The role match ignores case. A null role is treated as not verified.
        if (PatrolApp.getSession().getRole() != null && PatrolApp.getSession().getRole().equalsIgnoreCase("verified")) {
            tvActiveUser.setText(getString(R.string.verified));
            tvActiveUser.setVisibility(View.VISIBLE);
        } else {
            tvActiveUser.setText("");
            tvActiveUser.setVisibility(View.GONE);
        }
        // Branch order matters: trial is checked before pay validity. With a null payment none of
        // the three branches runs, and the toast and validity text keep their previous state.
        if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().isTrial()) {
            final String dateValid = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            tvPaymentValid.setText(MainActivity.this.getString(R.string.trailValid, dateValid));
            tvWarningText.setText(getString(R.string.trial_view));
            // Trial status uses the blue card; an invalid payment below uses red.
            cvWarningToast.setCardBackgroundColor(b.h.e.a_2.a(MainActivity.this, R.color.text_blue));
            cvWarningToast.setVisibility(View.VISIBLE);
            cvWarningToast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialog.showWithOkAndNo(MainActivity.this.getString(R.string.paymentTrial, dateValid), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            MainActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, R.string.pay, R.string.cancel, MainActivity.this);

                }
            });
        } else if (PatrolApp.getSession().getPayment() != null && !PatrolApp.getSession().getPayment().isPayValid()) {
            tvPaymentValid.setText(MainActivity.this.getString(R.string.subscribe));
            // For a verified user with an invalid payment, the toast's visibility and click
            // listener are left as they were before this call.
            if (!PatrolApp.getSession().isVerifiedUser()) {
                tvWarningText.setText(getString(R.string.limited_view));
                cvWarningToast.setCardBackgroundColor(b.h.e.a_2.a(MainActivity.this, R.color.redUpdate));
                cvWarningToast.setVisibility(View.VISIBLE);
                cvWarningToast.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomDialog.showWithOkAndNo(MainActivity.this.getString(R.string.allPatrolsPay), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                                MainActivity.this.startActivity(intent);
                                dialog.dismiss();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, R.string.pay, R.string.cancel, MainActivity.this);

                    }
                });
            }
        } else if (PatrolApp.getSession().getPayment() != null && PatrolApp.getSession().getPayment().isPayValid()) {
            cvWarningToast.setVisibility(View.GONE);
            String validUntil = DateUtils.formatDate(MainActivity.this, PatrolApp.getSession().getPayment().getValidUntil());
            // The format string is chosen by whether the formatted date contains a dot. So the
            // wording depends on the output of DateUtils.formatDate for the current locale.
            if (validUntil.contains(".")) {
                tvPaymentValid.setText(MainActivity.this.getString(R.string.paymentValidTill, validUntil));
            } else {
                tvPaymentValid.setText(MainActivity.this.getString(R.string.paymentValid, validUntil));
            }
        }
        // Runs after the payment branches, so with payments disabled it hides the warning toast
        // even if a branch above just made it visible.
        if (PatrolApp.getSession().isPaymentEnabled()) {
            rlPoints.setVisibility(View.VISIBLE);
            tvPaymentValid.setVisibility(View.VISIBLE);
            rlPayment.setVisibility(View.VISIBLE);
            dividerPayment.setVisibility(View.VISIBLE);
        } else {
            rlPoints.setVisibility(View.GONE);
            cvWarningToast.setVisibility(View.GONE);
            tvPaymentValid.setVisibility(View.GONE);
            rlPayment.setVisibility(View.GONE);
            dividerPayment.setVisibility(View.GONE);
        }
    }

    // Map position under the centre of the patrol pin.
    private LatLng getPatrolLatLng() {
        // Converts the screen pixel at the pin's centre to map coordinates. With x 100.0 and width
        // 40 the point's x is 120; with width 41 the integer halving still gives 20, so x is 120.
        return googleMap.b().a(new Point((int) (ivPatrolPosition.getX() + ivPatrolPosition.getWidth() / 2)
                , (int) (ivPatrolPosition.getY() + ivPatrolPosition.getHeight() / 2)));
    }


    private List<Camera> getVisibleCameras() {
        // Preferences are read once per call, not once per camera.
        boolean showYellowLine = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("YellowLine");
        boolean showSpeedCamera = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("Speed");
        boolean showTrafficLight = AppPreferences.getInstance(PatrolApp.getInstance().getApplicationContext()).isCameraTypeEnabled("TrafficLight");
        List<Camera> shownCameras = new ArrayList<>();
        // Keeps the registrar's order, and each camera is added at most once. Types are matched by
        // exact, case-sensitive equality. Cameras of any other type, or of a disabled type, are
        // dropped. An empty registrar gives an empty list.
        for (Camera cameraObj : PatrolApp.getPushRegistrar().getCameras()) {
            if (showYellowLine) {
                if (cameraObj.getCameraType().equals("YellowLine")) {
                    shownCameras.add(cameraObj);
                    continue;
                }
            }
            if (showSpeedCamera) {
                if (cameraObj.getCameraType().equals("Speed")) {
                    shownCameras.add(cameraObj);
                    continue;
                }
            }
            if (showTrafficLight) {
                if (cameraObj.getCameraType().equals("TrafficLight")) {
                    shownCameras.add(cameraObj);
                }
            }
        }
        return shownCameras;
    }

    /**
     * Pending patrol and sighting are added first, then every notification overlay is hidden.
     * hideSimpleNotification does nothing while centering.
     */
    private void resetOverlays() {
        addPendingPatrol();
        addPendingSighting();
        hideAdminNotifications();
        hideUserNotifications();
        hideSimpleNotification();
        hideCameraNotification();
    }

    private void hideAdminNotifications() {
        // Both variants must be non-null; if only one exists, neither is hidden.
        if (rlNotificationAdmin != null && rlNotificationAdminLand != null) {
            rlNotificationAdmin.setVisibility(View.GONE);
            rlNotificationAdminLand.setVisibility(View.GONE);
        }
    }

    private void hideCameraNotification() {
        // Both the portrait and landscape variants slide out with the same 250 ms SlideOutUp, so
        // whichever one is on screen goes away. If either field is null, neither is touched.
        if (rlCameraNotification != null && rlCameraNotificationLand != null) {
            c.b.a.a.c_2.b_2 deattachHorizontal = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
            deattachHorizontal.a(250L);
            deattachHorizontal.a(new c.f.a.a_2.a_3() {
                @Override
                public void a(c.f.a.a_2 animation) {
                    if (rlCameraNotificationLand != null) {
                        rlCameraNotificationLand.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b(c.f.a.a_2 animation) {
                }

                @Override
                public void c(c.f.a.a_2 animation) {

                }
            });
            deattachHorizontal.a(rlCameraNotificationLand);

            c.b.a.a.c_2.b_2 deattachVertical = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
            deattachVertical.a(250L);
            deattachVertical.a(new c.f.a.a_2.a_3() {
                @Override
                public void a(c.f.a.a_2 animation) {
                    if (rlCameraNotification != null) {
                        rlCameraNotification.setVisibility(View.GONE);
                    }
                }

                @Override
                public void b(c.f.a.a_2 animation) {
                }

                @Override
                public void c(c.f.a.a_2 animation) {
                }
            });
            deattachVertical.a(rlCameraNotification);
        }
    }

    private void hideNavigation() {
        c.b.a.a.c_2.b_2 normalScreen = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
        normalScreen.a(250L);
        normalScreen.a(new c.f.a.a_2.a_3() {
            @Override
            public void a(c.f.a.a_2 animation) {
                // Clearing the address and redrawing markers happen inside the listener, not when
                // the slide-out is started.
                rlNavigation.setVisibility(View.INVISIBLE);
                etAddress.setText("");
                refreshMarkers();
            }

            @Override
            public void b(c.f.a.a_2 animation) {
            }

            @Override
            public void c(c.f.a.a_2 animation) {

            }
        });
        normalScreen.a(rlNavigation);

    }

    private void hideSimpleNotification() {
        if (rlSimpleNotification != null && rlSimpleNotificationLand != null) {
            // While centering nothing is hidden: not the views, not the button state, and the
            // hidden callback is not called.
            if (!isCentering) {
                c.b.a.a.c_2.b_2 deattachHorizontal = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
                deattachHorizontal.a(250L);
                deattachHorizontal.a(new c.f.a.a_2.a_3() {
                    @Override
                    public void a(c.f.a.a_2 animation) {
                        // The field is read again when the listener runs, so it is null-checked
                        // again there.
                        if (rlSimpleNotificationLand != null) {
                            rlSimpleNotificationLand.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void b(c.f.a.a_2 animation) {

                    }

                    @Override
                    public void c(c.f.a.a_2 animation) {

                    }
                });
                deattachHorizontal.a(rlSimpleNotificationLand);

                c.b.a.a.c_2.b_2 deattachVertical = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
                deattachVertical.a(250L);
                deattachVertical.a(new c.f.a.a_2.a_3() {
                    @Override
                    public void a(c.f.a.a_2 animation) {
                        if (rlSimpleNotification != null) {
                            rlSimpleNotification.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void b(c.f.a.a_2 animation) {
                    }

                    @Override
                    public void c(c.f.a.a_2 animation) {
                    }
                });
                deattachVertical.a(rlSimpleNotification);
                // These run right after the slide-outs are started, without waiting for their
                // listeners, so callers see the button deactivated at once.
                ivReportPatrol.setActivated(false);
                onSimpleNotificationHidden();
            }
        }
    }

}
