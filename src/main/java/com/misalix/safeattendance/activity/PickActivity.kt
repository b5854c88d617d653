/*
 * Lets the user choose college, faculty or student sign-in, checks the entered code with the
 * server and registers this device before opening the matching home screen. A submit tap launches
 * a coroutine that runs a chain of steps in order: a verify method stores the returned record in
 * pref and calls addDevice with either a user or a college. addDevice stores the device and calls
 * getToken, which stores the token and then calls gotoNextActivity. Each step continues only on a
 * successful response with a body. Any failure shows a Toast and stops the chain.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.lifecycle.lifecycleScope
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.College
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The ViewFlipper has four children. The role buttons show child 1 (college), child 2 (faculty) or
 * child 3 (student), and back returns to child 0.
 */
class PickActivity : BaseActivity() {

    companion object {
        fun startPickActivity(context: Context) {
            val intent = Intent(context, PickActivity::class.java)
            // Without NEW_TASK, starting an activity from a non-Activity context such as the
            // application context throws, so callers may pass any Context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick)

        val btnCollege = findViewById<Button>(R.id.btn_college)
        val btnFaculty = findViewById<Button>(R.id.btn_faculty)
        val btnStudent = findViewById<Button>(R.id.btn_student)

        val btnCollegeSubmit = findViewById<Button>(R.id.btn_college_submit)
        val btnFacultySubmit = findViewById<Button>(R.id.btn_faculty_submit)
        val btnStudentSubmit = findViewById<Button>(R.id.btn_student_submit)

        val viewFlipper = findViewById<ViewFlipper>(R.id.vf)

        val backIV = findViewById<ImageView>(R.id.iv_back)

        val collegeCodeET = findViewById<EditText>(R.id.et_college_code)
        val facultyIDET = findViewById<EditText>(R.id.et_faculty_id)
        val regNoET = findViewById<EditText>(R.id.et_reg_no)

        // These animations play on every displayedChild change, so moving forward and going back
        // both slide the same way.
        viewFlipper.setInAnimation(this@PickActivity, R.anim.slide_in_left)
        viewFlipper.setOutAnimation(this@PickActivity, R.anim.slide_out_right)

        // Back only makes sense away from child 0, so it hides itself there, and each role button
        // shows it again.
        backIV.setOnClickListener {
            viewFlipper.displayedChild = 0
            backIV.visibility = View.INVISIBLE
        }

        btnCollege.setOnClickListener {
            viewFlipper.displayedChild = 1
            backIV.visibility = View.VISIBLE
        }

        btnFaculty.setOnClickListener {
            viewFlipper.displayedChild = 2
            backIV.visibility = View.VISIBLE
        }

        btnStudent.setOnClickListener {
            viewFlipper.displayedChild = 3
            backIV.visibility = View.VISIBLE
        }

        // Input is trimmed first, so whitespace-only input counts as empty and sets the field
        // error instead of calling the server.
        btnCollegeSubmit.setOnClickListener {
            val collegeCode = collegeCodeET.text.toString().trim()
            if (collegeCode.isEmpty()) {
                collegeCodeET.error = "College Code Cannot Be Empty"
            } else {
                // lifecycleScope cancels the request if the activity is destroyed. Each tap
                // launches its own coroutine.
                lifecycleScope.launch {
                    verifyCollegeCode(collegeCode)
                }
            }
        }

        btnFacultySubmit.setOnClickListener {
            val facultyID = facultyIDET.text.toString().trim()
            if (facultyID.isEmpty()) {
                facultyIDET.error = "Faculty ID Cannot Be Empty"
            } else {
                lifecycleScope.launch {
                    verifyFaculty(facultyID)
                }
            }
        }

        btnStudentSubmit.setOnClickListener {
            val regNo = regNoET.text.toString().trim()
            if (regNo.isEmpty()) {
                regNoET.error = "Registration/Roll No. Cannot Be Empty"
            } else {
                lifecycleScope.launch {
                    verifyStudent(regNo)
                }
            }
        }
    }


    /**
     * On success, the student record is saved before device registration, so gotoNextActivity can
     * later find it in pref. A null body does nothing and shows no message. A null user throws at
     * !!, and the catch below turns that into an error Toast.
     */
    suspend fun verifyStudent(regNo: String) {
        try {
            val response = apiService.verifyStudent(regNo)
            if (response.isSuccessful) {
                val studentData = response.body()
                if (studentData != null) {
                    pref.saveStudent(studentData)
                    val user = User(id=studentData.user!!.id)
                    addDevice(user = user)
                }
            } else {
                // Only the student lookup treats HTTP 400 as "not found". Every other failing code
                // shows the response message.
                if (response.code() == 400) {
                    // withContext(Main) makes the Toast run on the main thread whichever
                    // dispatcher the caller used.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            applicationContext,
                            "Student Not Found With Roll No.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            applicationContext,
                            "Error: ${response.message()}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Same flow as verifyStudent, except that every failing status shows the generic response
     * message and the user id is read without a null assertion.
     */
    suspend fun verifyFaculty(facultyID: String) {
        try {
            val response = apiService.verifyFaculty(facultyID)

            if (response.isSuccessful) {
                val facultyData = response.body()
                if (facultyData != null) {
                    pref.saveFaculty(facultyData)
                    val user = User(id=facultyData.user.id)
                    addDevice(user = user)
                }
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
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Registers the device against the college rather than a user. Unlike the other verify
     * methods, a successful response with no body shows a Toast, which reads "Error: null" because
     * the body is null there.
     */
    suspend fun verifyCollegeCode(code: String) {
        try {
            val response = apiService.verifyCollege(code)

            if (response.isSuccessful) {
                val collegeData = response.body()
                if (collegeData != null) {
                    pref.saveCollege(collegeData)
                    val college = College(id = collegeData.id)
                    addDevice(college = college)
                }else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            applicationContext,
                            "Error: ${response.body()}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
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
            e.printStackTrace()
            Log.d("Jordan", Unit.toString())
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Callers pass only one of user or college, and the other stays null in the Device request.
     * The device identifier comes from getAndroidId.
     */
    private suspend fun addDevice(
        user: User? = null,
        college: College? = null
    ) {
        val androidId = getAndroidId()
        val deviceRequest = Device(user = user, college = college, identifier=androidId)
        try {
            val response = apiService.addDevice(deviceRequest)
            if (response.isSuccessful) {
                val deviceData = response.body()
                if (deviceData != null) {
                    // The device is saved even when its id is null. In that case the chain stops
                    // here without a token or navigation.
                    pref.saveDevice(deviceData)
                    val deviceId = deviceData.id
                    if(deviceId!=null) getToken(deviceId)
                }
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
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Requests a token for the registered device id. On success, the body is saved in its string
     * form and navigation follows only after that save. On failure, no navigation happens and the
     * user stays on this screen.
     */
    private suspend fun getToken(deviceId : Int) {
        try {
            val response = apiService.getToken(deviceId)
            if (response.isSuccessful) {
                pref.saveToken(response.body().toString())
                // Navigation starts activities, so it is switched to the main thread.
                withContext(Dispatchers.Main) {
                    gotoNextActivity()
                }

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
                Toast.makeText(applicationContext, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks pref in a fixed order: student, then faculty, then college. If pref holds more than
     * one record, the first match wins, and if it holds none, nothing happens. This activity is
     * not finished here, so it stays in the back stack under the home screen.
     */
    fun gotoNextActivity(){
        if(pref.getStudent()!=null) StudentHomeActivity.startStudentHomeActivity(this)
        else if(pref.getFaculty()!=null) FacultyHomeActivity.startFacultyHomeActivity(this)
        else if(pref.getCollege()!=null) CollegeHomeActivity.startCollegeHomeActivity(this)
    }

    /**
     * This screen takes no action on network or permission changes reported by BaseActivity.
     */
    override fun onNetworkConnected() {}

    override fun onNetworkDisconnected() {}

    override fun onPermissionGranted() {}
}
