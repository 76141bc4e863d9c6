// Stand-in for Play services' LocationSettingsResponse (location settings need Google Play services on a device): the settings check passed.
package com.google.android.gms.location;

/**
 * The answer of a successful settings check: which location providers can be used.
 */
public final class LocationSettingsResponse {

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsResponse(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    @Override
    public String toString() {
        return "LocationSettingsResponse[gps " + gpsUsable + ", network " + networkLocationUsable + "]";
    }
}
