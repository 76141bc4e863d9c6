/*
 * Holds one saved payment card as a plain bean that travels three ways: Jackson fills it from JSON
 * through the no-argument constructor and setters, Java serialization stores it whole, and Android
 * parcels carry it between components through writeToParcel and CREATOR. The parcel path writes
 * the six fields in a fixed order and the Parcel constructor reads them back in that same order,
 * so the two lists must change together.
 */
package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A payment card the user saved: its id at the payment service, brand ("Visa", "MasterCard",
 * "AmericanExpress"...), holder name, last digits and expiry.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class Card implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String brand;
    private String name;
    private String lastDigits;
    private int expMonth;
    private int expYear;

    public Card() {
    }

    // Reads the fields in exactly the order writeToParcel writes them; a parcel holds no field
    // names, so two swapped string reads would put the holder name into brand without any error.
    protected Card(Parcel in) {
        id = in.readString();
        brand = in.readString();
        name = in.readString();
        lastDigits = in.readString();
        expMonth = in.readInt();
        expYear = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(brand);
        dest.writeString(name);
        dest.writeString(lastDigits);
        dest.writeInt(expMonth);
        dest.writeInt(expYear);
    }

    @Override
    public int describeContents() {
        // Returns 0 because a card carries no file descriptors or other special objects.
        return 0;
    }

    // Android looks up this static field by name to rebuild cards from a parcel; newArray gives it
    // typed arrays of cards.
    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastDigits() {
        return lastDigits;
    }

    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    public int getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(int expMonth) {
        this.expMonth = expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    @Override
    public String toString() {
        // Prints only brand, last digits and expiry, leaving out id and holder name; for brand
        // "Visa" and lastDigits "1234" it begins "Card{Visa ****1234 ", then the month, a slash
        // and the year, and a null lastDigits prints as "****null".
        return "Card{" + brand + " ****" + lastDigits + " " + expMonth + "/" + expYear + "}";
    }
}
