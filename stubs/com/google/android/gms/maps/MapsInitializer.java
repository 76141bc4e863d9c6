// Stand-in for Google Maps' MapsInitializer (the maps SDK needs Google Play services on a device): readies the map factories.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.Log;

/**
 * The stand-in maps need no Play services, so initializing always succeeds.
 */
public final class MapsInitializer {

    private static boolean initialized;

    private MapsInitializer() {
    }

    /**
     * Returns 0 (ConnectionResult.SUCCESS).
     */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        if (!initialized) {
            initialized = true;
            Log.i("MapsInitializer", "stand-in maps initialized");
        }
        return 0;
    }
}
