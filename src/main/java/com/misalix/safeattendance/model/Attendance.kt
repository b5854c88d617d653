/*
 * Serializable, parcelable record linking a user to a lecture with login and logout times; every
 * field is nullable and defaults to null.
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
data class Attendance(
	var id: Int? = null,

  var user: User? = null,

  var lecture: Lecture? = null,

  @SerializedName("login_timestamp") // JSON key for this field (case-sensitive)
  @Contextual var loginTimeStamp: Date? = null,

  @SerializedName("logout_timestamp") // JSON key for this field (case-sensitive)
  @Contextual var logoutTimeStamp: Date? = null,


  ) : Parcelable
