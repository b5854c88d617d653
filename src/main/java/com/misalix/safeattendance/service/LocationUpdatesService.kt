/*
 * Tracks the device's position as a foreground service. onStartCommand posts the notification and,
 * once and only with fine-location permission, asks the fused provider for high-accuracy fixes,
 * delivered on the main looper. Each fix is checked against the stored timetable, and the service
 * stops when no lecture is current. Otherwise it builds a tracker for the stored student, else
 * faculty, user and hands it to one worker thread. The worker sends queued trackers while online,
 * then the new one, and stores any that fail for a later fix.
 */
package com.misalix.safeattendance.service

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Location
import com.misalix.safeattendance.model.LocationTracker
import com.misalix.safeattendance.utils.Connectivity
import com.misalix.safeattendance.utils.LectureUtils
import com.misalix.safeattendance.utils.SafeAttendancePref
import com.misalix.safeattendance.utils.Utils
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Uploads the device's position while a lecture that the user signed in to goes on; positions
 * taken offline are queued and sent first once online. Stops when no lecture is current.
 */
class LocationUpdatesService : BaseService() {

    /**
     * A single thread keeps uploads in order: stored trackers go before the new one, and fixes go
     * in arrival order.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val pref by lazy { SafeAttendancePref.getInstance(this)!! }
    private val api by lazy { getApiService() }
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val locationRequest = LocationRequest.create().apply {
        // Milliseconds: a fix about every 60 s, but never more often than every 30 s.
        interval = 60000
        fastestInterval = 30000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }

    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Only the newest fix of a batch is used.
            locationResult.locations.lastOrNull()?.let { onLocation(it) }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Utils.startMyOwnForeground(this, LOCATION_NOTIFICATION_ID,
            getString(R.string.app_name), getString(R.string.signin_successful))
        // The isInitialized check stops repeated start commands from adding a second request;
        // without the permission nothing is requested, and a later start tries again.
        if (!::fusedLocationClient.isInitialized && ContextCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    private fun onLocation(location: android.location.Location) {
        // Checked against the stored lectures on each fix, so tracking ends at the first fix after
        // the lecture is over.
        if (LectureUtils.getCurrentLecture(pref.getLectures()) == null) {
            stopTracking()
            return
        }
        // With neither a stored student nor a stored faculty member, the fix is dropped.
        val user = pref.getStudent()?.user ?: pref.getFaculty()?.user ?: return
        // The Date is taken when the fix arrives, so a tracker sent later still carries that time.
        val tracker = LocationTracker(null, Location(lat = location.latitude, lng = location.longitude), user, Date())
        worker.execute {
            while (Connectivity.isOnline(this)) {
                val queued = pref.popLocationTrackerToUploads() ?: break
                // A failed upload stores the tracker again, so stopping avoids popping it again in
                // a loop.
                if (!upload(queued)) break
            }
            // Sent even after a failed queue run; while offline it goes straight to the store.
            upload(tracker)
        }
    }

    /**
     * Sends one position; false when it was queued to be sent later instead.
     */
    private fun upload(tracker: LocationTracker): Boolean {
        if (Connectivity.isOnline(this)) {
            try {
                val response = api.addLocationTracker(tracker).execute()
                if (response.isSuccessful) return true
                // A 403 drops the token and the tracker is not stored; other refusals and
                // exceptions fall through to storage.
                if (response.code() == 403) {
                    sessionExpired()
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        pref.saveLocationTrackerToUpload(tracker)
        return false
    }

    private fun stopTracking() {
        // Already initialised here, because onLocation runs only from the callback registered with
        // this client.
        fusedLocationClient.removeLocationUpdates(locationCallback)
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        worker.shutdown()
        super.onDestroy()
    }

    override fun onBind(intent: Intent): IBinder? = null

    companion object {
        private const val LOCATION_NOTIFICATION_ID = 5
    }
}
