/*
 * Reformats a date string like "Tue, 08 Oct 2024 14:30:00 +0000" to "Tue, 08 Oct 2024" in the
 * device's default time zone, and returns the input unchanged whenever it cannot be parsed.
 */
package com.sollario.livesdk.util

import androidx.compose.runtime.Composable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun podcastDateFormatter(dateString: String): String {
    try {
        // The English locale is fixed so that day and month names parse whatever the device
        // language is.
        val inputDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        val outputDateFormat = SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH)
        val date: Date = inputDateFormat.parse(dateString) ?: return dateString
        val formattedDate:String = outputDateFormat.format(date)
        return formattedDate
    } catch (e: Exception) {
        // If parsing fails, return the original dateString
        return dateString
    }
}
