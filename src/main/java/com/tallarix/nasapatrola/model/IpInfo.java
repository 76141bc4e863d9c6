package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Where the server places this device (by its user, else by its IP address): the country code,
 * e.g. "rs".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IpInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String countryCode;

    public IpInfo() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
