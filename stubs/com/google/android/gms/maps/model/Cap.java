// Stand-in for Google Maps' Cap (the maps SDK needs Google Play services on a device): how a polyline end is drawn.
package com.google.android.gms.maps.model;

/**
 * The shape drawn at the start or end of a polyline.
 */
public class Cap {

    private final String type;

    protected Cap(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "[Cap: type=" + type + "]";
    }
}
