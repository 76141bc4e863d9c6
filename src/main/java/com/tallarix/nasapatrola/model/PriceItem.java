package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One offer of the price list: its keyword (the product bought), its price and, when discounted,
 * the full price (0 when there is none), with the SMS short codes for buying it by SMS; the dcb
 * pair is for direct carrier billing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keyword;
    private float price;
    private float fullPrice;
    private String currency;
    private String priceDesc;
    private String shortCode;
    private String dcbKeyword;
    private String dcbShortCode;

    public PriceItem() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(float fullPrice) {
        this.fullPrice = fullPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getDcbKeyword() {
        return dcbKeyword;
    }

    public void setDcbKeyword(String dcbKeyword) {
        this.dcbKeyword = dcbKeyword;
    }

    public String getDcbShortCode() {
        return dcbShortCode;
    }

    public void setDcbShortCode(String dcbShortCode) {
        this.dcbShortCode = dcbShortCode;
    }
}
