package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The server's answer to a login, registration or token renewal: the user, the session token for
 * later calls, and the price list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private User user;
    private String token;
    private PriceList prices;

    public LoginResponse() {
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public PriceList getPrices() {
        return prices;
    }

    public void setPrices(PriceList prices) {
        this.prices = prices;
    }
}
