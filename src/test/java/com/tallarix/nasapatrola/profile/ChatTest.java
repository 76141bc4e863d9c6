package com.tallarix.nasapatrola.profile;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.adapter.chat.MessageAdapter;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.livechat.ImageActivity;
import com.tallarix.nasapatrola.model.Message;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat with another user against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ProfileAreaSupport {

    /** Pages come newest first and are shown oldest first; scrolling up brings the older page. */
    @Test
    public void chatPagesHistorySendsAndDeletes() throws Exception {
        // Twelve messages from bob make one full page of ten plus an older page of two.
        Account me = TestSupport.signIn("+38761000201");
        Account bob = otherUser("+38761000202", "bob");
        for (int i = 1; i <= 12; i++) {
            call(bob, "/message/send", Map.of("receiverId", me.id, "content", "m" + i));
        }
        // The partner is passed as a serialized User carrying only an id and a username, as user
        // builds it.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("user", (Serializable) user(bob)));
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        // The first page holds the ten newest messages, m3 to m12, drawn oldest first, so m3 sits
        // at index 0 and m12 at 9.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        List<Message> shown = ((MessageAdapter) list.getAdapter()).getMessages();
        assertEquals("m3", shown.get(0).getContent());
        assertEquals("m12", shown.get(9).getContent());
        // Scrolling far past the top asks for the older page; its two messages go in front,
        // putting m1 at 0 and m12 at 11.
        list.scrollBy(0, -10000);
        waitUntil("the older page", () -> shown.size() == 12);
        assertEquals("m1", shown.get(0).getContent());
        assertEquals("m12", shown.get(11).getContent());

        ((EditText) chat.findViewById(R.id.etMessageContent)).setText("hello bob");
        chat.findViewById(R.id.ivSendMessage).performClick();
        waitUntil("the message confirmed", () -> shown.get(12).getId() != 0);
        // Page 0 is newest first, so bob's first entry is the message just sent.
        JsonNode bobSees = call(bob, "/message/get", Map.of("userId", me.id, "page", 0));
        assertEquals("hello bob", bobSees.get(0).path("content").asText());

        list.scrollToPosition(12);
        waitUntil("the sent message drawn", () -> list.findViewHolderForAdapterPosition(12) != null);
        // A long press on the sent bubble opens a tooltip whose tvDelete action removes the
        // message.
        list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.rlSenderBubble).performLongClick();
        chat.findViewById(R.id.tooltip_container).findViewById(R.id.tvDelete).performClick();
        // The list is back to 12 straight after the tap, because the message is removed locally
        // first; the server is then polled until its newest message is no longer that text.
        assertEquals(12, shown.size());
        waitUntil("the message deleted", () -> !call(bob, "/message/get", Map.of("userId", me.id, "page", 0))
                .get(0).path("content").asText().equals("hello bob"));
    }

    /** A picture goes up to /userMessage/upload, then with the message; a tap shows it full screen. */
    @Test
    public void chatSendsPictureAndOpensItFullScreen() throws Exception {
        Account me = TestSupport.signIn("+38761000211");
        Account bob = otherUser("+38761000212", "bob2");
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("user", (Serializable) user(bob)));
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        // With no history, the progress bar hides once loading ends, and acting before that could
        // race with the load.
        waitUntil("the empty history", () -> chat.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);

        // pickPicture grants storage access and answers the gallery chooser with a temporary 40×30
        // PNG that the test's Gallery provider points to.
        pickPicture(chat, () -> chat.findViewById(R.id.ivAddPhoto).performClick());
        waitUntil("the preview", () -> chat.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        ((EditText) chat.findViewById(R.id.etMessageContent)).setText("look");
        chat.findViewById(R.id.ivSendMessage).performClick();
        List<Message> shown = ((MessageAdapter) list.getAdapter()).getMessages();
        // One message, confirmed once its id is non-zero.
        waitUntil("the picture sent", () -> shown.size() == 1 && shown.get(0).getId() != 0);
        String image = call(bob, "/message/get", Map.of("userId", me.id, "page", 0)).get(0).path("image").asText();
        assertTrue(image, image.startsWith(backend.baseUrl() + "/files/"));
        assertTrue(fetch(image).length > 0);

        waitUntil("the message drawn", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivImage).performClick();
        // Tapping the picture starts ImageActivity, which Robolectric does not open itself, so the
        // test opens it with the started intent.
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), full.getComponent().getClassName());
        ImageActivity screen = open(ImageActivity.class, full);
        assertEquals(PatrolApp.getSession().getUsername(), ((TextView) screen.findViewById(R.id.tvSenderUsername)).getText().toString());
        assertEquals("look", ((TextView) screen.findViewById(R.id.tvContentSender)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tvSenderTime)).getText().length() > 0);
    }

    /** A message pushed while the chat is open appears at once and is acknowledged as read. */
    @Test
    public void pushedMessageAppearsAndIsAcknowledged() throws Exception {
        Account me = TestSupport.signIn("+38761000221");
        Account bob = otherUser("+38761000222", "bob3");
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("user", (Serializable) user(bob)));
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        waitUntil("the empty history", () -> chat.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);

        call(bob, "/message/send", Map.of("receiverId", me.id, "content", "are you there?"));
        deliverPush(me, "SendMessage");

        List<Message> shown = ((MessageAdapter) list.getAdapter()).getMessages();
        waitUntil("the pushed message shown", () -> shown.size() == 1 && shown.get(0).getContent().equals("are you there?"));
        // The unread endpoint is polled until hasUnread is false, which shows that the open chat
        // acknowledged the message.
        waitUntil("the message read", () -> !call(me, "/message/unread", Map.of()).path("hasUnread").asBoolean());
    }

    /** A chat opened by id, as from a message notification, is the open chat: no notification for its partner. */
    @Test
    public void chatOpenedByIdPostsNoNotificationForItsPartner() throws Exception {
        Account me = TestSupport.signIn("+38761000231");
        Account bob = otherUser("+38761000232", "bob4");
        // Only the numeric id is passed; the chat loads the partner itself, as the title turning
        // to bob4 shows.
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("userId", (int) bob.id));
        waitUntil("the partner loaded", () -> ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString().equals("bob4"));
        waitUntil("the empty history", () -> chat.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);

        call(bob, "/message/send", Map.of("receiverId", me.id, "content", "still there?"));
        deliverPush(me, "SendMessage");

        List<Message> shown = ((MessageAdapter) ((RecyclerView) chat.findViewById(R.id.rvChatMessages)).getAdapter()).getMessages();
        waitUntil("the pushed message shown", () -> shown.size() == 1 && shown.get(0).getContent().equals("still there?"));
        NotificationManager notifications = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
        // The check uses bob's id as the notification id, and no notification is posted for the
        // partner of the open chat.
        assertNull(shadowOf(notifications).getNotification((int) bob.id));
    }
}
