/*
 * Checks the timetable helpers on lectures built in memory: which lectures fall on a day, which
 * one is running now and which comes next for the alarm. Start times are offsets from one captured
 * instant, so each case sits a fixed number of milliseconds from the present.
 */
package com.misalix.safeattendance

import com.misalix.safeattendance.model.Classroom
import com.misalix.safeattendance.model.Department
import com.misalix.safeattendance.model.Faculty
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.Section
import com.misalix.safeattendance.model.Subject
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.utils.LectureUtils
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LectureUtilsTest {
    private val faculty = Faculty(1, User(id = 1), Department(id = 1), "FAC001", true, false)
    /**
     * Captured once, when the test object is built; the helpers read the clock later, so the
     * offsets keep margins of a second or more except where the edge itself is tested.
     */
    private val now = System.currentTimeMillis()

    /**
     * Every lecture shares one faculty member, defaults to day 0 at 09:00 and lasts one hour, the
     * length the offsets below rely on.
     */
    private fun lecture(id: Int, day: Int = 0, time: String = "09:00:00", startsIn: Long = 0, duration: String = "01:00:00") =
        Lecture(id, Subject(id), Classroom(id), faculty, Section(id), Date(now + startsIn), day, time, duration)

    @Test
    fun aDaysLecturesAreThoseOfThatDayInOrderOfTime() {
        val lectures = listOf(lecture(1, 0, "10:00:00"), lecture(2, 1, "09:00:00"), lecture(3, 0, "09:00:00"), lecture(4, 6, "08:00:00"))
        // Day 0 holds lectures 1 and 3, and the 09:00 lecture 3 comes before the 10:00 lecture 1.
        assertEquals(listOf(3, 1), LectureUtils.getDaysLectures(0, lectures).map { it.id })
        assertEquals(listOf(4), LectureUtils.getDaysLectures(6, lectures).map { it.id })
        // A day with no lectures gives an empty list, not null.
        assertEquals(emptyList<Lecture>(), LectureUtils.getDaysLectures(5, lectures))
    }

    @Test
    fun theCurrentLectureRunsFromItsStartToJustBeforeItsEnd() {
        // With a one-hour duration (3,600,000 ms), a start 3,600,001 ms ago ended 1 ms ago, while
        // a start 3,599,000 ms ago leaves one second to run.
        val justEnded = lecture(1, startsIn = -3_600_001)
        val running = lecture(2, startsIn = -3_599_000)
        val ahead = lecture(3, startsIn = 60_000)
        // A lecture that has ended and one not yet started give no current lecture.
        assertNull(LectureUtils.getCurrentLecture(listOf(justEnded, ahead)))
        assertEquals(running, LectureUtils.getCurrentLecture(listOf(justEnded, running, ahead)))
    }

    @Test
    fun theNextLectureForTheAlarmIsTheEarliestAheadButTheOneGiven() {
        val over = lecture(1, startsIn = -7_200_000)
        val running = lecture(2, startsIn = -600_000)
        val later = lecture(3, startsIn = 7_200_000)
        val soon = lecture(4, startsIn = 3_600_000)
        val all = listOf(over, running, later, soon)
        // Given the running lecture, the earliest one ahead is an hour away; given that one, the
        // next is two hours away. Past lectures never count, so with nothing ahead the result is
        // null.
        assertEquals(soon, LectureUtils.getNextLectureForAlarm(all, running))
        assertEquals(later, LectureUtils.getNextLectureForAlarm(all, soon))
        assertNull(LectureUtils.getNextLectureForAlarm(listOf(over, running), null))
    }
}
