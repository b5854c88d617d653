/*
 * Gives each screen lazily built access to the stored preferences and the backend API, and ties
 * its lifecycle to system events. onCreate registers a default-network callback and a clock-change
 * receiver, and onDestroy unregisters both, so each lasts exactly as long as the activity. Network
 * changes reach the subclass's onNetworkConnected and onNetworkDisconnected on the UI thread, and
 * the clock change is rebroadcast locally. Each onResume checks the camera permission. If it is
 * held, onResume calls onPermissionGranted; if not, it asks at most once per instance, and a grant
 * from that request reaches onPermissionGranted through onRequestPermissionsResult.
 */
package com.misalix.safeattendance.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.misalix.safeattendance.Constants
import com.misalix.safeattendance.R
import com.misalix.safeattendance.network.APIInterface
import com.misalix.safeattendance.network.RetrofitClient
import com.misalix.safeattendance.utils.Connectivity
import com.misalix.safeattendance.utils.SafeAttendancePref

/**
 * Every screen's base: the stored records, the backend, the network and clock watches and the
 * camera permission.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built on first use; the !! makes a null instance from getInstance fail here rather than at a
     * later call.
     */
    val pref: SafeAttendancePref by lazy { SafeAttendancePref.getInstance(this)!! }
    /**
     * Each activity builds its own API proxy from the shared client, once, on first access.
     */
    val apiService: APIInterface by lazy {
        RetrofitClient.getClient(this).create(APIInterface::class.java)
    }
    /**
     * True between onResume and onPause, so subclasses can tell whether the screen is in the
     * foreground.
     */
    var resumed = false
    /**
     * Without this flag, every return to the foreground after a denial would open the permission
     * request again.
     */
    private var cameraPermissionRequested = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // ConnectivityManager calls back on its own thread, so the subclass hooks are moved to
            // the UI thread, where they may touch views.
            runOnUiThread { onNetworkConnected() }
        }

        override fun onLost(network: Network) {
            runOnUiThread { onNetworkDisconnected() }
        }
    }

    // The system's clock change is relayed inside the app as Constants.SYSTEM_TIME_CHANGED.
    private val timeChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(Constants.SYSTEM_TIME_CHANGED))
        }
    }

    abstract fun onNetworkConnected()

    abstract fun onNetworkDisconnected()

    abstract fun onPermissionGranted()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregistration in onDestroy; registering the same callback object a
        // second time would throw.
        connectivityManager().registerDefaultNetworkCallback(networkCallback)
        // Not exported, so only system broadcasts such as ACTION_TIME_CHANGED and the app's own
        // can reach it.
        ContextCompat.registerReceiver(
            this, timeChangedReceiver, IntentFilter(Intent.ACTION_TIME_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onResume() {
        super.onResume()
        // Set before the permission check, so an onPermissionGranted in a subclass already sees
        // the screen as resumed.
        resumed = true
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            // Runs on every resume while the permission is held, so subclasses must expect it more
            // than once over a screen's life.
            onPermissionGranted()
        } else if (!cameraPermissionRequested) {
            cameraPermissionRequested = true
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION
            )
        }
    }

    override fun onPause() {
        resumed = false
        super.onPause()
    }

    override fun onDestroy() {
        connectivityManager().unregisterNetworkCallback(networkCallback)
        unregisterReceiver(timeChangedReceiver)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted()
            } else {
                Toast.makeText(this, R.string.camera_permission_needed_tp_proceed, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun isOnline(): Boolean = Connectivity.isOnline(this)

    fun getAndroidId(): String =
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * The backend refused the token: the stored token and records go, and the role is picked again.
     */
    fun sessionExpired() {
        // The application context keeps the toast showing after this activity finishes.
        Toast.makeText(applicationContext, "Session Expired", Toast.LENGTH_LONG).show()
        // All records are cleared before the picker starts, so a later MainActivity launch finds
        // no stored role and routes to the picker.
        pref.removeToken()
        pref.removeStudent()
        pref.removeFaculty()
        pref.removeCollege()
        PickActivity.startPickActivity(this)
        finish()
    }

    /**
     * Starts the app again from MainActivity in a fresh task.
     */
    fun resetApp() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so Back cannot
        // return to screens of the old session.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun connectivityManager() =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results for any other code are left to super.
         */
        private const val REQUEST_CAMERA_PERMISSION = 100
    }
}
