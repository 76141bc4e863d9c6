package com.tallarix.nasapatrola.gui.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.data.location.tracker.LocationTracker;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.jobs.patrol.NegatePatrolJob;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Patrol;

import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements e_2, MainView {

    protected Location lastLocation;
    protected Patrol selectedPatrol;
    protected com.google.android.gms.maps.c_2 googleMap;

    ImageView ivPatrolPosition;
    RelativeLayout rlNotificationUser;
    RelativeLayout rlNotificationAdmin;

    SwitchCompat patrolSwitch;

    RelativeLayout rlSpeed;
    SwitchCompat swAvgSpeed;

    FloatingActionButton fabActiveUsers;
    TextView tvActiveUsers;
    TextView tvActiveUsersCount;
    RelativeLayout rlActiveUsers;
    RelativeLayout rlActiveUsersText;

    RelativeLayout rlNavigation;
    RelativeLayout rlAddressList;
    RelativeLayout rlChooseMap;
    TextView tvNavDestination;
    TextView tvNavTime;
    TextView tvNavDistance;
    LinearLayout rlHomeWork;
    TextView tvHistory;

    RelativeLayout rlRoot;


    private Marker positionMarker;
    private Marker destinationMarker;
    private Polyline routeLine;
    private Polyline secondaryRouteLine;
    private boolean isNavigating = false;
    private boolean colorsSwapped = false;

    private View overlayView;
    private boolean initialized = false;
    private boolean addressEditing = false;
    private ArrayList<AutoCompleteItem> addressSuggestions = new ArrayList<>();

    private LocationTracker locationRepository;
    private float currentZoom = 14.0f;
    /**
     * Picks the icon size in getPatrolIcon: 1 is small, 2 is mid, and any other value is the large
     * set.
     */
    private int zoomTier = 1;
    private boolean isLocationRequested = false;
    private boolean compassSuppressed = false;

    /**
     * The icon is chosen at build time, so it reflects the zoom tier and selection as they are at
     * that moment.
     */
    public MarkerOptions buildMarkerOptions(final Patrol patrol) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.a(8.0f);
        markerOptions.a(true);
        markerOptions.position(new LatLng(patrol.getLat(), patrol.getLng()));
        markerOptions.a(0.5f, 0.5f);
        markerOptions.icon(getPatrolIcon(patrol));
        return markerOptions;
    }

    public void setAddressPanelVisible(boolean visible, boolean animate) {
        if (visible) {
            // animate matters only when showing the panel, where it hides the map chooser. Hiding
            // the panel always brings the chooser back.
            if (animate) rlChooseMap.setVisibility(View.GONE);
            rlHomeWork.setVisibility(View.GONE);
            rlAddressList.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.VISIBLE);
        } else {
            rlChooseMap.setVisibility(View.VISIBLE);
            rlHomeWork.setVisibility(View.VISIBLE);
            tvHistory.setVisibility(View.GONE);
            rlAddressList.setVisibility(View.GONE);
        }
    }

    // Icon size follows the zoom tier, colour follows the patrol's probability
    protected BitmapDescriptor getPatrolIcon(Patrol patrol) {

        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);

        try {

            // Tier sizes apply only when the navigation panel is hidden. While navigating, every
            // icon uses the small variant whatever the zoom tier.
            if (patrol.selected) {
                if(rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1)
                    icon = BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_small);
                else
                    if(zoomTier == 2)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.new_patrol_mid);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.add_new_patrol);
            } else {
                // Probability bands are 0 gray, 1 to 30 yellow, 31 to 80 orange, above 80 red. For
                // example, 45 gives orange and 81 gives red.
                if(rlNavigation.getVisibility() == View.VISIBLE || zoomTier == 1)
                    if(patrol.getProbability() == 0)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_small);
                    else if (patrol.getProbability() <= 30)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_small);
                    else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_small);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_small);
                else if(zoomTier == 2)
                {
                    if(patrol.getProbability() == 0)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_mid);
                    else if (patrol.getProbability() <= 30)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_mid);
                    else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_mid);
                    else
                        icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_mid);
                }
                else {
                    if(patrol.getOwner().getId() == PatrolApp.getSession().getId())
                    {
                        if(patrol.getProbability() == 0)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.gray_patrol_owner);
                        else
                        if (patrol.getProbability() <= 30 && patrol.getProbability() > 0)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol_owner);
                        else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol_owner);
                        else
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol_owner);
                    }
                    else {
                        // Other users' patrols at the large tier have no gray variant, so a
                        // probability of 0 shows yellow here.
                        if (patrol.getProbability() <= 30)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.yellow_patrol);
                        else if (patrol.getProbability() > 30 && patrol.getProbability() <= 80)
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.orange_patrol);
                        else
                            icon = BitmapDescriptorFactory.fromResource(R.drawable.red_patrol);
                    }
                }
            }

            // The selected patrol's icon is applied last and overrides every tier and probability
            // choice above.
            if (selectedPatrol != null && patrol.getId() == selectedPatrol.getId()) {
                icon = getSelectedIcon();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return icon;
    }

    public void onPatrolRemoved(int patrolId) {
        // Notifications are closed only when the removed patrol is the one currently shown. The
        // marker is removed in every case.
        if (selectedPatrol != null && selectedPatrol.getId() == patrolId) {
            hideUserNotifications();
            hideAdminNotifications();
        }
        removePatrolMarker(patrolId);
    }

    public void negatePatrol(Patrol selectedPatrol) {
        // The flag is set on the object before it is handed to the job, so the job receives the
        // patrol already marked.
        selectedPatrol.setNegatedByMe(true);
        PatrolApp.getInstance().getJobManager().a(new NegatePatrolJob(selectedPatrol));
    }

    private void confirmPatrolMove(final Patrol patrol, final Marker marker) {
        showSimpleNotification(
            getResources().getString(R.string.do_you_want_to_move_patrol_here),
            getResources().getString(R.string.move),
            getResources().getString(R.string.cancel),
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    LatLng latLng = getPatrolLatLng();

                    // A move beyond the allowed distance leaves the patrol where it was and only
                    // shows the error.
                    if (!isWithinMoveDistance(latLng.latitude, latLng.longitude, patrol.getLat(), patrol.getLng()))
                    {
                        showMoveDistanceError(patrol, marker);
                    }
                    else {
                        // Both buttons reset the same view state: the initialized flag, the hidden
                        // position pin, the layout transition and the rebuilt icon. Only
                        // confirming also stores the new position.
                        initialized = false;
                        ivPatrolPosition.setVisibility(View.INVISIBLE);
                        rlRoot.setLayoutTransition(new LayoutTransition());
                        marker.setPosition(latLng);
                        marker.b(true);
                        marker.setIcon(createPatrolIcon(patrol));
                        updatePatrolPosition(patrol, latLng.latitude, latLng.longitude);
                        hideSimpleNotification();
                        hideCameraNotification();
                        Answers.getInstance().logCustom(new CustomEvent("Izvrsene akcije").putCustomAttribute("Akcija", "Premestanje"));
                    }
                }
            },
            new View.OnClickListener() {
                @Override public void onClick(View v) {
                    initialized = false;
                    marker.b(true);
                    rlRoot.setLayoutTransition(new LayoutTransition());
                    ivPatrolPosition.setVisibility(View.INVISIBLE);
                    try {
                        // A failed icon rebuild is logged and does not stop the notifications from
                        // closing.
                        marker.setIcon(createPatrolIcon(patrol));
                    } catch (Exception e){
                        Crashlytics.logException(e);
                    }
                    hideSimpleNotification();
                    hideCameraNotification();
                }
            },
            false, true
        );
    }

    public void showMessage(String errorMessage)
    {
        // A null message falls back to the generic patrol update error text.
        if (errorMessage != null)
            CustomDialog.showText(errorMessage, this);
        else
            CustomDialog.showMessageRes(R.string.error_updating_patrol, this);
    }

    /**
     * Route lines and the navigation texts are always cleared. Markers and the camera reset happen
     * only when clearMarkers is true.
     */
    private void clearNavigation(boolean clearMarkers) {
        isNavigating = false;
        if (positionMarker != null && clearMarkers) { positionMarker.c(); positionMarker = null; }
        if (destinationMarker != null && clearMarkers) { destinationMarker.c(); destinationMarker = null; }
        if (routeLine != null) { routeLine.c(); routeLine = null; }
        if (secondaryRouteLine != null) { secondaryRouteLine.c(); secondaryRouteLine = null; }
        if (googleMap != null && clearMarkers) {
            // Set before the switch is unchecked, so the flag already holds when anything reacting
            // to the switch runs.
            compassSuppressed = true;
            patrolSwitch.setChecked(false);

            CameraPosition.Builder newPos = new CameraPosition.Builder();
            // Needs lastLocation to be non-null whenever clearMarkers is true and the map exists.
            newPos.target(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            newPos.b(0.0f);
            // Goes back to the stored zoom rather than the navigation zoom, over 1000 ms.
            newPos.c(currentZoom);
            animateCamera(CameraUpdateFactory.newCameraPosition(newPos.build()), true, 1000);
        }
        tvNavDestination.setText("");
        tvNavTime.setText("");
        tvNavDistance.setText("");
        colorsSwapped = false;
    }

    private void showActiveUsersCount(String activeUsersCount)
    {
        // Runs only while the panel is INVISIBLE, so calls made while it is showing or animating
        // are ignored.
        if (rlActiveUsers.getVisibility() == View.INVISIBLE)
        {
            // activeUsersCount must parse as an int. The same value picks the plural form and is
            // the end value of the counter.
            tvActiveUsersCount.setText(getResources().getQuantityString(R.plurals.activeUsersCount, Integer.parseInt(activeUsersCount)));

            int speedButtonDelay = 0;
            // If the speed panel is showing, it zooms out over 250 ms first, and the counter start
            // is pushed back 500 ms so the two do not overlap.
            if (rlSpeed.getVisibility() == View.VISIBLE)
            {
                speedButtonDelay = 500;
                c.b.a.a.c_2.b_2 speedComposer = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomOut);
                speedComposer.a(250L);
                speedComposer.a(new c.f.a.b_2() {
                    @Override public void a(c.f.a.a_2 animator) {
                        super.a(animator);
                        rlSpeed.setVisibility(View.INVISIBLE);
                    }
                });
                speedComposer.a(rlSpeed);
            }

            rlActiveUsers.setVisibility(View.VISIBLE);
            c.b.a.a.c_2.b_2 fabComposer = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomIn);
            fabComposer.a(250L);
            fabComposer.a(fabActiveUsers);

            // The counter ticks from 0 up to the count over 2000 ms. For "12" the text runs 0, 1,
            // ... 12.
            ValueAnimator countAnimator = ValueAnimator.ofInt(0, Integer.parseInt(activeUsersCount));
            countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int count = (Integer)animation.getAnimatedValue();
                    tvActiveUsers.setText(String.valueOf(count));
                }
            });
            countAnimator.setStartDelay(speedButtonDelay);
            countAnimator.setDuration(2000);
            countAnimator.start();

            // The text strip grows from 0 to 155 dp between 500 ms and 1000 ms after start. The
            // count label appears only once it is fully open.
            ValueAnimator widthAnimator = ValueAnimator.ofInt(0, DisplayUtils.dpToPx(this, 155.0f));
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = rlActiveUsersText.getLayoutParams();
                    params.width = animatedValue;
                    rlActiveUsersText.setLayoutParams(params);
                }
            });
            widthAnimator.setStartDelay(500);
            widthAnimator.setDuration(500);
            widthAnimator.start();
            // The listener is attached after start(), which still works because the start delay
            // has not elapsed yet.
            widthAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvActiveUsersCount.setVisibility(View.VISIBLE);
                }
            });

            // This is a second animator in the same variable. The first one keeps running, and
            // this one collapses the strip between 4000 ms and 4500 ms.
            widthAnimator = ValueAnimator.ofInt(DisplayUtils.dpToPx(this, 155.0f), 0);
            widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int)animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = rlActiveUsersText.getLayoutParams();
                    params.width = animatedValue;
                    rlActiveUsersText.setLayoutParams(params);
                }
            });
            widthAnimator.setStartDelay(4000);
            widthAnimator.setDuration(500);
            widthAnimator.start();

            widthAnimator.addListener(new AnimatorListenerAdapter() {
                @Override public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tvActiveUsersCount.setVisibility(View.INVISIBLE);
                }

                // After the collapse the button zooms out. The speed button is set up again only
                // if average speed is switched on, undoing the earlier hide.
                @Override public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tvActiveUsers.setVisibility(View.INVISIBLE);

                    c.b.a.a.c_2.b_2 hideComposer = c.b.a.a.c_2.a(c.b.a.a.b_2.ZoomOut);
                    hideComposer.a(250L);
                    hideComposer.a(new c.f.a.b_2() {
                        @Override public void a(c.f.a.a_2 animator) {
                            super.a(animator);
                            rlActiveUsers.setVisibility(View.INVISIBLE);
                            if (swAvgSpeed.isChecked()) setupSpeedButton();
                        }
                    });
                    hideComposer.a(fabActiveUsers);

                }
            });
        }
    }

    public void refreshNotifications(int id){
        // Both the user and admin layouts are refreshed, but only for the patrol currently
        // selected.
        if (selectedPatrol != null && selectedPatrol.getId() == id) {
            fillPatrolLayout(selectedPatrol, rlNotificationUser);
            fillPatrolLayout(selectedPatrol, rlNotificationAdmin);
        }
    }

    public Patrol createPatrol() {
        // Owner comes from the current session and the creation date is now. Every other field
        // keeps its Patrol default.
        Patrol newPatrol = new Patrol();
        newPatrol.setOwner(PatrolApp.getSession());
        newPatrol.setDateCreated(new Date());
        return newPatrol;
    }
}
