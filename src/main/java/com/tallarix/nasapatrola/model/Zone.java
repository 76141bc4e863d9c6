package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A circular area with its own distance limits: inside it a patrol may be added at most
 * addDistance metres from the user, and confirmed or negated at most actionDistance metres away.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Zone implements Serializable {
    private static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    /** The zone's radius in metres. */
    public double radius;
    public int addDistance;
    public int actionDistance;

    public Zone() {
    }
}
