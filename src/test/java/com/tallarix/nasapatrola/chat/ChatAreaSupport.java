package com.tallarix.nasapatrola.chat;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.profile.ProfileAreaSupport;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * What the live chat and comments tests share, beside the profile area's support (stand-in,
 * other users, screens, gallery): the pushes the stand-in queued, handed to the app's push
 * service as a device would, and the rows of a list.
 */
public abstract class ChatAreaSupport extends ProfileAreaSupport {

    /**
     * Runs what the last taps left on the main looper: ButterKnife's debouncing lets taps through
     * again only from a posted runnable, and its flag outlives the test.
     */
    @After
    public void settleTaps() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Delivers the latest push with this title queued for the account to the app. */
    protected void deliverPush(Account to, String title) throws Exception {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> pushes = (List<Map<String, Object>>) to.data.get("pushes");
        Map<String, Object> push = null;
        for (Map<String, Object> each : pushes) {
            if (title.equals(each.get("title"))) {
                push = each;
            }
        }
        Bundle data = new Bundle();
        data.putString("data", backend.mapper.writeValueAsString(push));
        Robolectric.setupService(PatrolFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    /** The view of a row of the list, scrolled into sight. */
    protected static <T extends View> T row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
