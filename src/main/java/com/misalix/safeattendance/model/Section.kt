/*
 * Section model that goes through Android Parcels with a presence flag before each nullable field:
 * writeToParcel emits the flag and then the value, CREATOR reads them back in the same sequence,
 * and the nested semester uses Semester's own parcel format.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Section(

    var id: Int? = null,
    var semester: Semester?=null,
    var name: String?=null

) : Parcelable {


    companion object CREATOR : Parcelable.Creator<Section> {
        /**
         * Each if-condition consumes one flag int, so an id of 7 arrives as 1 then 7, and a
         * missing id arrives as just 0.
         */
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) Semester.CREATOR.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if(id == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(id!!)
        }
        if(semester == null) out.writeInt(0)
        else {
            out.writeInt(1)
            semester!!.writeToParcel(out, flags)
        }
        out.writeString(name)
    }


}
