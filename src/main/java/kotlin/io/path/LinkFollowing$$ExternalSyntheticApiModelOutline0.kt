/*
 * Wraps java.time conversion factories, formatter parsing and the FileSystemException constructor
 * as static methods. Each to* method hands a TemporalAccessor to the target type's from method,
 * which reads only the fields it needs and throws DateTimeException when they are missing. The
 * accessor returned by parseTemporal can feed straight into those conversions. There is no shared
 * state.
 */
package kotlin.io.path

import java.nio.file.FileSystemException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.MonthDay
import java.time.OffsetDateTime
import java.time.Year
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.chrono.ChronoLocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

class `LinkFollowing$$ExternalSyntheticApiModelOutline0` {
    companion object {
        @JvmStatic
        fun newFileSystemException(message: String?): FileSystemException? {
            // This single-argument constructor stores the string as the file path, not as a
            // message, so getFile returns it and getReason stays null.
            return FileSystemException(message)
        }

        @JvmStatic
        fun toZonedDateTime(temporal: TemporalAccessor): ZonedDateTime {
            // A zone is required, so a LocalDateTime argument throws, while an OffsetDateTime is
            // accepted with its offset as the zone.
            return ZonedDateTime.from(temporal)
        }

        @JvmStatic
        fun toChronoLocalDate(temporal: TemporalAccessor): ChronoLocalDate {
            return ChronoLocalDate.from(temporal)
        }

        @JvmStatic
        fun toDayOfWeek(temporal: TemporalAccessor): DayOfWeek {
            // A LocalDate argument yields its weekday, but a LocalTime has no date fields and
            // throws.
            return DayOfWeek.from(temporal)
        }

        @JvmStatic
        fun toInstant(temporal: TemporalAccessor): Instant {
            // Instant seconds are required, so a LocalDateTime without an offset throws.
            return Instant.from(temporal)
        }

        @JvmStatic
        fun toLocalDate(temporal: TemporalAccessor): LocalDate {
            return LocalDate.from(temporal)
        }

        @JvmStatic
        fun toLocalDateTime(temporal: TemporalAccessor): LocalDateTime {
            return LocalDateTime.from(temporal)
        }

        @JvmStatic
        fun toMonth(temporal: TemporalAccessor): Month {
            return Month.from(temporal)
        }

        @JvmStatic
        fun toMonthDay(temporal: TemporalAccessor): MonthDay {
            // Taking a LocalDate keeps its month and day and drops the year.
            return MonthDay.from(temporal)
        }

        @JvmStatic
        fun toOffsetDateTime(temporal: TemporalAccessor): OffsetDateTime {
            return OffsetDateTime.from(temporal)
        }

        @JvmStatic
        fun toYear(temporal: TemporalAccessor): Year {
            return Year.from(temporal)
        }

        @JvmStatic
        fun toYearMonth(temporal: TemporalAccessor): YearMonth {
            return YearMonth.from(temporal)
        }

        @JvmStatic
        fun toZoneOffset(temporal: TemporalAccessor): ZoneOffset {
            // An OffsetDateTime yields its offset, while a LocalDate carries none and throws.
            return ZoneOffset.from(temporal)
        }

        @JvmStatic
        fun parseTemporal(context: DateTimeFormatter, text: CharSequence): TemporalAccessor? {
            // Text that does not match the formatter throws DateTimeParseException instead of
            // returning null.
            return context.parse(text)
        }

        @JvmStatic
        fun doNothing() {}
    }
}
