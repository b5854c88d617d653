/*
 * Models a department within a college with parcel support. writeToParcel emits id, college and
 * name in that order, and the Parcel constructor reads them back the same way through CREATOR.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class Department(
    var id: Int? = null,
    var college: College? = null,
    var name: String? = null,
) : Parcelable {
    // Reads fields in writeToParcel order; each nullable value is preceded by a presence flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else College.CREATOR.createFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null id writes only the marker 0, while id = 3 writes 1 then 3. The reader consumes
        // the second int only after it sees a non-zero marker.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (college == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The college is nested inline, so its whole field sequence sits between this marker
            // and name.
            college!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Department> {
        override fun createFromParcel(parcel: Parcel): Department {
            return Department(parcel)
        }

        override fun newArray(size: Int): Array<Department?> {
            return arrayOfNulls(size)
        }
    }
}
