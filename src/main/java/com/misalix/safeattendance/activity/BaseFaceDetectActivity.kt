/*
 * Drives face capture for face training and for attendance sign-in, sends the captured results to
 * background services, tracks the device location and reacts to system time changes. Training
 * starts with startCaptureImagesForTraining(user), which fetches an image count from the API
 * before launching FaceDetectActivity. Sign-in starts with startSignIn, which launches a one-image
 * capture. The result callback marks the returned analysis tasks for upload and routes them to
 * uploadImagesForTraining or uploadSignIn. When offline, those set retry flags that
 * onNetworkConnected reads. Local broadcasts carrying service outcomes reach mMessageReceiver,
 * which calls the abstract hooks that subclasses implement.
 */
package com.misalix.safeattendance.activity

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.misalix.safeattendance.Constants
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.AnalysisTask
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.CaptureTask
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.Location
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.service.FaceAnalysisService
import com.misalix.safeattendance.service.LocationUpdatesService
import com.misalix.safeattendance.service.UploadImagesService
import com.misalix.safeattendance.utils.Connectivity
import com.misalix.safeattendance.utils.LectureUtils
import com.misalix.safeattendance.utils.ProgressDialogUtils
import com.misalix.safeattendance.utils.SnackbarUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseFaceDetectActivity : BaseActivity() {
    /**
     * Set to true when getNoOfImages begins and never cleared in this class.
     */
    var startedFaceTraining = false
    private var user: User? = null
    /**
     * Filled only by the capture result callback and read by both upload paths, which use element
     * 0 for the face image path and the task kind.
     */
    private var analysisTasks: ArrayList<AnalysisTask>? = null
    /**
     * Set when an upload is attempted offline, so that onNetworkConnected retries it; cleared once
     * the service has been started.
     */
    var trainingUpload = false
    var signInUpload = false
    /**
     * Set by startSignIn and cleared when a sign-in broadcast arrives.
     */
    private var signInStarted = false
    private var signOut = false
    /**
     * Records a time change that arrived while the activity was not resumed, so that onResume can
     * reset the app.
     */
    var systemTimeChanged = false
    var currentLecture: Lecture? = null
    var nextLecture: Lecture? = null
    var attendanceAttempt: AttendanceAttempt? = null
    lateinit var fusedLocationClient: FusedLocationProviderClient
    var currentLocation: Location? = null
    /**
     * Asks for updates about every 10 seconds, never more often than every 5 seconds, at high
     * accuracy.
     */
    private val locationRequest = LocationRequest.create().apply {
        interval = 10000
        fastestInterval = 5000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    /**
     * Within one batch each non-null fix overwrites the previous one, so only the last location of
     * the batch survives in currentLocation.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                if (location != null) {
                    currentLocation = Location(lat = location.latitude, lng = location.longitude)
                }
            }
        }
    }

    /**
     * Location updates start only if fine or coarse permission is held. Otherwise both permissions
     * are requested and the method returns, and onRequestPermissionsResult calls it again after a
     * grant.
     */
    fun getCurrentLocation() {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQUEST_LOCATION_PERMISSION
            )
            return
        }

        // The client is created only on this path, which is why onDestroy checks whether it was
        // initialized before using it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Passing the main looper makes locationCallback run on the UI thread.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    companion object {
        private const val REQUEST_LOCATION_PERMISSION = 1
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // Fine or coarse location is enough to go on, as in getCurrentLocation.
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                getCurrentLocation()
            } else {
                // Handle permission denial
                println("Location permission denied")
            }
        }
    }

    /**
     * If the activity is resumed, the app is reset at once; otherwise the reset waits for onResume
     * through systemTimeChanged.
     */
    private val systemTimeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (resumed) {
                Toast.makeText(context, "System Time Changed", Toast.LENGTH_LONG).show()
                resetApp()
            } else {
                systemTimeChanged = true
            }
        }
    }


    override fun onResume() {
        super.onResume()
        if (systemTimeChanged) {
            Toast.makeText(this, "System Time Changed", Toast.LENGTH_LONG).show()
            resetApp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both receivers are registered here and unregistered in onDestroy, so broadcasts are
        // handled for the whole life of the activity.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                mMessageReceiver,
                IntentFilter(Constants.FACIAL_SERVICE_BROADCAST)
            )
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                systemTimeChangeReceiver, IntentFilter(Constants.SYSTEM_TIME_CHANGED)
            )
        getCurrentLocation()
    }

    /**
     * Attempts stored in preferences are uploaded first, then any training or sign-in upload that
     * failed for lack of a connection is retried.
     */
    override fun onNetworkConnected() {
        SnackbarUtil.dismissSnackBar()
        if (pref.getAttendanceAttempToUploads().isNotEmpty()) {
            FaceAnalysisService.startUploadSignInOld(this)
        }
        if (trainingUpload) {
            uploadImagesForTraining()
        }
        if (signInUpload) {
            uploadSignIn()
        }
    }

    override fun onNetworkDisconnected() {
        if (!SnackbarUtil.isSnackBarShowing()) {
            SnackbarUtil.showSnackBarWithoutButton(this, "No Internet Connection", true)
        }
    }

    abstract fun signInFailed()

    abstract fun signInSuccessful()

    abstract fun trainingComplete()

    var mMessageReceiver: BroadcastReceiver

    /**
     * Requires startSignIn to have set attendanceAttempt and the capture result to have filled
     * analysisTasks with a face path. The attempt carries that first face path as its image. When
     * offline, the method sets the retry flag and shows a RETRY snackbar that calls it again.
     */
    private fun uploadSignIn() {
        if (isOnline()) {
            attendanceAttempt!!.image = analysisTasks!![0].face!!.path!!
            FaceAnalysisService.startSignIn(this, analysisTasks, attendanceAttempt!!)
            SnackbarUtil.showSnackBarWithoutButton(this, "Sign In in Process!", true)
            signInUpload = false
        } else {
            signInUpload = true
            SnackbarUtil.showSnackBar(
                this,
                "Connect to internet & try again",
                true,
                "RETRY",
                object : SnackbarUtil.SnackBarCallback {
                    override fun onSnackbarClick() {
                        uploadSignIn()
                    }
                })
        }
    }

    abstract fun attendanceComplete()

    abstract fun attendanceIncomplete(notDone: Boolean)

    /**
     * Returns without a request when offline. A successful response replaces attendanceAttempt,
     * and the hooks run on the main thread.
     */
    suspend fun getAttendanceStatus(user_id: Int, lecture_id: Int) {
        if (!isOnline()) return
        SnackbarUtil.dismissSnackBar()

        try {
            val response = apiService.getAttendanceStatus(
                user_id,
                lecture_id
            )
            if (response.isSuccessful) {
                attendanceAttempt = response.body()!!

                withContext(Dispatchers.Main) {
                    // Only an explicit true counts as recognized, so a null isRecognized leads to
                    // attendanceIncomplete(false).
                    if (attendanceAttempt!!.isRecognized == true) {
                        attendanceComplete()
                    } else {
                        attendanceIncomplete(false)
                    }
                }
            } else {
                // 403 ends the session. Any other error status reports attendanceIncomplete(true),
                // which keeps it apart from the "not recognized" case.
                if (response.code() == 403)
                    sessionExpired()
                else
                    attendanceIncomplete(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error1: " + e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Stores the user for the later training upload. The image count is then fetched in a
     * coroutine tied to the activity lifecycle, and the private overload builds the capture from
     * that count.
     */
    open fun startCaptureImagesForTraining(user: User) {
        this.user = user
        lifecycleScope.launch {
            getNoOfImages()
        }
    }

    /**
     * Builds one close-up task with face detection for training. Its noOfImages comes from the
     * server, so a response of 5 asks FaceDetectActivity for five images.
     */
    private fun startCaptureImagesForTraining(noOfImages: Int) {
        ProgressDialogUtils.closeDialog()
        val captureTaskList = ArrayList<CaptureTask>()
        val captureTask = CaptureTask()
        captureTask.catpureAtEnd = false
        captureTask.closeUp = true
        captureTask.cropImage = false
        captureTask.detectFace = true
        captureTask.imageName = getString(R.string.training)
        captureTask.message = getString(R.string.close_up_capture)
        captureTask.noOfImages = noOfImages
        captureTask.task = Constants.TRAINING_TASK
        captureTaskList.add(captureTask)
        faceDetectActivityResultLauncher
            .launch(FaceDetectActivity.startFaceDetectActivity(this, captureTaskList))
    }

    /**
     * Stores the attempt that uploadSignIn will complete. The capture asks for a single image, and
     * the task kind is SIGN_OUT_TASK or SIGN_IN_TASK depending on signOut.
     */
    open fun startSignIn(attendanceAttempt: AttendanceAttempt) {
        this.attendanceAttempt = attendanceAttempt
        signInStarted = true
        val captureTaskList = ArrayList<CaptureTask>()
        val captureTask = CaptureTask()
        captureTask.catpureAtEnd = false
        captureTask.closeUp = true
        captureTask.cropImage = false
        captureTask.detectFace = true
        captureTask.message = getString(R.string.close_up_capture)
        captureTask.noOfImages = 1
        captureTask.imageName = "Sign_In"
        captureTask.task = if (signOut) Constants.SIGN_OUT_TASK else Constants.SIGN_IN_TASK
        captureTaskList.add(captureTask)
        faceDetectActivityResultLauncher
            .launch(FaceDetectActivity.startFaceDetectActivity(this, captureTaskList))
    }

    /**
     * Matches the service by class name against the running services that ActivityManager reports.
     * Since Android 8 that list holds only this app's own services.
     */
    private fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * The check keeps a second foreground start from being sent to LocationUpdatesService while it
     * is already running.
     */
    open fun startUploadLocation() {
        if (!isServiceRunning(this, LocationUpdatesService::class.java)) {
            val startIntent = Intent(this, LocationUpdatesService::class.java)
            ContextCompat.startForegroundService(
                this,
                startIntent
            )
        }
    }

    /**
     * Runs off the main thread inside lifecycleScope and switches to Main for the UI work. A 403
     * ends the session, other HTTP errors show the response message, and exceptions show their
     * message in a toast.
     */
    private suspend fun getNoOfImages() {
        startedFaceTraining = true
        try {
            val response = apiService.getNoOfImagesForTraining()
            if (response.isSuccessful) {
                val noOfImages = response.body()!!
                withContext(Dispatchers.Main) {
                    startCaptureImagesForTraining(noOfImages)
                }
            } else {
                if (response.code() == 403)
                    sessionExpired()
                else
                    withContext(Dispatchers.Main) {
                        Toast.makeText(applicationContext, "Error: " + response.message(), Toast.LENGTH_SHORT).show()

                    }
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Toast.makeText(applicationContext, "Error1: " + e.message, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Needs analysisTasks from a training capture and user from
     * startCaptureImagesForTraining(user). When offline, the method sets trainingUpload and offers
     * a RETRY snackbar.
     */
    open fun uploadImagesForTraining() {
        if (Connectivity.isOnline(this)) {
            UploadImagesService.startActionUploadTrainingImages(
                this,
                analysisTasks!!,
                user!!
            )
            SnackbarUtil.showSnackBarWithoutButton(
                this,
                "App will be ready for SignIn soon!",
                true
            )
            trainingUpload = false
        } else {
            trainingUpload = true
            SnackbarUtil.showSnackBar(
                this,
                "Connect to Internet & Try Again",
                true,
                "RETRY",
                object : SnackbarUtil.SnackBarCallback {
                    override fun onSnackbarClick() {
                        uploadImagesForTraining()
                    }
                })
        }
    }

    /**
     * Assigned in init because registerForActivityResult must be called before the activity
     * reaches the started state.
     */
    var faceDetectActivityResultLauncher: ActivityResultLauncher<Intent>

    init {
        // Runs on each local broadcast with the FACIAL_SERVICE_BROADCAST action and turns the
        // message into a call to one of the abstract hooks.
        mMessageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Both extras are read with !!, so a broadcast on this action without MSG_TYPE
                // or MSG crashes the activity. Kinds other than training and sign-in are ignored.
                val task = intent.getStringExtra(Constants.MSG_TYPE)!!
                if (task == Constants.TRAINING_TASK) {
                    val message = intent.getStringExtra(Constants.MSG)!!
                    if (message == Constants.TRAINING_COMPLETE) {
                        trainingComplete()
                    }
                } else if (task == Constants.SIGN_IN_TASK) {
                    val message = intent.getStringExtra(Constants.MSG)!!
                    // Any sign-in message ends the in-progress state, even one that matches
                    // neither success nor failure.
                    signInStarted = false
                    if (message == Constants.SIGN_IN_SUCCESS) {
                        signInSuccessful()
                    } else if (message == Constants.SIGN_IN_FAILED) {
                        signInFailed()
                    }
                }
            }
        }

        // Handles the return from FaceDetectActivity. Only RESULT_OK with an "analysisTasks" list
        // goes on to an upload; every other outcome shows the generic error snackbar.
        faceDetectActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            if (resultCode == RESULT_OK) {
                if (result.data == null) {
                    SnackbarUtil.showSnackBarWithoutButton(
                        this,
                        getString(R.string.oops_something_went_wrong),
                        false
                    )
                }
                analysisTasks = result.data?.getParcelableArrayListExtra("analysisTasks")
                if (analysisTasks != null) {
                    // Flags every returned task both for file upload and for facial feature
                    // processing before the list goes to a service.
                    analysisTasks!!.forEach {
                        it.uploadFileFlag = true
                        it.facialFeaturesFlag = true
                    }
                    // The match is case-sensitive, and only the first task decides the route:
                    // TRAINING_TASK goes to the training upload, and any other kind, such as
                    // sign-in or sign-out, goes to uploadSignIn.
                    if (analysisTasks!![0].task.equals(Constants.TRAINING_TASK, ignoreCase = false))
                        uploadImagesForTraining()
                    else
                        uploadSignIn()
                } else {
                    SnackbarUtil.showSnackBarWithoutButton(
                        this,
                        getString(R.string.oops_something_went_wrong),
                        false
                    )
                }
            } else {
                SnackbarUtil.showSnackBarWithoutButton(
                    this,
                    getString(R.string.oops_something_went_wrong),
                    false
                )
            }
        }
    }

    /**
     * Derives the current and next lecture from the lectures stored in preferences. If none are
     * stored, both fields keep their previous values.
     */
    fun getCurrentLectureBase() {
        val lectures = pref.getLectures()
        if (lectures != null) {
            currentLecture = LectureUtils.getCurrentLecture(lectures)
            nextLecture = LectureUtils.getNextLectureForAlarm(lectures, currentLecture)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters what onCreate registered, so receivers do not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(systemTimeChangeReceiver)
        // The client is only set once location permission was granted
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

}
