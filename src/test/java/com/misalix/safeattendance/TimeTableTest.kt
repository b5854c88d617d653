/*
 * Checks the timetable screen for a registered student. Online, it fetches seven lectures, lists
 * the days, and shows the chosen day's lectures or a no-classes message. Offline, it shows the
 * lectures already stored in pref.
 */
package com.misalix.safeattendance

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.activity.TimeTableActivity
import com.misalix.safeattendance.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeTableTest : AppTest() {

    @Test
    fun showsTheLecturesOfTheChosenDay() {
        registerStudent("1SE21CS001")
        val screen = launch(TimeTableActivity::class.java)
        // The screen's fetch is awaited through the stored lecture count before any list is read.
        waitUntil { pref.getLectures().size == 7 }
        val days = screen.findViewById<RecyclerView>(R.id.rv_days)
        val lectures = screen.findViewById<RecyclerView>(R.id.rv_lectures)
        val message = screen.findViewById<TextView>(R.id.tv_tt_msg)
        assertEquals(7, days.adapter!!.itemCount)
        // The heading opens on today's entry of the screen's days, indexed by Utils.dayOfTheWeek.
        assertEquals(screen.days[Utils.dayOfTheWeek], screen.findViewById<TextView>(R.id.tv_tt_day).text)

        fun choose(day: Int) = row(days, day).performClick()
        choose(0)
        assertEquals(screen.days[0], screen.findViewById<TextView>(R.id.tv_tt_day).text)
        assertEquals(2, lectures.adapter!!.itemCount)
        assertEquals("Data Structures", row(lectures, 0).findViewById<TextView>(R.id.tv_subject).text)
        assertEquals("10:00:00", row(lectures, 1).findViewById<TextView>(R.id.tv_time).text)
        assertEquals(View.GONE, message.visibility)

        // Day 6 has no lectures in this data, so the message becomes visible with its no-classes
        // text.
        choose(6)
        assertEquals("No Classes Scheduled!!", message.text)
        assertEquals(View.VISIBLE, message.visibility)
    }

    @Test
    fun offlineTheStoredLecturesOfTodayAreShown() {
        registerStudent("1SE21CS001")
        val stored = runBlocking { api.getStudentTimeTable(1).body()!! }
        // Every stored lecture is moved to today, so all seven appear offline without any day
        // being chosen.
        pref.saveLectures(stored.onEach { it.dayOfTheWeek = Utils.dayOfTheWeek })
        setOnline(false)
        val screen = launch(TimeTableActivity::class.java)
        assertEquals(7, screen.findViewById<RecyclerView>(R.id.rv_lectures).adapter!!.itemCount)
    }
}
