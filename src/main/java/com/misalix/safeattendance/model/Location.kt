/*
 * Holds a latitude/longitude point with an optional id and floor, and passes it between Android
 * components as a Parcel. Each nullable Int is written as a presence flag followed by its value.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    var id: Int? = null,
    var lat: Double,
    var lng: Double,
    var floor: Int? = 0,
): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. A null floor comes back as null,
     * because the default of 0 applies only when the argument is omitted.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints: presence flag first, then the value
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Latitude is written before longitude, and the constructor reads them back in that same
        // order.
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        val floor = floor
        if (floor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(floor)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            return Location(parcel)
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }
    }
}
