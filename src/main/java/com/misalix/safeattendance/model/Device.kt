/*
 * Models a device tied to a user and a college, with parcel support. writeToParcel emits id, user,
 * college, identifier and isActive in that order, with a 0/1 marker before each nullable value.
 * The Parcel constructor reads them back in the same order through CREATOR. Nested User and
 * College values are written by their own writeToParcel and rebuilt by their CREATORs.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val id: Int? = null,
    val user: User? = null,
    val college: College? = null,
    val identifier: String,
    @SerializedName("is_active") val isActive: Boolean? = null
) : Parcelable {
    // Reads fields in writeToParcel order; each nullable value is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else College.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Because the fields are val, the null check smart-casts them, so no !! is needed
            // here.
            parcel.writeInt(id)
        }
        if (user == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        if (college == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            college.writeToParcel(parcel, flags)
        }
        // The identifier has no marker and is required. The reader asserts the string is non-null
        // with !!, so a parcel holding null here throws.
        parcel.writeString(identifier)
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Device> {
        override fun createFromParcel(parcel: Parcel): Device {
            return Device(parcel)
        }

        override fun newArray(size: Int): Array<Device?> {
            return arrayOfNulls(size)
        }
    }
}
