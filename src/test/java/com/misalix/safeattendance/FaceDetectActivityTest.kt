/*
 * Drives the face-capture screen with prepared camera frames and reads what it hands back. Each
 * test starts the screen with a list of capture tasks, feeds frames through onCameraFrame, and
 * checks whether the screen finishes and with which result. Enough frames that hold a face give
 * RESULT_OK and one analysis task per captured image, each with a saved image and a face box
 * inside it; frames with no face, or a back press before the end, do not.
 */
package com.misalix.safeattendance

import android.app.Activity
import com.misalix.safeattendance.activity.FaceDetectActivity
import com.misalix.safeattendance.model.AnalysisTask
import com.misalix.safeattendance.model.CaptureTask
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.opencv.imgcodecs.Imgcodecs
import org.robolectric.Shadows.shadowOf

class FaceDetectActivityTest : AppTest() {

    /**
     * Builds the start intent through the screen's own factory, so the tasks travel in the form
     * the screen reads them back.
     */
    private fun launchWith(vararg tasks: CaptureTask): FaceDetectActivity {
        val intent = FaceDetectActivity.startFaceDetectActivity(app, arrayListOf(*tasks))
        return launch(FaceDetectActivity::class.java, intent)
    }

    /**
     * Every task here asks for face detection, shows the same message and names its image after
     * the task.
     */
    private fun task(name: String, images: Int, crop: Boolean = false) = CaptureTask(
        task = name, message = "Look at the camera", noOfImages = images, cropImage = crop,
        detectFace = true, imageName = name
    )

    @Test
    fun framesWithAFaceGiveTheRequestedImagesOfEachTask() {
        val activity = launchWith(task("Registration", 2), task("Shirt", 1, crop = true))
        // Two Registration images plus one Shirt image make three, so three frames with a face are
        // just enough to finish both tasks.
        repeat(3) { activity.onCameraFrame(ImageFrame("messi.jpg")) }

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val tasks = result.getParcelableArrayListExtra<AnalysisTask>("analysisTasks")!!
        assertEquals(listOf("Registration", "Registration", "Shirt"), tasks.map { it.task })
        for (task in tasks) {
            val face = task.face!!
            val image = Imgcodecs.imread(face.path)
            assertTrue(File(face.path!!).exists())
            // The box must be non-empty, start at or after the image's top-left corner and end
            // within the saved image's width and height.
            assertTrue(face.left >= 0 && face.top >= 0 && face.right > face.left && face.bottom > face.top)
            assertTrue(face.right <= image.cols() && face.bottom <= image.rows())
        }
        // the cropped image is the face alone
        val crop = tasks[2].face!!
        assertEquals(crop.right, Imgcodecs.imread(crop.path).cols())
    }

    @Test
    fun framesWithoutAFaceCaptureNothing() {
        val activity = launchWith(task("Sign In", 1))
        // ImageFrame(null) carries no picture, so no face is found and the screen keeps waiting.
        repeat(3) { activity.onCameraFrame(ImageFrame(null)) }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backBeforeTheEndCancels() {
        val activity = launchWith(task("Sign In", 2))
        // Only one of the two requested images has been taken when back is pressed.
        activity.onCameraFrame(ImageFrame("messi.jpg"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
