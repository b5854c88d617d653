/*
 * Models a scheduled lecture that bundles subject, classroom, faculty and section with a weekday,
 * a time string and a duration string, and passes it between Android components as a Parcel. The
 * nested models go through writeParcelable and readParcelable, while currentAttendanceTime travels
 * as a Serializable Date. getEndTime adds the parsed duration to currentAttendanceTime to get an
 * end time.
 */
package com.misalix.safeattendance.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.misalix.safeattendance.utils.Utils

import java.util.Date

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

import org.apache.commons.lang3.time.DateUtils

@Serializable
data class Lecture(
    var id: Int? = null,
    var subject: Subject,
    var classroom: Classroom,
    var faculty: Faculty,
    var section: Section,
    @SerializedName("current_attendance_time") @Contextual var currentAttendanceTime: Date,
    @SerializedName("day_of_the_week") var dayOfTheWeek: Int,
    var time: String,
    var duration: String
): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them. Each !! throws if the parcel held null
     * there, and the nested models are resolved with Lecture's class loader.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(Lecture::class.java.classLoader)!!,
        parcel.readParcelable(Lecture::class.java.classLoader)!!,
        parcel.readParcelable(Lecture::class.java.classLoader)!!,
        parcel.readParcelable(Lecture::class.java.classLoader)!!,
        parcel.readSerializable() as Date,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    fun getTime(): Date {
        return Utils.getTimeFromString(time)!!
    }

    // Attendance start plus the "HH:mm:ss" duration
    fun getEndTime(): Date {
        // Expects three colon-separated integer parts. Fewer parts throw IndexOutOfBoundsException
        // and non-digits throw NumberFormatException. For example, "01:30:15" added to 10:00:00
        // gives 11:30:15.
        val duration = duration.split(":")
        val hr = duration[0].toInt()
        val mn = duration[1].toInt()
        val sc = duration[2].toInt()

        // Each DateUtils call returns a new Date, so currentAttendanceTime itself is left
        // unchanged.
        val withSeconds = DateUtils.addSeconds(currentAttendanceTime, sc)
        val withMinutes = DateUtils.addMinutes(withSeconds, mn)
        return DateUtils.addHours(withMinutes, hr)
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
        // writeParcelable also stores each class name, which readParcelable uses to pick the
        // matching creator.
        parcel.writeParcelable(subject, flags)
        parcel.writeParcelable(classroom, flags)
        parcel.writeParcelable(faculty, flags)
        parcel.writeParcelable(section, flags)
        parcel.writeSerializable(currentAttendanceTime)
        parcel.writeInt(dayOfTheWeek)
        parcel.writeString(time)
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lecture> {
        override fun createFromParcel(parcel: Parcel): Lecture {
            return Lecture(parcel)
        }

        override fun newArray(size: Int): Array<Lecture?> {
            return arrayOfNulls(size)
        }
    }
}
