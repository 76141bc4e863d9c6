package com.tallarix.nasapatrola.helper;

import com.google.android.gms.maps.model.LatLng;

/**
 * Finds the points between two positions, for moving a marker smoothly from one fix to the next.
 */
public interface LatLngInterpolator {

    /**
     * @param fraction how far along, from 0 (at a) to 1 (at b)
     */
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Straight-line steps in degrees that take the short way across the 180th meridian.
     */
    class Default implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Going the other way round is shorter when the difference is over half a turn.
            if (Math.abs(lngDelta) > 180) {
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
