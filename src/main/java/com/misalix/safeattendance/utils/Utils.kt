/*
 * Static Android helpers live in a companion object: vibration, the app's version name, hiding the
 * soft keyboard, a device label, file deletion and download from an OkHttp response body,
 * notifications for foreground services and ordinary alerts, distance between two model locations,
 * and date and time formatting and parsing. The one mutable state is the Vibrator kept by vibrate,
 * which cancelVibration reads, so a cancel only has effect after some vibrate call in the same
 * process. Both notification methods create their channel on API 26 and later before the
 * notification is posted.
 */
package com.misalix.safeattendance.utils

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.inputmethod.InputMethodManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.misalix.safeattendance.R
import com.misalix.safeattendance.model.Location

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import okhttp3.ResponseBody

import org.apache.commons.lang3.StringUtils

class Utils {
    companion object {
        /**
         * Fixed notification ids; two notifications posted under the same id replace each other,
         * so these values are kept distinct.
         */
        const val RECOG_NOTIFICATION_ID = 3
        const val TRAINING_NOTIFICATION_ID = 7
        const val IMAGES_UPLOAD_NOTIFICATION_ID = 8
        /**
         * Holds the Vibrator from the latest vibrate call; stays null until vibrate has run.
         */
        private var vibs: Vibrator? = null

        @JvmStatic
        fun cancelVibration() {
            // Does nothing before the first vibrate call.
            if (vibs != null) vibs!!.cancel()
        }

        @JvmStatic
        fun getCurrentApkVersion(context: Context): String {
            val pm = context.packageManager
            // If the lookup throws, pinfo stays null and the !! below throws when reading
            // versionName.
            var pinfo: PackageInfo? = null
            try {
                pinfo = pm.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return pinfo!!.versionName
        }

        @JvmStatic
        fun vibrate(context: Context, duration: Int) {
            // Overwrites the shared field on each call, so cancelVibration acts on the most recent
            // vibrator.
            vibs = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Duration is in milliseconds, for example 500 gives half a second; API 26 and later
            // use a one-shot effect at default amplitude, older versions the plain millisecond
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) vibs!!.vibrate(
                VibrationEffect.createOneShot(
                    duration.toLong(),
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            ) else vibs!!.vibrate(duration.toLong())
        }

        fun hideKeyboard(activity: Activity) {
            val view = activity.currentFocus
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (view != null) {
                val imm: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        val deviceName: String
            get() {
                val manufacturer: String = Build.MANUFACTURER
                val model: String = Build.MODEL
                // The prefix check is case-sensitive: manufacturer "abc" with model "abc X1" gives
                // "Abc X1", with model "Z9" gives "Abc Z9".
                return if (model.startsWith(manufacturer)) {
                    StringUtils.capitalize(model)
                } else {
                    StringUtils.capitalize(manufacturer) + " " + model
                }
            }

        fun deleteFiles(parent: File) {
            // listFiles returns null when parent is not a readable directory; only direct children
            // are deleted, the result of each delete is ignored, and a non-empty subdirectory is
            // left in place.
            val files = parent.listFiles()
            if (files != null) for (file in files) file.delete()
        }

        fun deleteFile(file: File) {
            if (file.exists()) file.delete()
        }

        @JvmStatic
        fun getStorage(context: Context): File {
            // App-private internal storage directory.
            return context.filesDir
        }

        /**
         * Returns false when an IOException occurs, which can leave a partly written file at path,
         * and true after the whole body is copied.
         */
        fun downloadFile(path: String?, body: ResponseBody): Boolean {
            try {
                // use closes both streams even when reading or writing throws.
                body.byteStream().use { inputStream ->
                    FileOutputStream(
                        path
                    ).use { outputStream ->
                        var read: Int
                        // read gives one byte as 0 to 255, or -1 at the end of the stream, which
                        // ends the loop.
                        while (inputStream.read()
                                .also { read = it } != -1
                        ) outputStream.write(read)
                    }
                }
            } catch (e: IOException) {
                return false
            }
            return true
        }

        /**
         * Builds an ongoing notification with an indeterminate progress bar, makes sure its
         * channel exists, starts the service in the foreground under id, and returns the builder,
         * which callers can rebuild to post updates.
         */
        fun startMyOwnForeground(
            service: Service,
            id: Int,
            title: String?,
            message: String?
        ): NotificationCompat.Builder {
            // Channel id and visible channel name are the same text: the package name plus a fixed
            // suffix.
            val NOTIFICATION_CHANNEL_ID: String = service.getPackageName() + " Background Service"
            val channelName: String = service.getPackageName() + " Background Service"
            val builder = NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
            builder
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        service.getResources(),
                        R.mipmap.ic_launcher
                    )
                )
                .setColor(
                    ContextCompat.getColor(
                        service.applicationContext,
                        R.color.teal_700
                    )
                )
                .setContentTitle(title)
                .setTicker(title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setProgress(0, 0, true)
            // The built notification carries only the channel id; the channel just has to exist
            // before startForeground posts it.
            val notification = builder.build()
            // Channels exist from API 26 (O) on; the foreground notification needs this one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val chan = NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT
                )
                chan.setLightColor(Color.BLUE)
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
                val manager =
                    service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(chan)
            }
            builder.setContentText(message)
            // From API 34 the special-use foreground service type is passed explicitly; older
            // versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= 34) service.startForeground(
                id,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
            ) else service.startForeground(id, notification)
            return builder
        }

        /**
         * Posts an auto-cancelling, high-priority alert with sound, vibration and lights on a
         * channel whose id is the package name.
         */
        fun sendNotificationWithPendingIntent(
            context: Context, title: String?, msg: String?,
            notify_id: Int, contentIntent: PendingIntent?
        ) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val CHANNEL_ID: String = context.getPackageName()
            // The vibration pattern below means wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate
            // 1000 ms; the lights flash 2000 ms on and 1000 ms off.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.getResources(),
                        R.mipmap.ic_launcher
                    )
                )
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(
                    ContextCompat.getColor(
                        context.applicationContext,
                        R.color.teal_700
                    )
                )
                .setContentTitle(title)
                .setContentText(msg)
                .setStyle(NotificationCompat.BigTextStyle().bigText(msg))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(
                    longArrayOf(
                        0,
                        1000,
                        500,
                        1000
                    )
                )
                .setLights(Color.BLUE, 2000, 1000)
            // Tapping the notification sends contentIntent; with null there is no tap action.
            notification.setContentIntent(contentIntent)
            // On API 26 and later the channel's importance, sound, vibration and lights govern,
            // and the builder's versions apply only below 26; recreating an existing channel
            // updates only its name and description, so changes to these settings do not reach a
            // channel that already exists.
            if (Build.VERSION.SDK_INT >= 26) {
                val name: CharSequence = context.getPackageName()
                val description: String = context.getString(R.string.channel_description)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
                mChannel.description = description
                mChannel.enableLights(true)
                mChannel.lightColor = Color.BLUE
                mChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), null)
                mChannel.setVibrationPattern(
                    longArrayOf(
                        0,
                        1000,
                        500,
                        1000
                    )
                )
                mChannel.enableVibration(true)
                mChannel.enableLights(true)
                mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(mChannel)
            }
            notificationManager.notify(notify_id, notification.build())
        }

        /**
         * Distance in metres from Location.distanceTo, truncated toward zero by toInt, so 12.9 m
         * becomes 12.
         */
        fun getDistance(latlngA: Location, latlngB: Location): Int {
            // The provider strings are only labels for these temporary points.
            val locationA = android.location.Location("point A")
            locationA.latitude = latlngA.lat
            locationA.longitude = latlngA.lng
            val locationB = android.location.Location("point B")
            locationB.latitude = latlngB.lat
            locationB.longitude = latlngB.lng
            return locationA.distanceTo(locationB).toInt()
        }

        fun getServerTimeFormat(date: Date?): String {
            // Local time in the device's default zone, with no zone suffix or milliseconds; a new
            // formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
            // shared.
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            return format.format(date)
        }

        /**
         * Moves a time of day such as "08:30:00" onto today's date, giving today at 08:30:00.000;
         * a string that fails to parse gives null.
         */
        fun getTimeFromString(time: String?): Date? {
            val parser = SimpleDateFormat("HH:mm:ss", Locale.US)
            var date: Date
            try {
                // parse alone places the time on the epoch day, so its fields are copied into a
                // calendar for now.
                date = parser.parse(time!!)
                val cal = Calendar.getInstance()
                cal[Calendar.HOUR_OF_DAY] = date.hours
                cal[Calendar.MINUTE] = date.minutes
                cal[Calendar.SECOND] = date.seconds
                // Zeroing milliseconds makes two results for the same string on the same day
                // compare equal.
                cal[Calendar.MILLISECOND] = 0
                date = cal.time
            } catch (e: ParseException) {
                return null
            }
            return date
        }

        // Monday-based index: Monday = 0 ... Saturday = 5, Sunday = 6
        val dayOfTheWeek: Int
            get() {
                // Uses the device's default time zone and locale calendar.
                val now = Date()
                val cal = Calendar.getInstance()
                cal.time = now
                // Calendar numbers the days from SUNDAY = 1 through SATURDAY = 7, so Monday 2 - 2
                // = 0, Saturday 7 - 2 = 5, and Sunday takes the else branch and gives 6.
                return if (cal[Calendar.DAY_OF_WEEK] > Calendar.SUNDAY) cal[Calendar.DAY_OF_WEEK] - 2 else 6
            }
    }
}
