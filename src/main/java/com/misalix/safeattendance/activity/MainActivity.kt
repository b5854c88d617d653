package com.misalix.safeattendance.activity

import android.os.Bundle
import com.misalix.safeattendance.R
import com.misalix.safeattendance.receiver.AlarmReceiver

/**
 * The launcher: opens the home screen of the stored student, faculty or college, else the role
 * picker, and starts the lecture reminders for a student or faculty member.
 */
class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only a student or faculty member gets lecture reminders; a college gets none.
        if (pref.getStudent() != null || pref.getFaculty() != null) {
            AlarmReceiver().startAlarmReciever(applicationContext)
        }
        when {
            pref.getStudent() != null -> StudentHomeActivity.startStudentHomeActivity(this)
            pref.getFaculty() != null -> FacultyHomeActivity.startFacultyHomeActivity(this)
            pref.getCollege() != null -> CollegeHomeActivity.startCollegeHomeActivity(this)
            else -> PickActivity.startPickActivity(this)
        }
        // The launcher finishes, so Back never returns to this empty screen.
        finish()
    }

    override fun onNetworkConnected() {}

    override fun onNetworkDisconnected() {}

    override fun onPermissionGranted() {}
}
