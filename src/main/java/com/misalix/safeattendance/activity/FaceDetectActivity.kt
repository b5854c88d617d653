/*
 * Runs the front camera through OpenCV and turns frames into saved images for the list of
 * CaptureTasks passed in the intent. Frames arrive on the camera thread in onCameraFrame. For the
 * task at taskIndex, a frame yields a face rectangle: the largest cascade hit, or the whole frame
 * when detectFace is off. capture then writes a JPEG and records an AnalysisTask. When captured
 * reaches noOfImages, taskIndex moves on, and the UI thread shows the next task's message or
 * returns every AnalysisTask. The camera starts only from onPermissionGranted, once BaseActivity
 * has confirmed the camera permission.
 */
package com.misalix.safeattendance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.misalix.safeattendance.Constants
import com.misalix.safeattendance.R
import com.misalix.safeattendance.databinding.ActivityFaceDetectBinding
import com.misalix.safeattendance.model.AnalysisTask
import com.misalix.safeattendance.model.CaptureTask
import com.misalix.safeattendance.model.SH_Face
import com.misalix.safeattendance.utils.Utils
import java.io.File
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.OpenCVLoader
import org.opencv.core.Mat
import org.opencv.core.MatOfRect
import org.opencv.core.Rect
import org.opencv.core.Size
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.opencv.objdetect.CascadeClassifier

/**
 * The camera screen: for each CaptureTask in turn it captures noOfImages images (of a detected face
 * when detectFace is set) and returns them as AnalysisTasks under "analysisTasks".
 */
class FaceDetectActivity : BaseActivity(), CameraBridgeViewBase.CvCameraViewListener2 {

    private lateinit var binding: ActivityFaceDetectBinding
    private lateinit var captureTasks: ArrayList<CaptureTask>
    private lateinit var faceClassifier: CascadeClassifier
    /**
     * Gathered across all tasks in capture order and returned whole by finishWithResult.
     */
    private val analysisTasks = ArrayList<AnalysisTask>()
    /**
     * Index into captureTasks; once it reaches captureTasks.size every task is done, and later
     * frames are only displayed.
     */
    private var taskIndex = 0
    /**
     * Images taken for the current task; reset to 0 when the task advances.
     */
    private var captured = 0

    companion object {
        /**
         * Returns the intent instead of starting it, so the caller can start it for a result and
         * read "analysisTasks" back.
         */
        fun startFaceDetectActivity(context: Context, tasks: ArrayList<CaptureTask>): Intent {
            return Intent(context, FaceDetectActivity::class.java)
                .putParcelableArrayListExtra(Constants.EXTRA_TASKS, tasks)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceDetectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The !! makes a missing list fail at once; an empty list would fail in showTaskMessage
        // below.
        captureTasks = intent.getParcelableArrayListExtra(Constants.EXTRA_TASKS)!!
        // The native library must be loaded before any Mat or CascadeClassifier is created.
        OpenCVLoader.initLocal()
        faceClassifier = CascadeClassifier(cascadeFile().absolutePath)
        binding.cameraView.setCameraIndex(CameraBridgeViewBase.CAMERA_ID_FRONT)
        binding.cameraView.setCvCameraViewListener(this)
        showTaskMessage()
    }

    // The classifier reads a file, so the cascade is copied out of the resources first.
    private fun cascadeFile(): File {
        // Rewritten on each onCreate, so the cached copy always matches the packaged resource.
        val file = File(cacheDir, "haarcascade_frontalface_default.xml")
        resources.openRawResource(R.raw.haarcascade_frontalface_default).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    private fun showTaskMessage() {
        Toast.makeText(this, captureTasks[taskIndex].message, Toast.LENGTH_LONG).show()
    }

    override fun onPermissionGranted() {
        // The view does not open the camera until it is told the permission is held; since
        // onResume calls this each time, the view is enabled again after each resume.
        binding.cameraView.setCameraPermissionGranted()
        binding.cameraView.enableView()
    }

    override fun onPause() {
        // Stops the frames before BaseActivity marks the screen as no longer resumed.
        binding.cameraView.disableView()
        super.onPause()
    }

    override fun onDestroy() {
        binding.cameraView.disableView()
        super.onDestroy()
    }

    override fun onCameraViewStarted(width: Int, height: Int) {}

    override fun onCameraViewStopped() {}

    override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame): Mat {
        val rgba = inputFrame.rgba()
        // This runs on the camera thread for every frame; the bound check stops capturing when
        // frames still arrive after the last task, before finish takes effect.
        if (taskIndex < captureTasks.size) {
            val task = captureTasks[taskIndex]
            // Without detection the whole frame counts as the face, e.g. Rect(0, 0, 640, 480) for
            // a 640×480 frame.
            val face = if (task.detectFace) detectFace(inputFrame.gray()) else Rect(0, 0, rgba.cols(), rgba.rows())
            // With no face nothing is saved, and the same task waits for a later frame.
            if (face != null) {
                capture(task, rgba, face)
            }
        }
        return rgba
    }

    // The largest face in the frame, or null when there is none.
    private fun detectFace(gray: Mat): Rect? {
        val faces = MatOfRect()
        // Faces smaller than a fifth of the frame height are skipped: a 480-row frame gives a
        // minimum of 96×96 pixels.
        val minSide = Math.round(gray.rows() * 0.2).toDouble()
        // Scale step 1.1 and 3 neighbours; the empty Size sets no upper bound on face size.
        faceClassifier.detectMultiScale(gray, faces, 1.1, 3, 0, Size(minSide, minSide), Size())
        return faces.toArray().maxByOrNull { it.area() }
    }

    private fun capture(task: CaptureTask, rgba: Mat, face: Rect) {
        // The millisecond time and the counter keep the files of one task apart:
        // <imageName>_<millis>_<captured>.jpg.
        val file = File(Utils.getStorage(this), "${task.imageName}_${System.currentTimeMillis()}_$captured.jpg")
        val bgr = Mat()
        // imwrite expects BGR channel order, while camera frames arrive as RGBA.
        Imgproc.cvtColor(rgba, bgr, Imgproc.COLOR_RGBA2BGR)
        val box = if (task.cropImage) {
            // A Mat over a region shares the frame's pixels, so only the face is written, and its
            // box then spans the whole saved image.
            Imgcodecs.imwrite(file.absolutePath, Mat(bgr, face))
            SH_Face(file.absolutePath, 0, 0, face.width, face.height)
        } else {
            Imgcodecs.imwrite(file.absolutePath, bgr)
            // The box is stored as corners x, y, x+width, y+height: a face at (50, 40) of size
            // 100×120 gives 50, 40, 150, 160.
            SH_Face(file.absolutePath, face.x, face.y, face.x + face.width, face.y + face.height)
        }
        if (task.vibrate) Utils.vibrate(this, 200)
        // Every CaptureTask must have task set; a null fails here, on the camera thread.
        analysisTasks.add(AnalysisTask(task.task!!, box))
        captured++
        if (captured >= task.noOfImages) {
            taskIndex++
            captured = 0
            // Toasts and finish belong on the UI thread, not on the camera thread that calls this.
            runOnUiThread {
                if (taskIndex < captureTasks.size) showTaskMessage() else finishWithResult()
            }
        }
    }

    private fun finishWithResult() {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("analysisTasks", analysisTasks))
        finish()
    }

    override fun onNetworkConnected() {}

    override fun onNetworkDisconnected() {}
}
