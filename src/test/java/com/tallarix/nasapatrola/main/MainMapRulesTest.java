package com.tallarix.nasapatrola.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.maps.model.Marker;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.backend.MapRoutes.PatrolRecord;
import com.tallarix.nasapatrola.event.patrol.PatrolUpdateEvent;
import com.tallarix.nasapatrola.events.app.UpdateCheckEvent;
import com.tallarix.nasapatrola.gui.view.update.UpdateActivity;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the map's jobs rest on: distance limits, pushed changes, payment limits, versions. */
@RunWith(RobolectricTestRunner.class)
public class MainMapRulesTest extends MainMapSupport {

    /** Takes the versions the map's update check got, on the main thread as the map takes them. */
    public static class VersionCheck {
        /**
         * Null until the first answer arrives; each later answer overwrites it, so a stale one
         * from another map is replaced once this test's check answers.
         */
        UpdateCheckEvent event;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(UpdateCheckEvent event) {
            this.event = event;
        }
    }

    /** The manifest's version, 204, is the one the server calls latest: no update is offered. */
    @Test
    public void theInstalledVersionBeingTheLatestOpensNoUpdateScreen() {
        VersionCheck check = new VersionCheck();
        PatrolApp.getEventBus().register(check);
        // Set before open() so that the check the screen starts reads 204.
        server.latestVersion = 204;
        try {
            open();
            // A check another test's map left running may answer first, with that test's versions.
            waitFor("the version check", () -> check.event != null && check.event.latestVersion == 204);
            // Gives the screen time to act on the answer before the started activities are read.
            idle(300);
        } finally {
            // Put back in finally, so a timed-out wait does not leave later tests with 204 as the
            // latest version.
            server.latestVersion = 0;
        }
        assertFalse(started(UpdateActivity.class));
    }

    @Test
    public void aPatrolBeyondTheZonesActionDistanceCanNotBeConfirmed() {
        // 0.0153 degrees of latitude is about 1.7 km north of the start fix, past the 1500 the
        // expected message names.
        Patrol far = reportedByOther(LAT + 0.0153, LNG);
        open();
        zoomClose();
        waitFor("the far patrol", () -> markerAt(far.getLat(), far.getLng()) != null);
        map.performMarkerClick(markerAt(far.getLat(), far.getLng()));
        // The panel the marker click opens needs this time to show before its confirm button is
        // clicked.
        idle(1200);
        click(activity.findViewById(R.id.rlNotificationUser), R.id.tvConfirmPatrol);
        TextView message = latestDialog().findViewById(R.id.tvDialogMessage);
        assertEquals(activity.getString(R.string.cant_initiate_patrol_action_from_that_distance, activity.formatDistance(1500)),
                message.getText().toString());
        idle(1000);
        // The server's record holds no confirmer, so the refused confirmation reached no one.
        assertTrue(server.record(far.getId()).confirmers.isEmpty());
    }

    @Test
    public void pushedProbabilitiesRecolourAPatrolAndTakeItOffAtFive() {
        // 0.002 degrees, about 220 m, keeps the patrol near the fix and inside the close zoom.
        Patrol patrol = reportedByOther(LAT + 0.002, LNG);
        open();
        zoomClose();
        waitFor("the patrol", () -> iconAt(patrol.getLat(), patrol.getLng(), R.drawable.orange_patrol));
        // Id and probability go as strings, as a push carries them; 90.4 must turn the icon red.
        PatrolApp.getEventBus().post(new PatrolUpdateEvent(String.valueOf(patrol.getId()), "90.4"));
        waitFor("the red icon", () -> iconAt(patrol.getLat(), patrol.getLng(), R.drawable.red_patrol));
        // At "5" the marker must leave the map, not just change colour.
        PatrolApp.getEventBus().post(new PatrolUpdateEvent(String.valueOf(patrol.getId()), "5"));
        waitFor("the patrol gone", () -> markerAt(patrol.getLat(), patrol.getLng()) == null);
    }

    @Test
    public void anUnpaidUserSeesThreePatrolsAndIsAskedToPayForMore() {
        unpaid(me.user);
        // Both copies are made expired, because signIn gave the server's user and the app's
        // session a running trial.
        unpaid(PatrolApp.getSession());
        for (int i = 0; i < 5; i++) {
            // Five patrols, 0.002 to 0.010 degrees north of the start, all inside the close zoom.
            reportedByOther(LAT + 0.002 * (i + 1), LNG);
        }
        open();
        assertTrue(dialogShows(activity.getString(R.string.allPatrolsPay)));
        zoomClose();
        waitFor("three patrols", () -> shownPatrols() == 3);
        // Waits again after three show, so a fourth marker drawn late would fail the next check.
        idle(1000);
        assertEquals(3, shownPatrols());

        SwitchCompat potential = activity.findViewById(R.id.swPotPatrols);
        potential.performClick();
        idle(300);
        // The switch is turned back off and the potentialPay dialog is shown instead.
        assertFalse(potential.isChecked());
        assertEquals(activity.getString(R.string.potentialPay),
                ((TextView) latestDialog().findViewById(R.id.tvDialogMessage)).getText().toString());
    }

    private static void unpaid(User user) {
        Payment payment = new Payment();
        // A validity that ended a day ago, with payments on, makes the account count as unpaid.
        payment.setValidUntil(new java.util.Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        user.setPaymentEnabled(true);
        user.setPayment(payment);
    }

    /**
     * Counts only active records with a visible marker at their position, so patrols earlier tests
     * left (made inactive in signIn) are not counted.
     */
    private int shownPatrols() {
        int shown = 0;
        for (PatrolRecord record : server.patrols.values()) {
            Marker marker = markerAt(record.patrol.getLat(), record.patrol.getLng());
            if (record.active && marker != null) {
                shown++;
            }
        }
        return shown;
    }
}
