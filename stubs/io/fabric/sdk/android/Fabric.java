// Stand-in for Fabric (its kits report to Fabric's servers): starts the kits the app hands it.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the given kits once, and logs which were started.
 */
public class Fabric {

    static final String TAG = "Fabric";

    private static Fabric singleton;

    private final List<Kit<?>> kits;

    private Fabric(List<Kit<?>> kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit<?>... kits) {
        synchronized (Fabric.class) {
            if (singleton == null) {
                List<Kit<?>> started = new ArrayList<>();
                Collections.addAll(started, kits);
                singleton = new Fabric(Collections.unmodifiableList(started));
                Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                for (Kit<?> kit : started) {
                    kit.onStart(app);
                    Log.i(TAG, "Initializing " + kit.getIdentifier() + " [Version: " + kit.getVersion() + "]");
                }
            }
            return singleton;
        }
    }

    public static boolean isInitialized() {
        synchronized (Fabric.class) {
            return singleton != null;
        }
    }
}
