/*
 * Shows one row per lecture, with its subject, time and faculty name and an attendance status
 * built from the attendance list. Each row searches the attendances for one whose lecture id
 * matches. A match shows the sign-in time. With no match, the lecture's current attendance time
 * decides between "not started" and "not signed in". updateList replaces both lists at once and
 * redraws every row.
 */
package com.misalix.safeattendance.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.Lecture
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AttendanceAdapter(
    private var lectures: List<Lecture>,
    private var attendances: List<Attendance>,
) : RecyclerView.Adapter<AttendanceAdapter.ViewHolder>() {

    /**
     * Looks up the four row views once when the holder is created, so rebinding a recycled row
     * skips findViewById.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val subjectTV: TextView = view.findViewById(R.id.tv_subject)
        val timeTV: TextView = view.findViewById(R.id.tv_time)
        val facultyTV: TextView = view.findViewById(R.id.tv_faculty)
        val attendanceStatusTV: TextView = view.findViewById(R.id.tv_attendance_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_attendance, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = lectures[position]
        var attendance: Attendance? = null
        // Linear scan, so each bind costs one pass over all attendances; the first match wins if
        // two share a lecture id, and any attendance with a null lecture makes `!!` throw.
        for (a in attendances) {
            if (a.lecture!!.id == item.id) {
                attendance = a
                break
            }
        }
        holder.subjectTV.text = item.subject.name
        holder.timeTV.text = item.time
        holder.facultyTV.text = item.faculty.user.name
        if (attendance != null) {
            // Only the time of day is shown, in the device locale: a sign-in at 09:05:30 reads
            // "Signed In @09:05:30".
            val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
            holder.attendanceStatusTV.text = "Signed In @" + simpleDateFormat.format(attendance.loginTimeStamp)
            holder.attendanceStatusTV.setTextColor(Color.parseColor("#4F7942"))
        } else {
            // Chosen only when no attendance matched: a time later than now counts as not started,
            // and a time equal to or before now counts as not signed in.
            if (item.currentAttendanceTime > Date()) {
                holder.attendanceStatusTV.text = "Class Not Started Yest"
                holder.attendanceStatusTV.setTextColor(Color.parseColor("#FFA500"))
            } else {
                holder.attendanceStatusTV.text = "Not Signed In"
                holder.attendanceStatusTV.setTextColor(Color.parseColor("#C70039"))
            }
        }
    }

    /**
     * The row count follows lectures alone, so an attendance whose lecture is not in the list is
     * never shown.
     */
    override fun getItemCount(): Int {
        return lectures.size
    }

    /**
     * Attendances come first and lectures second. notifyDataSetChanged rebinds all rows because
     * the lists are not compared.
     */
    fun updateList(newItems: List<Attendance>, newLectures: List<Lecture>) {
        attendances = newItems
        lectures = newLectures
        notifyDataSetChanged()
    }
}
