package com.tallarix.nasapatrola.profile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.messaging.RemoteMessage;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.TestSupport;
import com.tallarix.nasapatrola.backend.BackendStandIn;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.service.notification.PatrolFirebaseMessagingService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the profile, inbox and chat tests share: the stand-in with a signed-in user, other users
 * who call the stand-in themselves, the pushes the stand-in queued (handed to the app's push
 * service as a device would), a gallery to pick pictures from, and the screens they open (closed
 * after each test, so none stays subscribed to the bus).
 */
public abstract class ProfileAreaSupport {
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.startBackend();
        EventBus.getDefault().removeAllStickyEvents();
        // A tap re-enables taps through the looper; one dropped with an earlier test's looper
        // would leave every debounced tap of this test ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.closeScreens(controllers);
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Opens a screen as the app does, through its whole start. The jobs it queues wait until it
     * has started: a screen listens from onStart, and the stand-in here answers faster than a
     * server could.
     */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        return TestSupport.setUpWithJobsHeld(controller).get();
    }

    /** Another user of the stand-in, with a username. */
    protected BackendStandIn.Account otherUser(String phone, String username) {
        BackendStandIn.Account account = backend.register(phone);
        account.user.setUsername(username);
        return account;
    }

    /** The user as the app passes it between screens (id and name). */
    protected static User user(BackendStandIn.Account account) {
        User user = new User();
        user.setId((int) account.id);
        user.setUsername(account.user.getUsername());
        return user;
    }

    /** A call to the stand-in signed as the account (what that user's own app would send). */
    protected JsonNode call(BackendStandIn.Account account, String path, Map<String, ?> body) {
        try {
            return send(account, path, body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonNode send(BackendStandIn.Account account, String path, Map<String, ?> body) throws IOException {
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
            JsonNode answer = backend.mapper.readTree(in.readAllBytes());
            return status >= 400 ? backend.mapper.createObjectNode().put("status", status) : answer;
        }
    }

    /** Delivers the latest push with this title queued for the account to the app. */
    protected void deliverPush(BackendStandIn.Account to, String title) throws Exception {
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

    /** The bytes the stand-in serves at a URL. */
    protected static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Lets the screen pick a picture: grants storage, puts a picture into the gallery and answers
     * the chooser the screen started with it.
     */
    protected File pickPicture(Activity screen, Runnable tapToPick) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), png());
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        tapToPick.run();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        return picture;
    }

    private static byte[] png() throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The device's media store, holding the one picture of the test. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
