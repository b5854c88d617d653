/*
 * Checks where the launch screen sends the user for each kind of stored session: none, student,
 * faculty or college. opened() launches it and reads the class of the next started activity. The
 * student case also expects a reminder alarm to be scheduled, while an empty session schedules
 * none.
 */
package com.misalix.safeattendance

import android.app.AlarmManager
import android.content.Context
import com.misalix.safeattendance.activity.CollegeHomeActivity
import com.misalix.safeattendance.activity.FacultyHomeActivity
import com.misalix.safeattendance.activity.MainActivity
import com.misalix.safeattendance.activity.PickActivity
import com.misalix.safeattendance.activity.StudentHomeActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

class MainActivityTest : AppTest() {
    /**
     * A getter, so each read takes a fresh shadow of the alarm service.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun opened(): String {
        val activity = launch(MainActivity::class.java)
        return shadowOf(activity).nextStartedActivity.component!!.className
    }

    @Test
    fun opensThePickerWhenNothingIsStored() {
        assertEquals(PickActivity::class.java.name, opened())
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun opensTheStoredStudentsHomeAndStartsTheReminders() {
        // Exact alarms are allowed before launch, so that the reminder scheduling can be seen
        // below.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        registerStudent("1SE21CS001")
        assertEquals(StudentHomeActivity::class.java.name, opened())
        waitUntil { alarms.peekNextScheduledAlarm() != null }
    }

    @Test
    fun opensTheFacultyOrCollegeHome() {
        registerFaculty("FAC001")
        assertEquals(FacultyHomeActivity::class.java.name, opened())
        // The faculty record is removed before the college is saved, so the second launch finds
        // only the college.
        pref.removeFaculty()
        runBlocking { pref.saveCollege(api.verifyCollege("SEC01").body()) }
        assertEquals(CollegeHomeActivity::class.java.name, opened())
    }
}
