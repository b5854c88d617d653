/*
 * Checks the two screen utilities against a bare activity: the progress dialog, found as a
 * fragment tagged "Progress", and the snackbar with an action button. Each test launches its own
 * host screen, shows the element, waits for it to appear, then drives it.
 */
package com.misalix.safeattendance

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.misalix.safeattendance.utils.ProgressDialogUtils
import com.misalix.safeattendance.utils.SnackbarUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DialogsTest : AppTest() {

    /**
     * Launches a plain activity with an empty FrameLayout as its content, so the dialog and the
     * snackbar have a window and a view to attach to.
     */
    private fun screen() = launch(AppCompatActivity::class.java).apply { setContentView(FrameLayout(this)) }

    @Test
    fun theProgressDialogShowsItsMessageThenCloses() {
        val activity = screen()
        ProgressDialogUtils.showProgressBar(activity, "Uploading images")
        // The test waits for the fragment's view and not just the fragment, because requireView
        // below throws until that view exists.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("Progress")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("Progress")!!
        assertEquals("Uploading images", dialog.requireView().findViewById<TextView>(R.id.tv_waiting).text)
        // closeDialog is given no activity, so the utility has to reach the dialog it opened by
        // itself; the wait below shows the fragment is gone.
        ProgressDialogUtils.closeDialog()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("Progress") == null }
    }

    @Test
    fun aSnackbarsRetryCallsBack() {
        val activity = screen()
        var retried = false
        SnackbarUtil.showSnackBar(activity, "Connect to internet & try again", true, "RETRY", object : SnackbarUtil.SnackBarCallback {
            override fun onSnackbarClick() {
                retried = true
            }
        })
        waitUntil { showsText(activity, "RETRY") }
        assertTrue(SnackbarUtil.isSnackBarShowing())
        // Clicking the snackbar's own action view does what a tap on RETRY would do; the callback
        // sets retried before performClick returns, as the next assertion needs.
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(retried)
    }
}
