/*
 * Ties a user to a location at a timestamp, for both Gson and kotlinx.serialization.
 */
package com.misalix.safeattendance.model

import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Date field needs a contextual serializer registered with kotlinx.serialization.
 */
@Serializable
data class LocationTracker (
    var id : Int? = null,
    var location : Location,
    var user : User,

    @SerializedName("timestamp")
    @Contextual var timeStamp : Date
)
