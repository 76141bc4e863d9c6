/*
 * Application class that sets up app-wide services once per process and holds static state shared
 * across screens. The system builds it first, which records the instance for getInstance. Then
 * onCreate starts the libraries, the event bus, the job manager and the Volley queue, and on API
 * 26+ it creates the notification channels. It also registers itself for activity lifecycle
 * callbacks, counting starts and stops to tell whether the app came back from the background and
 * keeping a paused flag. The session, JSON mapper and push registrar are static, so any code can
 * reach them without a context.
 */
package com.tallarix.nasapatrola;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.crashlytics.android.Crashlytics;
import com.facebook.device.yearclass.YearClass;
import com.facebook.appevents.AppEventsLogger;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.franmontiel.localechanger.LocaleChanger;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Language;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.service.JobGCMService;
import com.tallarix.nasapatrola.service.JobService;
import com.tallarix.nasapatrola.service.PushRegistrar;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PatrolApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    static {
        // Runs when the class is loaded, so this night-mode default is set before any activity
        // inflates; onCreate sets the same mode again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
    }

    public static String apiBaseUrl = "https://api.service.example";
    public static String currentLanguage = "";
    public static RequestQueue requestQueue;
    public static String userAgent;
    /**
     * Starts as an empty User rather than null, so getSession only falls back to the stored JSON
     * after setSession(null) has been called.
     */
    private static User session = new User();
    private static PushRegistrar pushRegistrar = new PushRegistrar();
    private static ObjectMapper objectMapper = new ObjectMapper();
    public static String deviceToken;
    public static int startYear = 2010;
    public static boolean paused = false;
    public static boolean forceUpdate = false;
    public static boolean idleExpired = false;
    public static boolean debugEnabled = false;
    public static boolean wasInBackground;
    /** Set when the user's profile changes; the map screen's drawer rebinds it and clears this. */
    public static boolean profileChanged = false;
    /**
     * When set, ChatActivity's back opens the inbox (MessagesActivity) instead of the previous
     * screen.
     */
    public static boolean openMessagesOnBack = false;
    /** Set when a message notification is shown, whose tap opens the app on that chat. */
    public static boolean openedFromMessage = false;
    /**
     * Null until onCreate assigns the default EventBus, so getEventBus returns null if called
     * before then.
     */
    private static EventBus eventBus = null;
    private Gson gson;
    private JobManager jobManager;
    /**
     * Passed to LocaleChanger in onCreate as the set of locales the app may switch to.
     */
    public static List<Locale> supportedLocales = new ArrayList<>(Arrays.asList(new Locale("en", "US"),
                                                                                new Locale("sr", "RS", "LATN"),
                                                                                new Locale("sr", "RS"),
                                                                                new Locale("sr", "ME"),
                                                                                new Locale("bs", "BA"),
                                                                                new Locale("hr", "HR"),
                                                                                new Locale("bg", "BG"),
                                                                                new Locale("el", "GR"),
                                                                                new Locale("sr", "BA")));
    /**
     * Each entry pairs a display name, a short code, a flag drawable and the Locale to apply; for
     * example "sr" maps to sr_BA while "sr-cyrl" maps to sr_RS.
     */
    public static List<Language> languages = new ArrayList<>(Arrays.asList(new Language("English", "en", R.drawable.gb, new Locale("en", "US")),
                                                                           new Language("Srpski", "sr", R.drawable.rs, new Locale("sr", "BA")),
                                                                           new Language("Српски", "sr-cyrl", R.drawable.rs, new Locale("sr", "RS")),
                                                                           new Language("Crnogorski", "me", R.drawable.me, new Locale("sr", "ME")),
                                                                           new Language("Bosanski", "bs", R.drawable.ba, new Locale("bs", "BA")),
                                                                           new Language("Hrvatski", "hr", R.drawable.hr, new Locale("hr", "HR")),
                                                                           new Language("Български", "bg", R.drawable.bg, new Locale("bg", "BG")),
                                                                           new Language("Ελληνικά", "el", R.drawable.gr, new Locale("el", "GR"))
                                                         ));

    private static PatrolApp instance;

    public PatrolApp() {
        // The system constructs the Application before any of its components, so instance is set
        // before onCreate runs and before activities can call getInstance.
        instance = this;
    }

    public static User getSession() {
        // Reloads the session from the user JSON saved in AppPreferences. If parsing throws
        // IOException, the stack trace is printed, session stays null and null is returned.
        if (session == null) {
            try {
                setSession(getObjectMapper().readValue(AppPreferences.getInstance(getInstance().getApplicationContext()).getUserJson(), User.class));
                return session;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return session;
    }

    public static void setSession(User user) {
        session = user;
    }

    public static PushRegistrar getPushRegistrar() {
        return pushRegistrar;
    }

    public static EventBus getEventBus() {
        return eventBus;
    }

    public static PatrolApp getInstance() {
        return instance;
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public Gson getGson() {
        // Lazily created here, but onCreate also assigns one, so after startup this returns that
        // instance.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private void initJobManager() {
        com.birbit.android.jobqueue.config.Configuration.Builder configBuilder =
                new com.birbit.android.jobqueue.config.Configuration.Builder(this);
        // isDebugEnabled returns true, but d and v drop their messages, so only errors reach
        // logcat, under the JOBS tag with the arguments formatted into the message.
        configBuilder.customLogger(new CustomLogger() {
                            @Override
                            public boolean isDebugEnabled() {
                                return true;
                            }

                            @Override
                            public void d(String s, Object... objects) {

                            }

                            @Override
                            public void v(String s, Object... objects) {

                            }

                            @Override
                            public void e(String s, Object... objects) {
                                Log.e("JOBS", String.format(s, objects));
                            }

                            @Override
                            public void e(Throwable t, String s, Object... objects) {
                                Log.e("JOBS", String.format(s, objects), t);
                            }
                        }
                       );

        // Consumer threads range from one to three; loadFactor and consumerKeepAlive tune how many
        // run at once and how long an idle one is kept.
        configBuilder.minConsumerCount(1);
        configBuilder.maxConsumerCount(3);
        configBuilder.loadFactor(3);
        configBuilder.consumerKeepAlive(120);
        // From Lollipop the framework JobScheduler wakes JobService to run pending jobs. Below
        // that, the GCM scheduler with JobGCMService is used only when Play Services reports 0
        // (success); otherwise no scheduler is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            configBuilder.scheduler(FrameworkJobSchedulerService.createSchedulerFor(this, JobService.class), true);
        } else {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
                configBuilder.scheduler(GcmJobSchedulerService.createSchedulerFor(this, JobGCMService.class), true);
            }
        }

        jobManager = new JobManager(configBuilder.build());
    }

    /**
     * Synchronized so that callers racing on first use from different threads build a single
     * JobManager.
     */
    public synchronized JobManager getJobManager() {
        if (jobManager == null) {
            initJobManager();
        }
        return jobManager;
    }

    /**
     * True while more starts than stops have been counted; the counters are never reset.
     */
    public static boolean hasActiveActivity() {
        return startCount > stopCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        // Evaluated before this activity's start is counted, so it is true on the first start and
        // after every activity has stopped.
        if (!hasActiveActivity()) {
            // Trace: A starts (0 > 0 is false, so true, start=1); B starts before A stops (1 > 0,
            // so false, start=2); both stop (stop=2); the next start sees 2 > 2 false, so true
            // again.
            wasInBackground = true;
        } else {
            wasInBackground = false;
        }
        startCount++;
    }

    /**
     * Static counters changed only by the lifecycle callbacks and never decremented; only their
     * difference matters to hasActiveActivity.
     */
    private static int startCount;
    private static int stopCount;

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Stays true from an activity's pause until the next resume of any activity, so even a
        // switch between two activities sets it briefly.
        paused = true;


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (paused) {
                    if (idleExpired) {
                    }
                }
            }
        }, 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with startCount in onActivityStarted; once stopCount catches up, hasActiveActivity
        // turns false and the next start counts as returning from the background.
        stopCount++;

        getPushRegistrar().onActivityStopped(getApplicationContext());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger reapply the locale the app chose after a configuration change such as
        // rotation or a system language switch.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Initializes the default Firebase app explicitly, before the other libraries are set up.
        FirebaseApp.initializeApp(this);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);

        // Must run before activities attach so that LocaleChanger can apply one of
        // supportedLocales to them.
        LocaleChanger.initialize(getApplicationContext(), supportedLocales);
        MapsInitializer.initialize(this);
        Fabric.with(this, new Crashlytics());
        AppEventsLogger.activateApp(this);


        getBaseContext();
        // Replaces the 2010 default with the device's year class as computed by YearClass.
        startYear = YearClass.get(getApplicationContext());

        eventBus = EventBus.getDefault();
        gson = new Gson();

        // Gives the AppPreferences singleton a reference to this Application.
        AppPreferences.getInstance(getApplicationContext()).setApplication(this);

        // Without this registration the start and stop counters never change and hasActiveActivity
        // stays false.
        registerActivityLifecycleCallbacks(this);

        // Called only for its side effect, so the JobManager is built now rather than on its first
        // request.
        getJobManager();

        requestQueue = Volley.newRequestQueue(getApplicationContext());

        // With this off, Jackson writes an empty object for types that expose no properties
        // instead of throwing.
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

        // Records this process's start time in milliseconds since the epoch.
        AppPreferences.getInstance(getApplicationContext()).setAppStartTime(System.currentTimeMillis());

        // Notification channels exist only from API 26, where every posted notification must name
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }

        // Hands the push token saved in preferences to the static registrar.
        getPushRegistrar().setPushToken(AppPreferences.getInstance(this).getPushToken());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannels() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Create the "Main" notification channel for main notification
        String id = "com.tallarix.nasapatrola.Main";
        String name = "Main";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Main uses default importance with lights, vibration, sound and badge all off, so its
        // notifications appear without alerting.
        NotificationChannel channelMain = new NotificationChannel(id, name, importance);
        channelMain.enableLights(false);
        channelMain.enableVibration(false);
        channelMain.setShowBadge(false);
        channelMain.setSound(null, null);
        channelMain.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Create the "Patrols" notification channel for patrols notification
        id = "com.tallarix.nasapatrola.Patrols";
        name = "Patrols";
        importance = NotificationManager.IMPORTANCE_HIGH;
        // Patrols, Info and Messages use high importance with lights and vibration on; of these,
        // only Info and Messages show a badge.
        NotificationChannel channelPatrols = new NotificationChannel(id, name, importance);
        channelPatrols.enableLights(true);
        channelPatrols.enableVibration(true);
        channelPatrols.setShowBadge(false);
        channelPatrols.setLightColor(ContextCompat.getColor(this, R.color.text_blue));
        channelPatrols.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Create the "Info" notification channel for info notification
        id = "com.tallarix.nasapatrola.Info";
        name = "Info";
        importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channelInfo = new NotificationChannel(id, name, importance);
        channelInfo.enableLights(true);
        channelInfo.enableVibration(true);
        channelInfo.setShowBadge(true);
        channelInfo.setLightColor(ContextCompat.getColor(this, R.color.text_blue));
        channelInfo.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Create the "Message" notification channel for message notification
        id = "com.tallarix.nasapatrola.Message";
        name = "Messages";
        importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channelMessages = new NotificationChannel(id, name, importance);
        channelMessages.enableLights(true);
        channelMessages.enableVibration(true);
        channelMessages.setShowBadge(true);
        channelMessages.setLightColor(ContextCompat.getColor(this, R.color.text_blue));
        channelMessages.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);


        ArrayList<NotificationChannel> notificationChannels = new ArrayList<>();
        notificationChannels.add(channelMain);
        notificationChannels.add(channelPatrols);
        notificationChannels.add(channelInfo);
        notificationChannels.add(channelMessages);

        // Register the channels with the system.
        notificationManager.createNotificationChannels(notificationChannels);

        // Removes the channel with this id so it no longer appears among the app's channels in
        // system settings.
        notificationManager.deleteNotificationChannel("com.tallarix.nasapatrola.ANDROID_ID");
    }
}
