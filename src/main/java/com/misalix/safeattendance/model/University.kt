/*
 * Holds a university record carried through serialization and Android Parcels. writeToParcel
 * writes id, name, address, location and isActive in a fixed order, and Creator reads them back in
 * that same order, so adding or reordering a field means editing both methods.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class University(
    var id: Int? = null,
    var name: String? = null,
    var address: String? = null,
    var location: Location? = null,
    @SerializedName("is_active") var isActive: Boolean? = null
    
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(address)
        val location = location
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested location writes its own fields after the flag, and Location.CREATOR must
            // consume exactly those fields on read.
            location.writeToParcel(parcel, flags)
        }
        val isActive = isActive
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans go out as a flag plus 1 or 0. False writes 1 then 0, which reads back as
            // false rather than null.
            parcel.writeInt(if (isActive) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<University> {
        override fun createFromParcel(parcel: Parcel) = University(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Location.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<University>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<University> = Creator()
    }
}
