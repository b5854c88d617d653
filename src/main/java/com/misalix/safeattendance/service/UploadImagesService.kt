/*
 * Uploads face images listed in analysis tasks to the API as a started service, in one of two
 * modes chosen by the intent action: training images tied to a user ID, or attendance images.
 * onStartCommand reads the tasks (and, for training, the user) from extras, shows a foreground
 * notification and passes the list to an upload method. That method runs on a background thread,
 * waits until the device is online and then enqueues one multipart request per task. The response
 * callbacks share successfulCnt, failedTasks and analysisTasks to decide when to retry and when to
 * leave foreground state. The companion object builds the intents this service expects.
 */
package com.misalix.safeattendance.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.misalix.safeattendance.Constants
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.AnalysisTask
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.utils.Connectivity
import com.misalix.safeattendance.utils.Utils
import java.io.File
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadImagesService : BaseService() {
    private var user: User? = null
    /**
     * Full task list of the latest request; completion is judged by comparing its size against
     * successfulCnt, even during retries of single tasks.
     */
    private var analysisTasks: ArrayList<AnalysisTask>? = null
    /**
     * Training tasks whose upload did not succeed in the current pass; they are sent again as a
     * batch.
     */
    private var failedTasks: ArrayList<AnalysisTask>? = ArrayList()
    private var nBuilder: NotificationCompat.Builder? = null
    /**
     * Ensures the facial-feature training service is started only once per training request.
     */
    private var facialFeaturesServiceStarted: Boolean = false
    /**
     * Keeps the "Waiting For Internet" notice from being re-posted every second while offline.
     */
    private var waitingForInternetNotificationShown: Boolean = false
    private var successfulCnt: Int = 0
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            // Clears any foreground state left by an earlier request before this one posts its own
            // notification.
            stopService()
            val action = intent.action
            if (ACTION_TRAINING_UPLOAD == action) {
                // Counters live on the service instance, which survives between starts, so each
                // request resets them.
                successfulCnt = 0
                facialFeaturesServiceStarted = false
                user = intent.getParcelableExtra(Constants.EXTRA_USER)
                analysisTasks = intent.getParcelableArrayListExtra(Constants.EXTRA_TASKS)
                nBuilder = Utils.startMyOwnForeground(
                    this, Utils.IMAGES_UPLOAD_NOTIFICATION_ID,
                    getString(R.string.safeattendace_reg),
                    getString(R.string.uploading_images)
                )
                // Throws if the user or its id is missing from the intent.
                uploadUserTrainingImage(user!!.id!!, analysisTasks)
            } else if (ACTION_ATTENDANCE_UPLOAD == action) {
                successfulCnt = 0
                analysisTasks = intent.getParcelableArrayListExtra(Constants.EXTRA_TASKS)
                nBuilder = Utils.startMyOwnForeground(
                    this, Utils.IMAGES_UPLOAD_NOTIFICATION_ID,
                    getString(R.string.safeattendace_attendance),
                    getString(R.string.uploading_images)
                )
                uploadAttendanceImage(analysisTasks)

            }
        }
        // With START_STICKY the system may restart the service with a null intent, which the check
        // above turns into a no-op.
        return START_STICKY
    }

    /**
     * Wraps the file in a form part named "file" that keeps the file's own name, typed as any
     * image.
     */
    fun prepareFilePart(filePath: String): MultipartBody.Part {
        val file = File(filePath)
        // create RequestBody instance from file
        val requestFile =
            file.asRequestBody("image/*".toMediaTypeOrNull())

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData("file", file.name, requestFile)
    }

    fun createRequestBody(content: String): RequestBody {

        return content.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    private fun uploadUserTrainingImage(uID: Int, tasks: ArrayList<AnalysisTask>?) {
        // A retry pass receives the old failed list as tasks, so replacing the field here lets it
        // iterate that list while new failures collect in a fresh one.
        failedTasks = ArrayList()
        // The wait for the network below must not block the main thread.
        thread { for (task in tasks!!) {
            // Polls connectivity once a second; the loop only ends when the device reports being
            // online.
            while (!Connectivity.isOnline(this)) {
                try {
                    Thread.sleep(1000)
                    if (nBuilder != null && !waitingForInternetNotificationShown) {
                        nBuilder!!.setContentText("Waiting For Internet")
                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(Utils.IMAGES_UPLOAD_NOTIFICATION_ID, nBuilder!!.build())
                        waitingForInternetNotificationShown = true
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // Reset so the notice is shown again if the connection drops before a later task.
            waitingForInternetNotificationShown = false
            try {
                val filePart = prepareFilePart(task.face!!.path!!)
                // The user id travels as a text/plain part, e.g. 42 becomes "42".
                val id = createRequestBody("" + uID)
                getApiService()
                    .uploadTrainingImages(id, filePart)
                    .enqueue(object : Callback<String> {
                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            if (response.isSuccessful) {
                                successfulCnt++
                                checkUploadUserTrainingImagesComplete(uID)
                            } else {
                                // On a 403 the session-expiry handling runs first, and the task is
                                // recorded as failed in both cases.
                                if (response.code() == 403) {
                                    sessionExpired()
                                    failedTasks!!.add(task)
                                } else failedTasks!!.add(task)
                            }
                        }

                        // Unlike the non-success response path, a transport failure also runs the
                        // completion check, which may start a retry pass.
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            failedTasks!!.add(task)
                            checkUploadUserTrainingImagesComplete(uID)
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                failedTasks!!.add(task)
            }
        } }
    }

    internal fun uploadAttendanceImage(tasks: ArrayList<AnalysisTask>?) {
        // Each call starts its own thread, so single-task retries run alongside the original loop.
        thread { for (task in tasks!!) {
            while (!Connectivity.isOnline(this)) {
                try {
                    Thread.sleep(1000)
                    if (nBuilder != null && !waitingForInternetNotificationShown) {
                        nBuilder!!.setContentText("Waiting For Internet")
                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(Utils.IMAGES_UPLOAD_NOTIFICATION_ID, nBuilder!!.build())
                        waitingForInternetNotificationShown = true
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            waitingForInternetNotificationShown = false
            try {
                val filePart = prepareFilePart(task.face!!.path!!)
                getApiService()
                    .uploadAttendanceImage(filePart)
                    .enqueue(object : Callback<String> {
                        override fun onResponse(
                            call: Call<String>,
                            response: Response<String>
                        ) {
                            if (response.isSuccessful) {
                                // The local image is deleted only after the server accepts it.
                                Utils.deleteFile(File(task.face!!.path!!))
                                // Foreground ends once every image of the request is uploaded.
                                if (analysisTasks!!.size <= ++successfulCnt) stopService()
                            } else {
                                if (response.code() == 403) {
                                    sessionExpired()
                                    failedTasks!!.add(task)
                                } else uploadAttendanceImage(arrayListOf(task))
                            }
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            // A network failure uploads this image again, not the others.
                            uploadAttendanceImage(arrayListOf(task))
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                // Local errors also retry the single task, so a task whose file cannot be read is
                // tried again on each pass.
                uploadAttendanceImage(arrayListOf(task))
            }
        } }
    }

    /**
     * Called from upload callbacks; the first call hands the full task list and user to
     * FaceAnalysisService, whatever the upload outcome.
     */
    private fun checkUploadUserTrainingImagesComplete(uID: Int) {
        if (!facialFeaturesServiceStarted) {
            FaceAnalysisService.startTrainingFacialFeatures(
                applicationContext,
                analysisTasks,
                user,
                getString(R.string.can_checkin)
            )
            facialFeaturesServiceStarted = true
        }
        // Example: with 5 tasks and 5 successes and no failures, 5 <= 5 stops; any failure
        // triggers another pass over the failed tasks instead.
        if (failedTasks!!.isEmpty()) {
            if (analysisTasks!!.size <= successfulCnt) {
                stopService()
            }
        } else {
            uploadUserTrainingImage(uID, failedTasks)
        }
    }

    internal fun stopService() {
        // API 33 and later use the flag constant; older versions use the boolean overload, and
        // both remove the notification.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        }else{
            stopForeground(true)
        }
    }

    /**
     * Binding is not supported; clients interact only through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        /**
         * Action strings select the upload mode in onStartCommand.
         */
        private val ACTION_TRAINING_UPLOAD =
            "com.misalix.safeattendance.service.action.UPLOAD_TRAINING_IMAGES"
        private val ACTION_ATTENDANCE_UPLOAD =
            "com.misalix.safeattendance.service.action.UPLOAD_ATTENDANCE_IMAGES"
        fun startActionUploadTrainingImages(
            context: Context?,
            tasks: ArrayList<AnalysisTask>,
            user: User
        ) {
            val intent = Intent(context, UploadImagesService::class.java)
            intent.action = ACTION_TRAINING_UPLOAD
            intent.putExtra(Constants.EXTRA_TASKS, tasks)
            intent.putExtra(Constants.EXTRA_USER, user)
            // Starts the service in foreground mode where the platform requires it, so the service
            // is expected to post its notification promptly.
            ContextCompat.startForegroundService(context!!, intent)
        }

        fun startActionUploadAttendanceImage(
            context: Context?,
            tasks: ArrayList<AnalysisTask>
        ) {
            val intent = Intent(context, UploadImagesService::class.java)
            intent.action = ACTION_ATTENDANCE_UPLOAD
            intent.putExtra(Constants.EXTRA_TASKS, tasks)
            ContextCompat.startForegroundService(context!!, intent)
        }
    }
}
