/*
 * Models a college as a data class that can travel both as JSON and as an Android Parcel.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two must be changed together. Nested
 * University and Location values are written inline by their own writeToParcel and rebuilt by
 * their own CREATOR.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

/**
 * The SerializedName keys map the snake_case JSON names onto the Boolean flags. When a field is
 * absent the defaults apply, so both attendance flags start false and isActive starts true.
 */
@Serializable
data class College (
    var id: Int? = null,
    var name: String? = null,
    var university: University? = null,
    var address: String? = null,
    var location: Location? = null,
    var radius: Int? = null,
    @SerializedName("is_attendance_every_lecture") var isAttendanceEveryLecture: Boolean? = false,
    @SerializedName("is_randomised_attendance") var isRandomisedAttendance: Boolean? = false,
    @SerializedName("is_active") var isActive: Boolean? = true
) : Parcelable {
    // Reads fields in writeToParcel order; each nullable value is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else University.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers and flags get a 0/1 presence marker first, so a null id writes only 0,
        // while id = 5 writes 1 then 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        // Strings carry no marker, since writeString records null itself.
        parcel.writeString(name)
        if (university == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            university!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(address)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location!!.writeToParcel(parcel, flags)
        }
        if (radius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(radius!!)
        }
        if (isAttendanceEveryLecture == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints: false writes 1 then 0, and the reader turns any
            // non-zero second int into true.
            parcel.writeInt(if (isAttendanceEveryLecture!!) 1 else 0)
        }
        if (isRandomisedAttendance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRandomisedAttendance!!) 1 else 0)
        }
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<College> {
        override fun createFromParcel(parcel: Parcel): College {
            return College(parcel)
        }

        override fun newArray(size: Int): Array<College?> {
            return arrayOfNulls(size)
        }
    }
}
