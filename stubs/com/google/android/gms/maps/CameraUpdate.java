// Stand-in for Google Maps' CameraUpdate (the maps SDK needs Google Play services on a device): a camera move to apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move made by CameraUpdateFactory; GoogleMap works out the new position when it
 * applies it, from the camera and map size at that time.
 */
public final class CameraUpdate {

    /** Turns the current camera into the new one. */
    interface Change {
        CameraPosition apply(CameraPosition current, GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
