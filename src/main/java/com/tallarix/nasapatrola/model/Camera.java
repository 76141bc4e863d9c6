package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A traffic camera: its type ("Speed", "TrafficLight" or "YellowLine"), place, the user who
 * proposed it, whether it is active (approved) yet, its comment count and this user's own
 * confirmation or negation of it.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class Camera implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private int userId;
    private double latitude;
    private double longitude;
    private String cameraType;
    private boolean active;
    private int comments;
    private boolean confirmedByMe;
    private boolean negatedByMe;

    /** True while the camera is selected on the map; kept on the device only. */
    @JsonIgnore
    public transient boolean selected;

    public Camera() {
    }

    protected Camera(Parcel in) {
        id = in.readInt();
        userId = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        cameraType = in.readString();
        active = in.readInt() != 0;
        comments = in.readInt();
        confirmedByMe = in.readInt() != 0;
        negatedByMe = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(cameraType);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(comments);
        dest.writeInt(confirmedByMe ? 1 : 0);
        dest.writeInt(negatedByMe ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Camera> CREATOR = new Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel in) {
            return new Camera(in);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };

    /**
     * Takes over the server data of another copy of this camera. The map keeps its own object
     * (and its selection) this way.
     */
    public void copyValues(Camera other) {
        id = other.id;
        userId = other.userId;
        latitude = other.latitude;
        longitude = other.longitude;
        cameraType = other.cameraType;
        active = other.active;
        comments = other.comments;
        confirmedByMe = other.confirmedByMe;
        negatedByMe = other.negatedByMe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCameraType() {
        return cameraType;
    }

    public void setCameraType(String cameraType) {
        this.cameraType = cameraType;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The number of comments. */
    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean isConfirmedByMe() {
        return confirmedByMe;
    }

    public void setConfirmedByMe(boolean confirmedByMe) {
        this.confirmedByMe = confirmedByMe;
    }

    public boolean isNegatedByMe() {
        return negatedByMe;
    }

    public void setNegatedByMe(boolean negatedByMe) {
        this.negatedByMe = negatedByMe;
    }
}
