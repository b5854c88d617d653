/*
 * Records a trained student's sign-in to the current lecture on the server, then opens the
 * attendance screen and reads its list. The list should show the day's three lectures in subject
 * order, each with its status: not signed in, signed in with a time, or not yet started.
 */
package com.misalix.safeattendance

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.activity.MyAttendanceActivity
import com.misalix.safeattendance.utils.Utils
import java.nio.file.Path
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MyAttendanceTest : AppTest() {

    override fun seed(): Path = seedWithLectureNow()

    @Test
    fun listsTodaysLecturesWithTheStudentsAttendance() {
        // student 1 (user 2) trained and signed in to the current lecture
        registerStudent("1SE21CS001")
        // Holds 128 values that alternate between 0.1 and -0.1, the same vector used for both the
        // training uploads and the sign-in.
        val features = ArrayList(List(128) { if (it % 2 == 0) 0.1f else -0.1f })
        // The same features are uploaded three times before the sign-in.
        repeat(3) { api.uploadTrainingFeatures(2, features).execute() }
        val signIn = api.signIn(2, pref.getDevice()!!.id!!, 1, features, 12.9721, 77.5950, 1, 0, true,
            Utils.getServerTimeFormat(Date()), "Sign_In.jpg").execute()
        assertTrue(signIn.body()!!.result)

        val screen = launch(MyAttendanceActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rv_attendance)
        // the lectures come first, the attendances after them
        waitUntil { list.adapter!!.itemCount == 3 && row(list, 1).findViewById<TextView>(R.id.tv_attendance_status).text.startsWith("Signed In") }
        val rows = (0 until 3).map { row(list, it) }.map {
            it.findViewById<TextView>(R.id.tv_subject).text.toString() to
                it.findViewById<TextView>(R.id.tv_attendance_status).text.toString()
        }
        assertEquals(listOf("Computer Networks", "Data Structures", "Operating Systems"), rows.map { it.first })
        assertEquals("Not Signed In", rows[0].second)
        // The time after @ is hours, minutes and seconds, two digits each; the status text is
        // passed as the failure message.
        assertTrue(rows[1].second, rows[1].second.matches(Regex("Signed In @\\d\\d:\\d\\d:\\d\\d")))
        assertEquals("Class Not Started Yest", rows[2].second)
    }
}
