// Replacement for the maker's reader UI library (com.sollario.readerui): date formatting for the
// date pickers ("yyyy/MM/dd" is the picker's format, "yyyy-MM-dd" the requests').
package com.sollario.readerui.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    private fun format(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())

    fun getTodayDate(): String = format("yyyy-MM-dd").format(Date())

    fun convertMillisToDate(millis: Long, outputFormat: String = "yyyy/MM/dd"): String =
        format(outputFormat).format(Date(millis))

    fun convertDateToMillis(date: String, inputFormat: String = "yyyy/MM/dd"): Long =
        format(inputFormat).parse(date)?.time ?: 0L

    fun formatDateFromToDate(millis: Long, outputFormat: String = "yyyy-MM-dd"): String =
        convertMillisToDate(millis, outputFormat)

    /** Text that doesn't match the input format is returned unchanged. */
    fun formatDateFromToDate(date: String, inputFormat: String = "yyyy/MM/dd", outputFormat: String = "yyyy-MM-dd"): String =
        try {
            format(outputFormat).format(format(inputFormat).parse(date)!!)
        } catch (e: Exception) {
            date
        }

    /** A "yyyy/MM/dd" date as shown to the reader, e.g. "5 March 2024". */
    fun formatDate(date: String?): String = if (date == null) "" else formatDateFromToDate(date, "yyyy/MM/dd", "d MMMM yyyy")
}
