/*
 * Drives CommentActivity for a patrol and for a camera, each opened with the item as a parcelable
 * extra, and checks the results through direct backend calls made as a second account. The patrol
 * test sends, edits and deletes the signed-in user's comment through the send button and the
 * long-press tooltip. Choosing Edit in the tooltip loads the text back into the input, so the next
 * send edits. The camera test attaches a picked picture, then delivers pushes to show that new and
 * deleted comments reload the list.
 */
package com.tallarix.nasapatrola.chat;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.MapRoutes;
import com.tallarix.nasapatrola.gui.view.comments.CommentActivity;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.Patrol;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comments screen of a patrol or a camera and its jobs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends ChatAreaSupport {

    /**
     * Opens the comments screen with the item under the given extra key and returns once the
     * progress bar is gone, which marks the first load as finished.
     */
    private CommentActivity openComments(String extra, Parcelable item) {
        CommentActivity screen = open(CommentActivity.class, new Intent().putExtra(extra, item));
        waitUntil("the comments", () -> screen.findViewById(R.id.partialProgressBar).getVisibility() == View.GONE);
        return screen;
    }

    private static void longPressOwn(CommentActivity screen, RecyclerView list, int position, int option) {
        // The long press on one's own row shows a tooltip; the chosen option, Edit or Delete, is
        // then clicked inside its container.
        row(list, position, R.id.rlContentSender).performLongClick();
        screen.findViewById(R.id.tooltip_container).findViewById(option).performClick();
    }

    /**
     * A patrol's comments are listed as sender and receiver rows; one's own comment is sent,
     * edited and deleted.
     */
    @Test
    public void patrolCommentsAreListedSentEditedAndDeleted() throws Exception {
        Account me = TestSupport.signIn("+38762000201");
        Account bob = otherUser("+38762000202", "bobp");
        int id = call(bob, "/patrol/report", Map.of("lat", 45.501, "lng", 19.501)).path("id").asInt();
        call(bob, "/patrol/comment/send", Map.of("patrolId", id, "message", "police here"));
        call(me, "/patrol/confirm", Map.of("id", id));
        // The details JSON is mapped to the Patrol model with the app's object mapper, the type
        // the screen takes as its extra.
        Patrol patrol = PatrolApp.getObjectMapper().treeToValue(call(me, "/patrol/details", Map.of("id", id)), Patrol.class);
        CommentActivity screen = openComments("patrol", patrol);
        RecyclerView list = screen.findViewById(R.id.rvComments);
        assertEquals(1, list.getAdapter().getItemCount());
        // Bob's comment is someone else's, so it is drawn in the receiver layout.
        assertEquals(View.VISIBLE, row(list, 0, R.id.rlReceiver).getVisibility());
        assertEquals("bobp", ((TextView) row(list, 0, R.id.tvReceiverName)).getText().toString());

        EditText content = screen.findViewById(R.id.etCommentContent);
        content.setText("still there");
        screen.findViewById(R.id.ivSendComment).performClick();
        // The row at full alpha is taken as the sign that the server's copy replaced the local
        // one.
        waitUntil("the comment sent", () -> list.getAdapter().getItemCount() == 2
                && row(list, 1, R.id.rlSender).getVisibility() == View.VISIBLE && row(list, 1, R.id.rlSender).getAlpha() == 1f);
        // Bob sees my new text as the first comment the server lists.
        assertEquals("still there", call(bob, "/patrol/comments", Map.of("id", id)).get(0).path("message").asText());

        longPressOwn(screen, list, 1, R.id.tvEdit);
        // Edit puts the comment's text back into the input; the send below then changes it instead
        // of adding.
        assertEquals("still there", content.getText().toString());
        content.setText("gone now");
        screen.findViewById(R.id.ivSendComment).performClick();
        waitUntil("the comment edited", () -> call(bob, "/patrol/comments", Map.of("id", id)).get(0).path("message").asText().equals("gone now"));

        longPressOwn(screen, list, 1, R.id.tvDelete);
        // After the delete only Bob's comment is left on the server, in the list and in the
        // patrol's count.
        waitUntil("the comment deleted", () -> call(bob, "/patrol/comments", Map.of("id", id)).size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, call(me, "/patrol/details", Map.of("id", id)).path("commentsCnt").asInt());
    }

    /** A camera comment goes with an image; comments pushed as new or deleted reload the list. */
    @Test
    public void cameraCommentWithImageAndPushedChanges() throws Exception {
        Account me = TestSupport.signIn("+38762000211");
        Account bob = otherUser("+38762000212", "bobc");
        // The camera is added straight into the backend's map routes rather than through a
        // request.
        int id = MapRoutes.of(backend).addCamera("Speed", 44.812, 20.462).getId();
        call(me, "/camera/confirm", Map.of("id", id));
        call(bob, "/camera/confirm", Map.of("id", id));
        Camera camera = null;
        // The camera list is searched for the new id and the matching node mapped to the Camera
        // model; with no match, camera stays null.
        for (JsonNode each : call(me, "/camera/list", Map.of())) {
            if (each.path("id").asInt() == id) {
                camera = PatrolApp.getObjectMapper().treeToValue(each, Camera.class);
            }
        }
        CommentActivity screen = openComments("camera", camera);
        RecyclerView list = screen.findViewById(R.id.rvComments);
        // pickPicture runs the click that asks for a picture; the preview turning visible shows
        // that a picture was attached.
        pickPicture(screen, () -> screen.findViewById(R.id.ivAddPhoto).performClick());
        waitUntil("the preview", () -> screen.findViewById(R.id.ivImage).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.etCommentContent)).setText("flash at night");
        screen.findViewById(R.id.ivSendComment).performClick();
        waitUntil("the comment sent", () -> call(bob, "/camera/comments", Map.of("id", id)).size() == 1);
        String image = call(bob, "/camera/comments", Map.of("id", id)).get(0).path("image").asText();
        // The image URL must lie under the backend's files path and fetching it must return bytes,
        // showing the upload reached the server.
        assertTrue(image, image.startsWith(backend.baseUrl() + "/files/") && fetch(image).length > 0);

        call(bob, "/camera/comment/send", Map.of("cameraId", id, "message", "seen it"));
        // Bob's comment is on the server before the push is delivered, so the reload it triggers
        // can find it.
        deliverPush(me, "SendCameraComment");
        waitUntil("the pushed comment", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("seen it", ((TextView) row(list, 1, R.id.tvContentReceiver)).getText().toString());
        // Deletion is keyed by Bob's user id and the camera id.
        call(bob, "/camera/comment/delete", Map.of("userId", bob.id, "cameraId", id));
        deliverPush(me, "DeleteCameraComment");
        waitUntil("the deleted comment gone", () -> list.getAdapter().getItemCount() == 1);
        // Only my comment remains, and the camera's own comment count follows the delete.
        assertEquals(1, MapRoutes.of(backend).cameras.get(id).getComments());
    }
}
