/*
 * Wraps a single boolean outcome in a serializable object.
 */
package com.misalix.safeattendance.model

import kotlinx.serialization.Serializable

@Serializable
data class Result(

    val result : Boolean,
)
