/*
 * Represents one reported patrol that moves in four forms: JSON through Jackson getters and
 * setters, Java serialization, Android parcels, and a map-clustering marker through getPosition,
 * getTitle and getSnippet. The three ClusterItem getters carry @JsonIgnore so they never become
 * JSON properties. writeToParcel and the Parcel constructor must list the sixteen fields in the
 * same order with the same types; dates go as longs and booleans as ints. The selected flag is
 * left out of JSON, Java serialization and parcels alike, so every copy built from such data
 * starts unselected.
 */
package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.Date;

/**
 * A reported police patrol: its place, the probability in percent that it is still there, the
 * user who reported it (owner), who last reported or confirmed it and when, its comment count,
 * and this user's own confirmation or negation. myLat and myLng carry the reporter's own position
 * when the patrol is moved. As a map cluster item it stands at its place, titled with its owner's
 * name and described by its probability.
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class Patrol implements Parcelable, Serializable, ClusterItem {
    private static final long serialVersionUID = 1L;

    private int id;
    private double lat;
    private double lng;
    // Zero when the server sends no reporter position, since doubles default to 0.
    private double myLat;
    private double myLng;
    // Kept as the whole percent the server sends; getSnippet prints it unchanged, e.g. 40 becomes
    // "40%".
    private int probability;
    private User owner;
    private User lastPatrolUser;
    private User lastConfirmedUser;
    private Date dateCreated;
    private Date lastPatrolDate;
    private Date lastConfirmationDate;
    private int commentsCnt;
    private boolean confirmedByMe;
    private boolean negatedByMe;
    private boolean movedTwice;

    /** True while the patrol is selected on the map; kept on the device only. */
    @JsonIgnore
    public transient boolean selected;

    public Patrol() {
    }

    // Reads in exactly the order writeToParcel writes; adding a field to one list but not the
    // other makes every later read take the wrong bytes.
    protected Patrol(Parcel in) {
        id = in.readInt();
        lat = in.readDouble();
        lng = in.readDouble();
        myLat = in.readDouble();
        myLng = in.readDouble();
        probability = in.readInt();
        // Passing User's class loader lets the parcel rebuild the nested User objects; a null user
        // written by writeParcelable comes back as null.
        owner = in.readParcelable(User.class.getClassLoader());
        lastPatrolUser = in.readParcelable(User.class.getClassLoader());
        lastConfirmedUser = in.readParcelable(User.class.getClassLoader());
        // Dates use the -1 marker of writeDate, so a null date survives the round trip as null.
        dateCreated = readDate(in);
        lastPatrolDate = readDate(in);
        lastConfirmationDate = readDate(in);
        commentsCnt = in.readInt();
        // Booleans travel as 1 or 0; any non-zero int reads back as true.
        confirmedByMe = in.readInt() != 0;
        negatedByMe = in.readInt() != 0;
        movedTwice = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeDouble(myLat);
        dest.writeDouble(myLng);
        dest.writeInt(probability);
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(lastPatrolUser, flags);
        dest.writeParcelable(lastConfirmedUser, flags);
        writeDate(dest, dateCreated);
        writeDate(dest, lastPatrolDate);
        writeDate(dest, lastConfirmationDate);
        dest.writeInt(commentsCnt);
        dest.writeInt(confirmedByMe ? 1 : 0);
        dest.writeInt(negatedByMe ? 1 : 0);
        dest.writeInt(movedTwice ? 1 : 0);
    }

    // Stores a date as its millisecond time with -1 standing for null, because Parcel has no
    // writer for Date itself.
    private static void writeDate(Parcel dest, Date date) {
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    // Turns the -1 marker back into null; any other value, e.g. 0, becomes a real Date at that
    // millisecond.
    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Android looks up this static field by name to rebuild patrols, including those nested in
    // other parcels.
    public static final Creator<Patrol> CREATOR = new Creator<Patrol>() {
        @Override
        public Patrol createFromParcel(Parcel in) {
            return new Patrol(in);
        }

        @Override
        public Patrol[] newArray(int size) {
            return new Patrol[size];
        }
    };

    /**
     * Takes over the server data of another copy of this patrol. The map keeps its own object
     * (and its selection) this way.
     */
    public void copyValues(Patrol other) {
        // Every field except selected is assigned, and the User and Date values are shared
        // references, not copies, so a later change to one of those objects shows in both patrols.
        id = other.id;
        lat = other.lat;
        lng = other.lng;
        myLat = other.myLat;
        myLng = other.myLng;
        probability = other.probability;
        owner = other.owner;
        lastPatrolUser = other.lastPatrolUser;
        lastConfirmedUser = other.lastConfirmedUser;
        dateCreated = other.dateCreated;
        lastPatrolDate = other.lastPatrolDate;
        lastConfirmationDate = other.lastConfirmationDate;
        commentsCnt = other.commentsCnt;
        confirmedByMe = other.confirmedByMe;
        negatedByMe = other.negatedByMe;
        movedTwice = other.movedTwice;
    }

    @JsonIgnore
    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call from the current lat and lng, so the position always
        // follows the latest setLat, setLng or copyValues.
        return new LatLng(lat, lng);
    }

    @JsonIgnore
    @Override
    public String getTitle() {
        // A patrol without an owner yields a null title instead of throwing.
        return owner == null ? null : owner.getDisplayName();
    }

    /** The probability as shown, e.g. "75%". */
    @JsonIgnore
    @Override
    public String getSnippet() {
        return probability + "%";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getMyLat() {
        return myLat;
    }

    public void setMyLat(double myLat) {
        this.myLat = myLat;
    }

    public double getMyLng() {
        return myLng;
    }

    public void setMyLng(double myLng) {
        this.myLng = myLng;
    }

    public int getProbability() {
        return probability;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public User getLastPatrolUser() {
        return lastPatrolUser;
    }

    public void setLastPatrolUser(User lastPatrolUser) {
        this.lastPatrolUser = lastPatrolUser;
    }

    public User getLastConfirmedUser() {
        return lastConfirmedUser;
    }

    public void setLastConfirmedUser(User lastConfirmedUser) {
        this.lastConfirmedUser = lastConfirmedUser;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Date getLastPatrolDate() {
        return lastPatrolDate;
    }

    public void setLastPatrolDate(Date lastPatrolDate) {
        this.lastPatrolDate = lastPatrolDate;
    }

    public Date getLastConfirmationDate() {
        return lastConfirmationDate;
    }

    public void setLastConfirmationDate(Date lastConfirmationDate) {
        this.lastConfirmationDate = lastConfirmationDate;
    }

    public int getCommentsCnt() {
        return commentsCnt;
    }

    public void setCommentsCnt(int commentsCnt) {
        this.commentsCnt = commentsCnt;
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

    /** True once the owner has moved the patrol twice; a non-admin owner can then no longer confirm it. */
    public boolean isMovedTwice() {
        return movedTwice;
    }

    public void setMovedTwice(boolean movedTwice) {
        this.movedTwice = movedTwice;
    }
}
