/*
 * Holds the offers in four lists, one per way of paying. Jackson fills them through the setters,
 * and a User carries the whole object across a Parcel by Java serialization. The getters return
 * the stored lists themselves, so a caller's changes show here.
 */
package com.tallarix.nasapatrola.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The subscription offers, one list per way of paying: by card, with points, by SMS, and on the
 * phone bill.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each list starts empty, so one the JSON leaves out reads back as empty, not null; a setter
     * given null makes its getter return null.
     */
    private List<PriceItem> cardPrices = new ArrayList<>();
    private List<PriceItem> pointPrices = new ArrayList<>();
    private List<PriceItem> smsPrices = new ArrayList<>();
    private List<PriceItem> billPrices = new ArrayList<>();

    public PriceList() {
    }

    public List<PriceItem> getCardPrices() {
        return cardPrices;
    }

    public void setCardPrices(List<PriceItem> cardPrices) {
        this.cardPrices = cardPrices;
    }

    public List<PriceItem> getPointPrices() {
        return pointPrices;
    }

    public void setPointPrices(List<PriceItem> pointPrices) {
        this.pointPrices = pointPrices;
    }

    public List<PriceItem> getSmsPrices() {
        return smsPrices;
    }

    public void setSmsPrices(List<PriceItem> smsPrices) {
        this.smsPrices = smsPrices;
    }

    public List<PriceItem> getBillPrices() {
        return billPrices;
    }

    public void setBillPrices(List<PriceItem> billPrices) {
        this.billPrices = billPrices;
    }
}
