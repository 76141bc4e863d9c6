package logging.core;

import android.util.Log;

/**
 * The app's log lines, all under one tag in logcat.
 */
public final class AppLog {

    private static final String TAG = "NasaPatrola";

    private AppLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** The same as {@link #info(String)}. */
    public static void log(String message) {
        info(message);
    }

    public static void error(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
