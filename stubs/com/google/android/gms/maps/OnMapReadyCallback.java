// Stand-in for Google Maps' OnMapReadyCallback (the maps SDK needs Google Play services on a device): told when the map can be used.
package com.google.android.gms.maps;

/**
 * Called back by MapView.getMapAsync on the main thread once the map exists.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
