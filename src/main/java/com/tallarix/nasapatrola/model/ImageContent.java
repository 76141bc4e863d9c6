package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * What the image screen shows for a message or comment: the image URL, its text, its author and
 * when it was written.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class ImageContent implements Parcelable {
    public String content;
    public Date date;
    public String image;
    public String username;

    public ImageContent() {
    }

    protected ImageContent(Parcel in) {
        content = in.readString();
        long time = in.readLong();
        date = time == -1 ? null : new Date(time);
        image = in.readString();
        username = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeLong(date == null ? -1 : date.getTime());
        dest.writeString(image);
        dest.writeString(username);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageContent> CREATOR = new Creator<ImageContent>() {
        @Override
        public ImageContent createFromParcel(Parcel in) {
            return new ImageContent(in);
        }

        @Override
        public ImageContent[] newArray(int size) {
            return new ImageContent[size];
        }
    };
}
