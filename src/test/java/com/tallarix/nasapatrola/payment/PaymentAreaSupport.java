package com.tallarix.nasapatrola.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fasterxml.jackson.databind.JsonNode;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.gui.view.payment.AddCardActivity;
import com.stripe.android.view.CardInputWidget;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the payment tests share: the stand-in with a signed-in user holding some points, the
 * screens they open (closed after each test), and the steps a user takes on them.
 */
public abstract class PaymentAreaSupport {
    private static final AtomicInteger PHONES = new AtomicInteger();

    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        backend = TestSupport.startBackend();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeScreens() {
        TestSupport.closeScreens(controllers);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A new signed-in user with the points, in the app and on the server. */
    protected Account signIn(int points) {
        return signIn("+381641" + String.format("%06d", PHONES.incrementAndGet()), points);
    }

    protected Account signIn(String phone, int points) {
        Account account = TestSupport.signIn(phone);
        account.user.setPoints(points);
        PatrolApp.getSession().setPoints(points);
        return account;
    }

    /** Opens a screen as the app does, through its whole start. */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    /**
     * Opens a screen that queues a job in onCreate but subscribes to its answer only in onStart:
     * the job waits until the screen has started, as it would behind a real network.
     */
    protected <T extends Activity> T openThenRunJobs(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return TestSupport.setUpWithJobsHeld(controller).get();
    }

    /** Taps a view and lets the main looper run (which also re-arms debounced clicks). */
    protected static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Fragment shown(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.rlFragments);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** How many of the dialogs shown so far carry the message. */
    protected static int dialogsWith(String message) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tvDialogMessage);
            if (text != null && message.equals(text.getText().toString())) {
                count++;
            }
        }
        return count;
    }

    /** Waits for the screen to start another one for a result. */
    protected static IntentForResult startedForResult(Activity screen) {
        IntentForResult[] started = new IntentForResult[1];
        TestSupport.waitUntil("a screen started for a result",
                () -> (started[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /**
     * Adds a card on the add-card screen the caller started, and hands the result back to the
     * caller as the system would.
     */
    protected void addCard(Activity caller, IntentForResult started, String number) {
        AddCardActivity adder = open(AddCardActivity.class, started.intent);
        ((EditText) adder.findViewById(R.id.etCardHolder)).setText("Ana Anic");
        CardInputWidget widget = adder.findViewById(R.id.ciwCard);
        widget.setCardNumber(number);
        widget.setExpiryDate(12, Calendar.getInstance().get(Calendar.YEAR) + 2);
        widget.setCvcCode("123");
        tap(adder, R.id.btnSave);
        TestSupport.waitUntil("the card saved", adder::isFinishing);
        shadowOf(caller).receiveResult(started.intent, shadowOf(adder).getResultCode(), shadowOf(adder).getResultIntent());
    }

    /** The cards the server keeps for the account. */
    @SuppressWarnings("unchecked")
    protected static List<Object> cards(Account account) {
        return (List<Object>) account.data.getOrDefault("cards", new ArrayList<>());
    }

    /** A call to the stand-in signed as the account (what that user's own app would send). */
    protected JsonNode call(Account account, String path, Map<String, ?> body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", "Bearer " + account.token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(backend.mapper.writeValueAsBytes(body));
            }
            int status = connection.getResponseCode();
            try (InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream()) {
                return backend.mapper.readTree(in.readAllBytes());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
