package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An item the map screen keeps in its list of map items. No caller reads a value of it yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MapItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public MapItem() {
    }
}
