package com.tallarix.nasapatrola.profile;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.blockedusers.BlockedActivity;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.messages.MessagesActivity;
import com.tallarix.nasapatrola.model.User;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The inbox and the blocked users against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest extends ProfileAreaSupport {

    @Test
    public void inboxListsConversationsAndOpensChatAndBlockedUsers() {
        Account me = TestSupport.signIn("+38761000301");
        Account ana = otherUser("+38761000302", "ana");
        Account ben = otherUser("+38761000303", "ben");
        call(ana, "/message/send", Map.of("receiverId", me.id, "content", "hi from ana"));
        call(me, "/message/send", Map.of("receiverId", ben.id, "content", "hi ben"));

        MessagesActivity inbox = open(MessagesActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.rvMessages);
        // Both the adapter items and the drawn child rows are awaited, since view holders are read
        // straight after.
        waitUntil("two conversations", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("ben", text(newest, R.id.tvNameSurname));
        assertEquals("hi ben", text(newest, R.id.tvMessageContent));
        // The time column ends in h even for a message sent moments ago.
        assertTrue(text(newest, R.id.tvTime).endsWith("h"));
        // Ben has no dot because the last message was my own; ana's unread message shows the dot.
        assertEquals(View.GONE, newest.findViewById(R.id.viewNotification).getVisibility());
        View fromAna = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("ana", text(fromAna, R.id.tvNameSurname));
        assertEquals(View.VISIBLE, fromAna.findViewById(R.id.viewNotification).getVisibility());

        // Opening ana's chat passes her as a serialized User and clears her dot.
        fromAna.findViewById(R.id.rlRoot).performClick();
        Intent chat = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(ana.id, ((User) chat.getSerializableExtra("user")).getId());
        waitUntil("the dot gone", () -> fromAna.findViewById(R.id.viewNotification).getVisibility() == View.GONE);

        inbox.findViewById(R.id.ivBlockedUsers).performClick();
        assertEquals(BlockedActivity.class.getName(), shadowOf(inbox).getNextStartedActivity().getComponent().getClassName());
    }

    /** A conversation deleted from the inbox leaves the server's inbox too, not only the list. */
    @Test
    public void deletedConversationIsDeletedOnTheServerToo() {
        Account me = TestSupport.signIn("+38761000341");
        Account eve = otherUser("+38761000342", "eve");
        call(eve, "/message/send", Map.of("receiverId", me.id, "content", "hi from eve"));
        MessagesActivity inbox = open(MessagesActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.rvMessages);
        waitUntil("the conversation", () -> list.getChildCount() == 1);
        // The row leaves the adapter at once, and the server's inbox is then polled until it is
        // empty as well.
        list.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil("deleted on the server", () -> call(me, "/message/inbox", Map.of("page", 0)).size() == 0);
    }

    /** A user blocked on the server before the app ran is listed from the inbox and unblocked. */
    @Test
    public void blockedUsersAreListedAndUnblocked() {
        Account me = TestSupport.signIn("+38761000311");
        Account cat = otherUser("+38761000312", "cat");
        call(me, "/User/ToggleBlock", Map.of("userId", cat.id));
        MessagesActivity inbox = open(MessagesActivity.class, new Intent());
        inbox.findViewById(R.id.ivBlockedUsers).performClick();

        // Robolectric does not start the screen, so it is opened from the intent the inbox
        // started.
        BlockedActivity blocked = open(BlockedActivity.class, shadowOf(inbox).getNextStartedActivity());
        RecyclerView list = blocked.findViewById(R.id.rvBlockedUsers);
        waitUntil("cat listed", () -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.tvNameSurname).equals("cat"));
        list.getChildAt(0).findViewById(R.id.ivUnblockUser).performClick();
        // Unblocking is confirmed through the blocked flag in the server's user details, and
        // afterwards the row leaves the list.
        waitUntil("cat unblocked", () -> !call(me, "/User/Details", Map.of("id", cat.id)).path("blocked").asBoolean());
        waitUntil("the list empty", () -> list.getChildCount() == 0);
    }

    /** Inbox pages come newest first; scrolling down appends the next page without repeats. */
    @Test
    public void inboxPagesInOrderOfTheLastMessage() {
        Account me = TestSupport.signIn("+38761000321");
        for (int i = 1; i <= 13; i++) {
            // Each friend is a new user whose phone number ends in 411 through 423; friend13
            // writes last.
            Account friend = otherUser("+387610004" + (10 + i), "friend" + i);
            call(friend, "/message/send", Map.of("receiverId", me.id, "content", "note " + i));
        }
        MessagesActivity inbox = open(MessagesActivity.class, new Intent());
        RecyclerView list = inbox.findViewById(R.id.rvMessages);
        // The first page holds ten rows, newest first, so friend13 is at the top.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("friend13", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tvNameSurname));
        // Scrolling far down loads the second page of three, bringing the list to 13 rows with
        // friend1 last.
        list.scrollBy(0, 10000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitUntil("the last row drawn", () -> list.findViewHolderForAdapterPosition(12) != null);
        assertEquals("friend1", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.tvNameSurname));
        Set<String> names = new HashSet<>();
        // Entry i is on page i / 10 at index i % 10, so i = 12 is page 1, index 2; 13 distinct
        // usernames mean the two pages share no conversation.
        for (int i = 0; i < 13; i++) {
            names.add(call(me, "/message/inbox", Map.of("page", i / 10)).get(i % 10).path("sender").path("username").asText());
        }
        assertEquals(13, names.size());
    }

    /** Users who blocked each other can't write to each other and leave each other's inbox. */
    @Test
    public void blockedUsersAreHiddenFromMessaging() {
        Account me = TestSupport.signIn("+38761000331");
        Account dan = otherUser("+38761000332", "dan");
        call(dan, "/message/send", Map.of("receiverId", me.id, "content", "before"));
        assertEquals(1, call(me, "/message/inbox", Map.of("page", 0)).size());

        call(me, "/User/ToggleBlock", Map.of("userId", dan.id));
        assertEquals(403, call(dan, "/message/send", Map.of("receiverId", me.id, "content", "after")).path("status").asInt());
        assertEquals(403, call(me, "/message/send", Map.of("receiverId", dan.id, "content", "after")).path("status").asInt());
        assertEquals(0, call(me, "/message/inbox", Map.of("page", 0)).size());
        assertEquals(0, call(dan, "/message/inbox", Map.of("page", 0)).size());

        // A second toggle unblocks: the earlier conversation is back in dan's inbox, and a send
        // succeeds again, returning the stored message with its content.
        call(me, "/User/ToggleBlock", Map.of("userId", dan.id));
        assertEquals(1, call(dan, "/message/inbox", Map.of("page", 0)).size());
        assertEquals("hi", call(dan, "/message/send", Map.of("receiverId", me.id, "content", "hi")).path("content").asText());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
