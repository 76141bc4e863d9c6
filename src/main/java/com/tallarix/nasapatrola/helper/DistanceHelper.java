package com.tallarix.nasapatrola.helper;

/**
 * Distance checks for the map's actions.
 */
public final class DistanceHelper {

    private DistanceHelper() {
    }

    /**
     * The distance in metres between two points given in degrees.
     */
    public static double distance(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        return GeoUtils.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude);
    }
}
