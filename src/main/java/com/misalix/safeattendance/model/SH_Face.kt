/*
 * Carries an image path plus a rectangle's left, top, right and bottom edges through Android
 * Parcels, and writeToParcel and CREATOR must agree on field order.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

data class SH_Face(
    var path: String? = null,
    var left: Int = 0,
    var top: Int = 0,
    var right: Int = 0,
    var bottom: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes path, left, top, right, bottom in that order, which createFromParcel reads back in
     * the same sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(path)
        out.writeInt(left)
        out.writeInt(top)
        out.writeInt(right)
        out.writeInt(bottom)
    }

    companion object CREATOR : Parcelable.Creator<SH_Face> {
        override fun createFromParcel(parcel: Parcel): SH_Face {
            return SH_Face(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SH_Face?> {
            return arrayOfNulls(size)
        }
    }

}
