/*
 * Runs a self-renewing chain of lecture reminders. Each broadcast shows a notification for the
 * lecture it carries, then fetches the timetable and sets one exact alarm shortly before the next
 * lecture, and that alarm delivers the next broadcast. SafeAttendancePref keeps the last notified
 * lecture, so a repeat broadcast for it stays silent. The fetched timetable is stored there too,
 * as a fallback when the network fails. startAlarmReciever begins the chain without a lecture to
 * notify.
 */
package com.misalix.safeattendance.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import com.misalix.safeattendance.activity.MainActivity
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.network.APIInterface
import com.misalix.safeattendance.network.RetrofitClient
import com.misalix.safeattendance.utils.LectureUtils
import com.misalix.safeattendance.utils.SafeAttendancePref
import com.misalix.safeattendance.utils.Utils

import java.io.IOException
import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmReceiver : BroadcastReceiver() {

    /**
     * Key shared by setNextAlarm, which puts the next lecture into the intent, and onReceive,
     * which reads it back.
     */
    private val EXTRA_LECTURE = "EXTRA_LECTURE"

    override fun onReceive(context: Context, intent: Intent) {


        val notifiedLecture  = intent.getParcelableExtra<Lecture>(EXTRA_LECTURE)
        val lectureNotifiedBefore =  SafeAttendancePref.getInstance(context)?.getLectureNotified()

        if (notifiedLecture != null) {
            // Lectures are compared by id only, so if the alarm for lecture 7 is delivered twice,
            // the second delivery shows nothing.
            if (lectureNotifiedBefore == null || lectureNotifiedBefore.id != notifiedLecture.id) {
                showNotification(context, notifiedLecture)

                SafeAttendancePref.getInstance(context)?.saveLectureNotified(notifiedLecture)
            }
        }

        /*reload the time table and schedule the next alarm*/
        CoroutineScope(Dispatchers.IO).launch {
            getTimeTable(context,notifiedLecture)
        }


    }

    private suspend fun getTimeTable(context: Context, notifiedLecture : Lecture?) {
        val pref = SafeAttendancePref.getInstance(context)!!
        val apiService = RetrofitClient.getClient(context).create(APIInterface::class.java)
        try {
            // A stored student takes precedence over a faculty; with neither stored the method
            // returns, no further alarm is set and the chain ends.
            val response = if (pref.getStudent() ==null){
                if (pref.getFaculty()==null) return
                val facultyId = pref.getFaculty()!!.id!!
                apiService.getFacultyTimeTable(
                    faculty_id=facultyId)
            }else{
                val studentId = pref.getStudent()!!.id!!
                apiService.getStudentTimeTable(
                    student_id = studentId)
            }


            // An unsuccessful response or a null body leaves no alarm scheduled.
            if (response.isSuccessful){
                val allLectures = response.body()
                if (allLectures!=null){
                    pref.saveLectures(allLectures)
                    scheduleNextAlarm(context,allLectures,notifiedLecture)

                }
            }

        }catch (e : IOException){
            e.printStackTrace()
            // Offline or unreachable: the next alarm comes from the stored timetable, so the chain
            // goes on.
            scheduleNextAlarm(context, pref.getLectures(), notifiedLecture)
        }catch (e : Exception){
            // Any failure other than IOException is only printed, so no next alarm is set.
            e.printStackTrace()
        }
    }

    private fun scheduleNextAlarm(context: Context, allLectures: List<Lecture>, notifiedLecture: Lecture?) {

        val nextLecture = LectureUtils.getNextLectureForAlarm(allLectures,notifiedLecture)

        if (nextLecture!=null){
            setNextAlarm(context,nextLecture)
        }
    }

    private fun setNextAlarm(context: Context, nextLecture: Lecture) {

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val intent = Intent(context, AlarmReceiver::class.java)
        intent.putExtra(EXTRA_LECTURE, nextLecture)
        // Request code 0 and the same target component mean each call replaces the single pending
        // alarm and its lecture extra rather than adding another.
        val pendingIntent = PendingIntent.getBroadcast(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val currentDate = Calendar.getInstance()
        currentDate.time = nextLecture.currentAttendanceTime
        // The alarm fires five minutes before the attendance time; Calendar rolls over units, so
        // 00:03 becomes 23:58 of the previous day.
        currentDate.add(Calendar.MINUTE,-5)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            // Without exact-alarm permission on Android 12 and later, the settings screen opens
            // instead and this lecture gets no alarm; the new-task flag lets an activity start
            // from a receiver context.
            if (alarmManager.canScheduleExactAlarms()){
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,currentDate.timeInMillis,pendingIntent)
            } else {
                val goAlarmIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                goAlarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(goAlarmIntent)
            }
        }else{
            alarmManager.setExact(AlarmManager.RTC_WAKEUP,currentDate.timeInMillis,pendingIntent)
        }


    }

    private fun showNotification(context: Context, nextLecture: Lecture) {

        val intent = Intent(context, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val message = "${nextLecture.subject.name} starts at ${nextLecture.time}"
        // The lecture id doubles as notification id, so a later notice for the same lecture
        // replaces the earlier one; a lecture without an id throws here.
        val notificationId = nextLecture.id!!
        val notificationHead = "You Have A Class"

        Utils.sendNotificationWithPendingIntent(context,notificationHead,message,notificationId,pendingIntent)
    }

    fun startAlarmReciever(context: Context) {
        CoroutineScope(Dispatchers.IO).launch {
            getTimeTable(context,null)
        }
    }
}
