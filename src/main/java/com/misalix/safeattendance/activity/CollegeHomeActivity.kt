/*
 * Shows the home screen for a college account, greeting it by the college name read from stored
 * preferences; the permission and network callbacks that the base activity requires do nothing
 * here.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.misalix.safeattendance.R

class CollegeHomeActivity : BaseActivity() {

    companion object {
        fun startCollegeHomeActivity(context: Context) {
            val intent = Intent(context, CollegeHomeActivity::class.java)
            // Clearing the task makes this screen the only one in its stack, so Back leaves the
            // app rather than returning to earlier screens.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_college_home)
        val tvWelcome = findViewById<TextView>(R.id.tv_welcome_college)
        tvWelcome.text = pref.getCollege()!!.name
    }

    override fun onPermissionGranted() {
    }

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }
}
