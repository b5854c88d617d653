/*
 * Models a course of a college with parcel support. Fields are written in the order id, college,
 * name, year, and the Parcel constructor must read them back in that same order.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import java.time.Year

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Course(
    var id: Int,
    var college: College? = null,
    var name: String? = null,
    @Contextual var year: Year? = null,
) : Parcelable {
    // Reads fields in writeToParcel order; the college is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() == 0) null else College.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readSerializable() as Year?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is non-null, so it is written bare, without a presence marker.
        parcel.writeInt(id)
        if (college == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            college!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        // Year goes through Java serialization and is cast back to Year? on read. For JSON, the
        // Contextual annotation needs a Year serializer supplied at runtime.
        parcel.writeSerializable(year)
    }

    companion object CREATOR : Parcelable.Creator<Course> {
        override fun createFromParcel(parcel: Parcel): Course {
            return Course(parcel)
        }

        override fun newArray(size: Int): Array<Course?> {
            return arrayOfNulls(size)
        }
    }
}
