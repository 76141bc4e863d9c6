// Stand-in for Play services' LocationSettingsRequest (location settings need Google Play services on a device): the requests to check the settings for.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The location requests whose needs SettingsClient.checkLocationSettings checks.
 */
public final class LocationSettingsRequest {

    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    private LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    List<LocationRequest> getRequests() {
        return requests;
    }

    boolean isAlwaysShow() {
        return alwaysShow;
    }

    /**
     * Collects the location requests.
     */
    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public Builder addLocationRequest(LocationRequest request) {
            if (request != null) {
                requests.add(request);
            }
            return this;
        }

        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            for (LocationRequest request : requests) {
                addLocationRequest(request);
            }
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            alwaysShow = show;
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(Collections.unmodifiableList(new ArrayList<>(requests)), alwaysShow);
        }
    }
}
