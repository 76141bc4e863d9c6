package com.tallarix.nasapatrola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.birbit.android.jobqueue.JobManager;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.model.PriceList;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: the backend stand-in, and waiting while the app's jobs and looper run. */
public final class TestSupport {
    private static BackendStandIn backend;

    private TestSupport() {
    }

    /** Starts the backend stand-in once and points the app at it. */
    public static synchronized BackendStandIn startBackend() throws IOException {
        if (backend == null) {
            backend = BackendStandIn.start();
        }
        PatrolApp.apiBaseUrl = backend.baseUrl();
        return backend;
    }

    /**
     * Registers an account for the phone on the running stand-in (with a username) and signs the
     * app in as it, storing what a login by code stores: token, user id and contacts, prices and
     * the session. The app holds its own copy of the user, read from the server's JSON.
     */
    public static BackendStandIn.Account signIn(String phone) {
        try {
            BackendStandIn backend = startBackend();
            BackendStandIn.Account account = backend.register(phone);
            account.user.setUsername("user" + account.id);
            account.user.setDigitsUserId(UUID.randomUUID().toString());
            String userJson = backend.mapper.writeValueAsString(account.user);
            String pricesJson = backend.mapper.writeValueAsString(backend.prices);
            User user = PatrolApp.getObjectMapper().readValue(userJson, User.class);
            AppPreferences preferences = AppPreferences.getInstance(PatrolApp.getInstance());
            preferences.setUserId(user.getId());
            preferences.setToken(account.token);
            preferences.setPhone(user.getPhone());
            preferences.setEmail(user.getEmail());
            preferences.setDigitsUserId(user.getDigitsUserId());
            preferences.setLocale(user.getLocale());
            preferences.setPrices(pricesJson);
            PatrolApp.setSession(user);
            PatrolApp.getSession().setPrices(PatrolApp.getObjectMapper().readValue(pricesJson, PriceList.class));
            return account;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Pauses, stops and destroys each screen (skipping a step it is already past) and forgets
     * them. Answers that came in while the screens closed are handed out then: a bus message left
     * in the looper when the test ends would hold up the bus's main-thread delivery after it.
     */
    public static void closeScreens(List<ActivityController<?>> controllers) {
        for (ActivityController<?> controller : controllers) {
            for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // already past that state
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        controllers.clear();
    }

    /**
     * Takes the screen through its whole start with the job queue held: a screen that queues a job
     * in onCreate listens for its answer only from onStart, and the stand-in answers faster than a
     * server could.
     */
    public static <T extends Activity> ActivityController<T> setUpWithJobsHeld(ActivityController<T> controller) {
        JobManager jobs = PatrolApp.getInstance().getJobManager();
        jobs.stop();
        try {
            return controller.setup();
        } finally {
            jobs.start();
        }
    }

    /** A data message as Firebase Cloud Messaging hands it to the app's messaging service. */
    public static void push(String title, String message, String... more) {
        try {
            JSONObject data = new JSONObject().put("title", title).put("message", message);
            for (int i = 0; i < more.length; i += 2) {
                data.put(more[i], more[i + 1]);
            }
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                    .putExtra("from", "/topics/patrols").putExtra("data", data.toString());
            Robolectric.buildService(PatrolFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog on screen with this message (in the app's dialog layout), or null. */
    public static Dialog shownDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(R.id.tvDialogMessage);
            if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
