package com.misalix.safeattendance

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.network.APIInterface
import com.misalix.safeattendance.network.RetrofitClient
import com.misalix.safeattendance.utils.SafeAttendancePref
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs each test against a fresh backend stand-in (stubs/backend) on a free loopback port, on a
 * device with an ANDROID_ID and the app's permissions granted.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val pref: SafeAttendancePref get() = SafeAttendancePref.getInstance(app)!!

    open fun seed(): Path = Path.of("stubs/backend/seed.json")

    @Before
    fun startBackend() {
        backend = BackendServer.start("127.0.0.1", 0, seed())
        System.setProperty("safeattendance.base_url", backend.url())
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Registers the student with the backend as PickActivity does, and stores the records. */
    fun registerStudent(regNo: String) = runBlocking {
        val api = RetrofitClient.getClient(app).create(APIInterface::class.java)
        val student = api.verifyStudent(regNo).body()!!
        pref.saveStudent(student)
        register(api, User(id = student.user!!.id))
    }

    fun registerFaculty(facultyId: String) = runBlocking {
        val api = RetrofitClient.getClient(app).create(APIInterface::class.java)
        val faculty = api.verifyFaculty(facultyId).body()!!
        pref.saveFaculty(faculty)
        register(api, User(id = faculty.user.id))
    }

    private suspend fun register(api: APIInterface, user: User) {
        val device = api.addDevice(Device(user = user, identifier = "device-1")).body()!!
        pref.saveDevice(device)
        pref.saveToken(api.getToken(device.id!!).body()!!)
    }
}
