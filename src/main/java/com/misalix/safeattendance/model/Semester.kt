/*
 * Semester model serialized to JSON through Gson or kotlinx and flattened into Android Parcels.
 * writeToParcel writes a 0/1 flag before each nullable field and then its value. createFromParcel
 * must consume exactly the same ints in the same order. Nested course and subjects go through
 * their own parcel methods, so any field change must update both sides.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Semester(

    var id: Int?=null,
    var course: Course?=null,
    var subjects : List<Subject>? = null,

    @SerializedName("semester_order")
    var semesterOrder: Int?=1,

    var start: String,
    var end: String

) : Parcelable{

    companion object CREATOR : Parcelable.Creator<Semester> {
        override fun createFromParcel(parcel: Parcel): Semester {
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val course = if (parcel.readInt() == 0) null else Course.CREATOR.createFromParcel(parcel)
            // A present list is stored as flag 1, then its size, then each subject in turn, so two
            // subjects give 1, 2, subject, subject.
            val subjects = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<Subject>(size)
                for (i in 0 until size) {
                    list.add(Subject.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // A null semesterOrder round-trips as null rather than the default of 1, because the
            // value is passed explicitly.
            val semesterOrder = if (parcel.readInt() != 0) parcel.readInt() else null
            // start and end are written without a flag, so they are read directly and must be
            // non-null.
            val start = parcel.readString()!!
            val end = parcel.readString()!!
            return Semester(id, course, subjects, semesterOrder, start, end)
        }

        override fun newArray(size: Int): Array<Semester?> {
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
        if(course == null) out.writeInt(0)
        else {
            out.writeInt(1)
            course!!.writeToParcel(out, flags)
        }
        if(subjects == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The size comes before the elements so the reader knows how many subjects to consume.
            out.writeInt(subjects!!.size)
            subjects!!.forEach{
                it.writeToParcel(out, flags)
            }
        }
        if(semesterOrder == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(semesterOrder!!)
        }
        out.writeString(start)
        out.writeString(end)
    }

}
