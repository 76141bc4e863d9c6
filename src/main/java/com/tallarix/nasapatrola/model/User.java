/*
 * Holds one user's profile, role, counters and payment data as Jackson reads them from the
 * server's JSON, and copies them between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must visit the fields in the same order. Booleans travel as ints,
 * and the nested level, payment and price objects travel by Java serialization. getDisplayName,
 * isAdmin and isVerifiedUser derive their answers from the stored fields and are kept out of the
 * JSON. LevelInfo pairs the reached and next Level with the user's points and turns them into a
 * progress fraction.
 */
package com.tallarix.nasapatrola.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A user of the app: the signed-in user (PatrolApp's session) or another user shown in patrols,
 * comments, chats and statistics. The same class carries the registration data sent to the
 * server (local token, digits user id, mobile operator, app version).
 */
// "stability" is Parcelable's own getter, not data.
@JsonIgnoreProperties(value = {"stability"}, ignoreUnknown = true)
public class User implements Parcelable, Serializable {
    // Java serialization compares this value when reading a User back; changing it makes earlier
    // serialized copies unreadable.
    private static final long serialVersionUID = 1L;

    /** The role of administrators. */
    public static final String ROLE_ADMIN = "admin";
    /** The role of verified users, who see everything without paying. */
    public static final String ROLE_VERIFIED = "verified";

    private int id;
    private String username;
    private String email;
    private String phone;
    /** The id the phone login gave the user. */
    private String digitsUserId;
    private String localToken;
    /** The mobile network operator. */
    private String mno;
    private int appVersion;
    private String country;
    private String locale;
    private String role;
    private boolean banned;
    private int reportedPatrols;
    private int confirmedPatrols;
    private int negatedPatrols;
    // The server's reliability value; the statistics percent is the separate statRealibility
    // field.
    private int reliability;
    private int statRealibility;
    private int points;
    private int level;
    // This field, payment and prices are not Parcelable; they go into the Parcel by Java
    // serialization, so their classes must stay Serializable.
    private LevelInfo levelInfo;
    private String pictureUrl;
    /** A picture chosen on this device and not uploaded yet. */
    private String pictureFilePath;
    private boolean paymentEnabled;
    private Payment payment;
    // The price list sent with the user; null until set.
    private PriceList prices;

    // Jackson builds a user with this constructor and then calls the setter for each JSON field
    // present; fields the JSON lacks keep their defaults of 0, false or null.
    public User() {
    }

    // Rebuilds a user from a Parcel written by writeToParcel, reading each value at the position
    // it was written. A field added, dropped or moved in one method but not the other shifts every
    // later value into the wrong field.
    protected User(Parcel in) {
        id = in.readInt();
        username = in.readString();
        email = in.readString();
        phone = in.readString();
        digitsUserId = in.readString();
        localToken = in.readString();
        mno = in.readString();
        appVersion = in.readInt();
        country = in.readString();
        locale = in.readString();
        role = in.readString();
        // Booleans are stored as ints; any nonzero value reads as true, matching the 1 or 0
        // written below.
        banned = in.readInt() != 0;
        reportedPatrols = in.readInt();
        confirmedPatrols = in.readInt();
        negatedPatrols = in.readInt();
        reliability = in.readInt();
        statRealibility = in.readInt();
        points = in.readInt();
        level = in.readInt();
        // readSerializable gives back whatever object was written, null included, so the cast
        // holds only for parcels this class wrote.
        levelInfo = (LevelInfo) in.readSerializable();
        pictureUrl = in.readString();
        pictureFilePath = in.readString();
        paymentEnabled = in.readInt() != 0;
        payment = (Payment) in.readSerializable();
        prices = (PriceList) in.readSerializable();
    }

    // Writes every field in the order the Parcel constructor reads them; keep the two lists
    // aligned when adding a field.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(digitsUserId);
        dest.writeString(localToken);
        dest.writeString(mno);
        dest.writeInt(appVersion);
        dest.writeString(country);
        dest.writeString(locale);
        dest.writeString(role);
        dest.writeInt(banned ? 1 : 0);
        dest.writeInt(reportedPatrols);
        dest.writeInt(confirmedPatrols);
        dest.writeInt(negatedPatrols);
        dest.writeInt(reliability);
        dest.writeInt(statRealibility);
        dest.writeInt(points);
        dest.writeInt(level);
        dest.writeSerializable(levelInfo);
        dest.writeString(pictureUrl);
        dest.writeString(pictureFilePath);
        dest.writeInt(paymentEnabled ? 1 : 0);
        dest.writeSerializable(payment);
        dest.writeSerializable(prices);
    }

    // 0 says the parcel holds no file descriptors.
    @Override
    public int describeContents() {
        return 0;
    }

    // Android finds this public static field by name to turn a Parcel back into a User or to make
    // a typed array.
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            // An array of nulls of the asked size, as Parcelable.Creator expects.
            return new User[size];
        }
    };

    /** The name to show: the username, or the phone number while the user has none. */
    @JsonIgnore
    public String getDisplayName() {
        // An empty username counts as missing; when the phone is also null the result is null.
        if (username != null && !username.isEmpty()) {
            return username;
        }
        return phone;
    }

    /** True for administrators (role "admin", in any letter case). */
    @JsonIgnore
    public boolean isAdmin() {
        // Calling equalsIgnoreCase on the constant keeps a null role from throwing; it just gives
        // false.
        return ROLE_ADMIN.equalsIgnoreCase(role);
    }

    /** True for verified users (role "verified", in any letter case). */
    @JsonIgnore
    public boolean isVerifiedUser() {
        return ROLE_VERIFIED.equalsIgnoreCase(role);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDigitsUserId() {
        return digitsUserId;
    }

    public void setDigitsUserId(String digitsUserId) {
        this.digitsUserId = digitsUserId;
    }

    public String getLocalToken() {
        return localToken;
    }

    public void setLocalToken(String localToken) {
        this.localToken = localToken;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isBanned() {
        return banned;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public int getReportedPatrols() {
        return reportedPatrols;
    }

    public void setReportedPatrols(int reportedPatrols) {
        this.reportedPatrols = reportedPatrols;
    }

    public int getConfirmedPatrols() {
        return confirmedPatrols;
    }

    public void setConfirmedPatrols(int confirmedPatrols) {
        this.confirmedPatrols = confirmedPatrols;
    }

    public int getNegatedPatrols() {
        return negatedPatrols;
    }

    public void setNegatedPatrols(int negatedPatrols) {
        this.negatedPatrols = negatedPatrols;
    }

    public int getReliability() {
        return reliability;
    }

    public void setReliability(int reliability) {
        this.reliability = reliability;
    }

    /** The reliability in percent shown in the statistics (the server's spelling). */
    public int getStatRealibility() {
        return statRealibility;
    }

    public void setStatRealibility(int statRealibility) {
        this.statRealibility = statRealibility;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public void setLevelInfo(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPictureFilePath() {
        return pictureFilePath;
    }

    public void setPictureFilePath(String pictureFilePath) {
        this.pictureFilePath = pictureFilePath;
    }

    public boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    public void setPaymentEnabled(boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public PriceList getPrices() {
        return prices;
    }

    public void setPrices(PriceList prices) {
        this.prices = prices;
    }

    /**
     * Where the user stands between the level reached and the next one, by points.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LevelInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The level reached; null is read as a start at 0 points.
         */
        private Level level;
        /**
         * The next level; null means the top is reached and progress is 1.
         */
        private Level nextLevel;
        /** The user's points counted toward the levels. */
        private int points;

        /**
         * Used by Jackson, then filled through the setters; all three values start null or 0,
         * which getPercNext treats as full progress.
         */
        public LevelInfo() {
        }

        /**
         * The fraction of the way from the reached level to the next one, e.g. 0.375 with 150
         * points between levels at 0 and 400. 1 when there is no next level, and never below 0.
         */
        @JsonIgnore
        public double getPercNext() {
            if (nextLevel == null) {
                return 1;
            }
            int from = level == null ? 0 : level.getPoints();
            int span = nextLevel.getPoints() - from;
            // Guards the division: a next level starting at or below the reached one would give a
            // zero or negative span.
            if (span <= 0) {
                return 1;
            }
            // The cast makes the division fractional: with levels at 400 and 1000 and 700 points,
            // 300 / 600 gives 0.5, not the integer 0. Only the lower end is clamped, so 1100
            // points give 700 / 600 ≈ 1.17.
            return Math.max(0, (points - from) / (double) span);
        }

        public Level getLevel() {
            return level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public Level getNextLevel() {
            return nextLevel;
        }

        public void setNextLevel(Level nextLevel) {
            this.nextLevel = nextLevel;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    /**
     * A level: its label (e.g. "3") and the points it starts at.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Level implements Serializable {
        private static final long serialVersionUID = 1L;

        private String level;
        private int points;

        public Level() {
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * The points a user needs to reach this level; getPercNext measures progress between two
         * of these.
         */
        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
