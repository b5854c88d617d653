/*
 * Holds a subject record that both serialization and Android Parcels can carry. writeToParcel
 * emits id, name and department in a fixed order, and Creator reads them back in that same order,
 * so both sides must change together.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Subject(
    var id: Int? = null,
    var name: String? = null,
    var department: Department? = null
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local so the null check can smart-cast the mutable property.
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        val department = department
        if (department == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            department.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Subject> {
        /**
         * Kotlin evaluates these arguments left to right, which matches the write order. The
         * department branch hands off to Department's own CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = Subject(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) Department.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Subject>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subject> = Creator()
    }
}
