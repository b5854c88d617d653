/*
 * Holds a user record carried through serialization and Android Parcels. writeToParcel writes id,
 * three strings and isTrained in a fixed order, and Creator reads the same sequence back, so the
 * two must stay in step.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class User(
    var id: Int? = null,
    var name: String? = null,
    var contact: String? = null,
    var email: String? = null,
    @SerializedName("is_trained") var isTrained: Boolean? = null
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
        // Parcel strings carry their own null marking, so they need no presence flag.
        parcel.writeString(name)
        parcel.writeString(contact)
        parcel.writeString(email)
        val isTrained = isTrained
        if (isTrained == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTrained) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel) = User(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        /**
         * Returns an array of nulls for Android to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
