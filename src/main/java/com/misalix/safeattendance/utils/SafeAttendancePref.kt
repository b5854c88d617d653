/*
 * Keeps the signed-in user's college, faculty, student, device, access token, lectures, a
 * help-message counter and two upload queues in one SharedPreferences file, with objects stored as
 * Gson JSON strings. A companion object holds the single instance and the SharedPreferences handle
 * that every method reads and writes, so getInstance must get a non-null Context before any other
 * call. Writes go through the private write overloads and apply asynchronously. Reads return null
 * or an empty list when the key is absent. Location fixes and sign-in attempts are queued as JSON
 * arrays: each save rewrites the whole array with the item appended, and each pop returns the head
 * and rewrites the array without it.
 */
package com.misalix.safeattendance.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.misalix.safeattendance.model.AttendanceAttempt
import com.misalix.safeattendance.model.College
import com.misalix.safeattendance.model.Device
import com.misalix.safeattendance.model.Faculty
import com.misalix.safeattendance.model.Lecture
import com.misalix.safeattendance.model.LocationTracker
import com.misalix.safeattendance.model.Student

/**
 * The constructor is private, so instances come only from getInstance.
 */
class SafeAttendancePref private constructor() {
    companion object {
        /**
         * Shared by all instance methods and reassigned on every getInstance call that gets a
         * non-null context; any method used before the first such call throws because it is still
         * uninitialized.
         */
        private lateinit var sharedPreferences: SharedPreferences
        private const val PREF_BASE = "SafeAttendancePref_"
        /**
         * The file name equals the key prefix, so the file is "SafeAttendancePref_" and keys read
         * like "SafeAttendancePref_college".
         */
        private const val PREF_NAME = PREF_BASE

        const val COLLEGE = PREF_BASE + "college"
        const val FACULTY = PREF_BASE + "faculty"
        const val STUDENT = PREF_BASE + "student"
        const val KEY_ACCESS_TOKEN = PREF_BASE + "accessToken"

        const val DEVICE = PREF_BASE + "device"
        const val LECTURES = PREF_BASE + "lectures"

        const val NEXT_LECTURE_NOTIFIED = PREF_BASE + "next_lecture_notified"
        const val HELP_COUNT = PREF_BASE + "help_count"

        const val UPLOAD_LOCATION = PREF_BASE + "upload_location"
        const val UPLOAD_SIGN_IN = PREF_BASE + "upload_sign_in"

        private var safeAttendancePref: SafeAttendancePref? = null

        /**
         * Creates the instance on the first call only. A null context leaves the current handle
         * unchanged, so a null context on the first call leaves the handle unset.
         */
        fun getInstance(context: Context?): SafeAttendancePref? {
            if (safeAttendancePref == null) {
                safeAttendancePref = SafeAttendancePref()
            }
            if (context != null) {
                sharedPreferences = context.getSharedPreferences(
                    PREF_NAME, Context.MODE_PRIVATE)
            }
            return safeAttendancePref
        }
    }

    /**
     * A List argument resolves here and is stored as a JSON array, which the TypeToken reads below
     * parse back.
     */
    private fun <E> write(key: String, objects: List<E>) {
        val json = Gson().toJson(objects)
        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * Passing null stores Gson's JSON "null", which the single-object getters parse back to null.
     */
    private fun <E> write(key: String, value: E) {
        val json = Gson().toJson(value)
        val editor = sharedPreferences.edit()
        editor.putString(key, json)
        editor.apply()
    }

    /**
     * A String argument resolves to this non-generic overload, so the token is stored raw, without
     * JSON quoting, and getToken returns it unchanged.
     */
    private fun write(key: String, string: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, string)
        editor.apply()
    }

    private fun remove(key: String) {
        // When the key is absent, no editor is opened.
        if (sharedPreferences.contains(key)) {
            val editor = sharedPreferences.edit()
            editor.remove(key)
            editor.apply()
        }
    }

    fun saveToken(accessToken: String) {
        write(KEY_ACCESS_TOKEN, accessToken)
    }

    fun getToken(): String? {
        return sharedPreferences.getString(KEY_ACCESS_TOKEN, null)
    }

    fun removeToken() {
        remove(KEY_ACCESS_TOKEN)
    }

    fun getCollege(): College? {
        val json = sharedPreferences.getString(COLLEGE, null)
        // An absent or empty value returns null without calling Gson.
        return if (json.isNullOrEmpty()) {
            null
        } else Gson().fromJson(
            json,
            College::class.java
        )
    }

    fun saveCollege(college: College?) {
        write(COLLEGE, college)
    }

    fun removeCollege() {
        remove(COLLEGE)
    }

    fun getFaculty(): Faculty? {
        val json = sharedPreferences.getString(FACULTY, null)
        return if (json.isNullOrEmpty()) {
            null
        } else Gson().fromJson(
            json,
            Faculty::class.java
        )
    }

    fun saveFaculty(faculty: Faculty?) {
        write(FACULTY, faculty)
    }

    fun removeFaculty() {
        remove(FACULTY)
    }

    fun getStudent(): Student? {
        val json = sharedPreferences.getString(STUDENT, null)
        return if (json.isNullOrEmpty()) {
            null
        } else Gson().fromJson(
            json,
            Student::class.java
        )
    }

    fun saveStudent(student: Student?) {
        write(STUDENT, student)
    }

    fun removeStudent() {
        remove(STUDENT)
    }

    fun getDevice(): Device? {
        val json = sharedPreferences.getString(DEVICE, null)
        return if (json.isNullOrEmpty()) {
            null
        } else Gson().fromJson(
            json,
            Device::class.java
        )
    }

    fun saveDevice(device: Device?) {
        write(DEVICE, device)
    }

    fun saveLectures(lectures: List<Lecture>) {
        write(LECTURES, lectures)
    }

    fun getLectures(): List<Lecture> {
        if (sharedPreferences.contains(LECTURES)) {
            val json = sharedPreferences.getString(LECTURES, null)
            // TypeToken supplies the generic element type so Gson builds Lecture objects rather
            // than maps.
            return Gson().fromJson(json, object : TypeToken<List<Lecture>>() {}.type)
        } else {
            return ArrayList()
        }
    }

    fun saveLectureNotified(lecture: Lecture) {
        // Holds one lecture only; each save overwrites the previous one.
        write(NEXT_LECTURE_NOTIFIED, lecture)
    }

    fun getLectureNotified(): Lecture? {
        return if (sharedPreferences.contains(NEXT_LECTURE_NOTIFIED)) {
            val json = sharedPreferences.getString(NEXT_LECTURE_NOTIFIED, null)
            Gson().fromJson(json, object : TypeToken<Lecture>() {}.type)
        } else {
            null
        }
    }

    fun incrementNoOfHelpMessageCount() {
        val editor = sharedPreferences.edit()
        // Reads the current count (0 if absent) and writes count + 1 as two separate steps.
        editor.putInt(HELP_COUNT, sharedPreferences.getInt(HELP_COUNT, 0) + 1)
        editor.apply()
    }

    /**
     * True until five increments have been stored: after the fifth, getInt returns 5 and 5 < 5 is
     * false.
     */
    fun isShowHelpMessage(): Boolean {
        return !sharedPreferences.contains(HELP_COUNT) || sharedPreferences.getInt(
            HELP_COUNT,
            0
        ) < 5
    }

    /**
     * The following code caches location data locally until it is uploaded
     */
    fun saveLocationTrackerToUpload(loc: LocationTracker) {
        // Reads the whole queue, appends and rewrites it, so two queued fixes become a
        // three-element array.
        val locations = getLocationTrackerToUploads()
        locations.add(loc)
        write(UPLOAD_LOCATION, locations)
    }

    fun getLocationTrackerToUploads(): MutableList<LocationTracker> {
        return if (sharedPreferences.contains(UPLOAD_LOCATION)) {
            val json = sharedPreferences.getString(UPLOAD_LOCATION, null).toString()
            Gson().fromJson(json, object : TypeToken<List<LocationTracker>>() {}.type)
        } else {
            ArrayList()
        }
    }

    /**
     * Returns the oldest appended fix, or null when the key is absent or the array is empty.
     */
    fun popLocationTrackerToUploads(): LocationTracker? {
        if (sharedPreferences.contains(UPLOAD_LOCATION)) {
            val json = sharedPreferences.getString(UPLOAD_LOCATION, null).toString()
            val locations = Gson().fromJson<MutableList<LocationTracker>>(
                json,
                object : TypeToken<List<LocationTracker?>?>() {}.type
            )
            if (locations != null && locations.isNotEmpty()) {
                val location = locations.removeAt(0)
                // A fresh read is taken and List.remove drops the first element equal to the head.
                // Because the head equals itself, index 0 goes even when duplicates exist.
                removeLocationTrackerUploads(location)
                return location
            }
        }
        return null
    }

    private fun removeLocationTrackerUploads(loc: LocationTracker) {
        if (sharedPreferences.contains(UPLOAD_LOCATION)) {
            val locations = getLocationTrackerToUploads()
            locations.remove(loc)
            write(UPLOAD_LOCATION, locations)
        }
    }

    /**
     * Appends to the sign-in queue by read, add and full rewrite, the same way the location queue
     * is saved.
     */
    fun saveSignInToUpload(attempt: AttendanceAttempt) {
        val attempts = getAttendanceAttempToUploads()
        attempts.add(attempt)
        write(UPLOAD_SIGN_IN, attempts)
    }

    fun getAttendanceAttempToUploads(): MutableList<AttendanceAttempt> {
        return if (sharedPreferences.contains(UPLOAD_SIGN_IN)) {
            val json = sharedPreferences.getString(UPLOAD_SIGN_IN, null).toString()
            Gson().fromJson(json, object : TypeToken<List<AttendanceAttempt>>() {}.type)
        } else {
            ArrayList()
        }
    }

    /**
     * Mirrors the location pop: parses the queue, takes index 0, then rewrites the stored array
     * without it, returning null when there is nothing to pop.
     */
    fun popAttendanceAttemptToUploads(): AttendanceAttempt? {
        if (sharedPreferences.contains(UPLOAD_SIGN_IN)) {
            val json = sharedPreferences.getString(UPLOAD_SIGN_IN, null).toString()
            val attempts = Gson().fromJson<MutableList<AttendanceAttempt>>(
                json,
                object : TypeToken<List<AttendanceAttempt?>?>() {}.type
            )
            if (attempts != null && attempts.isNotEmpty()) {
                val attempt = attempts.removeAt(0)
                removeAttendanceAttemptUploads(attempt)
                return attempt
            }
        }
        return null
    }

    /**
     * Removes by equality from a newly read list, which drops the popped head at index 0.
     */
    private fun removeAttendanceAttemptUploads(attempt: AttendanceAttempt) {
        if (sharedPreferences.contains(UPLOAD_SIGN_IN)) {
            val attempts = getAttendanceAttempToUploads()
            attempts.remove(attempt)
            write(UPLOAD_SIGN_IN, attempts)
        }
    }
}
