/*
 * Robolectric tests of StatisticsActivity's ranking list and user search against BackendStandIn.
 * Each test starts the backend, clears sticky events, makes a random tag and raises the static
 * base by 100,000. Users made through user and active carry the tag in their names and report base
 * plus a small number of patrols, so they outrank every user from earlier tests on the same
 * backend. open builds the screen with jobs held until it subscribes and waits for rows. names and
 * text read the shown rows, while waitFor and idle drive the main looper between checks. Teardown
 * destroys the screen and drains the main looper before clearing sticky events.
 */
package com.tallarix.nasapatrola.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;
import com.tallarix.nasapatrola.gui.view.statistics.StatisticsActivity;
import com.tallarix.nasapatrola.model.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rank list and the user search against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /** Each test's users outrank those of the tests before, so they stand on the first rows. */
    private static int base = 100_000;

    private BackendStandIn backend;
    /** Tells this test's users apart from those of other tests on the same stand-in. */
    private String tag;
    private ActivityController<StatisticsActivity> controller;
    private StatisticsActivity screen;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        backend = TestSupport.startBackend();
        EventBus.getDefault().removeAllStickyEvents();
        // The letter q followed by nanoTime % 1e9 written in base 36.
        tag = "q" + Long.toString(System.nanoTime() % 1_000_000_000L, 36);
        // Raised before any user is made, so in the first test base is 200,000 and a user given
        // 5000 reports shows 205,000.
        base += 100_000;
    }

    @After
    public void close() {
        if (controller != null) {
            // Takes the screen through pause, stop and destroy, so it unsubscribes before the next
            // test.
            controller.pause().stop().destroy();
        }
        // Hands out the bus messages that came in while it closed (see TestSupport.closeScreens).
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void rankingShowsUsersInOrderAndOpensProfileAndChat() {
        Account me = TestSupport.signIn("+3816700" + System.nanoTime() % 100000);
        // The signed-in user gets statistics too, so the test can find and check its own row.
        active(me, 5000, 0, 0, 10);
        Account ana = active(user("ana"), 5000, 30, 2, 8);
        active(user("bob"), 4000, 0, 1, 10);
        open();

        // ana and the user tie on 5000 reports, but ana has 30 confirmed; the order matches
        // ranking by reported plus confirmed, giving 5030, 5000 and 4000.
        assertEquals(List.of("ana" + tag, me.user.getUsername(), "bob" + tag), names(3));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(row, R.id.tvNumber));
        // The first row shows ana's reliability and counts; the rank cell starts at 1.
        assertEquals("8", text(row, R.id.tvReliability));
        assertEquals(String.valueOf(base + 5000), text(row, R.id.tvReport));
        assertEquals("30", text(row, R.id.tvAccept));
        assertEquals("2", text(row, R.id.tvDeny));
        View own = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue("the own row is marked", own.isActivated());
        // The own row is activated and hides the comment icon, since a user cannot chat with
        // themselves.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.ivComment).getVisibility());
        assertFalse(row.isActivated());

        click(row);
        // Tapping a row opens the profile with the user passed as a Parcelable.
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ana.id, ((User) profile.getParcelableExtra("user")).getId());
        click(row.findViewById(R.id.ivComment));
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen gets the same user as a Serializable extra.
        assertEquals(ana.id, ((User) chat.getSerializableExtra("user")).getId());
    }

    @Test
    public void typingSearchesUsersAndClearingOrClosingBringsTheRankingBack() {
        TestSupport.signIn("+3816701" + System.nanoTime() % 100000);
        active(user("zed"), 10, 0, 0, 10);
        active(user("zoe"), 20, 0, 0, 10);
        open();
        // The ranking's size before the search, to know when it is back.
        int ranked = list.getAdapter().getItemCount();

        screen.findViewById(R.id.ivSearch).performClick();
        // Gives the search bar time to open before text is typed.
        idle(500);
        EditText search = screen.findViewById(R.id.searchEdit);
        search.setText("zo");
        // Two texts in quick succession; only the last query's result may remain, one row.
        search.setText("zoe" + tag);
        waitFor("the user found", () -> names(2).equals(List.of("zoe" + tag)));
        search.setText("ZED" + tag);
        // The tag in upper case still finds both users, so the search ignores case, and the two
        // come in ranking order, zoe with 20 above zed with 10.
        search.setText(tag.toUpperCase());
        waitFor("the newer search", () -> names(3).equals(List.of("zoe" + tag, "zed" + tag)));

        search.setText("");
        // At least as many rows as before, since other tests may have added users to the same
        // backend.
        waitFor("the ranking back", () -> list.getAdapter().getItemCount() >= ranked);

        // Closing the bar over search results brings the ranking back as well.
        search.setText("zoe" + tag);
        waitFor("the user found again", () -> names(2).equals(List.of("zoe" + tag)));
        // Closes the bar while results are shown, which must restore the ranking too.
        click(screen.findViewById(R.id.searchClose));
        waitFor("the ranking back after closing", () -> list.getAdapter().getItemCount() >= ranked);
    }

    /** Contribution first; equal contributions go by reliability, then to the earlier account. */
    @Test
    public void rankingBreaksTiesByReliabilityThenAge() {
        TestSupport.signIn("+3816702" + System.nanoTime() % 100000);
        // old and new tie on everything; sure has the same total of 7000 but higher reliability;
        // most has 7001 and is first despite 900 denials and reliability 1, so denials do not
        // lower the total.
        active(user("old"), 6000, 1000, 0, 5);
        active(user("new"), 6000, 1000, 0, 5);
        active(user("sure"), 5000, 2000, 0, 9);
        active(user("most"), 7001, 0, 900, 1);
        open();

        assertEquals(List.of("most" + tag, "sure" + tag, "old" + tag, "new" + tag), names(4));
    }

    private Account user(String name) {
        // A nanoTime-derived number, with the tagged name set on the account's user.
        Account account = backend.register("+3816703" + System.nanoTime() % 1000000);
        account.user.setUsername(name + tag);
        return account;
    }

    private static Account active(Account account, int reported, int confirmed, int negated, int reliability) {
        // base keeps this test's users above those of earlier tests even with small counts such as
        // 10.
        account.user.setReportedPatrols(base + reported);
        account.user.setConfirmedPatrols(confirmed);
        account.user.setNegatedPatrols(negated);
        account.user.setReliability(reliability);
        return account;
    }

    private void open() {
        // The screen queues its first job in onCreate but subscribes in onStart: the job waits
        // until then, or its answer could come first and be lost.
        controller = TestSupport.setUpWithJobsHeld(Robolectric.buildActivity(StatisticsActivity.class));
        screen = controller.get();
        list = screen.findViewById(R.id.rvStatistics);
        // Waits until the first page of the ranking has arrived.
        waitFor("the ranking", () -> list.getAdapter().getItemCount() > 0);
    }

    /** The names on the first rows, as shown. */
    private List<String> names(int rows) {
        // Scrolling to the top and idling binds the first rows, so their holders can be read.
        list.scrollToPosition(0);
        idle(100);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A position without a bound holder reads as an empty name, so a comparison fails
            // instead of throwing.
            names.add(row == null ? "" : text(row.itemView, R.id.tvNameSurname));
        }
        return names;
    }

    /** A tap; the looper then runs, which lets ButterKnife take the next tap. */
    private static void click(View view) {
        view.performClick();
        // Idling after the click lets pending main-looper work run before the next click.
        idle(100);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        // Each poll first idles the main looper 100 ms, so job answers posted to it are shown
        // before the check.
        TestSupport.waitUntil(what, () -> {
            idle(100);
            return condition.getAsBoolean();
        });
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
