package com.misalix.safeattendance.utils

import com.misalix.safeattendance.model.Lecture
import java.util.Date

object LectureUtils {

    /**
     * The lectures held on that day (Monday = 0, as Utils.dayOfTheWeek counts), in order of time.
     */
    fun getDaysLectures(dayOfTheWeek: Int, lectures: List<Lecture>): List<Lecture> {
        return lectures.filter { it.dayOfTheWeek == dayOfTheWeek }.sortedBy { it.time }
    }

    /**
     * The lecture going on now: from its attendance time up to, not including, its end.
     */
    fun getCurrentLecture(lectures: List<Lecture>): Lecture? {
        val now = Date()
        // The start is included and the end excluded. If lectures overlap, the first in list order
        // wins.
        return lectures.firstOrNull { !now.before(it.currentAttendanceTime) && now.before(it.getEndTime()) }
    }

    /**
     * The earliest lecture still ahead, other than the one given.
     */
    fun getNextLectureForAlarm(lectures: List<Lecture>, current: Lecture?): Lecture? {
        val now = Date()
        // Only lectures strictly after now count. With current null, lectures whose id is null are
        // left out too.
        return lectures.filter { it.id != current?.id && it.currentAttendanceTime.after(now) }
            .minByOrNull { it.currentAttendanceTime }
    }
}
