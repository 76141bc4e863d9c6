package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A collectible point on the map: driving past it adds its points to the user's balance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatrolPoint2 implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private double latitude;
    private double longitude;
    /** The points the user gets for collecting it. */
    private int points;

    public PatrolPoint2() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
