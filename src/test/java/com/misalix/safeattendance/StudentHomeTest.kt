/*
 * Exercises the student home screen for a registered student, with a seed under which the home
 * shows a current lecture. The tests cover the greeting, facial training, sign-in and the
 * other-student dialog. The train and signIn helpers chain the UI clicks, the image capture and
 * the services the screen relies on, then wait for the result; most tests begin by training the
 * face. Sign-in needs both a position and a matching face. The tests move the position with
 * setPosition and switch connectivity off and on to cover the radius check and the offline queue.
 */
package com.misalix.safeattendance

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.misalix.safeattendance.activity.FaceDetectActivity
import com.misalix.safeattendance.activity.StudentHomeActivity
import com.misalix.safeattendance.service.FaceAnalysisService
import com.misalix.safeattendance.service.LocationUpdatesService
import com.misalix.safeattendance.service.UploadImagesService
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StudentHomeTest : AppTest() {
    private lateinit var home: StudentHomeActivity

    /**
     * Replaces the seed from AppTest for this class; the current-lecture assertions below depend
     * on it.
     */
    override fun seed(): Path = seedWithLectureNow()

    @Before
    fun openHome() {
        // The student is registered before the home is launched; the greeting checked right after
        // launch shows that student's name.
        registerStudent("1SE21CS001")
        home = launch(StudentHomeActivity::class.java)
    }

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    /** Facial training from the home screen's dialog, with images of the face given. */
    private fun train(image: String) {
        // The upload service is run before the analysis service. The wait then needs both the
        // stored trained flag and an enabled sign-in button, because later tests click that button
        // straight away.
        dialogOf(home).findViewById<Button>(R.id.btn_d_continue).performClick()
        capture(home, image)
        runService(UploadImagesService::class.java)
        runService(FaceAnalysisService::class.java)
        waitUntil { pref.getStudent()!!.user!!.isTrained == true && home.findViewById<Button>(R.id.btn_signin).isEnabled }
        // Retrofit calls back on OkHttp's threads here, not on Android's main thread, so two uploads
        // may both start the feature training: a spare start is dropped.
        while (shadowOf(app).nextStartedService != null) continue
    }

    /**
     * Only clicks and captures; the caller still has to run the analysis service and wait for the
     * outcome.
     */
    private fun signIn(image: String) {
        home.findViewById<Button>(R.id.btn_signin).performClick()
        capture(home, image)
    }

    @Test
    fun greetsAndTrainingRefreshesTheHomeWithTheCurrentLecture() {
        assertEquals("Hello Ravi Kumar", text(R.id.tv_welcome_student))
        assertTrue(dialogOf(home).findViewById<Button>(R.id.btn_d_continue).isShown)
        train("messi.jpg")
        assertTrue(text(R.id.tv_curr_lecture_name).startsWith("Data Structures"))
        assertTrue(home.findViewById<TextView>(R.id.tv_diff_user).isEnabled)
    }

    @Test
    fun signInSucceedsForTheTrainedFaceAndStartsTracking() {
        train("messi.jpg")
        // The sign-in tests use 12.9721, 77.5950 as the position inside the radius. The 1e-9 delta
        // checks that this position reached the activity unchanged.
        setPosition(12.9721, 77.5950)
        assertEquals(12.9721, home.currentLocation!!.lat, 1e-9)
        signIn("messi.jpg")
        runService(FaceAnalysisService::class.java)
        waitUntil { text(R.id.tv_attendance_status) == "Signed in" }
        startedService(LocationUpdatesService::class.java)
    }

    @Test
    fun signInFailsForAnotherFaceAndOffersRetry() {
        train("messi.jpg")
        setPosition(12.9721, 77.5950)
        signIn("astronaut.jpg")
        runService(FaceAnalysisService::class.java)
        // Both the failure text and the retry offer must be on screen.
        waitUntil { showsText(home, "SignIn Failed") && showsText(home, "RETRY") }
    }

    @Test
    fun signInNeedsAPositionInsideTheClassroomRadius() {
        train("messi.jpg")
        // With no position set yet, the click must not start the capture activity.
        home.findViewById<Button>(R.id.btn_signin).performClick()
        assertNull(shadowOf(home).nextStartedActivityForResult)
        // This point is about 70 m from the sign-in position used elsewhere: 0.0005° of latitude
        // is about 56 m, and 0.0004° of longitude is about 43 m at this latitude. The test expects
        // it to fall outside the classroom radius.
        setPosition(12.9716, 77.5946)
        home.findViewById<Button>(R.id.btn_signin).performClick()
        assertTrue(text(R.id.tv_attendance_status).startsWith("Outside the classroom radius"))
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun signInMadeOfflineIsQueuedAndSentWhenTheNetworkReturns() {
        train("messi.jpg")
        setPosition(12.9721, 77.5950)
        signIn("messi.jpg")
        // The network goes off after the capture but before the analysis, so the attempt is
        // expected to be kept in the pref queue instead of being sent.
        setOnline(false)
        runService(FaceAnalysisService::class.java)
        waitUntil { pref.getAttendanceAttempToUploads().size == 1 }
        // When the network returns, a second analysis run must both send the queued attempt and
        // leave the queue empty.
        changeNetwork(true)
        runService(FaceAnalysisService::class.java)
        waitUntil { text(R.id.tv_attendance_status) == "Signed in" }
        assertTrue(pref.getAttendanceAttempToUploads().isEmpty())
    }

    @Test
    fun aDifferentStudentIsLookedUpAndOfferedTraining() {
        train("messi.jpg")
        // First an unknown registration number must give a not-found line. Then a known but
        // untrained one must enable the continue button, labelled for training.
        home.findViewById<TextView>(R.id.tv_diff_user).performClick()
        val dialog = dialogOf(home)
        dialog.findViewById<EditText>(R.id.et_reg_no).setText("1SE21CS999")
        dialog.findViewById<android.view.View>(R.id.iv_fetch).performClick()
        waitUntil { dialog.findViewById<TextView>(R.id.tv_diff_user_result).text == "Reg No - 1SE21CS999 not found" }

        dialog.findViewById<EditText>(R.id.et_reg_no).setText("1SE21CS002")
        dialog.findViewById<android.view.View>(R.id.iv_fetch).performClick()
        val button = dialog.findViewById<Button>(R.id.btn_d_continue)
        // The button becomes enabled only when the answer for the known number arrives, so it is
        // awaited before the result text is read.
        waitUntil { button.isEnabled }
        assertTrue(dialog.findViewById<TextView>(R.id.tv_diff_user_result).text.endsWith("Facial Recg Training: Not Done"))
        assertEquals("Continue Training", button.text.toString())
        button.performClick()
        var started: android.content.Intent? = null
        // The training capture is started for a result, so it is polled through
        // nextStartedActivityForResult.
        waitUntil { started = shadowOf(home).nextStartedActivityForResult?.intent; started != null }
        assertEquals(FaceDetectActivity::class.java.name, started!!.component!!.className)

        // the dialog is closed: the own sign-in's status reaches the home again
        setPosition(12.9721, 77.5950)
        signIn("messi.jpg")
        runService(FaceAnalysisService::class.java)
        waitUntil { text(R.id.tv_attendance_status) == "Signed in" }
    }

    @Test
    fun aTrainingUploadStartedOfflineWaitsForTheNetworkOffTheMainThread() {
        dialogOf(home).findViewById<Button>(R.id.btn_d_continue).performClick()
        capture(home, "messi.jpg")
        // The network is off when the upload service runs, and a background thread turns it back
        // on after 3 s.
        setOnline(false)
        Thread { Thread.sleep(3000); setOnline(true) }.start()
        val started = System.currentTimeMillis()
        runService(UploadImagesService::class.java)
        // runService must return within 2 s although the network only comes back after 3 s, so the
        // upload must not make the caller wait for the network. The trained flag is then awaited
        // once the network is back.
        assertTrue(System.currentTimeMillis() - started < 2000)
        runService(FaceAnalysisService::class.java)
        waitUntil { pref.getStudent()!!.user!!.isTrained == true }
    }
}
