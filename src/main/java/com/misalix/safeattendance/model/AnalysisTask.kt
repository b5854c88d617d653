/*
 * Parcelable holder pairing an optional task string and face with two flags.
 */
package com.misalix.safeattendance.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalysisTask (
  var task: String? = null,
  var face: SH_Face? = null,

  var uploadFileFlag: Boolean = false,
  var facialFeaturesFlag: Boolean = false,

  ):Parcelable{
  /**
   * Needs both values non-null; the flags keep their false defaults.
   */
  constructor(task: String, face : SH_Face) : this() {
    this.task = task
    this.face = face
  }
}
