/*
 * Checks the access rules of patrol comments and live chat messages, mostly by calling the backend
 * directly as different accounts and reading the status field of each JSON answer. The live chat
 * test also opens LiveChatActivity to show that a non-admin's long press offers no dialog, then
 * checks the server refusals. Each rule is then confirmed by listing what the server still holds.
 */
package com.tallarix.nasapatrola.chat;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.livechat.LiveChatActivity;
import com.tallarix.nasapatrola.model.User;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the live chat and comments rest on, as the stand-in keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ChatRulesTest extends ChatAreaSupport {

    /** Only the author edits or deletes a comment; one comment a user, and only once involved. */
    @Test
    public void onlyAuthorEditsOrDeletesComment() {
        Account bob = otherUser("+38762000301", "bobr");
        Account eve = otherUser("+38762000302", "ever");
        int id = call(bob, "/patrol/report", Map.of("lat", 45.601, "lng", 19.601)).path("id").asInt();
        // Eve has neither confirmed nor negated Bob's patrol yet, so her comment is refused with
        // 403.
        assertEquals(403, call(eve, "/patrol/comment/send", Map.of("patrolId", id, "message", "hi")).path("status").asInt());
        // A successful send answers with the comment list, so the new comment's id is read from
        // its first entry.
        int comment = call(bob, "/patrol/comment/send", Map.of("patrolId", id, "message", "mine")).get(0).path("id").asInt();
        // A second comment by the same user on one patrol is a conflict, 409.
        assertEquals(409, call(bob, "/patrol/comment/send", Map.of("patrolId", id, "message", "again")).path("status").asInt());
        call(eve, "/patrol/negate", Map.of("id", id));

        // After negating, Eve is involved, yet editing Bob's comment by its id is still forbidden.
        assertEquals(403, call(eve, "/patrol/comment/edit", Map.of("id", comment, "patrolId", id, "message", "yours?")).path("status").asInt());
        // Deletion is keyed by user id and patrol id, not by comment id; naming Bob's user id is
        // refused with 403.
        assertEquals(403, call(eve, "/patrol/comment/delete", Map.of("userId", bob.id, "patrolId", id)).path("status").asInt());
        // Naming her own id is allowed but answers 404, as she has no comment there.
        assertEquals(404, call(eve, "/patrol/comment/delete", Map.of("userId", eve.id, "patrolId", id)).path("status").asInt());
        // The refused calls left Bob's text as it was.
        assertEquals("mine", call(eve, "/patrol/comments", Map.of("id", id)).get(0).path("message").asText());
        assertEquals("ok", call(bob, "/patrol/comment/edit", Map.of("id", comment, "patrolId", id, "message", "ok")).path("message").asText());
        call(bob, "/patrol/comment/delete", Map.of("userId", bob.id, "patrolId", id));
        // Once Bob deletes, the patrol has no comments and the list is empty.
        assertEquals(0, call(eve, "/patrol/comments", Map.of("id", id)).size());
    }

    /** Only an admin deletes a live message: others get no delete offer, and the server refuses them. */
    @Test
    public void onlyAdminDeletesLiveMessage() {
        Account me = TestSupport.signIn("+38762000311");
        Account admin = otherUser("+38762000312", "admin");
        admin.user.setRole(User.ROLE_ADMIN);
        // Both accounts get the same country value built from my id, which puts them in one live
        // chat room.
        me.user.setCountry("R" + me.id);
        admin.user.setCountry("R" + me.id);
        int message = call(admin, "/LiveChat/Send", Map.of("content", "rules")).path("id").asInt();
        LiveChatActivity chat = open(LiveChatActivity.class, new Intent());
        waitUntil("the history", () -> chat.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);
        RecyclerView list = chat.findViewById(R.id.rvChatMessages);
        row(list, 0, R.id.ivSenderPhoto).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog != null && dialog.isShowing());

        // The server refuses the same delete with 403, and the one message stays listed.
        assertEquals(403, call(me, "/LiveChat/Delete", Map.of("id", message)).path("status").asInt());
        assertEquals(1, call(me, "/LiveChat/Get", Map.of("page", 0)).size());
        call(admin, "/LiveChat/Delete", Map.of("id", message));
        assertEquals(0, call(me, "/LiveChat/Get", Map.of("page", 0)).size());
    }
}
