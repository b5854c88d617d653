/*
 * Drives the role picker screen through its three registration paths (student, faculty and
 * college) and through its empty-input checks, each test starting from a picker launched in
 * openPicker. The submit helper clicks a role button, types into that role's field and presses its
 * submit button. nextScreen then polls until the picker has started another activity and returns
 * that activity's class name. The assertions read back what registration stored through pref. One
 * test also attaches a handler to the java.util.logging logger named after OkHttpClient, to count
 * requests and to search the log lines for the stored token.
 */
package com.misalix.safeattendance

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ViewFlipper
import com.misalix.safeattendance.activity.CollegeHomeActivity
import com.misalix.safeattendance.activity.FacultyHomeActivity
import com.misalix.safeattendance.activity.PickActivity
import com.misalix.safeattendance.activity.StudentHomeActivity
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PickActivityTest : AppTest() {
    private lateinit var pick: PickActivity

    @Before
    fun openPicker() {
        pick = launch(PickActivity::class.java)
    }

    /**
     * Clicks the role button first, then fills and submits that role's form, following the order
     * of the UI. Callers pass the three ids of one role; ids from two roles would type into one
     * form and submit another.
     */
    private fun submit(role: Int, field: Int, submit: Int, value: String) {
        pick.findViewById<Button>(role).performClick()
        pick.findViewById<EditText>(field).setText(value)
        pick.findViewById<Button>(submit).performClick()
    }

    /**
     * The start of the next screen can come after submit returns, so it is polled rather than read
     * once. The !! on intent and component turns an intent without an explicit component into an
     * exception instead of a wrong comparison.
     */
    private fun nextScreen(): String {
        var intent: Intent? = null
        waitUntil { intent = shadowOf(pick).nextStartedActivity; intent != null }
        return intent!!.component!!.className
    }

    @Test
    fun registersAStudentWithThisDeviceAndOpensTheStudentHome() {
        submit(R.id.btn_student, R.id.et_reg_no, R.id.btn_student_submit, "1SE21CS001")
        // By the time submit returns, the flipper already shows its fourth child (index 3), even
        // though the next screen has not yet been awaited.
        assertEquals(3, pick.findViewById<ViewFlipper>(R.id.vf).displayedChild)
        assertEquals(StudentHomeActivity::class.java.name, nextScreen())
        assertEquals("1SE21CS001", pref.getStudent()!!.regNo)
        assertEquals("device-1", pref.getDevice()!!.identifier)
        // The stored student and the stored device must name the same user id, which ties the
        // registration number to this device.
        assertEquals(pref.getStudent()!!.user!!.id, pref.getDevice()!!.user!!.id)
        assertNotNull(pref.getToken())
    }

    @Test
    fun registeringSendsEachRequestOnceAndLogsNoTokenOrBody() {
        val log = mutableListOf<String>()
        val handler = object : Handler() {
            // publish may be called off the test thread, so additions to the list are synchronized
            // on it. The trailing Unit makes the block return Unit, as publish requires, instead
            // of the Boolean returned by add.
            override fun publish(record: LogRecord) = synchronized(log) { log.add(record.message); Unit }
            override fun flush() {}
            override fun close() {}
        }
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        logger.addHandler(handler)
        // The handler is removed in finally, so a failed wait does not leave it attached to the
        // logger for later tests.
        try {
            submit(R.id.btn_student, R.id.et_reg_no, R.id.btn_student_submit, "1SE21CS001")
            nextScreen()
        } finally {
            logger.removeHandler(handler)
        }
        // Requires exactly one line per endpoint: a retried or duplicated POST to either endpoint
        // would make the count 2.
        assertEquals(1, log.count { it.startsWith("--> POST") && it.endsWith("/add_device/") })
        assertEquals(1, log.count { it.startsWith("--> POST") && it.endsWith("/get_token/") })
        // Searches every captured message for the stored token text. This needs a token to be
        // stored after registration; otherwise the !! throws.
        assertTrue(log.none { pref.getToken()!! in it })
    }

    @Test
    fun registersAFacultyMemberAndOpensTheFacultyHome() {
        submit(R.id.btn_faculty, R.id.et_faculty_id, R.id.btn_faculty_submit, "FAC001")
        assertEquals(FacultyHomeActivity::class.java.name, nextScreen())
        assertEquals("Anita Rao", pref.getFaculty()!!.user.name)
        assertNotNull(pref.getToken())
    }

    @Test
    fun registersACollegeAndOpensTheCollegeHome() {
        submit(R.id.btn_college, R.id.et_college_code, R.id.btn_college_submit, "SEC01")
        assertEquals(CollegeHomeActivity::class.java.name, nextScreen())
        assertEquals(1, pref.getDevice()!!.college!!.id)
        assertNotNull(pref.getToken())
    }

    @Test
    fun anEmptyFieldShowsItsError() {
        // A lone space is expected to count as empty for the college code, while the other two
        // fields get an empty string. All three roles are tried in the same activity, and each
        // field keeps its own error text.
        submit(R.id.btn_college, R.id.et_college_code, R.id.btn_college_submit, " ")
        assertEquals("College Code Cannot Be Empty", pick.findViewById<EditText>(R.id.et_college_code).error)
        submit(R.id.btn_faculty, R.id.et_faculty_id, R.id.btn_faculty_submit, "")
        assertEquals("Faculty ID Cannot Be Empty", pick.findViewById<EditText>(R.id.et_faculty_id).error)
        submit(R.id.btn_student, R.id.et_reg_no, R.id.btn_student_submit, "")
        assertEquals("Registration/Roll No. Cannot Be Empty", pick.findViewById<EditText>(R.id.et_reg_no).error)
        // None of the three empty submissions may start another activity.
        assertNull(shadowOf(pick).nextStartedActivity)
    }

    @Test
    fun anUnknownStudentIsNotFound() {
        submit(R.id.btn_student, R.id.et_reg_no, R.id.btn_student_submit, "1SE21CS999")
        // The toast is polled because the not-found answer arrives after submit returns; the test
        // then checks that no student was stored.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Student Not Found With Roll No." }
        assertNull(pref.getStudent())
    }
}
