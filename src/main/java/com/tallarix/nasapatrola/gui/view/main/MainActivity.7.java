package com.tallarix.nasapatrola.gui.view.main;
import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.maps.e_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.h;
import com.google.android.gms.maps.model.k;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.api.patrol.UpdatePatrolEvent;
import com.tallarix.nasapatrola.events.app.PatrolUpdateEvent;
import com.tallarix.nasapatrola.events.app.UpdatePatrolsOnMapEvent;
import com.tallarix.nasapatrola.events.app.UserDataUpdatedEvent;
import com.tallarix.nasapatrola.gui.dialog.CustomDialog;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.jobs.location.UpdateLocationJob;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Patrol and camera data are reached from map markers through the HashMaps below, which are keyed
 * by marker.
 */
public class MainActivity extends d_2 implements MainView, e_2 {

    protected Patrol selectedPatrol;

    protected Patrol nearestPatrol;

    protected Camera selectedCamera;

    protected h selectedMarker;

    protected h highlightedMarker;

    protected Location lastLocation;

    protected h locationMarker;

    private k mapOverlay;

    private h pinMarker;

    View center;

    RelativeLayout rlNavigation;

    RelativeLayout rlNotificationAdmin;

    RelativeLayout rlNotificationUser;

    private View popupView;

    private HashMap<h, Camera> cameraMarkers = new HashMap<>();

    private HashMap<h, Patrol> patrolMarkers = new HashMap<>();

    private HashMap<h, Patrol> removableMarkers = new HashMap<>();

    private boolean markersInitialized = false;

    protected boolean isNavigating = false;

    private boolean dialogShown = false;

    /**
     * This holds the last zoom read when a marker was tapped. It starts at 14 until the first tap.
     */
    private float currentZoom = 14.0F;

    private boolean trialDialogShown = false;

    TextView toastReport;

    ImageView ivPatrolPosition;

    DrawerLayout mDrawerLayout;

    FloatingActionButton ivReportPatrol;

    FloatingActionButton ivTrackCurrentLocation;

    /**
     * This is true from the start of startTutorial until the last tutorial prompt finishes. While
     * it is true, marker taps are passed on without selecting anything.
     */
    protected boolean hasPatrolData = false;

    protected com.google.android.gms.maps.c_2 googleMap;

    RelativeLayout gpsNotificationLayout;

    /**
     * Moves and refreshes the marker of the patrol with the same id. An update for a patrol that
     * has no marker is ignored.
     */
    private void updatePatrolMarker(Patrol updatedPatrol) {
        clearPatrolOverlays();

        for (Map.Entry<h, Patrol> entry : patrolMarkers.entrySet()) {
            if (entry.getValue().getId() == updatedPatrol.getId()) {
                h m = entry.getKey();
                m.a(new LatLng(updatedPatrol.getLat(), updatedPatrol.getLng()));
                // A selected patrol has its details shown in both notification layouts, so those
                // are refilled instead of redrawing its icon.
                if (selectedPatrol != null && selectedPatrol.getId() == entry.getValue().getId()) {
                    fillPatrolLayout(updatedPatrol, rlNotificationUser);
                    fillPatrolLayout(updatedPatrol, rlNotificationAdmin);
                } else {
                    m.a(createPatrolIcon(updatedPatrol));
                }
                // The stored Patrol is overwritten only after the layouts or icon have been built
                // from the new values.
                entry.getValue().copyValues(updatedPatrol);
                // A patrol whose probability falls to zero or below is taken off the map in the
                // same update.
                if (updatedPatrol.getProbability() <= 0) {
                    removePatrolById(updatedPatrol.getId());
                    resetOverlays();
                }
                // Only the first marker with a matching id is handled. Stopping here also avoids
                // walking the map further after removePatrolById.
                break;
            }
        }
    }


    /**
     * Every marker is handled before the map is cleared, because clearing inside the loop would
     * break the iteration over keySet.
     */
    public void clearRemovableMarkers() {
        for (h marker : removableMarkers.keySet()) {
            marker.c();
        }
        removableMarkers.clear();
    }

    protected void requestLocationPermission() {
        androidx.core.app.a_2.a(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                291);

    }

    public void unlockDrawer() {
        // 0 is DrawerLayout.LOCK_MODE_UNLOCKED.
        mDrawerLayout.setDrawerLockMode(0);
    }
    protected void setupMarkerClickListener() {
        googleMap.a(new com.google.android.gms.maps.c_2.h() {
            @Override
            public boolean a(h m) {
                // The zoom is recorded before any early return, so it is kept on every marker tap.
                currentZoom = googleMap.a().c;
                //samo info o patrolama?
                if (hasPatrolData) return false;
                // While navigation is showing, the tap is consumed and nothing gets selected.
                if (rlNavigation.getVisibility() == View.VISIBLE){
                    f.a.a_2.b("rlNavigation VISIBLE");
                    return true;
                }
                if (!onMarkerSelected(m)) {
                    return false;
                }
                return true;
            }
        });
    }

    //EVENTS
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolEvent(UpdatePatrolEvent event){
        // An event carries either one patrol, which is saved and then updated, or a list that
        // replaces what is shown.
        if (event.getPatrol() != null) {
            PatrolApp.getPatrolStore().savePatrol(event.getPatrol());
            updatePatrol(event.getPatrol());
        } else {
            showPatrols(event.getPatrolList());
        }
        PatrolApp.getEventBus().b(UpdatePatrolEvent.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolProbabilityEvent(PatrolUpdateEvent event){
        onPositionChanged(event.getX(), event.getY());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdatePatrolsOnMap(UpdatePatrolsOnMapEvent o){
        // A user without payment data gets all patrols. Only a payment that reports show3Patrols
        // limits the list.
        if (PatrolApp.getUser().getPayment() != null && PatrolApp.getUser().getPayment().show3Patrols()){
            setPatrolMarkers(PatrolApp.getPatrolStore().getLimitedPatrols());
        } else {
            setPatrolMarkers(PatrolApp.getPatrolStore().getAllPatrols());
        }
        PatrolApp.getEventBus().b(UpdatePatrolsOnMapEvent.class);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserDataUpdatedEvent(UserDataUpdatedEvent o){
        // Patrols holding the current user as owner or last confirmer get the fresh user object,
        // so the new profile data shows everywhere. Every stored patrol must have an owner, while
        // the last confirmer may be null.
        List<Patrol> patrols = PatrolApp.getPatrolStore().getAllPatrols();
        for (int i = 0; i < patrols.size(); i++) {
            if (patrols.get(i).getOwner().getId() == PatrolApp.getUser().getId()) {
                patrols.get(i).setOwner(PatrolApp.getUser());
            }
        }

        for (int i = 0; i < patrols.size(); i++) {
            if (patrols.get(i).getLastConfirmedUser() != null && patrols.get(i).getLastConfirmedUser().getId() == PatrolApp.getUser().getId()) {
                patrols.get(i).setLastConfirmedUser(PatrolApp.getUser());
            }
        }
        bindUserProfile();
        PatrolApp.getEventBus().b(UserDataUpdatedEvent.class);

    }
    protected void showGpsNotification() {
        gpsNotificationLayout.setVisibility(View.VISIBLE);
    }
    protected boolean isFollowingLocation = false;


    /**
     * All drawer entries share openDrawerAction, and the passed view tells which entry was used.
     */
    public void openAbout(View v) {
        openDrawerAction(v);
    }

    public void openCameras(View v) {
        openDrawerAction(v);
    }

    public void openLiveChat(View v) {
        openDrawerAction(v);
    }

    public void openMessages(View v) {
        openDrawerAction(v);
    }

    public void openPayment(View v) {
        openDrawerAction(v);
    }

    public void openPoints(View v) {
        openDrawerAction(v);
    }

    public void openRankList(View v) {
        openDrawerAction(v);
    }

    public void openSettings(View v) {
        openDrawerAction(v);
    }

    public void shareApp(View v) {
        openDrawerAction(v);
    }

    public void zoomInClick(){
        zoomCamera(true);
    }

    public void zoomOutClick(){
        zoomCamera(false);
    }

    public void showPendingMessage() {
        String message = AppPreferences.getInstance(getApplicationContext()).getNotificationMessage();
        if (message != null) {
            // The message is shown once. The stored message and title are cleared right after, and
            // notification 2 is cancelled.
            CustomDialog.showMessage(AppPreferences.getInstance(getApplicationContext()).getNotificationTitle() + "\n\n" + message, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                }
            }, this);
            AppPreferences.getInstance(getApplicationContext()).setNotificationMessage(null);
            AppPreferences.getInstance(getApplicationContext()).setNotificationTitle(null);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        }
    }
    public void showRateDialog() {
        String message = AppPreferences.getInstance(getApplicationContext()).getRateMessage();
        if (message != null) {
            // The stored rate message is cleared whether the user accepts or cancels. Only
            // accepting clears the pending-rate flag.
            CustomDialog.showChoice(getString(R.string.rate).toUpperCase() + "\n\n" + message,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            final String appPackageName = getPackageName();
                            try {
                                // The market: scheme opens the store app. When no activity handles
                                // it, the web store page is used instead.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appPackageName)));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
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
                    this);
            AppPreferences.getInstance(getApplicationContext()).setRateMessage(null);
            // Notification 2 is also the one cancelled by showPendingMessage.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
        }
    }


    public void startTutorial(){
        hasPatrolData = true;

        // An existing nearestPatrol is reused, and the camera is then left where it is.
        if (nearestPatrol == null){
            // A patrol qualifies with probability 30 or more. Once lastLocation exists, it also
            // needs a value below 20000 from c.d.b.a.g_2.b. The last qualifying patrol in HashMap
            // order wins, so the pick is not necessarily the closest. The stored last latitude and
            // longitude must parse as floats.
            for (Patrol patrol : patrolMarkers.values()) {
                if (lastLocation == null) {
                    if (patrol.getProbability() >= 30)
                        nearestPatrol = patrol;
                } else if (patrol.getProbability() >= 30 && c.d.b.a.g_2.b(new LatLng(Float.parseFloat(AppPreferences.getInstance(this).getLastLatitude()), Float.parseFloat(AppPreferences.getInstance(this).getLastLongitude())), new LatLng(patrol.getLat(), patrol.getLng())) < 20000) {
                    nearestPatrol = patrol;
                }
            }
            // Without a match, the first stored patrol is used. That list must not be empty, and
            // getPayment must not be null when payment is enabled.
            if (nearestPatrol == null) {
                if (PatrolApp.getUser().isPaymentEnabled() && PatrolApp.getUser().getPayment().isPayValid()) {
                    nearestPatrol = PatrolApp.getPatrolStore().getAllPatrols().get(0);
                } else {
                    nearestPatrol = PatrolApp.getPatrolStore().getLimitedPatrols().get(0);
                }
            }

            if(googleMap != null) {
                googleMap.b(com.google.android.gms.maps.b_2.a(new LatLng(nearestPatrol.getLat(),
                        nearestPatrol.getLng()), 15));
            }
        }

        g.a.a.a.b_2 tutorial1 = new g.a.a.a.b_2.m(this)
                .d(R.id.ivReportPatrol)
                .a(getString(R.string.tutorial_add_title))
                .b(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue))
                .a(new g.a.a.a.b_2.n() {
                    @Override
                    public void a(g.a.a.a.b_2 prompt, int number) {
                        // States 6 and 4 restyle the two buttons as confirm/cancel and fade in the
                        // report toast. tutorial2 undoes exactly these changes, so the two blocks
                        // must stay in step.
                        if(number == 6 || number == 4){
                            ivReportPatrol.setBackgroundTintList(b.h.e.a_2.b(MainActivity.this, R.color.text_green));
                            ivReportPatrol.setImageResource(R.drawable.ic_done);
                            androidx.core.widget.e_2.a(ivReportPatrol, b.h.e.a_2.b(MainActivity.this, R.color.white));
                            ivTrackCurrentLocation.setBackgroundTintList(b.h.e.a_2.b(MainActivity.this, R.color.red_chat_bubble));
                            ivTrackCurrentLocation.setImageResource(R.drawable.ic_close);
                            androidx.core.widget.e_2.a(ivTrackCurrentLocation, b.h.e.a_2.b(MainActivity.this, R.color.white));

                            //show report toast
                            toastReport.setVisibility(View.VISIBLE);
                            c.b.a.a.c_2.b_2 animator = c.b.a.a.c_2.a(c.b.a.a.b_2.FadeIn);
                            animator.a(200L);
                            animator.a(toastReport);
                        }
                    }
                })
                .b(getString(R.string.tutorial_add_text))
                .a();

        g.a.a.a.b_2 tutorial2 = new g.a.a.a.b_2.m(this)
                .d(R.id.ivReportPatrol)
                .a(getString(R.string.tutorial_report_title))
                .a(false)
                .b(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue))
                .b(getString(R.string.tutorial_report_text))
                .a(new g.a.a.a.b_2.n() {
                    @Override
                    public void a(g.a.a.a.b_2 prompt, int number) {
                        // The buttons, the patrol pin and the toast go back to their normal look,
                        // and the camera returns to the tutorial patrol.
                        if(number == 6 || number == 4){
                            ivReportPatrol.setBackgroundTintList(b.h.e.a_2.b(MainActivity.this, R.color.colorLightBlue));
                            ivReportPatrol.setImageResource(R.drawable.siren);
                            androidx.core.widget.e_2.a(ivReportPatrol, b.h.e.a_2.b(MainActivity.this, R.color.report_tint_selector));
                            ivTrackCurrentLocation.setBackgroundTintList(b.h.e.a_2.b(MainActivity.this, R.color.whiteFa));
                            ivTrackCurrentLocation.setImageResource(R.drawable.ic_my_location);
                            androidx.core.widget.e_2.a(ivTrackCurrentLocation, b.h.e.a_2.b(MainActivity.this, R.color.fabs_tint_selector));
                            ivPatrolPosition.setVisibility(View.INVISIBLE);
                            ivPatrolPosition.setPadding(0,0,0,0);
                            toastReport.setVisibility(View.GONE);
                            if (googleMap != null) {
                                googleMap.b(com.google.android.gms.maps.b_2.a(new LatLng(nearestPatrol.getLat(),
                                        nearestPatrol.getLng())));
                            }
                        } else if (number == 2){
                            // State 2 shows the patrol pin lifted by a 320 dp bottom padding. The
                            // padding is reset to 0 above.
                            ivPatrolPosition.setVisibility(View.VISIBLE);
                            ivPatrolPosition.setPadding(0,0,0, DisplayUtils.dpToPx(MainActivity.this,320.0F));
                        }
                    }
                })
                .a();

        g.a.a.a.b_2 tutorial3 = new g.a.a.a.b_2.m(this)
                .d(R.id.center)
                .b(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue))
                .a(getString(R.string.tutorial_patrol_title))
                .c(b.h.e.a_2.a(this, android.R.color.transparent))
                .a(new g.a.a.a.b_2.n() {
                    @Override
                    public void a(g.a.a.a.b_2 prompt, int number) {
                        if(number == 6 || number == 4){
                            // This shows the notification for the tutorial patrol with confirm and
                            // negate actions that do nothing.
                            showUserNotification(false,
                                    getResources().getString(R.string.confirm_patrol),
                                    getResources().getString(R.string.negate_patrol),
                                    nearestPatrol.getLastPatrolUser(),
                                    nearestPatrol,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                        }
                    }
                })
                .b(getString(R.string.tutorial_patrol_text))
                .a();

        // These prompts target views inside rlNotificationUser, which tutorial3 fills through
        // showUserNotification. That is why they run in a second sequence.
        g.a.a.a.b_2 tutorial4 = new g.a.a.a.b_2.m(this)
                .d(R.id.rlNotificationUser)
                .b(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue))
                .a(new g.a.a.a.h.h.b_2())
                .a(new g.a.a.a.h.i.b_2())
                .b(true)
                .a(true)
                .a(getString(R.string.tutorial_info_title))
                .b(getString(R.string.tutorial_into_text))
                .a();

        g.a.a.a.b_2 tutorial5 = new g.a.a.a.b_2.m(this)
                .d(R.id.tvConfirmPatrol)
                .b(b.h.e.a_2.a(this, R.color.colorLightTutorialBlue))
                .a(getString(R.string.tutorial_confirm_title))
                .a(new g.a.a.a.h.h.b_2())
                .a(new g.a.a.a.h.i.b_2())
                .a(new g.a.a.a.b_2.n() {
                    @Override
                    public void a(g.a.a.a.b_2 prompt, int number) {
                        if(number == 6 || number == 4){
                            // Ending the tutorial gives marker taps back to normal selection. It
                            // also clears nearestPatrol so a later run picks again.
                            hasPatrolData = false;
                            nearestPatrol = null;
                            resetOverlays();
                            // A location update is queued only when a fix exists and sharing is
                            // enabled.
                            if(lastLocation != null && AppPreferences.getInstance(getApplicationContext()).isLocationSharingEnabled()) {
                                PatrolApp.getApp().getJobManager().a(new UpdateLocationJob(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
                            }
                            AppPreferences.getInstance(PatrolApp.getApp().getApplicationContext()).setTutorialShown(true);
                            // The trial dialog appears only for a trial payment whose hoursSince
                            // value is -715 or lower. getPayment must not be null here.
                            if (hoursSince(PatrolApp.getUser().getPayment().getValidUntil()) <= -715 && PatrolApp.getUser().getPayment().isTrial()){
                                f.a.a_2.b(String.valueOf(hoursSince(PatrolApp.getUser().getPayment().getValidUntil())));
                                showTrialStartDialog();
                            }
                        }
                    }
                })
                .b(getString(R.string.tutorial_confirm_text))
                .a();

        // sequence_b is built first and is effectively final, so the end listener of the first
        // sequence can start it.
        g.a.a.a.c_2 sequence_b = new g.a.a.a.c_2();
        sequence_b.a(tutorial4);
        sequence_b.a(tutorial5);
        sequence_b.a(new g.a.a.a.c_2.b_2() {
            @Override
            public void a() {

            }
        });

        g.a.a.a.c_2 sequence = new g.a.a.a.c_2();
        sequence.a(tutorial1);
        sequence.a(tutorial2);
        sequence.a(tutorial3);
        // Prompts 1 to 3 run first. Prompts 4 and 5 start only when they end.
        sequence.a(new g.a.a.a.c_2.b_2() {
            @Override
            public void a() {
                // the second part of the tutorial starts once the first one ends
                sequence_b.a();
            }
        });

        sequence.a();
    }

}
