/*
 * Serializable, parcelable record of one attendance check, with its location, device, recognition
 * and radius results, distance, timestamp, image and feature vector, all nullable.
 */
package com.misalix.safeattendance.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class AttendanceAttempt(
    var id: Int? = null,

    var location: Location? = null,

    var attendance: Attendance? = null,

    var device: Device? = null,

    @SerializedName("is_recognized")
    var isRecognized: Boolean? = null,

    @SerializedName("is_within_radius")
    var isWithinRadius: Boolean? = null,

    var distance: Int? = null,

    @Contextual var timeStamp: Date? = null,

    var image: String? = null,
    var feats: ArrayList<Float>? = null,
) : Parcelable
