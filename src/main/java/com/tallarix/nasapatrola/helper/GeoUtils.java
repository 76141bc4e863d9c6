package com.tallarix.nasapatrola.helper;

/**
 * Distances on the earth's surface.
 */
public final class GeoUtils {

    /** The earth's mean radius in metres, the one SphericalUtil uses too. */
    private static final double EARTH_RADIUS = 6371009;

    private GeoUtils() {
    }

    /**
     * The great-circle distance in metres between two points given in degrees (haversine).
     */
    public static double distanceBetween(double startLatitude, double startLongitude, double endLatitude, double endLongitude) {
        double lat1 = Math.toRadians(startLatitude);
        double lat2 = Math.toRadians(endLatitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(endLongitude - startLongitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
