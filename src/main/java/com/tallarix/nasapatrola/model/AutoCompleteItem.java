package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An entry of the address search: a suggestion of the search service (with its place id), or a
 * place picked on the map or earlier (with its "lat,lng" position text), and the text shown for
 * it.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class AutoCompleteItem implements Parcelable {
    /** The search service's place id, or null for a place given by its position. */
    public String placeId;
    /** The address text shown for the entry. */
    public String desc;
    /** The place as "lat,lng", e.g. "44.8,20.4"; used when placeId is null. */
    public String position;

    public AutoCompleteItem() {
    }

    public AutoCompleteItem(String placeId, String desc, String position) {
        this.placeId = placeId;
        this.desc = desc;
        this.position = position;
    }

    protected AutoCompleteItem(Parcel in) {
        placeId = in.readString();
        desc = in.readString();
        position = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeId);
        dest.writeString(desc);
        dest.writeString(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoCompleteItem> CREATOR = new Creator<AutoCompleteItem>() {
        @Override
        public AutoCompleteItem createFromParcel(Parcel in) {
            return new AutoCompleteItem(in);
        }

        @Override
        public AutoCompleteItem[] newArray(int size) {
            return new AutoCompleteItem[size];
        }
    };
}
