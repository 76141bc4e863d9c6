package com.tallarix.nasapatrola.gui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.core.event.ZoomEvent;
import com.tallarix.nasapatrola.core.state.CompassState;
import com.tallarix.nasapatrola.data.location.tracker.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.LocationHelper;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main map screen. Selections come in pairs: selectedPatrol with selectedMarker, and
 * selectedCamera with navigationMarker. Each pair is set and cleared together, and most handlers
 * bail out when either half is null.
 */
public class MainActivity extends AppCompatActivity implements MainView, e_2 {

    /**
     * Static, so it is shared by every instance of this activity and keeps its value when the
     * activity is recreated in the same process. The layout methods below use it to choose between
     * the two variants of each panel.
     */
    public static boolean firstRun = true;
    ValueAnimator linearAnimator;
    ValueAnimator rippleAnimator;
    LocationHelper latLngInterpolator;
    protected Patrol selectedPatrol;
    protected Camera selectedCamera;
    protected h selectedMarker;
    protected h navigationMarker;
    protected Location lastLocation;
    protected com.google.android.gms.maps.model.e_2 accuracyCircle;
    private k routeLine;
    private k routeOutline;
    private LocationTracker locationRepository;
    FloatingActionButton flCompass;
    FloatingActionButton flZoomIn;
    FloatingActionButton flZoomOut;
    AppCompatImageButton ivNightMode;
    FloatingActionButton ivReportPatrol;
    FloatingActionButton ivSaveWayMap;
    FloatingActionButton ivTrackCurrentLocation;
    com.google.android.gms.maps.c_2.a_2 cameraCallback;
    private boolean drawerActionPending;
    private boolean drawerClosing;
    private BroadcastReceiver networkReceiver;
    protected com.google.android.gms.maps.c_2 googleMap;
    private SensorManager sensorManager;
    RelativeLayout rlActiveUsers;
    RelativeLayout rlCameraNotification;
    RelativeLayout rlCameraNotificationLand;
    RelativeLayout rlMapButtons;
    RelativeLayout rlNavigation;
    RelativeLayout rlNotificationAdmin;
    RelativeLayout rlNotificationAdminLand;
    RelativeLayout rlNotificationUser;
    RelativeLayout rlNotificationUserLand;
    RelativeLayout rlSimpleNotification;
    RelativeLayout rlSimpleNotificationLand;
    RelativeLayout rlSpeed;
    RelativeLayout rlSpeedText;
    private Sensor rotationSensor;
    private View overlayView;
    private SensorEventListener sensorListener;
    TextView tvSpeedDesc;
    ValueAnimator navSlideAnimator;
    ValueAnimator colorAnimator;
    ValueAnimator gpsPulseAnimator;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;
    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();
    private boolean animationStarted = false;
    private boolean followLocation = true;
    /**
     * Starts at 14. The deselect paths only issue a camera update once this drops below 13.
     */
    private float currentZoom = 14;
    private boolean autoCenter = false;
    private boolean isDirectionEnabled = false;
    private int zoomTier = 1;
    private boolean isCompassEnabled = false;
    private boolean isFitDisabled = false;
    com.google.android.gms.maps.a_2 pendingCameraUpdate = null;
    private boolean isBackPressedOnce = false;
    private boolean isInMultiWindow = false;
    private boolean isLocationRequested = false;
    /**
     * True means the map controls are in their normal state. toggleMapControls flips it, and false
     * is the state that dims two buttons to 0.8 alpha.
     */
    private boolean compassAutoRotate = true;

    /**
     * Dismisses user notifications with animation
     */
    private void hideUserNotifications() {
        // Both views must be present; if either is null, neither is touched.
        if (rlNotificationUser != null && rlNotificationUserLand != null) {
            c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
            slide.a(250L);
            slide.a(new c.f.a.a_2.a_3() {
                @Override
                public void a(final c.f.a.a_2 animator) {
                    // Checked again when the callback runs rather than relying on the outer check.
                    // The view ends INVISIBLE, keeping its space, not GONE.
                    if (rlNotificationUserLand != null) {
                        rlNotificationUserLand.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void b(final c.f.a.a_2 animator) {

                }

                @Override
                public void c(final c.f.a.a_2 animator) {

                }
            });
            slide.a(rlNotificationUserLand);

            c.b.a.a.c_2.b_2 slide1 = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideOutUp);
            slide1.a(250L);
            slide1.a(new c.f.a.a_2.a_3() {
                @Override
                public void a(final c.f.a.a_2 animator) {
                    if (rlNotificationUser != null) {
                        rlNotificationUser.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void b(final c.f.a.a_2 animator) {

                }

                @Override
                public void c(final c.f.a.a_2 animator) {

                }
            });
            slide1.a(rlNotificationUser);
        }
    }

    /**
     * Initializes all animators used in the app
     */
    private void initAnimators() {
        // Preconditions: accuracyCircle and ivNightMode must already be set, since both are read
        // here without a null check.
        latLngInterpolator = new LocationHelper.Default();
        navSlideAnimator = ValueAnimator.ofFloat(0f, 1f);
        navSlideAnimator.setDuration(2000);
        navSlideAnimator.setInterpolator(new LinearInterpolator());
        linearAnimator = new ValueAnimator();
        linearAnimator.setDuration(2000);
        linearAnimator.setInterpolator(new LinearInterpolator());
        rippleAnimator = new ValueAnimator();
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The ripple range is fixed when this runs; later changes to accuracyCircle do not update
        // it.
        rippleAnimator.setIntValues(0, (int) accuracyCircle.a());
        rippleAnimator.setDuration(1500);
        rippleAnimator.setEvaluator(new IntEvaluator());
        rippleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Animator for night mode
        if (ivNightMode.isActivated()) {
            colorAnimator = ValueAnimator.ofArgb(0x9921CDE7, 0x21CDE7);
        } else {
            colorAnimator = ValueAnimator.ofArgb(0x99212A49, 0x212A49);
        }
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimator.setDuration(1500);
        colorAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        gpsPulseAnimator = new ValueAnimator();
        gpsPulseAnimator.setDuration(800);
        gpsPulseAnimator.setEvaluator(new IntEvaluator());
        // Both ends are 0, so this animates nothing until its values are replaced.
        gpsPulseAnimator.setIntValues(0, 0);
    }

    /**
     * Restores the selected camera marker's icon and clears the camera selection
     */
    private void addPendingSighting() {
        // The selection is cleared even if rebuilding the icon throws, so a failed icon never
        // leaves a stale selection.
        if (selectedCamera != null && navigationMarker != null) {
            try {
                navigationMarker.a(getCameraIcon(selectedCamera));
            } catch (IllegalArgumentException e) {
                e.getStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
            selectedCamera = null;
            navigationMarker = null;

            // The update is built from currentZoom itself. At 12.5 it targets 12.5, and at 13 or
            // above no camera update is issued.
            if (currentZoom < 13) {
                float targetZoom = currentZoom;
                final com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b_2.a(targetZoom);
                animateCamera(cameraUpdate, true, 1000);
            }

            clearSelectedCameras();
        }
    }

    /**
     * Restores the selected patrol marker's icon and clears the patrol selection
     */
    private void addPendingPatrol() {
        // Same rules as the camera deselect: fields are cleared whatever the icon step does, and a
        // camera update is issued only below zoom 13.
        if (selectedMarker != null && selectedPatrol != null) {
            try {
                selectedMarker.a(createPatrolIcon(selectedPatrol));
            } catch (IllegalArgumentException e) {
                e.getStackTrace();
            } catch (Exception e) {
                e.getStackTrace();
            }
            selectedMarker = null;
            selectedPatrol = null;

            if (currentZoom < 13) {
                float targetZoom = currentZoom;
                final com.google.android.gms.maps.a_2 cameraUpdate = com.google.android.gms.maps.b_2.a(targetZoom);
                animateCamera(cameraUpdate, true, 1000);
            }

            refreshPatrols();
        }
    }

    /**
     * Centers the map on the last known location
     */
    private void centerOnLocation() {
        // With tracking active and direction enabled, the camera follows even when followLocation
        // is false. Otherwise it follows only when followLocation is true. With no lastLocation,
        // the camera is never moved.
        if (ivTrackCurrentLocation.isActivated() && googleMap != null && isDirectionEnabled) {
            googleMap.a(0, 0, 0, 0);
            if (lastLocation != null) {
                animateCamera(com.google.android.gms.maps.b_2.a(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())), false, 1000);
            }
        } else if (googleMap != null) {
            googleMap.a(0, 0, 0, 0);
            if (lastLocation != null && followLocation) {
                animateCamera(com.google.android.gms.maps.b_2.a(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())), false, 1000);
            }
        }
    }

    /**
     * Updates the layout of admin notification based on orientation
     */
    private void updateAdminNotificationLayout() {
        if (rlNotificationAdmin != null && rlNotificationAdminLand != null) {
            // Exactly one of the pair ends visible: the first variant on first run or in
            // multi-window, the Land variant otherwise. The same rule is used for the camera and
            // simple notifications.
            if (firstRun || isInMultiWindow) {
                rlNotificationAdmin.setVisibility(View.VISIBLE);
                rlNotificationAdminLand.setVisibility(View.GONE);
            } else {
                rlNotificationAdmin.setVisibility(View.GONE);
                rlNotificationAdminLand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the layout of camera notification based on orientation
     */
    private void updateCameraNotificationLayout() {
        if (rlCameraNotification != null && rlCameraNotificationLand != null) {
            if (firstRun || isInMultiWindow) {
                rlCameraNotification.setVisibility(View.VISIBLE);
                rlCameraNotificationLand.setVisibility(View.GONE);
                // The view is made VISIBLE before this call, so it is shown from the first frame.
                c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideInDown);
                slide.a(250L);
                slide.a(rlCameraNotification);
            } else {
                rlCameraNotification.setVisibility(View.GONE);
                rlCameraNotificationLand.setVisibility(View.VISIBLE);
                c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideInDown);
                slide.a(250L);
                slide.a(rlCameraNotificationLand);
            }
        }
    }

    /**
     * Updates visibility of zoom controls based on user settings
     */
    private void updateZoomControls() {
        if (AppPreferences.getInstance(getApplicationContext()).isZoomControlEnabled()) {
            // When controls are in the dimmed state, they are toggled back first so the zoom
            // buttons are not shown alongside dimmed controls.
            if (!compassAutoRotate) {
                toggleMapControls();
            }
            flZoomOut.setVisibility(View.VISIBLE);
            flZoomIn.setVisibility(View.VISIBLE);
        } else {
            flZoomOut.setVisibility(View.INVISIBLE);
            flZoomIn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the payment dialog for live chat support
     */
    private void showPaymentDialog2() {
        CustomDialog.showConfirm(
                R.string.liveChatPay,
                (dialog, which) -> {
                    Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                },
                (dialog, id) -> dialog.dismiss(),
                R.string.pay,
                R.string.cancel,
                this
        );
    }

    /**
     * Updates the layout of map buttons based on orientation
     */
    private void updateMapButtonsLayout() {
        if (rlMapButtons == null) return;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTrackCurrentLocation.getLayoutParams();
        // The bottom margin is -24 dp in both cases. Outside first run, the track button is mini
        // and gets an 8 dp right margin.
        if (firstRun) {
            ivReportPatrol.setSize(FloatingActionButton.SIZE_NORMAL);
            ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_NORMAL);
            ivSaveWayMap.setSize(FloatingActionButton.SIZE_NORMAL);
            layoutParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(this, -24));
            // The params object is changed in place and then set again so the new margins take
            // effect.
            ivTrackCurrentLocation.setLayoutParams(layoutParams);
        } else {
            ivReportPatrol.setSize(FloatingActionButton.SIZE_NORMAL);
            ivTrackCurrentLocation.setSize(FloatingActionButton.SIZE_MINI);
            ivSaveWayMap.setSize(FloatingActionButton.SIZE_NORMAL);
            layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, -24));
            ivTrackCurrentLocation.setLayoutParams(layoutParams);
        }
    }

    /**
     * Checks payment status and asks for payment when it is needed
     */
    private void checkPaymentStatus() {
        // The pay dialog appears only when none of trial, verified or valid payment holds.
        if (PatrolApp.getSession().getPayment().isTrial() ||
                PatrolApp.getSession().isVerifiedUser() ||
                PatrolApp.getSession().getPayment().isPayValid()) {
            // With 4 or more days left, the pending message and rate dialog are shown; with 3
            // days, nothing is shown. The cancel path below shows both regardless of days.
            if (DateUtils.getDaysUntil(PatrolApp.getSession().getPayment().getValidUntil()) >= 4) {
                showPendingMessage();
                showRateDialog();
            }
        } else {
            CustomDialog.showConfirm(
                    getString(R.string.allPatrolsPay),
                    (dialog, which) -> {
                        Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    },
                    (dialog, id) -> {
                        showPendingMessage();
                        showRateDialog();
                        dialog.dismiss();
                    },
                    R.string.pay,
                    R.string.cancel,
                    this
            );
        }
    }

    /**
     * Shows trial start dialog if applicable
     */
    private void showTrialStartDialog() {
        if (AppPreferences.getInstance(getApplicationContext()).isTrialDialogShown()) return;
        // The flag is stored before the notice and trial checks, so this runs at most once even
        // when no dialog ends up shown.
        AppPreferences.getInstance(getApplicationContext()).setTrialDialogShown(true);
        if (!AppPreferences.getInstance(getApplicationContext()).isPaymentNoticeEnabled()) {
            return;
        }
        if (PatrolApp.getSession().isPaymentEnabled() &&
                PatrolApp.getSession().getPayment() != null &&
                PatrolApp.getSession().getPayment().isTrial()) {
            CustomDialog.showInfo(getString(R.string.paymentStartNew), MainActivity.this);
        }
    }

    /**
     * Shows the payment dialog for potential users
     */
    private void showPotentialPaymentDialog() {
        CustomDialog.showConfirm(
                R.string.potentialPay,
                (dialog, which) -> {
                    Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                },
                (dialog, id) -> dialog.dismiss(),
                R.string.pay,
                R.string.cancel,
                this
        );
    }

    /**
     * Shows navigation panel and initiates navigation
     */
    private void showNavigation() {
        setAddressPanelVisible(false, true);
        // The list is cleared before refilling so it mirrors the stored suggestions, without
        // entries from earlier calls.
        addressSuggestions.clear();
        addressSuggestions.addAll(AppPreferences.getInstance(this).getAddressSuggestions());
        locationRepository.refresh();
        // The panel is made visible before sliding in so it appears from the start of the slide.
        rlNavigation.setVisibility(View.VISIBLE);
        c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideInDown);
        slide.a(250L);
        slide.a(rlNavigation);
        startNavigation();
    }

    /**
     * Updates simple notification layout based on orientation
     */
    private void updateSimpleNotificationLayout() {
        if (rlSimpleNotification != null && rlSimpleNotificationLand != null) {
            if (firstRun || isInMultiWindow) {
                rlSimpleNotification.setVisibility(View.VISIBLE);
                rlSimpleNotificationLand.setVisibility(View.GONE);
                c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideInDown);
                slide.a(250L);
                slide.a(rlSimpleNotification);
            } else {
                rlSimpleNotification.setVisibility(View.GONE);
                rlSimpleNotificationLand.setVisibility(View.VISIBLE);
                c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.SlideInDown);
                slide.a(250L);
                slide.a(rlSimpleNotificationLand);
            }
        }
    }

    /**
     * Handles changes to zoom control settings
     *
     * @param event The zoom control event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    private void onZoomControlChanged(ZoomEvent event) {
        if (event.enabled) {
            // The same rule as updateZoomControls, but driven by the event instead of the stored
            // preference.
            if (!compassAutoRotate) {
                toggleMapControls();
            }
            flZoomOut.setVisibility(View.VISIBLE);
            flZoomIn.setVisibility(View.VISIBLE);
        } else {
            flZoomOut.setVisibility(View.INVISIBLE);
            flZoomIn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops the running color and ripple animations
     */
    private void stopRunningAnimators() {
        if (colorAnimator != null && colorAnimator.isRunning()) {
            colorAnimator.end();
        }
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            rippleAnimator.end();
        }
    }

    /**
     * Shows the speed panel with its tap-to-expand description, or hides it
     */
    private void setupSpeedButton() {
        // The panel is shown only when both it and the active-users panel are INVISIBLE. A GONE
        // state on either one takes the hide path instead.
        if (rlSpeed.getVisibility() == View.INVISIBLE && rlActiveUsers.getVisibility() == View.INVISIBLE) {
            rlSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A tap while the description is visible does nothing.
                    if (tvSpeedDesc.getVisibility() == View.INVISIBLE) {
                        // The speed text grows from 0 to 155 dp over 500 ms. The description
                        // appears when the growth ends.
                        ValueAnimator expand = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(MainActivity.this, 155));
                        expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = rlSpeedText.getLayoutParams();
                                layoutParams.width = value;
                                rlSpeedText.setLayoutParams(layoutParams);
                            }
                        });
                        expand.setStartDelay(0);
                        expand.setDuration(500);
                        expand.start();
                        expand.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                                tvSpeedDesc.setVisibility(View.VISIBLE);
                            }
                        });
                        // The collapse is started together with the expand but delayed by 3000 ms.
                        // The text is therefore fully open from 500 ms to 3000 ms after the tap,
                        // then shrinks back to 0 by 3500 ms.
                        ValueAnimator collapse = ValueAnimator.ofInt(DisplayUtils.dpToPx(MainActivity.this, 155), 0);
                        collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(final ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                ViewGroup.LayoutParams layoutParams = rlSpeedText.getLayoutParams();
                                layoutParams.width = value;
                                rlSpeedText.setLayoutParams(layoutParams);
                            }
                        });
                        collapse.setStartDelay(3000);
                        collapse.setDuration(500);
                        collapse.start();
                        collapse.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationStart(final Animator animation) {
                                super.onAnimationStart(animation);
                                // The description is hidden as the collapse starts, so it never
                                // shows while the width shrinks.
                                tvSpeedDesc.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });
            rlSpeed.setVisibility(View.VISIBLE);
            c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomIn);
            slide.a(250L);
            slide.a(rlSpeed);
        } else {
            c.b.a.a.c_2.b_2 slide = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomOut);
            slide.a(250L);
            slide.a(new c.f.a.b_2() {
                @Override
                public void a(final c.f.a.a_2 animator) {
                    super.a(animator);
                    rlSpeed.setVisibility(View.INVISIBLE);
                }
            });
            slide.a(rlSpeed);
        }
    }

    /**
     * Toggles visibility of map control buttons
     */
    private void toggleMapControls() {
        // The flag flips first, and the branch below tests the new value.
        compassAutoRotate = !compassAutoRotate;
        if (!compassAutoRotate) {
            flCompass.b();
            flZoomIn.b();
            flZoomOut.b();
            ivSaveWayMap.setAlpha(0.8f);
            ivTrackCurrentLocation.b();
            ivReportPatrol.setAlpha(0.8f);
        } else {
            // The compass comes back only when the bearing is not 0. The zoom buttons return only
            // when the zoom control preference is on.
            if (CompassState.getInstance().bearing != 0) {
                flCompass.d();
            }
            if (AppPreferences.getInstance(getApplicationContext()).isZoomControlEnabled()) {
                flZoomIn.d();
                flZoomOut.d();
            }
            // Save-way returns to full alpha only when payment is enabled; otherwise it stays at
            // 0.8.
            if (PatrolApp.getSession().isPaymentEnabled()) {
                ivSaveWayMap.setAlpha(1f);
            }
            ivTrackCurrentLocation.d();
            ivReportPatrol.setAlpha(1f);
        }
    }

    /**
     * Handles patrol confirmation action
     */
    private void confirmPatrolAction() {
        // When the patrol or its marker has gone, a message is shown and any partial selection is
        // cleared.
        if (selectedMarker == null || selectedPatrol == null) {
            CustomDialog.showMessage(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            hideAdminNotifications();
            selectedMarker = null;
            selectedPatrol = null;
            return;
        }
        int distance = getPatrolActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng());
        // Only -1 lets the action proceed. Any other value is shown to the user as the distance.
        if (distance != -1) {
            CustomDialog.showMessage(getString(R.string.cant_initiate_patrol_action_from_that_distance,
                    formatDistance((double) distance)), this);
            return;
        }
        hideUserNotifications();
        hideAdminNotifications();
        // confirmPatrol runs before the icon is rebuilt, so the icon is built from the patrol
        // after confirmation.
        confirmPatrol(selectedPatrol);
        try {
            selectedMarker.a(createPatrolIcon(selectedPatrol));
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        // This clears the selection, may issue a camera update below zoom 13, and refreshes
        // patrols.
        addPendingPatrol();
        Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                .putCustomAttribute("Akcija", "Potvrda"));
    }

    /**
     * Handles patrol deletion action
     */
    private void confirmPatrolDeletion() {
        if (selectedMarker == null || selectedPatrol == null) {
            CustomDialog.showMessage(R.string.patrol_not_active_anymore, this);
            hideUserNotifications();
            selectedMarker = null;
            selectedPatrol = null;
            return;
        }
        int distance = getPatrolActionDistance(selectedPatrol.getLat(), selectedPatrol.getLng());
        if (distance != -1) {
            CustomDialog.showMessage(getString(R.string.cant_initiate_patrol_action_from_that_distance,
                    formatDistance((double) distance)), this);
            return;
        }
        // As in the other confirm calls, the first handler goes with the first label. So the
        // handler paired with cancel comes first, and the deletion handler comes second, paired
        // with delete.
        CustomDialog.showConfirm(
                R.string.confirm_patrol_deletion,
                (dialog, which) -> {
                    dialog.dismiss();
                    resetOverlays();
                },
                (dialog, id) -> {
                    // An id of 0 means the patrol is not yet active. The toast is shown and the
                    // dialog stays open.
                    if (selectedPatrol.getId() == 0) {
                        Toast.makeText(MainActivity.this, R.string.patrol_not_active_yet, Toast.LENGTH_LONG).show();
                        return;
                    }
                    hideUserNotifications();
                    hideAdminNotifications();
                    dialog.dismiss();
                    // The selection may have been cleared while the dialog was open, so it is
                    // checked again before use.
                    if (selectedPatrol == null || selectedMarker == null) {
                        selectedPatrol = null;
                        selectedMarker = null;
                        return;
                    }
                    refreshPatrols();
                    savePatrol(selectedPatrol);
                    // The id is read here, before the selection is cleared on the next lines.
                    deletePatrol(selectedPatrol.getId());
                    selectedPatrol = null;
                    selectedMarker = null;
                    Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije")
                            .putCustomAttribute("Akcija", "Brisanje"));
                },
                R.string.cancel,
                R.string.delete,
                this
        );
    }

}
