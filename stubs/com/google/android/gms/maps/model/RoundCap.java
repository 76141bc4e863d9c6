// Stand-in for Google Maps' RoundCap (the maps SDK needs Google Play services on a device): a rounded polyline end.
package com.google.android.gms.maps.model;

/**
 * A semicircle centred on the polyline's first or last point.
 */
public final class RoundCap extends Cap {

    public RoundCap() {
        super("round");
    }
}
