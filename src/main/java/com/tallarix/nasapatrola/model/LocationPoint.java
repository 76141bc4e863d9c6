package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A point of the user's driven track sent to the server, with the distance in metres covered
 * since the point sent before it (0 when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public double lat;
    public double lng;
    public int distance;

    public LocationPoint() {
    }
}
