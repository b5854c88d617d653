/*
 * Tests AlarmReceiver with the seed in which lecture 1 is under way and lecture 2 comes later
 * today. The first test fires the alarm for lecture 1 twice, then expects one notification and the
 * next alarm set for lecture 2. The second test stops the backend and expects that alarm to come
 * from the timetable stored in preferences.
 */
package com.misalix.safeattendance

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.receiver.AlarmReceiver
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

class AlarmReceiverTest : AppTest() {

    override fun seed(): Path = seedWithLectureNow()

    @Test
    fun notifiesTheLectureOnceAndSetsTheNextAlarmFiveMinutesBeforeTheNextLecture() {
        registerStudent("1SE21CS001")
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val lectures = runBlocking { api.getStudentTimeTable(1).body()!! }
        val current = lectures.first { it.id == 1 }
        // The same "EXTRA_LECTURE" extra that the scheduled alarm's intent is checked to carry
        // below.
        val alarm = Intent(app, AlarmReceiver::class.java).putExtra("EXTRA_LECTURE", current)

        AlarmReceiver().onReceive(app, alarm)
        // A second delivery of the same alarm must not post another notification.
        AlarmReceiver().onReceive(app, alarm)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("You Have A Class", notifications[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Data Structures starts at ${current.time}", notifications[0].extras.getString(Notification.EXTRA_TEXT))

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The alarm is scheduled after work on another thread, so the test keeps running the main
        // looper until it appears.
        waitUntil { alarms.peekNextScheduledAlarm() != null }
        val next = lectures.first { it.id == 2 }
        // Five minutes earlier is 300000 ms before lecture 2's attendance time.
        assertEquals(next.currentAttendanceTime.time - 5 * 60 * 1000, alarms.peekNextScheduledAlarm()!!.triggerAtTime)
        val fired = shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent
        assertEquals(2, fired.getParcelableExtra<Lecture>("EXTRA_LECTURE")!!.id)
    }

    @Test
    fun withoutTheBackendTheNextAlarmComesFromTheStoredTimetable() {
        registerStudent("1SE21CS001")
        val lectures = runBlocking { api.getStudentTimeTable(1).body()!! }
        pref.saveLectures(lectures)
        // With the backend down, the receiver has only the stored lectures to choose the next
        // alarm from.
        backend.stop()
        AlarmReceiver().onReceive(app, Intent(app, AlarmReceiver::class.java).putExtra("EXTRA_LECTURE", lectures.first { it.id == 1 }))

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        waitUntil { alarms.peekNextScheduledAlarm() != null }
        assertEquals(2, shadowOf(alarms.peekNextScheduledAlarm()!!.operation).savedIntent.getParcelableExtra<Lecture>("EXTRA_LECTURE")!!.id)
    }
}
