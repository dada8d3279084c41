/*
 * Contract for rewriting a date string from one pattern into another.
 */
package com.sollario.livesdk.util

interface DateFormatter {
    fun formatDate(date: String, inPattern: String, outPattern: String): String
}
