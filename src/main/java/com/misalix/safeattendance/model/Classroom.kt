/*
 * Holds a classroom with its college, location, name and radius; it is marked for
 * kotlinx.serialization and also implements Parcelable. Nested College and Location values are
 * written through their own writeToParcel and read back through their CREATORs, so their parcel
 * formats must stay consistent with this one.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Classroom(
    var id: Int? = null,
    var college: College? = null,
    var location: Location? = null,
    var name: String? = null,
    var radius: Int? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a 0/1 presence flag
        val id = this.id
        // For example, id = 5 writes 1 and then 5, while a null id writes only 0, so the reader
        // must check the flag before reading any value.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        val college = this.college
        if (college == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            college.writeToParcel(parcel, flags)
        }
        val location = this.location
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        // The name needs no presence flag because writeString accepts null and readString returns
        // it.
        parcel.writeString(name)
        val radius = this.radius
        if (radius == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(radius)
        }
    }

    companion object CREATOR : Parcelable.Creator<Classroom> {

        override fun createFromParcel(parcel: Parcel): Classroom {
            // Arguments are evaluated left to right, so each flag read is followed at once by its
            // value read, matching the order used in writeToParcel.
            return Classroom(
                if (parcel.readInt() == 0) null else parcel.readInt(), // Int?
                if (parcel.readInt() == 0) null else College.CREATOR.createFromParcel(parcel), // College?
                if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel), // Location?
                parcel.readString(), // String?
                if (parcel.readInt() == 0) null else parcel.readInt() // Int?
            )
        }

        override fun newArray(size: Int): Array<Classroom?> {
            return arrayOfNulls(size)
        }
    }

}
