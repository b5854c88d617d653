/*
 * Runs the student home screen. On resume or reconnect it re-verifies the stored student with the
 * API, saves the refreshed record and timetable to preferences, then picks the current lecture and
 * enables sign-in. Sign-in checks the device location against the classroom radius, then builds an
 * AttendanceAttempt and hands it to the face-detect flow in BaseFaceDetectActivity. A second
 * dialog looks up another student by registration number so that student can sign in on this
 * device. The differentStudent field decides whether the attendance hooks update that dialog or
 * the main screen, and fetchStudent stops repeated fetches once the lecture state is settled.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Attendance
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.Student
import com.misalix.safeattendance.utils.SnackbarUtil
import com.misalix.safeattendance.utils.Utils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudentHomeActivity : BaseFaceDetectActivity() {
    private lateinit var student: Student
    private lateinit var signInBtn: Button
    private lateinit var currLectureTV: TextView
    private lateinit var attendanceTV: TextView
    private lateinit var signInDiffUserTV: TextView
    /**
     * Set while either dialog is open and cleared when it is dismissed; onResume checks it so the
     * training dialog is not stacked on an open dialog.
     */
    private var dialogShowing: Boolean = false
    /**
     * Assigned only when the different-user dialog is built; the attendance hooks write to it only
     * while differentStudent is non-null.
     */
    private lateinit var differentUserResultTV: TextView
    private lateinit var differentUserSignInBtn: Button
    /**
     * Non-null from a successful lookup until that student's sign-in completes or the dialog is
     * closed; it routes attendanceComplete and attendanceIncomplete to the dialog.
     */
    private var differentStudent: Student? = null
    private var differentStudentReg: String? = null
    /**
     * Stays true until updateCurrentLectureUi runs with a saved lecture list, so a missing list
     * makes the next resume or reconnect fetch again.
     */
    private var fetchStudent = true

    companion object {
        fun startStudentHomeActivity(context: Context) {
            val intent = Intent(context, StudentHomeActivity::class.java)
            // Clearing the task makes this screen the only activity in a new task, so Back does
            // not return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }

    override fun onNetworkConnected() {
        super.onNetworkConnected()
        // Only fetches while resumed; if the network returns while paused, onResume does the fetch
        // instead.
        if (fetchStudent && resumed) {
            lifecycleScope.launch {
                verifyStudent()
            }
        }
    }

    override fun onPermissionGranted() {
    }


    /**
     * First link of the chain verifyStudent, getTimeTable, updateCurrentLectureUi. When offline it
     * returns silently, leaving fetchStudent true so a later resume or reconnect retries. A 403
     * ends the session, and a null regNo throws inside the try, so it shows up as an error toast.
     */
    private suspend fun verifyStudent() {
        if (!isOnline()) return
        try {
            val response = apiService.verifyStudent(student.regNo!!)
            if (response.isSuccessful) {
                // A successful response with an empty body changes nothing and shows no message.
                response.body()?.let {
                    pref.saveStudent(it)
                    // Replacing the field lets later isTrained checks see the server value, for
                    // example after training finishes.
                    student = it
                    getTimeTable()
                }
            } else if (response.code() == 403) {
                sessionExpired()
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "Error: ${response.message()}", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Fetches the timetable by the refreshed student's id and stores it; the UI then reads it back
     * from preferences rather than from the response.
     */
    private suspend fun getTimeTable() {
        if (!isOnline()) return
        try {
            val response = apiService.getStudentTimeTable(student.id!!)
            if (response.isSuccessful) {
                response.body()?.let {
                    pref.saveLectures(it)
                    // lifecycleScope launches on the main dispatcher, so views can be updated here
                    // directly.
                    updateCurrentLectureUi()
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

    /**
     * Chooses the current lecture from the saved lectures and sets the sign-in controls. With no
     * lecture, or a student whose isTrained is false or null, both sign-in controls are disabled.
     */
    private fun updateCurrentLectureUi() {
        val lectures: List<Lecture>? = pref.getLectures()
        if (lectures == null) {
            currLectureTV.text = "No Lectures Found"
            return
        }
        getCurrentLectureBase()
        if (currentLecture == null || student.user!!.isTrained != true) {
            signInBtn.isEnabled = false
            signInDiffUserTV.isEnabled = false
            fetchStudent = false
            return
        }
        // For example, a subject named Maths at time 10:00 shows as "Maths ( 10:00 ) ".
        currLectureTV.text = "${currentLecture!!.subject.name} ( ${currentLecture!!.time} ) "
        lifecycleScope.launch {
            getAttendanceStatus(student.user!!.id!!, currentLecture!!.id!!)
        }
        // signInBtn is not enabled here; onResume or attendanceIncomplete enables it.
        signInDiffUserTV.isEnabled = true
        fetchStudent = false
    }

    private fun showFacialTrainingDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_facial_training, null)
        // Not cancelable, so only the two buttons close it, and both clear dialogShowing.
        val alertDialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create()
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_d_cancel)
        val btnContinue = dialogView.findViewById<Button>(R.id.btn_d_continue)
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            dialogShowing = false
        }
        btnContinue.setOnClickListener {
            alertDialog.dismiss()
            dialogShowing = false
            // Trains the logged-in student's own user, not a looked-up one.
            startCaptureImagesForTraining(student.user!!)
        }
        alertDialog.show()
        dialogShowing = true
    }

    private fun showSignInDiffUserDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_sign_in_diff_user, null)
        val alertDialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create()
        val etRegNo = dialogView.findViewById<EditText>(R.id.et_reg_no)
        val tvMsg = dialogView.findViewById<TextView>(R.id.tv_msg)
        // Kept in a field so fetchDiffStudent and the attendance hooks can write results into the
        // open dialog.
        differentUserResultTV = dialogView.findViewById(R.id.tv_diff_user_result)
        val btnFetch = dialogView.findViewById<ImageView>(R.id.iv_fetch)
        btnFetch.setOnClickListener {
            // The input is trimmed; a blank entry shows a message and sends no request.
            differentStudentReg = etRegNo.text.toString().trim()
            if (differentStudentReg!!.isEmpty()) {
                differentUserResultTV.text = "Registration/Roll No. Cannot Be Empty"
            } else {
                lifecycleScope.launch {
                    fetchDiffStudent()
                }
            }
        }
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_d_cancel)
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            differentStudent = null
            differentStudentReg = null
            dialogShowing = false
        }
        differentUserSignInBtn = dialogView.findViewById(R.id.btn_d_continue)
        differentUserSignInBtn.setOnClickListener {
            // An untrained looked-up student is sent to face training and the dialog closes. A
            // trained one goes through signInDiffUser, and only the "Started" result closes the
            // dialog; any other result stays shown in tvMsg.
            if (!differentStudent!!.user!!.isTrained!!) {
                startCaptureImagesForTraining(differentStudent!!.user!!)
                alertDialog.dismiss()
                differentStudent = null
                differentStudentReg = null
                dialogShowing = false
            } else {
                val result: String = signInDiffUser()
                if (result == "Started") {
                    alertDialog.dismiss()
                    differentStudent = null
                    differentStudentReg = null
                    dialogShowing = false
                } else {
                    tvMsg.text = result
                }
            }
        }
        // Continue stays disabled until attendanceIncomplete enables it for a looked-up student.
        differentUserSignInBtn.isEnabled = false
        alertDialog.show()
        dialogShowing = true
    }

    /**
     * differentStudent is set before the status lookup, so the resulting hooks update the dialog
     * rather than the main screen. A 400 response is reported as an unknown registration number,
     * and a missing user or lecture throws into the catch and shows as a toast.
     */
    suspend fun fetchDiffStudent() {
        try {
            val response = apiService.verifyStudent(differentStudentReg.toString())
            if (response.isSuccessful) {
                differentStudent = response.body()
                getAttendanceStatus(differentStudent?.user!!.id!!, currentLecture!!.id!!)
            } else if (response.code() == 403) {
                sessionExpired()
            } else if (response.code() == 400) {
                differentUserResultTV.text = "Reg No - $differentStudentReg not found"
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "Error: ${response.message()}", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_home)
        val welcomeTV = findViewById<TextView>(R.id.tv_welcome_student)
        signInBtn = findViewById(R.id.btn_signin)
        currLectureTV = findViewById(R.id.tv_curr_lecture_name)
        attendanceTV = findViewById(R.id.tv_attendance_status)
        // A saved student is required; if preferences hold none, the activity fails here.
        student = pref.getStudent()!!
        welcomeTV.text = "Hello ${student.user!!.name}"
        signInBtn.setOnClickListener {
            signIn()
        }
        val ttBtn = findViewById<Button>(R.id.btn_timetable)
        ttBtn.setOnClickListener {
            TimeTableActivity.startTimeTableActivity(this)
        }
        val attBtn = findViewById<Button>(R.id.btn_attendance)
        attBtn.setOnClickListener {
            MyAttendanceActivity.startMyAttendanceActivity(this)
        }
        val grievanceBtn = findViewById<Button>(R.id.btn_grievances)
        grievanceBtn.setOnClickListener {
            Toast.makeText(this,"Coming Soon!",Toast.LENGTH_SHORT).show()
        }
        signInDiffUserTV = findViewById(R.id.tv_diff_user)
        signInDiffUserTV.setOnClickListener {
            showSignInDiffUserDialog()
        }
    }

    /**
     * Checks run in order: location, then lecture, then distance. The comparison is >=, so a
     * distance of 30 with radius 30 is rejected, while 29 passes.
     */
    private fun signIn() {
        if (currentLocation == null) {
            Toast.makeText(this, "Location needed!", Toast.LENGTH_SHORT).show()
            return
        }
        if (currentLecture == null) {
            Toast.makeText(this, "No Lecture Found!", Toast.LENGTH_SHORT).show()
            return
        }
        val distance = Utils.getDistance(currentLocation!!, currentLecture!!.classroom.location!!)
        if (distance >= currentLecture!!.classroom.radius!!) {
            attendanceTV.visibility = View.VISIBLE
            attendanceTV.text = "Outside the classroom radius, cannot take attendance! please go back to classroom"
            return
        }
        // The attempt carries the current location, lecture, device, measured distance and a
        // timestamp; the other fields are left null.
        val attendance = Attendance(null, student.user, currentLecture, null, null)
        val attendanceAttemptData = AttendanceAttempt(null, currentLocation, attendance, pref.getDevice(), null, true, distance, Date(), null, null)
        startSignIn(attendanceAttemptData)
    }

    // Returns "Started" once the sign-in has begun, otherwise the message to show
    private fun signInDiffUser():String {
        // Location and lecture failures also show a toast, while the radius failure only returns
        // its text, which the dialog shows in tvMsg.
        if (currentLocation == null) {
            Toast.makeText(this, "Location needed!", Toast.LENGTH_SHORT).show()
            return "Location needed!"
        }
        if (currentLecture == null) {
            Toast.makeText(this, "No Lecture Found!", Toast.LENGTH_SHORT).show()
            return "No Lecture Found!"
        }
        val distance = Utils.getDistance(currentLocation!!, currentLecture!!.classroom.location!!)
        if (distance >= currentLecture!!.classroom.radius!!) {
            return "Outside the classroom radius, cannot take attendance! please go back to classroom"
        }
        // Same attempt as signIn, but for the looked-up student's user.
        val attendance = Attendance(null, differentStudent!!.user, currentLecture, null, null)
        val attendanceAttemptData = AttendanceAttempt(null, currentLocation, attendance, pref.getDevice(), null, true, distance, Date(), null, null)
        startSignIn(attendanceAttemptData)
        return "Started"
    }

    /**
     * Re-verifying fetches the updated isTrained flag from the server; unlike onResume, this does
     * not check fetchStudent.
     */
    override fun trainingComplete() {
        lifecycleScope.launch {
            verifyStudent()
        }
    }

    /**
     * Refreshes the attendance status for the logged-in student and the current lecture.
     */
    override fun signInSuccessful() {
        lifecycleScope.launch {
            getAttendanceStatus(student.user!!.id!!, currentLecture!!.id!!)
        }
    }

    override fun signInFailed() {
        // RETRY calls signIn again, so location and radius are checked afresh.
        SnackbarUtil.showSnackBar(this, "SignIn Failed", true, "RETRY", object : SnackbarUtil.SnackBarCallback {
            override fun onSnackbarClick() {
                signIn()
            }
        })
    }

    override fun attendanceComplete() {
        // In the dialog branch, the success is shown, Continue is disabled and the lookup is
        // cleared, so later hooks fall through to the main screen.
        if (differentStudent != null) {
            differentUserResultTV.text = "Reg No: ${differentStudent!!.regNo}" +
                    "\nName: ${differentStudent!!.user?.name}" +
                    "\nSign In: Complete"
            differentUserSignInBtn.isEnabled = false
            differentStudent = null
            differentStudentReg = null
        } else {
            signInBtn.visibility = View.GONE
            attendanceTV.visibility = View.VISIBLE
            attendanceTV.setText(R.string.signin_successful)
            // On the main screen the sign-in button is hidden for good after success.
            startUploadLocation()
        }

    }

    /**
     * When notDone is true, sign-in is re-enabled without showing the failure text. In the dialog
     * branch, Continue is enabled either for sign-in or, relabeled, for training, depending on
     * isTrained.
     */
    override fun attendanceIncomplete(notDone: Boolean) {
        if (differentStudent != null) {
            if (differentStudent!!.user!!.isTrained!!) {
                differentUserResultTV.text = "Reg No: ${differentStudent!!.regNo}" +
                        "\nName: ${differentStudent!!.user?.name}" +
                        "\nSign In: Not Done"
                differentUserSignInBtn.isEnabled = true
            } else {
                differentUserResultTV.text = "Reg No: ${differentStudent!!.regNo}" +
                        "\nName: ${differentStudent!!.user?.name}" +
                        "\nFacial Recg Training: Not Done"
                differentUserSignInBtn.setText(R.string.continue_training)
                differentUserSignInBtn.isEnabled = true
            }
        } else {
            signInBtn.visibility = View.VISIBLE
            signInBtn.isEnabled = true
            if (!notDone) {
                attendanceTV.setText(R.string.signin_failed)
                attendanceTV.visibility = View.VISIBLE
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The fetch runs asynchronously, so the trained check below uses the student as last saved
        // until verifyStudent replaces it.
        if (fetchStudent) {
            lifecycleScope.launch {
                verifyStudent()
            }
        }
        val trained: Boolean = student.user!!.isTrained == true
        // startedFaceTraining keeps the dialog from reappearing while training is under way; a
        // null isTrained counts as untrained.
        if (!trained && !dialogShowing && !startedFaceTraining) {
            showFacialTrainingDialog()
        } else if (trained && currentLecture != null) {
            signInBtn.isEnabled = true
        }
        // The different-user entry depends only on a current lecture, not on whether the logged-in
        // student is trained.
        if (currentLecture != null) signInDiffUserTV.isEnabled = true

    }
}
