/*
 * Runs the location service for a student whose timetable holds a lecture happening now, and
 * watches what reaches the test backend. Positions set while online are uploaded. A position set
 * while offline waits in the stored queue and is sent, ahead of the next fix, once the network is
 * back. Without a current lecture the service stops itself and uploads nothing.
 */
package com.misalix.safeattendance

import com.misalix.safeattendance.service.LocationUpdatesService
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocationTrackingTest : AppTest() {
    private lateinit var service: LocationUpdatesService

    override fun seed(): Path = seedWithLectureNow()

    @Before
    fun startTracking() {
        registerStudent("1SE21CS001")
        pref.saveLectures(runBlocking { api.getStudentTimeTable(1).body()!! })
        // The service is created and started the way the system would start it, with start id 1,
        // and its shadow records a later stopSelf.
        service = Robolectric.buildService(LocationUpdatesService::class.java).create().startCommand(0, 1).get()
    }

    @Test
    fun uploadsEachFixAndQueuesThoseTakenOffline() {
        setPosition(12.9721, 77.5950)
        waitUntil { backend.locationTrackers().size == 1 }
        val tracker = backend.locationTrackers()[0]
        // The tracker is filed under user id 2, the student registered above.
        assertEquals(2, tracker.getAsJsonObject("user").get("id").asInt)
        assertEquals(12.9721, tracker.getAsJsonObject("location").get("lat").asDouble, 1e-9)

        setOnline(false)
        setPosition(12.9722, 77.5951)
        // While offline the fix is kept in preferences instead of being sent.
        waitUntil { pref.getLocationTrackerToUploads().size == 1 }
        setOnline(true)
        setPosition(12.9723, 77.5952)
        waitUntil { backend.locationTrackers().size == 3 }
        assertTrue(pref.getLocationTrackerToUploads().isEmpty())
        // Index 1 holds the fix taken offline, so the queued fix is sent before the third one.
        assertEquals(12.9722, backend.locationTrackers()[1].getAsJsonObject("location").get("lat").asDouble, 1e-9)
    }

    @Test
    fun stopsWhenNoLectureIsCurrent() {
        // Lecture 1 is the current one here; dropping it leaves no lecture running.
        pref.saveLectures(pref.getLectures().filter { it.id != 1 })
        setPosition(12.9721, 77.5950)
        waitUntil { shadowOf(service).isStoppedBySelf }
        assertTrue(backend.locationTrackers().isEmpty())
    }
}
