/*
 * Holds one potential patrol spot as a Jackson and Java-serializable bean with an id, a position
 * as two doubles and a percent likelihood, with unknown JSON properties ignored. Unlike Patrol it
 * has no owner, dates or map-cluster methods.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A potential patrol: a place where a patrol is likely, with that likelihood in percent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatrolPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private double lat;
    private double lng;
    /**
     * A whole percent, e.g. 60 for 60%.
     */
    private int probability;

    public PatrolPoint() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }
}
