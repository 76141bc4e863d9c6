package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A saved place (the home or the work address): its coordinates, the place id of the address
 * search when it came from one, the address text and the "lat,lng" position text of the search
 * entry. A non-empty position wins over lat and lng when a route is requested to the place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatrolInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public double lat;
    public double lng;
    public String locationId;
    public String address;
    public String position;

    public PatrolInfo() {
    }

    public PatrolInfo(double lat, double lng, String locationId, String address, String position) {
        this.lat = lat;
        this.lng = lng;
        this.locationId = locationId;
        this.address = address;
        this.position = position;
    }
}
