/*
 * Shows today's lectures next to today's attendance records in a list. onCreate builds the adapter
 * over two lists the activity keeps and later fills. The first of onResume or onNetworkConnected
 * to find the load flag still set and the device online clears the flag and launches getTimeTable
 * in lifecycleScope. getTimeTable fetches the student or faculty timetable, keeps the current
 * weekday's lectures and then calls fetchAttendance, which appends the date's records and passes
 * both lists to the adapter. A 403 from any request calls sessionExpired, and any other failure or
 * exception shows a toast.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.R
import com.misalix.safeattendance.adapter.AttendanceAdapter
import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.Student
import com.misalix.safeattendance.utils.LectureUtils
import com.misalix.safeattendance.utils.Utils
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyAttendanceActivity : BaseActivity() {

    // Timetable and attendance are loaded only once per activity instance
    private var fetchAttendance: Boolean = true
    /**
     * Created once in onCreate over todayLectures and todayAttendance, so the network code writes
     * into the same list objects the adapter was given.
     */
    private lateinit var attendanceAdapter: AttendanceAdapter
    /**
     * Filled by getTimeTable, which clears it before each refill.
     */
    private val todayLectures: MutableList<Lecture> = mutableListOf()
    /**
     * Only fetchAttendance writes to it, and it only appends.
     */
    private val todayAttendance: MutableList<Attendance> = mutableListOf()
    private lateinit var student: Student
    private lateinit var errorMsgTV: TextView


    override fun onNetworkConnected() {
        // resumed keeps a callback that arrives while the activity is not in the foreground from
        // starting the load. In that case the load is left for onResume.
        if (fetchAttendance && resumed) {
            lifecycleScope.launch {
                getTimeTable()
            }
            // launch only schedules getTimeTable, so the flag is cleared before any request runs.
            // A failed load is therefore not started again by a later callback.
            fetchAttendance = false
        }
    }

    override fun onNetworkDisconnected() {
    }

    companion object {
        fun startMyAttendanceActivity(context: Context) {
            val intent = Intent(context, MyAttendanceActivity::class.java)
                .apply {
                    // Needed when the caller passes a Context that is not an Activity, such as the
                    // application context.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_attendance)
        // The non-null assertion makes onCreate throw when preferences hold no student. The
        // student is read once here and reused by both network methods.
        student = pref.getStudent()!!

        errorMsgTV = findViewById(R.id.tv_no_classes_attended)
        val rv = findViewById<RecyclerView>(R.id.rv_attendance).apply {
            this.layoutManager = LinearLayoutManager(this@MyAttendanceActivity)
        }

        attendanceAdapter = AttendanceAdapter(todayLectures, todayAttendance)

        rv.adapter = attendanceAdapter
    }

    private suspend fun getTimeTable() {
        // A stored student takes priority. The faculty timetable is used only when no student is
        // stored.
        if (pref.getStudent() != null) {
            try{
                val response = apiService.getStudentTimeTable(student.id!!)
                if (response.isSuccessful) {
                    val timeTable: List<Lecture>? = response.body()
                    timeTable?.let {
                        todayLectures.clear()
                        todayLectures.addAll(LectureUtils.getDaysLectures(Utils.dayOfTheWeek, it))

                        // An empty day shows the message and skips the attendance request
                        // entirely. Otherwise the message is hidden before attendance is loaded.
                        if (todayLectures.size == 0) {
                            errorMsgTV.text = "No Classes Today"
                            errorMsgTV.visibility = View.VISIBLE
                        } else {
                            errorMsgTV.visibility = View.GONE
                            fetchAttendance()
                        }
                    }
                }else if (response.code() == 403){
                    sessionExpired()
                }else{
                    // Switching to the main dispatcher keeps the toast on the UI thread, whatever
                    // dispatcher the request resumed on.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            applicationContext,
                            "Could not fetch lectures",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        applicationContext,
                        "Error: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }            }
        } else if (pref.getFaculty() != null) {
            try {
                // Unlike the student branch, this branch leaves errorMsgTV alone and calls
                // fetchAttendance even when no lecture falls on today.
                val response = apiService.getFacultyTimeTable(pref.getFaculty()!!.id!!)
                if (response.isSuccessful) {
                    val timeTable: List<Lecture>? = response.body()
                    timeTable?.let {
                        todayLectures.clear()
                        todayLectures.addAll(LectureUtils.getDaysLectures(Utils.dayOfTheWeek, it))
                        fetchAttendance()
                    }

                } else if (response.code() == 403) {
                    sessionExpired()
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            applicationContext,
                            "Could not fetch lectures",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        applicationContext,
                        "Error: ${e.message}",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private suspend fun fetchAttendance() {
        try {
            // The request uses the student's user id, not student.id, and the device's current
            // local date.
            val response = apiService.fetchAttendanceForDate(student.user!!.id!!, LocalDate.now())
            if (response.isSuccessful) {
                val attendanceFetched = response.body()
                attendanceFetched?.let {
                    todayAttendance.addAll(it)
                }
                // Runs even when the body is null, so the adapter still receives the lectures
                // loaded by getTimeTable.
                attendanceAdapter.updateList(todayAttendance, todayLectures)
            } else if (response.code() == 403) {
                sessionExpired()
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        applicationContext,
                        "Could not fetch attendance",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    "Error: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onPermissionGranted() {
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag here, before the launch, stops a later onNetworkConnected callback
        // from starting a second load for this activity instance.
        if (fetchAttendance && isOnline()) {
            fetchAttendance = false
            lifecycleScope.launch {
                getTimeTable()
            }
        }
    }
}
