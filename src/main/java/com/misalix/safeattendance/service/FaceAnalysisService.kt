/*
 * Runs face work as a foreground service. Each start command posts a notification, then queues its
 * action on one worker thread, so commands run one at a time in arrival order. Training uploads
 * the features of each captured face and stops at the first refused upload. Sign-in extracts the
 * first face's features and sends the attempt, which is stored in preferences when offline or
 * refused; the upload action drains those stored attempts. pending counts unfinished commands, and
 * the service stops only after the last one finishes, on the main thread. Results reach screens as
 * local broadcasts on FACIAL_SERVICE_BROADCAST.
 */
package com.misalix.safeattendance.service

import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.misalix.safeattendance.Constants
import com.misalix.safeattendance.R
import com.misalix.safeattendance.facedetect.FaceDetector
import com.misalix.safeattendance.model.AnalysisTask
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.SH_Face
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.utils.Connectivity
import com.misalix.safeattendance.utils.SafeAttendancePref
import com.misalix.safeattendance.utils.Utils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Extracts face features from captured images and sends them to the backend: for training, and
 * for signing in to a lecture (queued while offline).
 */
class FaceAnalysisService : BaseService() {

    /**
     * A single thread keeps network calls and feature extraction off the main thread and gives the
     * detector one user at a time.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Created and prepared on first use, which happens on the worker thread inside a command.
     */
    private val faceDetector by lazy {
        FaceDetector(this).apply {
            checkForModelFiles()
            prepareDetector()
        }
    }
    private val pref by lazy { SafeAttendancePref.getInstance(this)!! }
    private val api by lazy { getApiService() }
    /**
     * Changed only on the main thread: incremented in onStartCommand and decremented in
     * finishCommand through the main executor.
     */
    private var pending = 0

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent == null) return START_NOT_STICKY
        if (intent.action == ACTION_TRAINING) {
            // The foreground notification has to be posted soon after startForegroundService, so
            // it comes before the work is queued.
            Utils.startMyOwnForeground(this, Utils.TRAINING_NOTIFICATION_ID,
                getString(R.string.safeattendace_reg), getString(R.string.training))
        } else {
            Utils.startMyOwnForeground(this, Utils.RECOG_NOTIFICATION_ID,
                getString(R.string.safeattendace_attendance), getString(R.string.signin))
        }
        // Counted before queuing, so an earlier command finishing cannot stop the service while
        // this one still waits.
        pending++
        worker.execute {
            try {
                when (intent.action) {
                    ACTION_TRAINING -> train(
                        intent.getParcelableArrayListExtra(Constants.EXTRA_TASKS)!!,
                        intent.getParcelableExtra(Constants.EXTRA_USER)!!,
                        intent.getStringExtra(Constants.EXTRA_MSG)
                    )
                    ACTION_SIGN_IN -> signIn(
                        intent.getParcelableArrayListExtra(Constants.EXTRA_TASKS)!!,
                        intent.getParcelableExtra(Constants.EXTRA_ATTENDANCE_ATTEMPT)!!
                    )
                    ACTION_UPLOAD_OLD -> uploadOld()
                }
            } catch (e: Exception) {
                // Any failure, including a missing extra, is logged, and the command still reaches
                // finishCommand below, so pending always drops.
                e.printStackTrace()
            }
            // Posted to the main thread, so pending is only ever changed on that thread.
            ContextCompat.getMainExecutor(this).execute { finishCommand(startId) }
        }
        return START_NOT_STICKY
    }

    private fun finishCommand(startId: Int) {
        // stopSelf(startId) does nothing if a newer start has arrived, which keeps a command
        // started just now alive.
        if (--pending == 0) {
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf(startId)
        }
    }

    private fun features(face: SH_Face): ArrayList<Float> {
        return faceDetector.fetchFeatures(face.path, face.top, face.left, face.right, face.bottom)
            .toCollection(ArrayList())
    }

    private fun train(tasks: ArrayList<AnalysisTask>, user: User, message: String?) {
        for (task in tasks) {
            // Synchronous, one face at a time on the worker; each task's image gives one feature
            // list.
            val response = api.uploadTrainingFeatures(user.id!!, features(task.face!!)).execute()
            if (!response.isSuccessful) {
                // A 403 drops the token; any refusal ends training with no completion broadcast or
                // notification.
                if (response.code() == 403) sessionExpired()
                return
            }
        }
        broadcast(Constants.TRAINING_TASK, Constants.TRAINING_COMPLETE)
        Utils.sendNotificationWithPendingIntent(this, getString(R.string.safeattendace_reg),
            message, Utils.TRAINING_NOTIFICATION_ID, null)
    }

    private fun signIn(tasks: ArrayList<AnalysisTask>, attempt: AttendanceAttempt) {
        // Recognition uses only the first task's face, but every task is passed on for the image
        // upload.
        attempt.feats = features(tasks[0].face!!)
        send(attempt, tasks)
    }

    private fun uploadOld() {
        // Stops as soon as the device goes offline, leaving the remaining attempts stored.
        while (Connectivity.isOnline(this)) {
            // Attempts are taken out one at a time; null means the store is empty.
            val attempt = pref.popAttendanceAttemptToUploads() ?: return
            // Rebuilt from the stored image path, for the image upload that follows a successful
            // send.
            val image = SH_Face(attempt.image)
            // A failed send stores the attempt again, so stopping here avoids popping and
            // re-saving the same attempt in a loop.
            if (!send(attempt, arrayListOf(AnalysisTask(Constants.SIGN_IN_TASK, image)))) return
        }
    }

    /**
     * Sends a sign-in with its features; false when it was queued to be sent later instead.
     */
    private fun send(attempt: AttendanceAttempt, tasks: ArrayList<AnalysisTask>): Boolean {
        // Offline, the attempt is stored without any network call.
        if (!Connectivity.isOnline(this)) {
            pref.saveSignInToUpload(attempt)
            return false
        }
        val attendance = attempt.attendance!!
        val location = attempt.location!!
        // Network exceptions become a null response, which is handled below like a refusal.
        val response = try {
            // A missing floor or distance is sent as 0 and a missing image as an empty string;
            // isWithinRadius is false unless it is true.
            api.signIn(
                attendance.user!!.id!!, attempt.device!!.id!!, attendance.lecture!!.id!!,
                attempt.feats!!, location.lat, location.lng, location.floor ?: 0,
                attempt.distance ?: 0, attempt.isWithinRadius == true,
                Utils.getServerTimeFormat(attempt.timeStamp), attempt.image ?: ""
            ).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (response == null || !response.isSuccessful) {
            // After a 403 the token is dropped and the attempt is not stored again; every other
            // failure is kept for uploadOld.
            if (response?.code() == 403) {
                sessionExpired()
            } else {
                pref.saveSignInToUpload(attempt)
            }
            return false
        }
        // A successful call with a false or missing result means the face was not recognised.
        val recognised = response.body()?.result == true
        broadcast(Constants.SIGN_IN_TASK, if (recognised) Constants.SIGN_IN_SUCCESS else Constants.SIGN_IN_FAILED)
        // Images are uploaded only after the sign-in reached the backend, whatever the recognition
        // result.
        UploadImagesService.startActionUploadAttendanceImage(this, tasks)
        return true
    }

    private fun broadcast(type: String, message: String) {
        val intent = Intent(Constants.FACIAL_SERVICE_BROADCAST)
            .putExtra(Constants.MSG_TYPE, type)
            .putExtra(Constants.MSG, message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onDestroy() {
        // Tasks already queued still run; shutdown only refuses new ones.
        worker.shutdown()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        private const val ACTION_TRAINING = "com.misalix.safeattendance.service.action.TRAINING"
        private const val ACTION_SIGN_IN = "com.misalix.safeattendance.service.action.SIGN_IN"
        private const val ACTION_UPLOAD_OLD = "com.misalix.safeattendance.service.action.UPLOAD_SIGN_IN_OLD"

        /**
         * onStartCommand reads these extras with !!, so a null list or user makes that command
         * fail and log.
         */
        fun startTrainingFacialFeatures(
            context: Context,
            analysisTasks: ArrayList<AnalysisTask>?,
            user: User?,
            message: String?
        ) {
            val intent = Intent(context, FaceAnalysisService::class.java)
                .setAction(ACTION_TRAINING)
                .putParcelableArrayListExtra(Constants.EXTRA_TASKS, analysisTasks)
                .putExtra(Constants.EXTRA_USER, user)
                .putExtra(Constants.EXTRA_MSG, message)
            ContextCompat.startForegroundService(context, intent)
        }

        fun startSignIn(
            context: Context,
            analysisTasks: ArrayList<AnalysisTask>?,
            attendanceAttempt: AttendanceAttempt
        ) {
            val intent = Intent(context, FaceAnalysisService::class.java)
                .setAction(ACTION_SIGN_IN)
                .putParcelableArrayListExtra(Constants.EXTRA_TASKS, analysisTasks)
                .putExtra(Constants.EXTRA_ATTENDANCE_ATTEMPT, attendanceAttempt)
            ContextCompat.startForegroundService(context, intent)
        }

        fun startUploadSignInOld(context: Context) {
            val intent = Intent(context, FaceAnalysisService::class.java).setAction(ACTION_UPLOAD_OLD)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
