/*
 * Checks the app's preference store directly under Robolectric, without launching any activity. It
 * covers single records that are saved, read back and removed, two upload queues that give back
 * their oldest entry first, and the counter that limits how often the help message is shown. Every
 * test uses the one store returned by getInstance for the Robolectric application. The user and
 * the timestamp are fixed fields, so a record that is built once and read back can be compared for
 * equality.
 */
package com.misalix.safeattendance

import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.College
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.Location
import com.misalix.safeattendance.model.LocationTracker
import com.misalix.safeattendance.model.Student
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.utils.SafeAttendancePref
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SafeAttendancePrefTest {
    private val pref = SafeAttendancePref.getInstance(RuntimeEnvironment.getApplication())!!
    private val user = User(2, "Ravi Kumar", isTrained = true)
    /**
     * One fixed Date is shared by every tracker and attempt, so records compared after a pop
     * differ only in the fields each test sets.
     */
    private val second = Date(1_700_000_000_000)

    @Test
    fun storedRecordsReadBack() {
        val student = Student(1, user, regNo = "1SE21CS001")
        pref.saveStudent(student)
        pref.saveCollege(College(1, "Sample Engineering College", radius = 300))
        pref.saveDevice(Device(3, user = user, identifier = "device-1"))
        pref.saveToken("t123")
        assertEquals(student, pref.getStudent())
        assertEquals("Sample Engineering College", pref.getCollege()!!.name)
        assertEquals("device-1", pref.getDevice()!!.identifier)
        assertEquals("t123", pref.getToken())
        // No lectures were saved, so the lecture list reads back as an empty list, not null.
        assertTrue(pref.getLectures().isEmpty())
        pref.removeStudent()
        pref.removeToken()
        assertNull(pref.getStudent())
        assertNull(pref.getToken())
    }

    @Test
    fun queuesPopTheOldestFirstAndForgetIt() {
        val first = LocationTracker(null, Location(lat = 1.0, lng = 2.0), user, second)
        val next = LocationTracker(null, Location(lat = 3.0, lng = 4.0), user, second)
        pref.saveLocationTrackerToUpload(first)
        pref.saveLocationTrackerToUpload(next)
        // A pop returns the first tracker saved and removes it, leaving only the second in the
        // stored list. A pop on an empty queue gives null.
        assertEquals(first, pref.popLocationTrackerToUploads())
        assertEquals(listOf(next), pref.getLocationTrackerToUploads())
        assertEquals(next, pref.popLocationTrackerToUploads())
        assertNull(pref.popLocationTrackerToUploads())

        // The attempts differ only in the seventh argument, which the assertions read back as
        // distance; the values 1 and 2 therefore mark the order in the queue.
        val attempt = { lecture: Int -> AttendanceAttempt(null, Location(lat = 1.0, lng = 2.0), Attendance(user = user), null, null, true, lecture, second) }
        pref.saveSignInToUpload(attempt(1))
        pref.saveSignInToUpload(attempt(2))
        assertEquals(1, pref.popAttendanceAttemptToUploads()!!.distance)
        assertEquals(listOf(2), pref.getAttendanceAttempToUploads().map { it.distance })
    }

    @Test
    fun theHelpMessageStopsAfterFiveShowings() {
        // Each of the first four rounds shows the message and then counts one showing. The message
        // is still shown before the fifth increment and hidden after it, so the cut-off is a count
        // of five.
        repeat(4) {
            assertTrue(pref.isShowHelpMessage())
            pref.incrementNoOfHelpMessageCount()
        }
        assertTrue(pref.isShowHelpMessage())
        pref.incrementNoOfHelpMessageCount()
        assertFalse(pref.isShowHelpMessage())
    }
}
