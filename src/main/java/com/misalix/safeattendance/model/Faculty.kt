/*
 * Models a faculty member that ties a User to a Department with an ID and two attendance flags,
 * and passes it between Android components as a Parcel. writeToParcel and the Parcel constructor
 * must agree on field order, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class Faculty(
    var id: Int? = null,
    var user: User,
    var department: Department,
    @SerializedName("faculty_id") var facultyID: String,
    @SerializedName("is_attendance_every_lecture") var isAttendanceEveryLecture: Boolean,
    @SerializedName("is_randomised_attendance") var isRandomisedAttendance: Boolean,
): Parcelable {
    /**
     * Kotlin evaluates arguments left to right, so the presence flag is read before the id. User
     * and Department are read with their own creators because writeToParcel stores them inline,
     * with no class name before them.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        User.CREATOR.createFromParcel(parcel),
        Department.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable id: presence flag first, then the value
        val id = id
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        user.writeToParcel(parcel, flags)
        department.writeToParcel(parcel, flags)
        parcel.writeString(facultyID)
        parcel.writeInt(if (isAttendanceEveryLecture) 1 else 0)
        parcel.writeInt(if (isRandomisedAttendance) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Faculty> {
        override fun createFromParcel(parcel: Parcel): Faculty {
            return Faculty(parcel)
        }

        override fun newArray(size: Int): Array<Faculty?> {
            return arrayOfNulls(size)
        }
    }
}
