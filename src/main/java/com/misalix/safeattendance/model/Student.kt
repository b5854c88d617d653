/*
 * Student record linking a user and a section, with registration number and deletion flag under
 * snake_case Gson keys.
 */
package com.misalix.safeattendance.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Student(

    var id: Int? = null,
    var user: User? = null,
    var section: Section? = null,
    @SerializedName("reg_no")
    var regNo: String? = null,
    @SerializedName("is_deleted")
    var isDeleted: Boolean? = null,
)
