package com.tallarix.nasapatrola.gui.view.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Parcelable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.birbit.android.jobqueue.TagConstraint;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.core.events.user.UserBlockEvent;
import com.tallarix.nasapatrola.gui.view.about.AboutActivity;
import com.tallarix.nasapatrola.gui.view.cameras.CameraActivity;
import com.tallarix.nasapatrola.gui.view.livechat.LiveChatActivity;
import com.tallarix.nasapatrola.gui.view.messages.MessagesActivity;
import com.tallarix.nasapatrola.gui.view.payment.PaymentNewActivity;
import com.tallarix.nasapatrola.gui.view.points.PointsActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.gui.view.settings.SettingsActivity;
import com.tallarix.nasapatrola.gui.view.statistics.StatisticsActivity;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.jobs.patrol.ConfirmPatrolJob;
import com.tallarix.nasapatrola.jobs.patrol.PostFlagJob;
import com.tallarix.nasapatrola.jobs.patrol.UpdatePatrolJob;
import com.tallarix.nasapatrola.jobs.route.RouteJob;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.RouteStyle;
import com.tallarix.nasapatrola.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main map screen. It shows the user, patrols and routes, and queues patrol and route work on the
 * app's job manager.
 */
public class MainActivity extends AppCompatActivity implements MainView, OnMapReadyCallback {
    protected GoogleMap googleMap;

    private SensorManager sensorManager;

    protected Location lastLocation;

    protected  LayoutInflater inflater;
    protected Marker userMarker;
    protected Patrol nearestPatrol;
    private Polyline routeLine;
    private Polyline animatedRouteLine;
    private Marker destinationMarker;

    EditText etAddress;
    DrawerLayout mDrawerLayout;


    SwitchCompat patrolSwitch;
    SwitchCompat potentialPatrolSwitch;

    ProgressBar pbNav;

    FloatingActionButton flCompass;
    AppCompatImageButton ivNightMode;

    protected boolean isCameraFollowing = false;
    protected boolean hasPatrolData = false;

    TextView tvNavDestination;
    TextView tvPaymentValid;


    private boolean drawerActionPending;
    private boolean drawerClosing;
    private boolean colorsSwapped = false;
    private View overlayView;
    private boolean isAddingCamera = false;
    private boolean isFitDisabled = false;
    private boolean compassShown = false;
    private boolean compassAutoRotate = true;
    RelativeLayout rlLiveChat;
    View rlMessages;
    RelativeLayout rlPoints;
    RelativeLayout rlPayment;
    RelativeLayout rlAboutApp;
    RelativeLayout rlShare;
    RelativeLayout rlUserInformation;

    /**
     * Does nothing until the user marker exists, since the route always starts from its position.
     * A non-null destinationLatLng sends coordinates with a null source; otherwise the destination
     * coordinates are null and the source name is sent. Both use the current patrol and
     * potential-patrol switch states.
     */
    private void requestRoute(LatLng destinationLatLng, String source, String destination) {
        if (userMarker == null) return;

        compassShown = false;
        flCompass.b();

        tvNavDestination.setText(getString(R.string.finding_route));
        pbNav.setVisibility(View.VISIBLE);

        // Cancel pending route requests
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "GetRouteJob");

        boolean isCustomRoute = destinationLatLng != null;

        if (isCustomRoute) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(destinationLatLng);

            if (destinationMarker == null) destinationMarker = googleMap.addMarker(markerOptions);

            PatrolApp.getInstance().getJobManager().a(new RouteJob(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude),
                    new LatLng(destinationMarker.getPosition().latitude, destinationMarker.getPosition().longitude),
                    null, destination, patrolSwitch.isChecked(), potentialPatrolSwitch.isChecked(),
                    2));
        }
        else {
            PatrolApp.getInstance().getJobManager().a(new RouteJob(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude),
                    null, source, destination, patrolSwitch.isChecked(), potentialPatrolSwitch.isChecked(),
                    2));
        }

        hideNavigation();
        hideKeyboard(etAddress);
    }

    /**
     * Draws one route polyline. With shouldShowRouteDes, a grey line goes into animatedRouteLine
     * tagged (1, style) and the method returns. Otherwise a blue line, lighter when night mode is
     * active, goes into routeLine tagged (0, style). The first Pair element tells the two kinds of
     * line apart.
     */
    private void drawRouteLine(final List<LatLng> points, boolean shouldShowRouteDes, RouteStyle style) {
        if (shouldShowRouteDes) {
            // At startYear 2013 or later the line starts empty and the animator fills it in.
            // Otherwise all points are added at once.
            if (PatrolApp.startYear >= 2013) {
                animatedRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .g(ContextCompat.getColor(MainActivity.this, R.color.divider_gray))
                        .b(0.5f)
                        .a(20));
                final ValueAnimator animator = ValueAnimator.ofInt(1, 100);
                animator.setDuration(2000);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Reveal the route points gradually as the animation progresses
                animator.addUpdateListener(animation -> {
                    // Frames arriving after animatedRouteLine has been set to null are ignored.
                    if (animatedRouteLine == null) return;

                    List<LatLng> routePoints = animatedRouteLine.a();
                    int count = routePoints.size();

                    int targetCount = (int) animation.getAnimatedValue();

                    // Scales the animator value (1..100) to a prefix length of the route. Example:
                    // 250 points at value 40 gives 100 points. At 100 it equals points.size(), so
                    // the whole route is shown at the end. Short routes can get 0 for the first
                    // frames.
                    int targetPoints = (targetCount * points.size()) / 100;

                    // count is how many points the line already shows, so only the missing slice
                    // is appended. This keeps each frame from adding the same points twice.
                    if (count < targetPoints) {
                        routePoints.addAll(points.subList(count, targetPoints));
                        animatedRouteLine.a(routePoints);
                    }

                });

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
            else {
                animatedRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.divider_gray))
                        .b(0.5f)
                        .a(20));
            }

            final Pair<Integer, RouteStyle> styleInt = new Pair<>(1, style);
            animatedRouteLine.a(new com.google.android.gms.maps.model.m());
            animatedRouteLine.b(new com.google.android.gms.maps.model.m());
            animatedRouteLine.a(true);
            animatedRouteLine.setTag(styleInt);
            return;
        }

        // Lines drawn in this branch return before the style tag and end settings are applied, so
        // they carry no Pair tag. When colorsSwapped is set, the result is stored in
        // animatedRouteLine instead of routeLine.
        if (isFitDisabled)
        {
            if (colorsSwapped) {
                if (ivNightMode.isActivated()) animatedRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                        .b(1f)
                        .a(20));
                else animatedRouteLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .b(1f)
                        .a(20));
            }
            else {
                if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                        .b(1f)
                        .a(20));
                else routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .b(1f)
                        .a(20));
            }

            return;
        }

        if (PatrolApp.startYear >= 2013) {
            if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                    .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                    .b(1f)
                    .a(20));
            else routeLine = googleMap.addPolyline(new PolylineOptions()
                    .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                    .b(1f)
                    .a(20));

            final ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.setDuration(2000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Reveal the route points gradually as the animation progresses
            animator.addUpdateListener(animation -> {
                // The listener keeps firing for 2000 ms, so it stops doing anything once routeLine
                // is null.
                if (routeLine == null) return;

                List<LatLng> routePoints = routeLine.a();
                int count = routePoints.size();

                int targetCount = (int) animation.getAnimatedValue();

                int targetPoints = (targetCount * points.size()) / 100;

                // Same prefix rule as the grey line: only points from count up to targetPoints are
                // appended, then written back to the polyline.
                if (count < targetPoints) {
                    routePoints.addAll(points.subList(count, targetPoints));
                    routeLine.a(routePoints);
                }

            });

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
        else {
            if (ivNightMode.isActivated()) routeLine = googleMap.addPolyline(new PolylineOptions()
                    .addAll(points)
                    .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightTutorialBlue))
                    .b(1f)
                    .a(20));
            else {
                routeLine = googleMap.addPolyline(new PolylineOptions()
                        .addAll(points)
                        .g(ContextCompat.getColor(MainActivity.this, R.color.colorLightBlue))
                        .b(1f)
                        .a(20));

            }
        }

        final Pair<Integer, RouteStyle> styleInt = new Pair<>(0, style);
        routeLine.a(new com.google.android.gms.maps.model.m());
        routeLine.b(new com.google.android.gms.maps.model.m());
        routeLine.a(true);
        routeLine.setTag(styleInt);
    }

    /**
     * Returns every map key whose value equals some element of list, in map iteration order.
     * Objects.equals lets null values match null elements. A key is added once per matching
     * element, so duplicates in list give duplicate keys. Empty inputs give an empty list. Cost is
     * map size times list size.
     */
    public static <T, E> List<T> keysForValues(Map<T, E> map, List<E> list) {
        List<T> keys = new ArrayList<>();
        for (Map.Entry<T, E> entry : map.entrySet()) {
            for (E obj : list) {
                if (Objects.equals(obj, entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
        }

        return keys;
    }

    /**
     * The action is chosen from the clicked view's id but deferred until the drawer finishes
     * closing. drawerActionPending keeps it from running more than once.
     */
    private void openDrawerAction(final View v) {
        closeDrawer();

        drawerActionPending = true;
        // Runs the chosen drawer action once the drawer has closed
        mDrawerLayout.a(new DrawerLayout.d_2() {
            @Override
            public void a(View drawerView, float slideOffset) {
            }

            @Override
            public void a(View drawerView) {
            }

            @Override
            public void b(View drawerView) {
                // Every handled case clears drawerActionPending. An unknown id leaves it set, so a
                // later close can still act on this view.
                if (drawerActionPending && !drawerClosing) {
                    switch (v.getId()) {
                        case R.id.rlPayment:
                            Intent intent = new Intent(MainActivity.this, PaymentNewActivity.class);
                            startActivity(intent);
                            drawerActionPending = false;
                            break;
                        case R.id.rlPoints:
                            Intent intentPoints = new Intent(MainActivity.this, PointsActivity.class);
                            startActivity(intentPoints);
                            drawerActionPending = false;
                            break;
                        case R.id.rlLiveChat:
                            // The payment dialog is shown when there is no payment at all. It is
                            // also shown when the payment is invalid, the user is unverified and
                            // payments are enabled. In every other case live chat opens.
                            if (PatrolApp.getSession().getPayment() == null || (!PatrolApp.getSession().getPayment().isPayValid() && !PatrolApp.getSession().isVerifiedUser() && PatrolApp.getSession().isPaymentEnabled())) {
                                showPaymentDialog2();
                            } else {
                                Intent intentLiveChat = new Intent(MainActivity.this, LiveChatActivity.class);
                                startActivity(intentLiveChat);

                                Answers.getInstance().logCustom(new CustomEvent("LiveChat")
                                    .putCustomAttribute("Akcija", "Otvoren"));
                                drawerActionPending = false;

                            }
                            drawerActionPending = false;
                            break;
                        case R.id.rlAboutApp:
                            Intent intentAboutApp = new Intent(MainActivity.this, AboutActivity.class);
                            startActivity(intentAboutApp);
                            drawerActionPending = false;
                            break;
                        case R.id.rlShare:
                            // Both share paths log the same "Share" analytics event. Only the link
                            // source differs, depending on whether payments are enabled.
                            if (!PatrolApp.getSession().isPaymentEnabled()){
                                Intent intentShare = new Intent(android.content.Intent.ACTION_SEND);
                                intentShare.setType("text/plain");
                                intentShare.putExtra(android.content.Intent.EXTRA_TEXT, "https://app-share.example/share");
                                startActivity(Intent.createChooser(intentShare, getString(R.string.shareWithFriends)));
                                FirebaseAnalytics.getInstance(MainActivity.this).a("Share", null);
                            } else {
                                shareAppLink();
                                FirebaseAnalytics.getInstance(MainActivity.this).a("Share", null);
                            }
                            drawerActionPending = false;
                            break;
                        case R.id.rlUserInformation:
                            Intent userProfileActivity = new Intent(MainActivity.this, ProfileActivity.class);
                            userProfileActivity.putExtra("user", (Parcelable) PatrolApp.getSession());
                            startActivity(userProfileActivity);
                            drawerActionPending = false;
                            break;
                        case R.id.rlSettings:
                            Intent settingsActivity = new Intent(MainActivity.this, SettingsActivity.class);
                            startActivity(settingsActivity);
                            drawerActionPending = false;
                            break;
                        case R.id.tvPaymentValid:
                            Intent intentValid = new Intent(MainActivity.this, PaymentNewActivity.class);
                            startActivity(intentValid);
                            drawerActionPending = false;
                            break;
                        case R.id.rlHelp:
                            // Resetting the flag makes the help overlay show again. Map controls
                            // are toggled first when auto-rotate is off.
                            AppPreferences.getInstance(getApplicationContext()).setHelpShown(false);

                            if (!compassAutoRotate) {
                                toggleMapControls();
                            }

                            updateHelpState();
                            drawerActionPending = false;
                            break;
                        case R.id.rlMessages:
                            openMessages2(-1);
                            drawerActionPending = false;
                            break;
                        case R.id.rlCameras:
                            Intent intent2 = new Intent(MainActivity.this, CameraActivity.class);
                            startActivity(intent2);
                            drawerActionPending = false;
                            break;
                        case R.id.rlRankList:
                            Intent statisticsActivity = new Intent(MainActivity.this, StatisticsActivity.class);
                            startActivity(statisticsActivity);
                            drawerActionPending = false;
                            break;
                        default:
                            break;
                    }
                }
            }



            @Override
            public void a(int newState) {
            }
        });
    }

    /**
     * Coordinates exactly equal to the stored ones are treated as a request to clear the patrol,
     * and no update job is queued. This uses exact double comparison.
     */
    public void updatePatrolPosition(Patrol Patrol, double lat, double lng) {
        if (Patrol.getLat() == lat && Patrol.getLng() == lng) {
            clearPatrolPosition(Patrol);
            return;
        }
        Patrol.setLat(lat);
        Patrol.setLng(lng);

        // The reporter's own position is attached only when a location fix exists; otherwise the
        // patrol's previous values stay.
        if (lastLocation != null) {
            Patrol.setMyLat(lastLocation.getLatitude());
            Patrol.setMyLng(lastLocation.getLongitude());
        }

        PatrolApp.getInstance().getJobManager().a(new UpdatePatrolJob(Patrol));
    }

    /**
     * The local object is marked as confirmed before the job is queued, so it already reflects the
     * confirmation while the job runs.
     */
    public void confirmPatrol(Patrol Patrol) {
        Patrol.setConfirmedByMe(true);
        Patrol.setLastConfirmedUser(PatrolApp.getSession());
        Patrol.setLastConfirmationDate(new Date());

        PatrolApp.getInstance().getJobManager().a(new ConfirmPatrolJob(Patrol));
    }

    private void postPatrolFlag(int id, boolean isFalse) {
        PatrolApp.getInstance().getJobManager().a(new PostFlagJob(id, isFalse));
    }

    public void handlePatrol(Patrol patrol) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleBlockUserEvent(UserBlockEvent event) {
    }

    public void onClickDrawer() {
    }

    private void openMessages2(Integer userId) {
        Intent oIntent = new Intent(this, MessagesActivity.class);
        oIntent.putExtra("userId", userId);
        startActivity(oIntent);
    }


    /**
     * Whole hours from olderDate until now, truncated toward zero: 90 minutes gives 1. A date up
     * to an hour in the future gives 0, and further ahead gives a negative value. Any exception,
     * such as a null date, yields 0.
     */
    public static int hoursSince(Date olderDate) {
        int diffHours = 0;
        try {
            Calendar olderCalendar = Calendar.getInstance();
            olderCalendar.setTime(olderDate);
            long diff = Calendar.getInstance().getTimeInMillis() - olderCalendar.getTimeInMillis();
            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;

            diffHours = (int)hours;
        } catch (Exception e) { }

        return diffHours;
    }

    /**
     * Distances over 1000 are shown in km: 1500 becomes formatNumber(1.5) + "km". Exactly 1000
     * stays "1000m".
     */
    public String formatDistance(double distance) {
        if (distance > 1000) {
            return DisplayUtils.formatNumber(distance / 1000) + "km";
        }

        return DisplayUtils.formatNumber(distance) + "m";
    }

    /**
     * Interpolates between two headings along the shorter arc and returns a value in [0, 360).
     * Both angles are expected in [0, 360), otherwise the first modulo can go negative. Example:
     * start 350, end 10 gives a 20 degree span, so fraction 0.5 yields (350 + 10 + 360) % 360 = 0.
     * Start 10, end 350 gives 340, which is over 180, so the span becomes -20 and 0.5 also yields
     * 0. A span of exactly 180 turns in the positive direction.
     */
    private static float smoothAngle(float fraction, float startAngle, float endAngle) {
        float shortestAngle = (endAngle - startAngle + 360) % 360;
        float clockwise = shortestAngle > 180 ? -1 : 1;

        if (!(clockwise > 0)) shortestAngle = shortestAngle - 360;
        return ((startAngle + (fraction * shortestAngle)) + 360) % 360;
    }

}
