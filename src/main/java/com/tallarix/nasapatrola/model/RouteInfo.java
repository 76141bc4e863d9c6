package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The summary of one found route. A drawn route line carries it in its tag, and the navigation
 * panel shows it as text when the line is clicked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The route length as text, e.g. "12.4 km". */
    public String distance;
    /** The driving time as text, e.g. "18 min". */
    public String duration;

    public RouteInfo() {
    }
}
