package com.misalix.safeattendance

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonParser
import com.misalix.safeattendance.activity.FaceDetectActivity
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.User
import com.misalix.safeattendance.network.APIInterface
import com.misalix.safeattendance.network.RetrofitClient
import com.misalix.safeattendance.utils.SafeAttendancePref
import com.misalix.safeattendance.utils.SnackbarUtil
import com.misalix.safeattendance.utils.Utils
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.opencv.android.CameraBridgeViewBase
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Scalar
import org.opencv.imgcodecs.Imgcodecs
import org.opencv.imgproc.Imgproc
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs each test against a fresh backend stand-in (stubs/backend) on a free loopback port, on a
 * device with an ANDROID_ID, a network and the app's permissions granted.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: BackendServer
    val app: Application get() = RuntimeEnvironment.getApplication()
    val pref: SafeAttendancePref get() = SafeAttendancePref.getInstance(app)!!
    val api: APIInterface get() = RetrofitClient.getClient(app).create(APIInterface::class.java)

    open fun seed(): Path = Path.of("stubs/backend/seed.json")

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port.
        backend = BackendServer.start("127.0.0.1", 0, seed())
        System.setProperty("safeattendance.base_url", backend.url())
        // Matches the identifier "device-1" that register sends with the device.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS
        )
        setOnline(true)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Starts the activity; it is destroyed after the test. */
    fun <T : Activity> launch(activity: Class<T>, intent: Intent? = null): T {
        val controller = Robolectric.buildActivity(activity, intent)
        controllers.add(controller)
        return controller.setup().get()
    }

    /** The controller of an activity the test launched, to pause, resume or close it. */
    fun controllerOf(activity: Activity): ActivityController<*> = controllers.first { it.get() === activity }

    @After
    fun stopBackend() {
        // The snackbar manager outlives the test's activities: the last snackbar goes with them.
        SnackbarUtil.dismissSnackBar()
        // One second of looper time lets the dismissal finish before the activities are destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The most recently launched activity is destroyed first; those already destroyed are
        // skipped.
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        backend.stop()
    }

    /** Runs the main looper (50 ms a turn) until the condition holds: the backend answers on other threads. */
    fun waitUntil(condition: () -> Boolean) {
        // The 15 s limit is in wall-clock time. Each turn moves looper time 50 ms, and the sleep
        // gives the backend threads real time to answer.
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next service the app started of that class (earlier ones of other classes are passed over). */
    fun startedService(service: Class<*>): Intent {
        var intent: Intent? = null
        waitUntil {
            // nextStartedService consumes each intent, so services of other classes are discarded
            // on the way.
            intent = shadowOf(app).nextStartedService
            while (intent != null && intent!!.component!!.className != service.name) {
                intent = shadowOf(app).nextStartedService
            }
            intent != null
        }
        return intent!!
    }

    /** Plays the system: runs the service the app started with that intent. */
    fun <T : android.app.Service> runService(service: Class<T>): T {
        // Flags 0 and startId 1, as for a first start.
        return Robolectric.buildService(service, startedService(service)).create().startCommand(0, 1).get()
    }

    /** Plays the camera screen that the activity opened: frames of the image until it returns its result. */
    fun capture(activity: Activity, image: String) {
        var started: ShadowActivity.IntentForResult? = null
        waitUntil {
            started = shadowOf(activity).nextStartedActivityForResult
            started != null
        }
        val camera = launch(FaceDetectActivity::class.java, started!!.intent)
        // At most 10 frames are sent, stopping once the camera finishes. A task of 3 images with
        // face detection needs 3 frames that show a face.
        repeat(10) { if (!camera.isFinishing) camera.onCameraFrame(ImageFrame(image)) }
        // The camera's result is handed back as the system would deliver it to the opener.
        shadowOf(activity).receiveResult(started!!.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
    }

    /** The view of a list's row, bound as the list would bind it. */
    fun row(list: RecyclerView, position: Int): View {
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // The holder is created and bound directly, without a layout pass.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    /** The dialog that the activity shows now. */
    fun dialogOf(activity: Activity): Dialog = ShadowDialog.getShownDialogs().last { dialog ->
        dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
    }

    /** Whether a view of the activity's window shows that text (a snackbar's too). */
    fun showsText(activity: Activity, text: String): Boolean {
        // Only shown views count, and the text must match exactly.
        fun find(view: View): Boolean = view.isShown && (view is TextView && view.text.toString() == text ||
            view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(activity.window.decorView)
    }

    fun setOnline(online: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // the device's state alone: the callbacks hear of it through changeNetwork
        shadowOf(manager).setNetworkCallbacksEnabled(false)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        shadowOf(manager).setNetworkCallbacksEnabled(true)
    }

    /** The network goes or comes back, and the registered callbacks hear of it. */
    fun changeNetwork(online: Boolean) {
        setOnline(online)
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A copy, since a callback may unregister while the loop runs.
        for (callback in shadowOf(manager).networkCallbacks.toList()) {
            if (online) callback.onAvailable(manager.activeNetwork!!) else callback.onLost(manager.activeNetwork!!)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Sets the device's position (the GPS provider's fix), a minute after the last one. */
    fun setPosition(lat: Double, lng: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Advancing a minute makes the new fix newer than the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        shadowOf(manager).simulateLocation(android.location.Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The seed file with today's lectures: 1 (Data Structures, Room 101) going on now, 2 (Operating
     * Systems) later today and 3 (Computer Networks) over; the others tomorrow.
     */
    fun seedWithLectureNow(): Path {
        val seed = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"))).asJsonObject
        val now = LocalTime.now()
        // Starting a minute ago means lecture 1 has begun. Just after midnight, one minute back
        // would fall on the day before, so 00:00:02 is used instead.
        val start = if (now.isAfter(LocalTime.of(0, 2))) now.minusMinutes(1) else LocalTime.of(0, 0, 2)
        // Lecture 2 at 23:59:58 for 1 s is still ahead; lecture 3 at 00:00 for 1 s is over.
        val today = listOf(start to "01:00:00", LocalTime.of(23, 59, 58) to "00:00:01", LocalTime.MIN to "00:00:01")
        for ((index, lecture) in seed.getAsJsonArray("lectures").map { it.asJsonObject }.withIndex()) {
            // The first three lectures are today and the rest tomorrow. The mod 7 wraps day 6 to
            // day 0.
            lecture.addProperty("day_of_the_week", if (index < today.size) Utils.dayOfTheWeek else (Utils.dayOfTheWeek + 1) % 7)
            if (index < today.size) {
                lecture.addProperty("time", today[index].first.format(DateTimeFormatter.ofPattern("HH:mm:ss")))
                lecture.addProperty("duration", today[index].second)
            }
        }
        val file = Files.createTempFile("seed", ".json")
        Files.writeString(file, seed.toString())
        return file
    }

    /** Registers the student with the backend as PickActivity does, and stores the records. */
    fun registerStudent(regNo: String) = runBlocking {
        val student = api.verifyStudent(regNo).body()!!
        pref.saveStudent(student)
        register(User(id = student.user!!.id))
    }

    fun registerFaculty(facultyId: String) = runBlocking {
        val faculty = api.verifyFaculty(facultyId).body()!!
        pref.saveFaculty(faculty)
        register(User(id = faculty.user.id))
    }

    private suspend fun register(user: User) {
        val device = api.addDevice(Device(user = user, identifier = "device-1")).body()!!
        pref.saveDevice(device)
        // The token is asked for the device id, so the device is added first.
        pref.saveToken(api.getToken(device.id!!).body()!!)
    }
}

/** A camera frame holding an image of the test resources (or, for null, a plain grey image). */
class ImageFrame(resource: String?) : CameraBridgeViewBase.CvCameraViewFrame {
    private val bgr: Mat = if (resource == null) {
        // A plain grey image has no face, so detection finds nothing in it.
        Mat(240, 320, CvType.CV_8UC3, Scalar(128.0, 128.0, 128.0))
    } else {
        Imgcodecs.imread(File(ImageFrame::class.java.getResource("/faces/$resource")!!.toURI()).path)
    }

    /**
     * Camera frames give RGBA, so the BGR image is converted on each call.
     */
    override fun rgba(): Mat = Mat().also { Imgproc.cvtColor(bgr, it, Imgproc.COLOR_BGR2RGBA) }

    override fun gray(): Mat = Mat().also { Imgproc.cvtColor(bgr, it, Imgproc.COLOR_BGR2GRAY) }
}
