/*
 * Robolectric tests that drive the camera settings screen and the camera proposal map screen, then
 * check preferences, sticky bus events, toasts, map markers and the server's camera table. Before
 * each test, signIn starts the backend, signs in a fresh account and saves the last position;
 * close tears down whichever screen the test opened. Tests put cameras straight into
 * server.cameras, open a screen, and tap views and markers. Nothing posted to the main looper runs
 * until idle or waitFor advances it. openProposals must run before pointAt or markerAt, since both
 * read the map it sets.
 */
package com.tallarix.nasapatrola.cameras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.MapRoutes;
import com.tallarix.nasapatrola.bus.events.CameraSettingsChangedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.gui.view.cameras.CameraActivity;
import com.tallarix.nasapatrola.gui.view.cameras.ProposeCameraActivity;
import com.tallarix.nasapatrola.jobs.requests.DeleteCameraJob;
import com.tallarix.nasapatrola.jobs.requests.MoveCameraJob;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.preferences.AppPreferences;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera settings and camera proposals against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * Counter that makes every signed-in or registered phone number unique within a run; the
     * nanoTime % 1000 suffix (0 to 999) follows it, so the third call at a nanoTime ending in 789
     * gives "+38166013789".
     */
    private static final AtomicInteger PHONES = new AtomicInteger();
    /** Where the user is, away from the other areas' cameras. */
    private static final double LAT = 44.7600;
    /**
     * The seeded cameras sit at small offsets from LAT and LNG, such as 0.001 to 0.004 degrees.
     */
    private static final double LNG = 20.4100;

    private BackendStandIn backend;
    /**
     * Wraps the backend; tests read and write its cameras map directly, keyed by camera id.
     */
    private MapRoutes server;
    private Account me;
    /**
     * Set by whichever screen a test opens, so close() can take that activity down.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Set only by openProposals, so it stays null in the settings test.
     */
    private GoogleMap map;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.startBackend();
        server = MapRoutes.of(backend);
        // Drops sticky events left over from an earlier test, so the assertNull on
        // CameraSettingsChangedEvent in the settings test is meaningful.
        EventBus.getDefault().removeAllStickyEvents();
        me = TestSupport.signIn("+3816601" + PHONES.incrementAndGet() + (System.nanoTime() % 1000));
        // The last position is saved before any screen is built.
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
        preferences.setLastLatitude(LAT);
        preferences.setLastLongitude(LNG);
    }

    @After
    public void close() {
        // Null when a test fails before opening a screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Hands out the bus messages that came in while it closed (see TestSupport.closeScreens).
        shadowOf(Looper.getMainLooper()).idle();
        // Also removes stickies posted during the test, such as the CloseAllEvent in the settings
        // test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void settingsShowSavedTypesSaveChangesAndOpenProposals() {
        AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
        // The preferences are written before the activity is built, so the check boxes are
        // expected to show these saved values from setup on.
        preferences.putBoolean("Speed", false);
        preferences.putBoolean("TrafficLight", true);
        preferences.putBoolean("YellowLine", true);
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        Activity screen = controller.get();
        CheckBox speed = screen.findViewById(R.id.cbSpeed);
        CheckBox semaphore = screen.findViewById(R.id.cbSemaphore);
        assertFalse(speed.isChecked());
        assertTrue(semaphore.isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.cbYellowLine)).isChecked());
        assertNull(EventBus.getDefault().getStickyEvent(CameraSettingsChangedEvent.class));

        // One tap unticks the box and must both store false and leave a sticky event for the map.
        semaphore.performClick();
        assertFalse(preferences.getBoolean("TrafficLight"));
        assertNotNull("the map is told", EventBus.getDefault().getStickyEvent(CameraSettingsChangedEvent.class));

        click(screen, R.id.ivAddCamera);
        // The shadow records the started intent without launching the activity, so only its target
        // class is checked.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProposeCameraActivity.class.getName(), started.getComponent().getClassName());

        PatrolApp.getEventBus().postSticky(new CloseAllEvent());
        // Checked right after the post with no idle, so the screen is expected to finish during
        // the post itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chosenTypeIsProposedWhereTheMapPoints() {
        Account other = backend.register("+3816603" + PHONES.incrementAndGet() + (System.nanoTime() % 1000));
        // The other account's inactive proposal is put 0.003 degrees south of the user.
        Camera othersProposal = proposal(other, LAT - 0.003, LNG, false);
        ProposeCameraActivity screen = openProposals();
        waitFor("the cameras around", () -> markerAt(position(othersProposal)) != null);
        // The proposal lands where the screen's middle stands, so this returned point, not the
        // requested one, is what the server is searched for.
        LatLng spot = pointAt(LAT + 0.002, LNG + 0.003);

        // The first tap on flAdd opens the type choice (flSpeed becomes visible), the tap on
        // flSpeed picks Speed, and the second tap on flAdd saves at the middle.
        click(screen, R.id.flAdd);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flSpeed).getVisibility());
        click(screen, R.id.flSpeed);
        click(screen, R.id.flAdd);

        waitFor("the proposal saved", () -> proposalOf(me, spot) != null);
        Camera saved = proposalOf(me, spot);
        assertEquals("Speed", saved.getCameraType());
        // A new proposal is stored as not active.
        assertFalse(saved.isActive());
        waitFor("the thank-you dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only the new marker took the saved owner: it can be moved or deleted, the other's not.
        map.performMarkerClick(markerAt(position(othersProposal)));
        idle(500);
        assertEquals(screen.getString(R.string.camera_not_active), ShadowToast.getTextOfLatestToast());
        map.performMarkerClick(markerAt(spot));
        idle(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSimpleNotification).getVisibility());
    }

    @Test
    public void ownInactiveProposalIsMovedThenDeleted() {
        Camera mine = proposal(me, LAT + 0.001, LNG + 0.001, false);
        ProposeCameraActivity screen = openProposals();
        waitFor("the proposal shown", () -> markerAt(position(mine)) != null);
        Marker marker = markerAt(position(mine));

        // A tap on one's own inactive proposal opens the notification; tvYes in it starts a move
        // that the next tap on flAdd places at the map's middle.
        map.performMarkerClick(marker);
        idle(500);
        View notification = screen.findViewById(R.id.rlSimpleNotification);
        assertEquals(View.VISIBLE, notification.getVisibility());
        click(notification, R.id.tvYes);
        LatLng spot = pointAt(LAT + 0.004, LNG - 0.002);
        click(screen, R.id.flAdd);
        // Latitude and longitude are compared within 1e-9, because the spot comes from the map
        // projection.
        waitFor("the proposal moved", () -> Math.abs(server.cameras.get(mine.getId()).getLatitude() - spot.latitude) < 1e-9);
        assertEquals(spot.longitude, server.cameras.get(mine.getId()).getLongitude(), 1e-9);

        // The same Marker object is tapped after the move; tvNo then deletes the proposal, and the
        // marker must leave the map too.
        map.performMarkerClick(marker);
        idle(500);
        click(notification, R.id.tvNo);
        waitFor("the proposal deleted", () -> !server.cameras.containsKey(mine.getId()));
        assertFalse(map.getMarkers().contains(marker));
    }

    /** A tap on another's proposal while the own one's prompt is open: Move still moves the own one. */
    @Test
    public void moveAfterTappingAnothersProposalMovesTheOwnOne() {
        Account other = backend.register("+3816604" + PHONES.incrementAndGet() + (System.nanoTime() % 1000));
        Camera othersProposal = proposal(other, LAT - 0.001, LNG, false);
        Camera mine = proposal(me, LAT + 0.001, LNG + 0.001, false);
        ProposeCameraActivity screen = openProposals();
        waitFor("the cameras shown", () -> markerAt(position(mine)) != null && markerAt(position(othersProposal)) != null);

        // Own first, then the other's: the second tap must not replace the proposal the open
        // prompt acts on.
        map.performMarkerClick(markerAt(position(mine)));
        idle(500);
        map.performMarkerClick(markerAt(position(othersProposal)));
        idle(500);
        click(screen.findViewById(R.id.rlSimpleNotification), R.id.tvYes);
        LatLng spot = pointAt(LAT + 0.004, LNG - 0.002);
        click(screen, R.id.flAdd);
        waitFor("the own proposal moved", () -> Math.abs(server.cameras.get(mine.getId()).getLatitude() - spot.latitude) < 1e-9);
        // The other's proposal keeps its seeded latitude.
        assertEquals(LAT - 0.001, server.cameras.get(othersProposal.getId()).getLatitude(), 1e-9);
    }

    /** Only one's own inactive proposal moves or goes: on the screen and on the server. */
    @Test
    public void activeCamerasAndOthersProposalsCanNotBeChanged() {
        Account other = backend.register("+3816602" + PHONES.incrementAndGet() + (System.nanoTime() % 1000));
        Camera othersProposal = proposal(other, LAT - 0.001, LNG, false);
        Camera ownActive = proposal(me, LAT - 0.002, LNG, true);
        ProposeCameraActivity screen = openProposals();
        waitFor("the cameras shown", () -> markerAt(position(othersProposal)) != null && markerAt(position(ownActive)) != null);
        View notification = screen.findViewById(R.id.rlSimpleNotification);

        map.performMarkerClick(markerAt(position(othersProposal)));
        idle(500);
        assertEquals(screen.getString(R.string.camera_not_active), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, notification.getVisibility());
        // Cleared so the assertNull after the next tap proves that tapping one's own active camera
        // shows no toast at all.
        ShadowToast.reset();
        map.performMarkerClick(markerAt(position(ownActive)));
        idle(500);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, notification.getVisibility());

        // The jobs are queued directly, past the screen, so the server's own refusal is tested;
        // the copy keeps the other's id and owner and changes only the latitude.
        Camera moved = new Camera();
        moved.copyValues(othersProposal);
        moved.setLatitude(LAT + 0.01);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new MoveCameraJob(moved));
        // A refusal surfaces as the default_error toast, and the server row stays as seeded.
        waitFor("the move refused", () -> screen.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LAT - 0.001, server.cameras.get(othersProposal.getId()).getLatitude(), 1e-9);
        ShadowToast.reset();
        PatrolApp.getInstance().getJobManager().addJobInBackground(new DeleteCameraJob(ownActive));
        waitFor("the deletion refused", () -> screen.getString(R.string.default_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.cameras.containsKey(ownActive.getId()));
    }

    /**
     * setup() runs the activity through create, start and resume; the map comes through an async
     * callback, so it is caught in a one-element array, which the lambda can write to, and waitFor
     * idles the looper until it arrives.
     */
    private ProposeCameraActivity openProposals() {
        ActivityController<ProposeCameraActivity> proposals = Robolectric.buildActivity(ProposeCameraActivity.class).setup();
        // Stored so close() destroys this screen after the test.
        controller = proposals;
        GoogleMap[] found = new GoogleMap[1];
        ((MapView) proposals.get().findViewById(R.id.fragmentMap)).getMapAsync(googleMap -> found[0] = googleMap);
        waitFor("the map", () -> found[0] != null);
        map = found[0];
        return proposals.get();
    }

    /** Moves the map there and answers the point the screen's middle then stands on. */
    private LatLng pointAt(double lat, double lng) {
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
        // Lets the camera move and the posted work after it run before the projection is read.
        idle(300);
        return map.getProjection().getVisibleRegion().latLngBounds.getCenter();
    }

    /**
     * Puts a camera straight into the server's table with a fresh backend id cast to int and the
     * type TrafficLight; tests seed before openProposals so the screen's first load can show it.
     */
    private Camera proposal(Account owner, double lat, double lng, boolean active) {
        Camera camera = new Camera();
        camera.setId((int) backend.nextId());
        camera.setUserId((int) owner.id);
        camera.setCameraType("TrafficLight");
        camera.setLatitude(lat);
        camera.setLongitude(lng);
        camera.setActive(active);
        server.cameras.put(camera.getId(), camera);
        return camera;
    }

    /**
     * Gives the first camera of that owner within 1e-9 degrees of the point, or null, which
     * waitFor keeps polling on.
     */
    private Camera proposalOf(Account owner, LatLng at) {
        for (Camera camera : server.cameras.values()) {
            if (camera.getUserId() == owner.id && Math.abs(camera.getLatitude() - at.latitude) < 1e-9
                    && Math.abs(camera.getLongitude() - at.longitude) < 1e-9) {
                return camera;
            }
        }
        return null;
    }

    private static LatLng position(Camera camera) {
        return new LatLng(camera.getLatitude(), camera.getLongitude());
    }

    /**
     * Gives null until the screen has added a marker at that point, within 1e-9 degrees.
     */
    private Marker markerAt(LatLng at) {
        for (Marker marker : map.getMarkers()) {
            if (Math.abs(marker.getPosition().latitude - at.latitude) < 1e-9
                    && Math.abs(marker.getPosition().longitude - at.longitude) < 1e-9) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Takes an Activity or a View, so buttons inside rlSimpleNotification can be found under it;
     * any other type fails on the cast. The 500 ms idle afterwards lets the tap's posted work and
     * animations finish.
     */
    private static void click(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        view.performClick();
        idle(500);
    }

    /** Runs the main looper and its clock (animations) until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, () -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    /**
     * idleFor moves the paused looper's clock forward and runs every task that falls due within
     * that span, including delayed posts.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
