/*
 * User holds a person's profile, patrol counters, level, payment, saved location and settings, and
 * implements Parcelable so Android can pass it through a Parcel. writeToParcel writes every field
 * in a fixed order, and createFromParcel reads them back by position in the same order. Any added,
 * removed or reordered field must therefore change both methods together. The nullable id,
 * levelInfo and savedLocations are each preceded by a 0/1 presence flag. LevelInfo, Payment,
 * SavedLocation and Settings write their own fields into the same parcel at their position.
 */
package com.tallarix.nasapatrola.models

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: Int? = null,

    var username: String = "",
    var email: String = "",
    var phone: String = "",
    var digitsUserId: String = "",

    var country: String = "US",
    var locale: String = "en",

    var reportedPatrols: Int = -1,
    var confirmedPatrols: Int = -1,
    var negatedPatrols: Int = -1,

    var reliability: Int = -1,

    var dateCreated: String = "",

    var statRank: Int = -1,
    var statRealibility: Int = -1,

    var points: Int = -1,

    var isBanned: Boolean = false,

    var rank: Int = -1,
    var level: Int = -1,
    var levelInfo: LevelInfo? = LevelInfo(),

    var role: String = "",
    var stars: String = "",

    var payment: Payment = Payment(),
    var isPaymentEnabled: Boolean = false,
    var promoCode: String = "",

    var actionRange: Int = -1,
    var pictureUrl: String = "",
    var paymentStatus: String = "",

    var savedLocations: SavedLocation? = SavedLocation(),

    var settings: Settings = Settings(true),

    var notificationsCount: Int = 0
) : Parcelable {

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets the reader know whether a value follows: a null id writes just 0, while id
        // 42 writes 1 then 42.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(username)
        parcel.writeString(email)
        parcel.writeString(phone)
        parcel.writeString(digitsUserId)
        parcel.writeString(country)
        parcel.writeString(locale)
        parcel.writeInt(reportedPatrols)
        parcel.writeInt(confirmedPatrols)
        parcel.writeInt(negatedPatrols)
        parcel.writeInt(reliability)
        parcel.writeString(dateCreated)
        parcel.writeInt(statRank)
        parcel.writeInt(statRealibility)
        parcel.writeInt(points)
        // Booleans travel as ints, and createFromParcel turns them back with != 0.
        parcel.writeInt(if (isBanned) 1 else 0)
        parcel.writeInt(rank)
        parcel.writeInt(level)
        if (levelInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because levelInfo is a var property, so Kotlin will not smart-cast
            // it after the null check.
            levelInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(role)
        parcel.writeString(stars)
        // payment and settings are non-null, so they are written without a presence flag and read
        // straight through their CREATORs.
        payment.writeToParcel(parcel, flags)
        parcel.writeInt(if (isPaymentEnabled) 1 else 0)
        parcel.writeString(promoCode)
        parcel.writeInt(actionRange)
        parcel.writeString(pictureUrl)
        parcel.writeString(paymentStatus)
        if (savedLocations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            savedLocations!!.writeToParcel(parcel, flags)
        }
        settings.writeToParcel(parcel, flags)
        parcel.writeInt(notificationsCount)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when rebuilding a User.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Kotlin evaluates the arguments left to right, which the positional reads depend on. Each
         * readString()!! throws if the parcel holds a null there, but writeToParcel only writes
         * non-null strings.
         */
        override fun createFromParcel(parcel: Parcel): User {
            return User(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else LevelInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                Payment.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) SavedLocation.CREATOR.createFromParcel(parcel) else null,
                Settings.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        /**
         * Returns an empty array for the framework to fill when it unparcels arrays of User.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
