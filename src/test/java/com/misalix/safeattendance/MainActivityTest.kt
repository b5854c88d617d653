package com.misalix.safeattendance

import com.misalix.safeattendance.activity.MainActivity
import com.misalix.safeattendance.activity.PickActivity
import com.misalix.safeattendance.activity.StudentHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    @Test
    fun opensPickActivityWhenNothingIsStored() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(PickActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun opensTheStoredStudentsHome() {
        registerStudent("1SE21CS001")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(StudentHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
