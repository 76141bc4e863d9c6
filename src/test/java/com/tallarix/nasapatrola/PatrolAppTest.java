/*
 * Checks that the Application built from the manifest sets up its shared objects and notification
 * channels, and that a screen which was stopped and then restarted counts as coming back from the
 * background.
 */
package com.tallarix.nasapatrola;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import com.tallarix.nasapatrola.gui.view.about.AboutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatrolAppTest {
    /** The manifest's Application starts with its job manager, bus, queue and channels in place. */
    @Test
    public void startsWithItsPartsInPlace() {
        // RuntimeEnvironment.getApplication() returns the Application that Robolectric built from
        // the manifest, so this cast fails if the manifest names another class.
        PatrolApp app = (PatrolApp) RuntimeEnvironment.getApplication();
        assertSame(app, PatrolApp.getInstance());
        assertNotNull(app.getJobManager());
        assertNotNull(PatrolApp.getEventBus());
        assertNotNull(PatrolApp.requestQueue);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly four channels are expected, so adding or removing a channel in PatrolApp means
        // changing this count.
        assertEquals(4, manager.getNotificationChannels().size());
        assertNotNull(manager.getNotificationChannel("com.tallarix.nasapatrola.Patrols"));
        assertTrue(PatrolApp.languages.size() > 1);
    }

    /** A pause behind a dialog does not keep the app counted in the foreground once it is left. */
    @Test
    public void comingBackAfterADialogAndTheBackgroundCountsAsFromOutside() {
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        // The pause and resume pair is how a dialog in front of the screen looks to the activity;
        // then pause and stop take it into the background and restart brings it back.
        screen.pause().resume();
        screen.pause().stop();
        screen.restart();
        assertTrue(PatrolApp.wasInBackground);
    }
}
