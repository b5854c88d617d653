/*
 * Pins down the Utils conversions: distance between two locations in whole metres, parsing a time
 * of day onto today's date, the timestamp format sent to the server, and the weekday index counted
 * from Monday.
 */
package com.misalix.safeattendance

import com.misalix.safeattendance.model.Location
import com.misalix.safeattendance.utils.Utils
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun distanceIsInWholeMetres() {
        assertEquals(0, Utils.getDistance(Location(lat = 12.9721, lng = 77.595), Location(lat = 12.9721, lng = 77.595)))
        // A step of 0.001° of latitude at the equator is expected to give exactly 110 whole
        // metres.
        assertEquals(110, Utils.getDistance(Location(lat = 0.0, lng = 0.0), Location(lat = 0.001, lng = 0.0)))
    }

    @Test
    fun timesOfTheDayAreToday() {
        val time = Calendar.getInstance().apply { this.time = Utils.getTimeFromString("08:30:15")!! }
        val today = Calendar.getInstance()
        assertEquals(today[Calendar.DAY_OF_YEAR], time[Calendar.DAY_OF_YEAR])
        assertEquals(listOf(8, 30, 15, 0), listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], time[Calendar.SECOND], time[Calendar.MILLISECOND]))
        // A string not in HH:mm:ss form gives null instead of throwing.
        assertNull(Utils.getTimeFromString("8.30"))
    }

    @Test
    fun serverTimesHaveNoZoneNorMilliseconds() {
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse("2024-01-31 14:05:09.250")
        // The .250 milliseconds are dropped, and no zone suffix is added.
        assertEquals("2024-01-31T14:05:09", Utils.getServerTimeFormat(date))
    }

    @Test
    fun daysOfTheWeekCountFromMonday() {
        // Monday is 0 and Sunday 6, one below the ISO numbering of java.time.
        assertEquals(LocalDate.now().dayOfWeek.value - 1, Utils.dayOfTheWeek)
    }
}
