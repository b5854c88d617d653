/*
 * Shows a weekly lecture timetable, where picking a day in one list fills a second list with that
 * day's lectures. Lectures cached in preferences are shown as soon as the activity is created. A
 * server fetch then replaces the cache and redraws whichever day the header shows. The fetch is
 * started by onResume when online or by onNetworkConnected, and the shared fetchTimeTable flag
 * lets only the first of these launch it for this activity instance. todayLectures is the one list
 * that both the filtering code and the lecture adapter use.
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
import com.misalix.safeattendance.adapter.DayAdapter
import com.misalix.safeattendance.adapter.LectureAdapter
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.utils.LectureUtils
import com.misalix.safeattendance.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeTableActivity : BaseActivity() {

    private lateinit var lectureAdapter: LectureAdapter
    private lateinit var msgTV: TextView
    private var allLectures: List<Lecture>? = null
    private lateinit var dayTV: TextView
    private val todayLectures = ArrayList<Lecture>()
    val days = mutableListOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
    private var dayOfTheWeek = 0
    // The time table is fetched from the server only once per activity instance
    private var fetchTimeTable: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_time_table)

        allLectures = pref.getLectures()
        dayOfTheWeek = Utils.dayOfTheWeek

        // Utils.dayOfTheWeek must be in 0..6 to index this Monday-first list, or this line throws.
        days[dayOfTheWeek] += " (Today)"

        val daysRV = findViewById<RecyclerView>(R.id.rv_days)
        dayTV = findViewById(R.id.tv_tt_day)
        dayTV.text = days[dayOfTheWeek]

        msgTV = findViewById(R.id.tv_tt_msg)

        daysRV.layoutManager = LinearLayoutManager(this)
        daysRV.adapter = DayAdapter(days) { day ->
            dayTV.text = day
            // indexOf finds the day because the adapter hands back the exact string from days,
            // including any " (Today)" suffix, and no two entries are equal.
            getDaysLectures(days.indexOf(day))
        }

        val lecturesRV = findViewById<RecyclerView>(R.id.rv_lectures)
        lecturesRV.layoutManager = LinearLayoutManager(this)

        lectureAdapter = LectureAdapter(todayLectures) { lecture ->
            Toast.makeText(this, "Clicked: $lecture", Toast.LENGTH_SHORT).show()
        }
        lecturesRV.adapter = lectureAdapter
        // The first fill comes from the cache alone, before any network result arrives.
        getDaysLectures(dayOfTheWeek)
    }

    private fun getDaysLectures(dayOfTheWeek: Int) {
        // The list is refilled in place because the adapter was built on this same instance; with
        // no cache, it ends up empty and the message is shown.
        todayLectures.clear()
        todayLectures.addAll(LectureUtils.getDaysLectures(dayOfTheWeek, allLectures ?: emptyList()))
        lectureAdapter.updateList(todayLectures)

        if (todayLectures.size == 0) {
            msgTV.text = "No Classes Scheduled!!"
            msgTV.visibility = View.VISIBLE
        } else {
            msgTV.visibility = View.GONE
        }

    }

    override fun onNetworkConnected() {
        if (fetchTimeTable) {
            lifecycleScope.launch {
                getTimeTable()
            }
            fetchTimeTable = false
        }
    }

    override fun onNetworkDisconnected() {
    }

    override fun onPermissionGranted() {
    }

    private suspend fun getTimeTable() {
        try {
            val response = when {
                // A stored student wins over a stored faculty. With neither stored, nothing is
                // fetched, and since the flag is already cleared, no retry happens.
                pref.getStudent() != null -> apiService.getStudentTimeTable(pref.getStudent()!!.id!!)
                pref.getFaculty() != null -> apiService.getFacultyTimeTable(pref.getFaculty()!!.id!!)
                else -> return
            }

            if (response.isSuccessful) {
                // A null body leaves the shown lectures as they are, but later day picks then find
                // no lectures.
                allLectures = response.body()
                allLectures?.let {
                    pref.saveLectures(it)
                    // Refreshes the day the header shows, which the user may have chosen since.
                    getDaysLectures(days.indexOf(dayTV.text.toString()))
                }
            } else if (response.code() == 403) {
                sessionExpired()
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "Could not fetch lectures", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        fun startTimeTableActivity(context: Context) {
            val intent = Intent(context, TimeTableActivity::class.java)
            // NEW_TASK lets callers start this activity from a context that is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // This covers a network that is already up when the activity resumes, and clearing the
        // flag keeps onNetworkConnected from starting a second fetch.
        if (fetchTimeTable && isOnline()) {
            lifecycleScope.launch {
                getTimeTable()
            }
            fetchTimeTable = false
        }

    }


}
