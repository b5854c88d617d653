/*
 * Gives a signed-in faculty member a home screen that pushes them through facial training first.
 * Each time the screen resumes, an untrained faculty member gets a non-cancelable dialog whose
 * Continue button starts image capture through the base face-detection activity. When
 * trainingComplete is called, a coroutine re-fetches the faculty record from the API and stores
 * it, then fetches and stores that faculty member's timetable lectures, in that order. A 403 from
 * either call goes to sessionExpired, and other failures only show a toast.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Faculty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FacultyHomeActivity: BaseFaceDetectActivity() {

    companion object {
        fun startFacultyHomeActivity(context: Context) {
            val intent = Intent(context, FacultyHomeActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Set from preferences in onCreate, which throws if no faculty is stored, and replaced by the
     * server's record after verification succeeds.
     */
    private lateinit var faculty: Faculty
    /**
     * Stays true from dialog.show until either button is pressed, so a resume while the dialog is
     * up does not stack a second dialog.
     */
    private var dialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faculty_home)
        val tvWelcome = findViewById<TextView>(R.id.tv_welcome_faculty)
        faculty = pref.getFaculty()!!
        tvWelcome.text = "Hello " + faculty.user.name
    }

    private fun showFacialTrainingDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_facial_training, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .create()

        val btnCancel = view.findViewById<Button>(R.id.btn_d_cancel)
        val btnContinue = view.findViewById<Button>(R.id.btn_d_continue)

        btnCancel.setOnClickListener {
            dialog.dismiss()
            dialogShowing = false
        }
        btnContinue.setOnClickListener {
            dialog.dismiss()
            dialogShowing = false
            // The dialog is dismissed and the flag cleared before capture starts, and capture runs
            // for the faculty member's user account.
            startCaptureImagesForTraining(faculty.user)
        }
        dialog.show()
        dialogShowing = true
    }

    override fun signInSuccessful() {}

    override fun signInFailed() {}


    override fun trainingComplete() {
        // lifecycleScope ties the network calls to this activity, so they are cancelled if it is
        // destroyed.
        lifecycleScope.launch { verifyFaculty() }
    }

    private suspend fun verifyFaculty() {
        try {
            val response = apiService.verifyFaculty(faculty.facultyID)
            if (response.isSuccessful) {
                response.body()?.let {
                    pref.saveFaculty(it)
                    // The field is updated before getTimeTable so the timetable request uses the
                    // id from the freshly returned record; a null body skips both the save and the
                    // timetable fetch.
                    faculty = it
                    getTimeTable()
                }
            } else if (response.code() == 403) {
                sessionExpired()
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        applicationContext,
                        "Error: ${response.message()}",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    "Error: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private suspend fun getTimeTable() {
        try {
            // If the record has no id, the !! throws a NullPointerException, which the catch below
            // turns into an error toast.
            val response = apiService.getFacultyTimeTable(faculty.id!!)
            if (response.isSuccessful) {
                response.body()?.let {
                    pref.saveLectures(it)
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
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    applicationContext,
                    "Error: ${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun attendanceComplete() {}

    override fun attendanceIncomplete(notDone: Boolean) {}

    override fun onResume() {
        super.onResume()
        // A null isTrained counts as untrained, so a faculty record without the flag is also sent
        // to training.
        if(faculty.user.isTrained == null || !faculty.user.isTrained!!) {
            if (!dialogShowing) {
                showFacialTrainingDialog()
            } else {
                Toast.makeText(applicationContext,"Student Trained", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(applicationContext,"Student Trained", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPermissionGranted() {
    }

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }
}
