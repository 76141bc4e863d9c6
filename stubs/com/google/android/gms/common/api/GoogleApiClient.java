// Stand-in for Play services' GoogleApiClient (needs Google Play services on a device): only its connection callback types, which the app implements.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * The old client for Play services APIs. The app only implements its callback interfaces; the
 * stand-in location clients need no connection.
 */
public abstract class GoogleApiClient {

    /**
     * Told when the client connects or loses its connection.
     */
    public interface ConnectionCallbacks {
        int CAUSE_SERVICE_DISCONNECTED = 1;
        int CAUSE_NETWORK_LOST = 2;

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Told when a connection attempt fails.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
