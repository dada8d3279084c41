package com.sollario.livesdk.util

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/**
 * Patterns are tried in this order and the first one that parses wins, so reordering can change
 * results for ambiguous input.
 */
val dateFormats = listOf(
    // Common formats (priority)
    "EEE, dd MMM yyyy HH:mm:ss Z",
    "yyyy-MM-dd'H'HH:mm:ss'Z'",
    "E, d MMM yyyy HH:mm:ss z",
    "EEE MMM d HH:mm:ss 'GMT' yyyy",
    "yyyy-MM-dd'T'HH:mm:ss",
    "yyyy-MM-dd HH:mm:ss",
    "EEE, d MMM yyyy HH:mm:ss z",
    "EEE, d MMMM yyyy H:m:s z",
    "EEE, dd MMMM yyyy HH:mm:ss z",
    "EEE, d MMM yyyy HH:mm:ss z",
    "EEE, d MMM yyyy HH:m:s z",
    "ddMMyyHHmm",
    "d MMMM yyyy H:m:s z",
    "dd MM yyyy HH:mm:ss z",
    "MMMM dd, yyyy hh:mm a",
    "EEE MMM dd HH:mm:ss z yyyy"
)


/**
 * Calculates the time elapsed between the given timestamp and the current time.
 *
 * A numeric input is read as epoch seconds, any other input is parsed as a date string.
 * Returns a human-readable string:
 * - "Just now" if less than 1 minute ago
 * - "X min(s) ago" for minutes
 * - "X hr(s) ago" for hours
 * - "X day(s) ago" for days
 *
 * @param input The timestamp to convert, either epoch seconds or a date string
 *
 * @return A string representing how long ago the time was compared to now,
 * or an empty string if the input is null or cannot be parsed
 */
fun getTimeAgo(input: String?): String {
    val now: Instant = Instant.now() // Current time

    val date: Instant =
        if (input?.toLongOrNull() != null) {
            Instant.ofEpochSecond(input?.toLong() ?: 0)
        } else if (input != null) {
            val inputDate = parseInputDateToInstant(input)
            if (inputDate == null) {
                return ""
            } else {
                inputDate
            }
        } else {
            return ""
        }

    // Calculate the difference
     val seconds = ChronoUnit.SECONDS.between(date, now)
    val minutes = ChronoUnit.MINUTES.between(date, now)
    val hours = ChronoUnit.HOURS.between(date, now)
    val days = ChronoUnit.DAYS.between(date, now)

    return when {
        seconds < 60 -> "Just now"
        minutes < 60 -> "$minutes min" + (if(minutes != 1L )"s" else "") + " ago"
        hours < 24 -> "$hours hr" + (if(hours != 1L)"s" else "") + " ago"
        else -> "$days day" + (if (days != 1L)"s" else "") + " ago"
    }
}

/**
 * The parsed instant is converted to the device time zone.
 */
fun parseInputDate(input: String): LocalDateTime?{
   val zonedDateTime = parseInputDateToZonedDateTime(input)
    if(zonedDateTime != null){
        return zonedDateTime
            .withZoneSameInstant(ZoneId.systemDefault()) // Convert to local timezone
            .toLocalDateTime()
    }
    return null
}

fun parseInputDateToInstant(input: String): Instant?{
    val zonedDateTime = parseInputDateToZonedDateTime(input)
    return zonedDateTime?.toInstant()
}



/**
 * Returns null for blank input or when no formatter matches.
 */
fun parseInputDateToZonedDateTime(input: String):ZonedDateTime? {
 if(input.isBlank()){
    return null
 }
    val formatters = mutableListOf<DateTimeFormatter>()
    try {
        // Layered parsing
        formatters += listOf(
            DateTimeFormatter.ISO_OFFSET_DATE_TIME, // 2025-10-08T14:30:00+01:00
            DateTimeFormatter.ISO_ZONED_DATE_TIME, // 2025-10-08T14:30:00+05:30[Asia/Kolkata]
            DateTimeFormatter.ISO_DATE_TIME             // 2021-12-03T10:15:30 (missing zone)
        )
        // ofPattern(String) uses the default locale, so text fields such as EEE and MMM must match
        // the device language. If a pattern is rejected, the outer catch returns null before any
        // formatter is tried.
        dateFormats.forEach { format ->
            formatters.add( DateTimeFormatter.ofPattern(format))
        }

        for (formatter in formatters) {
            try {
                return ZonedDateTime.parse(input, formatter)
            } catch (e: Throwable) {
                // Try next format; a date without zone is read as UTC
                try {
                // A pattern with no zone fails as ZonedDateTime with this message. The same text
                // is then reparsed as a LocalDateTime and pinned to UTC. This check depends on the
                // exception's message text.
                if(e.message != null && e.message?.contains("Unable to obtain ZonedDateTime from TemporalAccessor") == true) {
                    return LocalDateTime.parse(input, formatter)
                        .atZone(ZoneId.of("UTC"))
                }
                } catch (_: Throwable) {
                }
            }
        }
    } catch (_: Throwable) {
    }
    return null
}
