/*
 * Drives LiveChatActivity against the backend with two accounts put in a country room of their
 * own. It checks history paging, a message announced by push, sending text with a photo, opening
 * that photo and its author, the order of quickly sent messages, and an admin's delete. Bob's
 * messages are created by direct calls. The screen is read from the RecyclerView rows and the
 * server from /LiveChat/Get. A sender row at full alpha marks a message the server has confirmed.
 */
package com.tallarix.nasapatrola.chat;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.livechat.ImageActivity;
import com.tallarix.nasapatrola.gui.view.livechat.LiveChatActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.model.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The live chat screen and its jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest extends ChatAreaSupport {

    /** The signed-in user and another, alone in a country's room of their own. */
    private Account[] room(String phone) {
        Account me = TestSupport.signIn(phone);
        // Bob's phone is mine with a digit appended and his name carries my id, so each call makes
        // a distinct pair.
        Account bob = otherUser(phone + "9", "bob" + me.id);
        // Both get a country built from my id, which puts them in the same room.
        me.user.setCountry("C" + me.id);
        bob.user.setCountry("C" + me.id);
        return new Account[]{me, bob};
    }

    private LiveChatActivity openChat() {
        LiveChatActivity chat = open(LiveChatActivity.class, new Intent());
        waitUntil("the history", () -> chat.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);
        return chat;
    }

    private static String text(RecyclerView list, int position) {
        // Reads the text of the row's tvContentSender view at a position.
        return ((TextView) row(list, position, R.id.tvContentSender)).getText().toString();
    }

    /** Pages of 20 come newest first and are shown oldest first; scrolling up brings the older. */
    @Test
    public void historyIsPagedIn() {
        Account bob = room("+38762000101")[1];
        // Twenty-five messages overflow the 20-message page by five, which are left for the older
        // page.
        for (int i = 1; i <= 25; i++) {
            call(bob, "/LiveChat/Send", Map.of("content", "m" + i));
        }
        RecyclerView list = openChat().findViewById(R.id.rvChatMessages);
        assertEquals(20, list.getAdapter().getItemCount());
        // The first page holds m6 to m25, shown oldest first, so the bottom row, position 19, is
        // m25.
        assertEquals("m25", text(list, 19));
        // Scrolling far up reaches the top of the list, which asks for the next page.
        list.scrollBy(0, -10000);
        waitUntil("the older page", () -> list.getAdapter().getItemCount() == 25);
        // The five older messages, m1 to m5, are put before the rest, so m6 moves from position 0
        // to position 5.
        assertEquals("m1", text(list, 0));
        assertEquals("m6", text(list, 5));
        assertEquals("m25", text(list, 24));
    }

    /** A message announced by push is fetched and appended. */
    @Test
    public void pushedMessageIsFetchedAndAppended() throws Exception {
        Account[] users = room("+38762000111");
        RecyclerView list = openChat().findViewById(R.id.rvChatMessages);
        // The message is on the server before the push is delivered, so the screen can fetch it
        // when the push arrives.
        call(users[1], "/LiveChat/Send", Map.of("content", "anyone near Terazije?"));
        deliverPush(users[0], "livechat");
        waitUntil("the pushed message", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("anyone near Terazije?", text(list, 0));
    }

    /** Text goes with a photo uploaded to /LiveChat/Upload; a tap on it or on the author opens them. */
    @Test
    public void sendsTextWithPhotoAndOpensPhotoAndProfile() throws Exception {
        Account[] users = room("+38762000121");
        FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config);
        LiveChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        // pickPicture runs the click that asks for a picture; the preview turning visible shows it
        // attached.
        pickPicture(chat, () -> chat.findViewById(R.id.ivAddPhoto).performClick());
        waitUntil("the preview", () -> chat.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        ((EditText) chat.findViewById(R.id.etMessageContent)).setText("radar here");
        chat.findViewById(R.id.ivSendMessage).performClick();
        // Bob sees exactly one message once the send has gone through.
        waitUntil("the message sent", () -> call(users[1], "/LiveChat/Get", Map.of("page", 0)).size() == 1);
        JsonNode sent = call(users[1], "/LiveChat/Get", Map.of("page", 0)).get(0);
        assertEquals("radar here", sent.path("content").asText());
        String image = sent.path("image").asText();
        // The image URL lies under the backend's files path and can be fetched, so the photo was
        // uploaded.
        assertTrue(image, image.startsWith(backend.baseUrl() + "/files/") && fetch(image).length > 0);
        // The row turns fully opaque once the server's copy replaces the local row.
        waitUntil("the server's copy shown", () -> row(list, 0, R.id.rlSender).getAlpha() == 1f);

        // Tapping the image starts ImageActivity, whose ImageContent extra carries the uploaded
        // URL.
        row(list, 0, R.id.ivImage).performClick();
        Intent full = shadowOf(chat).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(image, ((ImageContent) full.getParcelableExtra("imageContent")).image);
        // Tapping the sender's photo starts ProfileActivity with the sender's User in its extra.
        row(list, 0, R.id.ivSenderPhoto).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(users[0].id, ((User) profile.getSerializableExtra("user")).getId());
    }

    /** Two messages sent before the first is answered each end up with their own text, in order. */
    @Test
    public void quickMessagesKeepTheirOwnText() {
        Account bob = room("+38762000141")[1];
        LiveChatActivity chat = openChat();
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        EditText input = chat.findViewById(R.id.etMessageContent);
        JobManager jobs = PatrolApp.getInstance().getJobManager();
        // With the job manager stopped, both send jobs stay queued, so "b" is typed and sent
        // before "a" has any answer.
        jobs.stop();
        input.setText("a");
        chat.findViewById(R.id.ivSendMessage).performClick();
        // Idling the main looper lets the first click's work finish before the input is
        // overwritten.
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("b");
        chat.findViewById(R.id.ivSendMessage).performClick();
        // Restarting the jobs lets both sends reach the server.
        jobs.start();
        waitUntil("both sent", () -> call(bob, "/LiveChat/Get", Map.of("page", 0)).size() == 2);
        waitUntil("both confirmed", () -> row(list, 0, R.id.rlSender).getAlpha() == 1f
                && row(list, 1, R.id.rlSender).getAlpha() == 1f);
        assertEquals(2, list.getAdapter().getItemCount());
        // Each row keeps its own text, in the order sent.
        assertEquals("a", text(list, 0));
        assertEquals("b", text(list, 1));
    }

    /** An admin's long press on a message offers to delete it; the delete reaches the server. */
    @Test
    public void adminDeletesMessage() {
        Account[] users = room("+38762000131");
        // The admin role is set both on the account the server sees and on the app's session.
        users[0].user.setRole(User.ROLE_ADMIN);
        PatrolApp.getSession().setRole(User.ROLE_ADMIN);
        call(users[1], "/LiveChat/Send", Map.of("content", "keep"));
        call(users[1], "/LiveChat/Send", Map.of("content", "spam"));
        RecyclerView list = openChat().findViewById(R.id.rvChatMessages);
        assertEquals("spam", text(list, 1));
        row(list, 1, R.id.ivSenderPhoto).performLongClick();
        // In the dialog the long press opens, the tvNo view is the one that carries out the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNo).performClick();
        // The row leaves the list at once, while the server's delete is waited for below.
        assertEquals(1, list.getAdapter().getItemCount());
        waitUntil("the message deleted", () -> call(users[1], "/LiveChat/Get", Map.of("page", 0)).size() == 1);
        assertEquals("keep", call(users[1], "/LiveChat/Get", Map.of("page", 0)).get(0).path("content").asText());
    }
}
