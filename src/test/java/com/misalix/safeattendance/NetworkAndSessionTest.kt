/*
 * Checks how the student home screen reacts to events from outside it: a lost network, a token the
 * server refuses and a change of the system clock. The last two send the user to another screen,
 * and nextScreen waits for whichever screen is started next and returns its class name.
 */
package com.misalix.safeattendance

import android.content.Intent
import com.misalix.safeattendance.activity.MainActivity
import com.misalix.safeattendance.activity.PickActivity
import com.misalix.safeattendance.activity.StudentHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NetworkAndSessionTest : AppTest() {

    private fun nextScreen(activity: android.app.Activity): String {
        var intent: Intent? = null
        // The assignment inside the condition keeps the intent that made it true, because each
        // read of nextStartedActivity takes that intent off the queue.
        waitUntil { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!.component!!.className
    }

    @Test
    fun aLostNetworkIsShownUntilItComesBack() {
        registerStudent("1SE21CS001")
        val home = launch(StudentHomeActivity::class.java)
        changeNetwork(false)
        waitUntil { showsText(home, "No Internet Connection") }
        changeNetwork(true)
        waitUntil { !showsText(home, "No Internet Connection") }
    }

    @Test
    fun aRefusedTokenEndsTheSession() {
        registerStudent("1SE21CS001")
        // Stores a token the server is expected to refuse, so the screen's first call with it
        // should clear the session.
        pref.saveToken("expired")
        val home = launch(StudentHomeActivity::class.java)
        assertEquals(PickActivity::class.java.name, nextScreen(home))
        assertNull(pref.getStudent())
        assertNull(pref.getToken())
    }

    @Test
    fun aClockChangeResetsTheApp() {
        registerStudent("1SE21CS001")
        val closed = launch(StudentHomeActivity::class.java)
        // The first screen is destroyed before the broadcast, to check that a finished screen no
        // longer listens.
        controllerOf(closed).pause().stop().destroy()
        val home = launch(StudentHomeActivity::class.java)
        // ACTION_TIME_CHANGED is the broadcast the system sends when the clock is set.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        assertEquals(MainActivity::class.java.name, nextScreen(home))
        assertTrue(home.isFinishing)
        // a closed screen no longer hears it
        assertFalse(closed.systemTimeChanged)
    }
}
