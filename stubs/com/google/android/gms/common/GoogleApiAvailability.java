// Stand-in for Play services' GoogleApiAvailability (needs Google Play services on a device): whether Play services can be used.
package com.google.android.gms.common;

import android.content.Context;

/**
 * The Play services features the app uses (maps, location, GCM) are served by the stand-ins
 * beside this class, so they are always available.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns ConnectionResult.SUCCESS.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
