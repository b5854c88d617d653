/*
 * Sends the app's models through an Android Parcel and back, expecting values equal to the
 * originals. The fixtures nest deeply: a lecture carries its subject, classroom, faculty and
 * section, each leading back to the college and university, so one round trip covers the whole
 * graph. Nulls appear in several places, such as a location's last field and the attendance id, so
 * absent values have to survive as well.
 */
package com.misalix.safeattendance

import android.os.Parcel
import android.os.Parcelable
import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.Classroom
import com.misalix.safeattendance.model.College
import com.misalix.safeattendance.model.Course
import com.misalix.safeattendance.model.Department
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.Faculty
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.Location
import com.misalix.safeattendance.model.Section
import com.misalix.safeattendance.model.Semester
import com.misalix.safeattendance.model.Subject
import com.misalix.safeattendance.model.University
import com.misalix.safeattendance.model.User
import java.time.Year
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelParcelTest {
    private val university = University(1, "State Technological University", "University Road", Location(1, 12.97, 77.59, 0), true)
    private val college = College(1, "Sample Engineering College", university, "College Road", Location(2, 12.9721, 77.595, null), 300, true, false, null)
    private val department = Department(1, college, "Computer Science")
    private val user = User(1, "Anita Rao", "9000000001", "anita.rao@example.edu", false)
    private val faculty = Faculty(1, user, department, "FAC001", true, false)
    private val subject = Subject(1, "Data Structures", department)
    private val section = Section(1, Semester(1, Course(1, college, "B.E.", Year.of(2024)), listOf(subject), null, "2026-08-01", "2026-12-31"), "A")
    private val lecture = Lecture(1, subject, Classroom(1, college, Location(3, 12.9721, 77.595, 1), "Room 101", 30),
        faculty, section, Date(1_700_000_000_123), 0, "09:00:00", "01:00:00")

    /**
     * writeParcelable records the class along with the data. Rewinding to 0 is needed because
     * writing leaves the position at the end, and reading uses this class's loader to find the
     * model classes.
     */
    private fun <T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(value, 0)
        parcel.setDataPosition(0)
        return parcel.readParcelable(javaClass.classLoader)!!
    }

    @Test
    fun lecturesFacultyAndAttemptsSurviveAParcel() {
        assertEquals(lecture, roundTrip(lecture))
        assertEquals(faculty, roundTrip(faculty))
        // Builds an attempt whose location and attendance carry no id, with a list of two feature
        // values.
        val attempt = AttendanceAttempt(7, Location(null, 12.9721, 77.595), Attendance(null, user, lecture, Date(1_700_000_000_000), null),
            Device(3, user, null, "device-1", true), null, true, 4, Date(1_700_000_000_500), "Sign_In.jpg", arrayListOf(0.5f, -0.25f))
        assertEquals(attempt, roundTrip(attempt))
    }
}
