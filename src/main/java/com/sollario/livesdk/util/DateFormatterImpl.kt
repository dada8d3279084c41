package com.sollario.livesdk.util

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Rewrites a date from one pattern to another; a date that does not match inPattern comes back
 * unchanged.
 */
class DateFormatterImpl : DateFormatter {
    override fun formatDate(date: String, inPattern: String, outPattern: String): String {
        return try {
            val parsed = SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date) ?: return date
            SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            date
        }
    }
}
