/*
 * Tests push messages into PatrolFirebaseMessagingService through TestSupport.push, giving a
 * title, a message and extra key/value pairs, and check what each becomes. The result is either an
 * event caught by the support class's recorder, an event delivered to a registered Screen, or a
 * notification looked up by id. A Screen subscribes on the bus to three event types; when one is
 * registered, the recorder must stay empty. The @After method resets
 * ChatActivity.currentChatUserId, which one test sets to stand for an open chat, because the field
 * is static and would otherwise carry over to later tests.
 */
package com.tallarix.nasapatrola.service;

import static com.tallarix.nasapatrola.TestSupport.push;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatEvent;
import com.tallarix.nasapatrola.event.marker.remote.ConfirmEvent;
import com.tallarix.nasapatrola.event.marker.remote.NegateAltEvent;
import com.tallarix.nasapatrola.event.marker.remote.UpdateAltEvent;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.event.notification.message.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.event.push.notification.AddItemEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteItemEvent;
import com.tallarix.nasapatrola.event.push.notification.SendCommentEvent;
import com.tallarix.nasapatrola.events.app.NewPointsGeneratedEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.events.notifications.patrol.AddEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.events.push.comments.DeleteCameraCommentEvent;
import com.tallarix.nasapatrola.events.push.comments.SendCameraCommentEvent;
import com.tallarix.nasapatrola.events.system.notification.NegateEvent;
import com.tallarix.nasapatrola.events.tracking.PointCollectedEvent;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.model.Patrol;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** PatrolFirebaseMessagingService: what each pushed title becomes. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends ServiceTestSupport {

    /** Stands for the screens that listen to the map's patrol pushes and to info messages. */
    public static class Screen {
        /**
         * Keeps the events in the order they arrived, whatever their type.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(AddItemEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(NegateEvent event) {
            events.add(event);
        }

        /**
         * A sticky subscriber also receives the last sticky InfoEvent posted before it was
         * registered.
         */
        @Subscribe(sticky = true)
        public void on(InfoEvent event) {
            events.add(event);
        }
    }

    @After
    public void closeChat() {
        // -1 stands for no open chat.
        ChatActivity.currentChatUserId = -1;
    }

    /**
     * Records the recorder's size before the push and waits until it grows, so the newest recorded
     * event belongs to this push.
     */
    private void pushAndWait(String title, String message, String... more) {
        int before = recorder.events.size();
        push(title, message, more);
        waitFor(title, () -> recorder.events.size() > before);
    }

    @Test
    public void eachTitleBecomesItsEventWhenNoScreenListens() {
        // Each row gives a title, a message and the expected event class; most use id 41, livechat
        // uses 7, NewPointsGenerated an empty message and Payment a JSON body.
        Object[][] cases = {
                {"Add", "41", AddEvent.class},
                {"Confirm", "41", ConfirmEvent.class},
                {"Negate", "41", NegateAltEvent.class},
                {"Update", "41", UpdateAltEvent.class},
                {"Delete", "41", DeleteItemEvent.class},
                {"SendComment", "41", SendCommentEvent.class},
                {"DeleteComment", "41", DeleteCommentEvent.class},
                {"SendCameraComment", "41", SendCameraCommentEvent.class},
                {"DeleteCameraComment", "41", DeleteCameraCommentEvent.class},
                {"livechat", "7", LiveChatEvent.class},
                {"NewPointsGenerated", "", NewPointsGeneratedEvent.class},
                {"PointCollected", "41", PointCollectedEvent.class},
                {"Payment", "{\"trial\":true}", PaymentEvent.class},
        };
        for (Object[] c : cases) {
            pushAndWait((String) c[0], (String) c[1]);
            Object last = recorder.events.get(recorder.events.size() - 1);
            // The title is the assertion message, so a failure names the row.
            assertEquals((String) c[0], c[2], last.getClass());
        }
        // The PointCollected message is parsed as the point id, and the Payment JSON updates the
        // session's payment.
        assertEquals(41, recorder.of(PointCollectedEvent.class).get(0).pointId);
        assertTrue(PatrolApp.getSession().getPayment().isTrial());
    }

    @Test
    public void aListeningScreenGetsItsOwnEventAndInfoNeedsNoNotification() {
        Screen screen = new Screen();
        listen(screen);
        push("Add", "41");
        push("Negate", "41");
        // Extra pairs follow the message; "subject" becomes the InfoEvent's title.
        push("INFO", "Text", "subject", "News");
        waitFor("the screen's events", () -> screen.events.size() == 3);
        for (Object event : screen.events) {
            if (event instanceof InfoEvent) {
                assertEquals("News", ((InfoEvent) event).title);
            } else if (event instanceof AddItemEvent) {
                assertEquals(41, ((AddItemEvent) event).getId());
            } else {
                assertTrue(event instanceof NegateEvent);
            }
        }
        // With a screen listening, no info notification (id 2) is shown and nothing reaches the
        // recorder.
        assertNull(notification(2));
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    public void infoRateAndLiveChatTagBecomeNotifications() {
        push("INFO", "Roads are icy", "subject", "Warning");
        waitFor("the info", () -> notification(2) != null);
        assertEquals("Warning", notification(2).extras.getString(Notification.EXTRA_TITLE));
        push("rate", "Rate us", "subject", "Thanks");
        // "rate" reuses id 2, replacing the info notification, and its subject is shown in upper
        // case.
        waitFor("the rating", () -> "THANKS".equals(notification(2).extras.getString(Notification.EXTRA_TITLE)));
        push("LiveChatTag", "You were tagged", "subject", "Live chat");
        // "LiveChatTag" uses id 3 and shows the message as its text.
        waitFor("the tag", () -> notification(3) != null);
        assertEquals("You were tagged", notification(3).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messagesAreGroupedPerSenderAndTheOpenChatIsSpared() {
        for (int i = 1; i <= 7; i++) {
            push("SendMessage", "m" + i, "senderid", "501", "messageid", String.valueOf(i), "subject", "Ana");
            int n = i;
            // Waiting after each push keeps the seven messages in order.
            waitFor("message " + i, () -> recorder.of(NewMessageNotificationEvent.class).size() == n);
        }
        push("SendMessage", "hi", "senderid", "502", "subject", "Bo");
        waitFor("the second sender", () -> notification(502) != null);
        // Message notifications use the sender id as their id, so Ana's is 501.
        Notification ana = notification(501);
        assertEquals("Ana", ana.extras.getString(Notification.EXTRA_TITLE));
        CharSequence[] lines = ana.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Only the newest five lines are shown, newest first; the summary "+2" counts the two
        // older messages left out.
        assertArrayEquals(new CharSequence[]{"m7", "m6", "m5", "m4", "m3"}, lines);
        assertEquals("+2", ana.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
        assertEquals(1, notification(502).extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES).length);

        // With the chat of sender 503 open, the push still posts its event, the ninth, but shows
        // no notification.
        ChatActivity.currentChatUserId = 503;
        push("SendMessage", "seen", "senderid", "503", "subject", "Cy");
        waitFor("the event", () -> recorder.of(NewMessageNotificationEvent.class).size() == 9);
        assertNull(notification(503));

        // Clearing removes the per-sender message notifications.
        PatrolFirebaseMessagingService.clearNotifications(app);
        assertNull(notification(501));
        assertNull(notification(502));
    }

    @Test
    public void patrolUpdatesKeepOrDropEachPatrolByItsCount() {
        Patrol kept = reportedByOther(LAT, LNG);
        Patrol dropped = reportedByOther(LAT + 0.01, LNG);
        PatrolApp.getPushRegistrar().addPatrol(kept);
        PatrolApp.getPushRegistrar().addPatrol(dropped);
        // The message lists "(id,value)" pairs separated by ";"; 120.7 keeps a patrol and 5.9
        // drops one.
        push("PatrolUpdate", "(" + kept.getId() + ",120.7);(" + dropped.getId() + ",5.9)");
        // Each patrol gives one event: an alert for the kept one and a DeleteItemEvent for the
        // dropped one.
        waitFor("both handled", () -> recorder.events.size() == 2);
        PatrolAlertEvent alert = recorder.of(PatrolAlertEvent.class).get(0);
        assertEquals(String.valueOf(kept.getId()), alert.patrolId);
        assertEquals(dropped.getId(), recorder.of(DeleteItemEvent.class).get(0).getId());
        // The kept patrol's probability comes out as 100 from the value 120.7, and only that
        // patrol stays in the registrar.
        assertEquals(100, PatrolApp.getPushRegistrar().getPatrols().get(0).getProbability());
        assertEquals(1, PatrolApp.getPushRegistrar().getPatrols().size());
    }

    @Test
    public void theUsersOwnPushesAreIgnored() {
        // A push whose senderid is the session user's own id is ignored; the later SendComment
        // push serves as a marker that the first has been handled.
        push("Add", "41", "senderid", String.valueOf(PatrolApp.getSession().getId()));
        push("SendComment", "5");
        waitFor("the next push", () -> !recorder.events.isEmpty());
        // The extra idle lets a late event from the first push show up before the count is
        // checked.
        idle(200);
        assertEquals(1, recorder.events.size());
        assertNotNull(recorder.of(SendCommentEvent.class).get(0));
    }
}
