/*
 * Drives MainActivity's map one job per test against the backend. The jobs are showing patrols,
 * cameras, points and the profile; reporting, moving and deleting one's own patrol; confirming and
 * negating others'; comment counts and pushes; route search and the home pick; collecting points;
 * map controls; and the drawer. open(), map, server, me and helpers such as click, idle, waitFor,
 * markerAt and iconAt come from MainMapSupport. The helpers at the end find a patrol's marker
 * where the server has it, read the data manager's copy, select a marker, and run the comment and
 * map-pick screens the map starts. Most checks pair a UI action with waiting until the server
 * record or a marker changes.
 */
package com.tallarix.nasapatrola.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.MapRoutes.PatrolRecord;
import com.tallarix.nasapatrola.event.push.notification.AddItemEvent;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.event.push.notification.ConfirmItemEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteItemEvent;
import com.tallarix.nasapatrola.events.app.PointsSettingsChangedEvent;
import com.tallarix.nasapatrola.gui.view.comments.CommentActivity;
import com.tallarix.nasapatrola.gui.view.main.MapSelectActivity;
import com.tallarix.nasapatrola.gui.view.settings.SettingsActivity;
import com.tallarix.nasapatrola.gui.view.update.UpdateActivity;
import com.tallarix.nasapatrola.model.AutoCompleteItem;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.PatrolPoint2;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.PointsCollectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** One test a job of the map screen, driven through MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainMapJobsTest extends MainMapSupport {

    @Test
    public void mapOpensOnTheUserWithPatrolsCamerasPointsAndProfile() {
        // Another account's patrol, 0.002 degrees (about 220 m) north of the user.
        Patrol patrol = reportedByOther(LAT + 0.002, LNG);
        open();
        zoomClose();
        // The map opens centered on the user, within a thousandth of a degree of LAT.
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-3);
        // Another user's patrol is drawn with the plain orange icon.
        waitFor("the patrol", () -> iconAt(patrol.getLat(), patrol.getLng(), R.drawable.orange_patrol));
        Camera camera = server.cameras.values().iterator().next();
        waitFor("a camera", () -> markerAt(camera.getLatitude(), camera.getLongitude()) != null);
        // A points marker is expected at this fixed spot.
        waitFor("a point", () -> iconAt(44.8200, 20.4700, R.drawable.ic_points));
        // The drawer's name shows the session's display name, and that name contains the account's
        // username.
        waitFor("the profile", () -> ((TextView) activity.findViewById(R.id.tvUsernameDrawer)).getText().toString()
                .equals(PatrolApp.getSession().getDisplayName()));
        assertTrue(PatrolApp.getSession().getDisplayName().contains(me.user.getUsername()));
    }

    @Test
    public void reportingPutsTheUsersPatrolOnServerAndMapAndRefusesFarPlaces() {
        open();
        zoomClose();
        // The first tap shows the position pin; after a pause the second tap sends the report.
        click(R.id.ivReportPatrol);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPatrolPosition).getVisibility());
        idle(1500);
        click(R.id.ivReportPatrol);
        // own() finds the server record whose owner is me, so its presence proves the report
        // arrived.
        waitFor("the report on the server", () -> own() != null);
        Patrol reported = own().patrol;
        idle(2000);
        // One's own patrol uses the owner variant of the orange icon.
        waitFor("its marker", () -> iconAt(reported.getLat(), reported.getLng(), R.drawable.orange_patrol_owner));

        // A third tap starts a new pin; the map then moves 0.05 degrees north, about 5.5 km.
        click(R.id.ivReportPatrol);
        idle(1500);
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT + 0.05, LNG)));
        idle(500);
        // That spot is beyond the 1500 m the refusal dialog names.
        TextView message = latestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals(activity.getString(R.string.cant_report_patrol_from_that_distance, activity.formatDistance(1500)),
                message.getText().toString());
    }

    @Test
    public void theOwnerMovesAndDeletesThePatrolWithinTheMoveDistance() {
        // The server gets my position and the current time before the patrol is stored under me.
        server.locations.put(me.id, new double[]{LAT, LNG, System.currentTimeMillis()});
        Patrol patrol = new Patrol();
        patrol.setLat(LAT + 0.001);
        patrol.setLng(LNG);
        // The patrol is stored directly on the server as mine, 0.001 degrees north of me.
        Patrol mine = server.report(me, patrol);
        open();
        zoomClose();
        waitFor("the own patrol", () -> markerAt(mine.getLat(), mine.getLng()) != null);

        select(markerAt(mine.getLat(), mine.getLng()));
        View panel = activity.findViewById(R.id.rlNotificationUser);
        // On one's own patrol the confirm button reads Move.
        assertEquals(activity.getString(R.string.move), ((TextView) panel.findViewById(R.id.tvConfirmPatrol)).getText());
        click(panel, R.id.tvConfirmPatrol);
        // The map moves 0.0005 degrees north, about 55 m, well inside the 500 m named below.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(mine.getLat() + 0.0005, mine.getLng())));
        idle(500);
        // The data manager's latitude is kept, so the wait below can tell when the server's answer
        // replaced it.
        double beforeMove = stored(mine.getId()).getLat();
        // tvYes on the simple notification confirms the move.
        click(activity.findViewById(R.id.rlSimpleNotification), R.id.tvYes);
        waitFor("the move on the server", () -> server.record(mine.getId()).moves == 1);
        waitFor("the server's answer on the map", () -> stored(mine.getId()).getLat() != beforeMove);

        Marker marker = markerFor(mine.getId());
        select(marker);
        click(activity.findViewById(R.id.rlNotificationUser), R.id.tvConfirmPatrol);
        // A spot about 2 km from the patrol is beyond the 500 m move distance, so an error dialog
        // names that distance.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LAT + 0.02, LNG)));
        idle(500);
        TextView error = latestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals(activity.getString(R.string.cant_move_patrol_at_that_distance, activity.formatDistance(500)),
                error.getText().toString());
        // Dismissing the error, cancelling the move with tvNo and clicking the empty map clear the
        // selection before the delete.
        latestDialog().findViewById(R.id.tvOk).performClick();
        idle(300);
        click(activity.findViewById(R.id.rlSimpleNotification), R.id.tvNo);
        map.performMapClick(new LatLng(LAT, LNG));
        idle(1200);

        select(markerFor(mine.getId()));
        // On one's own patrol tvRemovePatrol asks for a deletion, and in its dialog tvNo carries
        // it out.
        click(activity.findViewById(R.id.rlNotificationUser), R.id.tvRemovePatrol);
        latestDialog().findViewById(R.id.tvNo).performClick();
        idle(300);
        waitFor("the deletion on the server", () -> !server.record(mine.getId()).active);
        // The deletion also saves the patrol into my account data under savedPatrols.
        waitFor("the saved copy on the server", () -> me.data.containsKey("savedPatrols"));
        waitFor("the marker gone", () -> markerFor(mine.getId()) == null);
        // After a further second the marker is still gone, and the push registrar no longer holds
        // the patrol.
        idle(1000);
        assertNull(markerFor(mine.getId()));
        assertFalse(PatrolApp.getPushRegistrar().containsPatrol(mine.getId()));
    }

    @Test
    public void aClosedPanelOpensAgainAboveTheWarningAndAPushedConfirmStaysOnTheMap() {
        Patrol patrol = reportedByOther(LAT + 0.002, LNG);
        open();
        zoomClose();
        waitFor("the patrol", () -> markerFor(patrol.getId()) != null);
        select(markerFor(patrol.getId()));
        View panel = activity.findViewById(R.id.rlNotificationUser);
        View warning = activity.findViewById(R.id.cvWarningToast);
        // The warning card is showing, and the panel's parent has a higher Z, so the panel draws
        // above it.
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertTrue(((View) panel.getParent()).getZ() > warning.getZ());
        // A click on the empty map deselects: the stored copy's selected flag goes false, then
        // true again on reselecting.
        map.performMapClick(new LatLng(LAT, LNG));
        idle(1200);
        assertFalse(stored(patrol.getId()).selected);
        select(markerFor(patrol.getId()));
        assertTrue(stored(patrol.getId()).selected);

        // Others confirmed it on the server; the push names it.
        server.record(patrol.getId()).patrol.setProbability(95);
        // The event carries the id as text; the open panel refreshes and shows the server's 95%.
        PatrolApp.getEventBus().post(new ConfirmItemEvent(String.valueOf(patrol.getId())));
        waitFor("the confirmed details", () -> "95%".equals(((TextView) panel.findViewById(R.id.tvProbability)).getText().toString()));
        // The session object is kept, so the wait can tell when a restart has replaced it with a
        // refreshed user.
        User before = PatrolApp.getSession();
        controller.pause().stop().restart().resume();
        // The wait also requires that no sticky PaymentEvent is left on the bus before the icon is
        // checked.
        waitFor("the map redrawn for the refreshed user", () -> PatrolApp.getSession() != before
                && PatrolApp.getEventBus().getStickyEvent(PaymentEvent.class) == null);
        // After the redraw the patrol is still drawn, now with the red icon.
        assertTrue(iconAt(patrol.getLat(), patrol.getLng(), R.drawable.red_patrol));
    }

    @Test
    public void selectingPatrolsAndCamerasConfirmsNegatesAndOpensComments() {
        Patrol confirmed = reportedByOther(LAT + 0.002, LNG);
        Patrol negated = reportedByOther(LAT - 0.002, LNG);
        open();
        zoomClose();
        waitFor("the patrols", () -> markerFor(confirmed.getId()) != null && markerFor(negated.getId()) != null);

        select(markerFor(confirmed.getId()));
        View panel = activity.findViewById(R.id.rlNotificationUser);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A patrol just reported by another account shows 60%.
        assertEquals("60%", ((TextView) panel.findViewById(R.id.tvProbability)).getText().toString());
        // The comments button starts CommentActivity without closing the panel, which is then used
        // to confirm.
        click(panel, R.id.tvComments);
        assertTrue(started(CommentActivity.class));
        click(panel, R.id.tvConfirmPatrol);
        waitFor("the confirmation", () -> server.record(confirmed.getId()).confirmers.contains(me.id));
        waitFor("the thanks", () -> activity.getString(R.string.thanks_for_confirm).equals(ShadowToast.getTextOfLatestToast()));

        select(markerFor(negated.getId()));
        // On another's patrol, tvRemovePatrol negates it; the server records me among the negaters
        // and the marker goes.
        click(activity.findViewById(R.id.rlNotificationUser), R.id.tvRemovePatrol);
        waitFor("the negation", () -> server.record(negated.getId()).negaters.contains(me.id));
        waitFor("the negated patrol gone", () -> markerFor(negated.getId()) == null);

        Camera camera = server.cameras.values().iterator().next();
        waitFor("the camera", () -> markerAt(camera.getLatitude(), camera.getLongitude()) != null);
        select(markerAt(camera.getLatitude(), camera.getLongitude()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlCameraNotification).getVisibility());
        click(activity.findViewById(R.id.rlCameraNotification), R.id.tvYes);
        // An empty set stands for a camera nobody has confirmed yet.
        waitFor("the camera confirmation", () -> server.cameraConfirmers.getOrDefault(camera.getId(), java.util.Set.of()).contains(me.id));
    }

    @Test
    public void aCommentWrittenFromAnOpenPanelAfterAConfirmShowsInItsCountWhenTheMapComesBack() {
        Patrol patrol = reportedByOther(LAT + 0.002, LNG);
        Camera camera = server.cameras.values().iterator().next();
        open();
        zoomClose();
        waitFor("the patrol", () -> markerFor(patrol.getId()) != null);
        select(markerFor(patrol.getId()));
        // The patrol is confirmed first; a map click closes the panel and reselecting reopens it
        // for the count.
        click(activity.findViewById(R.id.rlNotificationUser), R.id.tvConfirmPatrol);
        waitFor("the thanks", () -> activity.getString(R.string.thanks_for_confirm).equals(ShadowToast.getTextOfLatestToast()));
        map.performMapClick(new LatLng(LAT, LNG));
        idle(1200);
        select(markerFor(patrol.getId()));
        TextView patrolCount = activity.findViewById(R.id.rlNotificationUser).findViewById(R.id.tvComments);
        // No comments yet, so the panel's count reads 0.
        assertEquals("0", patrolCount.getText().toString());
        patrolCount.performClick();
        // writeComment runs the comments screen over the stopped map until the server's count is
        // 1; the reopened map then shows 1.
        writeComment("I ja ih vidim", () -> server.record(patrol.getId()).patrol.getCommentsCnt() == 1);
        assertEquals("1", patrolCount.getText().toString());

        waitFor("the camera", () -> markerAt(camera.getLatitude(), camera.getLongitude()) != null);
        select(markerAt(camera.getLatitude(), camera.getLongitude()));
        click(activity.findViewById(R.id.rlCameraNotification), R.id.tvYes);
        waitFor("the camera confirmation", () -> server.cameraConfirmers.getOrDefault(camera.getId(), java.util.Set.of()).contains(me.id));
        // After the camera confirm, the marker is selected again to reopen its panel.
        idle(500);
        select(markerAt(camera.getLatitude(), camera.getLongitude()));
        TextView cameraCount = activity.findViewById(R.id.rlCameraNotification).findViewById(R.id.tvCameraComments);
        assertEquals("0", cameraCount.getText().toString());
        cameraCount.performClick();
        writeComment("Radi", () -> server.cameras.get(camera.getId()).getComments() == 1);
        assertEquals("1", cameraCount.getText().toString());
    }

    @Test
    public void aPushedCameraCommentMovesTheOpenPanelsCountByOne() {
        // The first TrafficLight camera on the server; get() fails the test if there is none.
        Camera camera = server.cameras.values().stream().filter(c -> "TrafficLight".equals(c.getCameraType())).findFirst().get();
        open();
        zoomClose();
        waitFor("the camera", () -> markerAt(camera.getLatitude(), camera.getLongitude()) != null);
        select(markerAt(camera.getLatitude(), camera.getLongitude()));
        TextView cameraCount = activity.findViewById(R.id.rlCameraNotification).findViewById(R.id.tvCameraComments);
        // The open panel starts with the camera's current count.
        int before = camera.getComments();
        assertEquals(String.valueOf(before), cameraCount.getText().toString());
        // Another user commented on it.
        camera.setComments(before + 1);
        // The count is raised on the server's own camera object before the push, so the panel can
        // only show it by asking the server.
        TestSupport.push("SendCameraComment", String.valueOf(camera.getId()));
        // The wait ends on any change; the assert then requires the count to have moved by exactly
        // one.
        waitFor("the pushed comment", () -> !String.valueOf(before).equals(cameraCount.getText().toString()));
        assertEquals(String.valueOf(before + 1), cameraCount.getText().toString());
    }

    @Test
    public void searchingAnAddressDrawsARouteAndTheMapPickSetsHome() {
        open();
        // The safe-way button opens the navigation panel.
        click(R.id.ivSaveWayMap);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlNavigation).getVisibility());
        EditText address = activity.findViewById(R.id.etAddress);
        address.setText("Terazije");
        RecyclerView suggestions = activity.findViewById(R.id.safeWayRecycler);
        // Typing Terazije yields one suggestion.
        waitFor("the suggestion", () -> suggestions.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand, so its view holder exists to be clicked.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 1000);
        suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A route needs a polyline of at least two points.
        waitFor("the route", () -> !map.getPolylines().isEmpty() && map.getPolylines().get(0).getPoints().size() > 1);
        idle(2500);
        // The distance text ends in m once the route's length is shown.
        waitFor("its distance", () -> ((TextView) activity.findViewById(R.id.tvNavDistance)).getText().toString().endsWith("m"));
        assertEquals("Terazije 5, Beograd", ((TextView) activity.findViewById(R.id.tvNavDestination)).getText().toString());

        // Closing and reopening the panel brings the address search back empty.
        click(R.id.ivClose);
        click(R.id.ivSaveWayMap);
        // The address search shows the place picked before.
        waitFor("the history", () -> suggestions.getAdapter().getItemCount() == 1);
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 1000);
        assertEquals("Terazije 5, Beograd", ((TextView) suggestions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvAddress)).getText().toString());
        // Tapping the home row is expected to start an activity before the map pick row is used.
        click(R.id.rlHome);
        started(Activity.class);
        click(R.id.rlChooseMap);
        // The map pick intent is run through pickOnMap, and its result is fed back to the map as
        // the activity result.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapSelectActivity.class.getName(), pick.getComponent().getClassName());
        Intent picked = pickOnMap(pick);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
        idle(300);
        // The picked address becomes the home address on screen and in the stored preferences.
        assertEquals("Terazije 5, Beograd", ((TextView) activity.findViewById(R.id.tvHomeAddress)).getText().toString());
        assertEquals("Terazije 5, Beograd", AppPreferences.getInstance(activity).getHomeAddress().address);
    }

    /** A route the server cannot be reached for stops its progress and says no safe way was found. */
    @Test
    public void aRouteWhoseRequestCannotReachTheServerStopsItsProgressAndSaysSo() {
        open();
        click(R.id.ivSaveWayMap);
        ((EditText) activity.findViewById(R.id.etAddress)).setText("Terazije");
        RecyclerView suggestions = activity.findViewById(R.id.safeWayRecycler);
        waitFor("the suggestion", () -> suggestions.getAdapter().getItemCount() == 1);
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 1000);
        // The network drops while the route is asked for: nothing listens at port 1.
        PatrolApp.apiBaseUrl = "http://127.0.0.1:1";
        // The base URL is set back in finally, so later steps reach the backend even if an assert
        // here fails.
        try {
            suggestions.findViewHolderForAdapterPosition(0).itemView.performClick();
            View progress = activity.findViewById(R.id.pbNav);
            // The progress shows while the route is asked for and must hide again after the
            // failure.
            assertEquals(View.VISIBLE, progress.getVisibility());
            waitFor("the progress gone", () -> progress.getVisibility() == View.GONE);
        } finally {
            PatrolApp.apiBaseUrl = backend.baseUrl();
        }
        // A toast says no safe way was found, the button is not activated and no route is drawn.
        assertEquals(activity.getString(R.string.safeWayFail), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.ivSaveWayMap).isActivated());
        assertTrue(map.getPolylines().isEmpty());
    }

    /** Runs MapSelectActivity as the map screen starts it and returns what it gives back. */
    private Intent pickOnMap(Intent intent) {
        // Builds the screen with the intent the map sent and runs it up to resumed.
        ActivityController<MapSelectActivity> select = Robolectric.buildActivity(MapSelectActivity.class, intent).setup();
        TextView address = select.get().findViewById(R.id.tvAddress);
        // Waits until the picked spot's address is shown.
        waitFor("the spot's address", () -> "Terazije 5, Beograd".equals(address.getText().toString()));
        // Done must finish the screen with RESULT_OK.
        select.get().findViewById(R.id.flDone).performClick();
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(select.get()).getResultCode());
        Intent result = shadowOf(select.get()).getResultIntent();
        // The result carries the position and an autoComplete item whose description is the
        // address.
        assertNotNull(result.getParcelableExtra("position"));
        AutoCompleteItem item = result.getParcelableExtra("autoComplete");
        assertEquals("Terazije 5, Beograd", item.desc);
        // The screen is torn down before its result is returned.
        select.pause().stop().destroy();
        return result;
    }

    @Test
    public void pushedAdditionsAndDeletionsUpdateTheMarkers() {
        Patrol gone = reportedByOther(LAT + 0.002, LNG);
        open();
        zoomClose();
        waitFor("the patrol", () -> markerFor(gone.getId()) != null);
        // The new patrol is on the server before the AddItemEvent, which names it only by its id
        // as text.
        Patrol added = reportedByOther(LAT - 0.003, LNG);
        PatrolApp.getEventBus().post(new AddItemEvent(String.valueOf(added.getId())));
        waitFor("the pushed patrol", () -> markerFor(added.getId()) != null);
        // The record is marked inactive on the server before the DeleteItemEvent.
        server.record(gone.getId()).active = false;
        PatrolApp.getEventBus().post(new DeleteItemEvent(String.valueOf(gone.getId())));
        waitFor("the deleted patrol gone", () -> markerFor(gone.getId()) == null);
    }

    @Test
    public void collectingANearPointAddsItsValueAndThePointsSettingHidesThem() {
        open();
        zoomClose();
        // A point close to the user's position.
        waitFor("the near point", () -> markerAt(44.8127, 20.4615) != null);
        int before = PatrolApp.getSession().getPoints();
        Location here = new Location("gps");
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        // The collect service is run once by hand with a Location at the user's position in its
        // Location extra.
        Robolectric.buildIntentService(PointsCollectService.class,
                new Intent().putExtra("Location", (Parcelable) here)).create().handleIntent();
        waitFor("the collected point gone", () -> markerAt(44.8127, 20.4615) == null);
        // The near point is worth 10, added both to the session and to the server's user.
        assertEquals(before + 10, PatrolApp.getSession().getPoints());
        assertEquals(before + 10, me.user.getPoints());

        // A sticky event turning points off hides the farther point too.
        PatrolApp.getEventBus().postSticky(new PointsSettingsChangedEvent(false));
        waitFor("the points hidden", () -> markerAt(44.8200, 20.4700) == null);
    }

    @Test
    public void mapControlsZoomSwitchNightModeTerrainTrafficAndTracking() {
        open();
        zoomClose();
        // zoomClose leaves zoom at 15; zoom in gives 16, and zoom out returns to 15.
        click(R.id.flZoomIn);
        idle(500);
        assertEquals(16f, map.getCameraPosition().zoom, 0.01f);
        click(R.id.flZoomOut);
        idle(500);
        assertEquals(15f, map.getCameraPosition().zoom, 0.01f);
        // Night mode is stored in preferences and gives the map a style.
        click(R.id.ivNightMode);
        assertTrue(AppPreferences.getInstance(activity).isNightMode());
        assertNotNull(map.getMapStyle());
        click(R.id.ivTerrain);
        // Terrain switches the map to satellite.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        ((SwitchCompat) activity.findViewById(R.id.swTraffic)).setChecked(true);
        assertTrue(map.isTrafficEnabled());
        // The tracking button only flips its own state, whatever it was before.
        boolean tracking = activity.findViewById(R.id.ivTrackCurrentLocation).isActivated();
        click(R.id.ivTrackCurrentLocation);
        assertEquals(!tracking, activity.findViewById(R.id.ivTrackCurrentLocation).isActivated());
        // The bearing is turned to 90 degrees; the compass turns it back to 0 once its animation
        // has had time.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new com.google.android.gms.maps.model.CameraPosition.Builder(
                map.getCameraPosition()).bearing(90).build()));
        idle(300);
        click(R.id.flCompass);
        idle(1500);
        assertEquals(0f, map.getCameraPosition().bearing, 0.01f);
    }

    @Test
    public void theDrawerOpensScreensAndANewVersionOpensTheUpdateScreen() {
        // A latest version far above the app's makes the map start the update screen; finally sets
        // it back to 0 even if the wait fails.
        server.latestVersion = 100000;
        try {
            open();
            waitFor("the update screen", () -> started(UpdateActivity.class));
        } finally {
            server.latestVersion = 0;
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // The settings icon, then the drawer opened without animation, make the settings row
        // reachable.
        click(R.id.ivSettings);
        drawer.openDrawer(Gravity.LEFT, false);
        click(R.id.rlSettings);
        // The drawer's slide needs frames drawn; it is let to end at once.
        drawer.closeDrawer(Gravity.LEFT, false);
        waitFor("the settings screen", () -> started(SettingsActivity.class));
    }

    private PatrolRecord own() {
        // Returns the first server patrol whose owner is my account object, compared by reference,
        // or null if there is none.
        for (PatrolRecord record : server.patrols.values()) {
            if (record.owner == me) {
                return record;
            }
        }
        return null;
    }

    /**
     * Sends a comment from the comments screen the map has just started, with the map stopped
     * behind it, and brings the map back once the server holds it.
     */
    private void writeComment(String text, BooleanSupplier onServer) {
        // The intent is the comments screen the panel's count just started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        // The map is paused and stopped, as it would be behind the new screen.
        controller.pause().stop();
        ActivityController<CommentActivity> comments = TestSupport.setUpWithJobsHeld(Robolectric.buildActivity(CommentActivity.class, intent));
        waitFor("the comments", () -> comments.get().findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);
        ((EditText) comments.get().findViewById(R.id.etCommentContent)).setText(text);
        comments.get().findViewById(R.id.ivSendComment).performClick();
        RecyclerView list = comments.get().findViewById(R.id.rvComments);
        // Each poll lays the list out so its first row exists; it ends when the server holds the
        // comment and that row is fully opaque.
        waitFor("the comment sent", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 1000);
            RecyclerView.ViewHolder sent = list.findViewHolderForAdapterPosition(0);
            return onServer.getAsBoolean() && sent != null && sent.itemView.findViewById(R.id.rlSender).getAlpha() == 1f;
        });
        // The comments screen pauses before the map restarts and resumes, and is stopped and
        // destroyed afterwards.
        comments.pause();
        controller.restart().resume();
        comments.stop().destroy();
        idle(500);
    }

    /** The data manager's copy of the patrol. */
    private static Patrol stored(int patrolId) {
        // get() throws if the data manager no longer holds the patrol.
        return PatrolApp.getPushRegistrar().getPatrols().stream().filter(p -> p.getId() == patrolId).findFirst().get();
    }

    /** The map's marker of the patrol, found where the server has it. */
    private Marker markerFor(int patrolId) {
        // Uses the server's current coordinates, so after a move the marker is looked for at its
        // new spot.
        Patrol patrol = server.record(patrolId).patrol;
        return markerAt(patrol.getLat(), patrol.getLng());
    }

    private void select(Marker marker) {
        // Fails at once on a null marker instead of clicking nothing.
        assertNotNull(marker);
        map.performMarkerClick(marker);
        // Waits 1.2 s after each selection before the panel is read.
        idle(1200);
    }
}
