package com.tallarix.nasapatrola.chat;

import static com.tallarix.nasapatrola.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.profile.ProfileAreaSupport;

import org.junit.After;

/**
 * What the live chat and comments tests share, beside the profile area's support (stand-in,
 * other users, screens, gallery, pushes): the rows of a list.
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

    /** The view of a row of the list, scrolled into sight. */
    protected static <T extends View> T row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
