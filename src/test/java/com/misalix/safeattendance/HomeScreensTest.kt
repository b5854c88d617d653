/*
 * Opens the college and faculty home screens over stored sessions. The college test stores the
 * college the API returns for "SEC01" and expects its name on the screen. The faculty test walks a
 * registered faculty member through training: continue in the dialog, one face capture, then the
 * upload service and the analysis service, run in that order. After that the stored faculty record
 * and timetable are refreshed and no training dialog reopens.
 */
package com.misalix.safeattendance

import android.widget.Button
import android.widget.TextView
import com.misalix.safeattendance.activity.CollegeHomeActivity
import com.misalix.safeattendance.activity.FacultyHomeActivity
import com.misalix.safeattendance.service.FaceAnalysisService
import com.misalix.safeattendance.service.UploadImagesService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class HomeScreensTest : AppTest() {

    @Test
    fun collegeHomeShowsTheCollegesName() {
        runBlocking { pref.saveCollege(api.verifyCollege("SEC01").body()) }
        val home = launch(CollegeHomeActivity::class.java)
        assertEquals("Sample Engineering College", home.findViewById<TextView>(R.id.tv_welcome_college).text)
    }

    @Test
    fun facultyHomeGreetsAndItsTrainingReachesTrainingComplete() {
        registerFaculty("FAC001")
        val home = launch(FacultyHomeActivity::class.java)
        assertEquals("Hello Anita Rao", home.findViewById<TextView>(R.id.tv_welcome_faculty).text)

        // The home screen opens with a dialog for an untrained faculty member; its continue button
        // leads on to the capture below.
        dialogOf(home).findViewById<Button>(R.id.btn_d_continue).performClick()
        capture(home, "messi.jpg")
        runService(UploadImagesService::class.java)
        runService(FaceAnalysisService::class.java)
        // trainingComplete() refreshes the faculty member and the timetable
        waitUntil { pref.getFaculty()!!.user.isTrained == true && pref.getLectures().size == 7 }
        // back on the screen, the trained faculty member is not asked to train again
        controllerOf(home).pause().resume()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
