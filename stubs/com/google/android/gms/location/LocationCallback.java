// Stand-in for Play services' LocationCallback (fused location needs Google Play services on a device): receives location updates.
package com.google.android.gms.location;

/**
 * Receives the updates asked for with FusedLocationProviderClient.requestLocationUpdates.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
