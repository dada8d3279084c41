package com.sollario.livesdk.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class Util {

    fun encrypt(data:String):String {
        // The output is standard padded Base64 of the UTF-8 bytes, so "ab" becomes "YWI=". It can
        // be reversed with any Base64 decoder.
        return Base64.getEncoder().encodeToString(data.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * Expects "r,g,b" with integers from 0 to 255 and no spaces. " 0" or fewer than three parts
     * throws, and extra parts are ignored.
     */
    fun stringToColor(rgbString: String): Color {
        val components = rgbString.split(",").map { it.toInt() }
        return Color(components[0], components[1], components[2])
    }
    /**
     * Returns the extension with a leading dot rather than a MIME type. For example,
     * ".../Song.MP3?x=1" gives ".mp3", and a name without a dot gives ".".
     */
    fun getMimeType(url: String): String {
        // Take the last path segment and remove query and fragment
        val cleanUrl = url.substringAfterLast('/').substringBefore('?').substringBefore('#')

        // Extract the extension (after last dot)
        val ext = cleanUrl.substringAfterLast('.', missingDelimiterValue = "").lowercase(Locale.getDefault())
        return "." + ext
    }

    private fun guessMimeTypeFromExtension(extension: String): String? {
        return when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "pdf" -> "application/pdf"
            "mp4" -> "video/mp4"
            "mp3" -> "audio/mpeg"
            "txt" -> "text/plain"
            "html", "htm" -> "text/html"
            "csv" -> "text/csv"
            else -> null
        }
    }

    fun isTabletDevice(configuration: Configuration): Boolean {
       val screenWidthDp = configuration.screenWidthDp.dp

       // The comparison is strict, so a width of exactly 600dp is not a tablet. screenWidthDp
       // follows the current orientation.
       return if (screenWidthDp > 600.dp) {
          return true
       } else {
          return false
       }
    }
    /**
     * Only a JSON object passes. A top-level array such as "[1]" returns false.
     */
    fun isValidJson(jsonString: String): Boolean {
        return try {
            JSONObject(jsonString)
            true
        } catch (e: JSONException) {
            false
        }
    }

    fun getAppVersionCode(context: Context): Int {
        val packageName = context.packageName
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(packageName, 0)
        // The int versionCode holds only the lower 32 bits of the long version code.
        return packageInfo.versionCode
    }

    /**
     * The address is hashed exactly as given, without trimming or lowercasing, so "A@x" and "a@x"
     * differ. The result is 64 lowercase hex characters, or null for null or empty input.
     */
    fun hashEmailWithSHA256(email: String?): String? {
        if (email.isNullOrEmpty()) return null
        val bytes = email.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
        return digest.joinToString("") { "%02x".format(it) }
    }

    fun calculateAppNavBarHeight(screenWidth: Float): Dp {
        return when {
            // The bounds are exclusive, so a width of exactly 320 gets 48dp.
            screenWidth < 320f -> 42.dp  // Very small screens
            screenWidth < 480f -> 48.dp  // Small screens
            else -> 56.dp               // Normal screens and larger
        }
    }

    companion object {

        /**
         * context is only a label that appears in the exception message.
         */
        fun ensureUIThread(context: String = "Operation") {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("$context must be accessed from UI thread only")
            }
        }

        /**
         * Safely encodes a navigation parameter for use in Jetpack Navigation routes.
         *
         * - Avoids double-encoding by checking if the parameter is already decoded.
         * - Handles empty strings by substituting with a " " to preserve argument presence in route.
         *
         * @param param The raw string value intended as a navigation argument.
         * @return A safely encoded string with at least a space if input was empty or null.
         */
        fun safeEncodeNavParam(param: String?): String? {
            // " " stands in for an empty value, and safeDecodeNavParam turns it back into null.
            if (param.isNullOrEmpty()) return " "

            return try {
                val decoded = URLDecoder.decode(param, "UTF-8")
                // If decoding changes the text, the text is treated as already encoded and
                // returned unchanged. So "a b" becomes "a+b", while "a%20b" and "a+b" pass through
                // as is.
                if (decoded == param) URLEncoder.encode(param, "UTF-8") else param
            } catch (e: Exception) {
                try {
                    URLEncoder.encode(param, "UTF-8")
                } catch (_: Exception) {
                    " "
                }
            }
        }

        /**
         * Decodes a URL-encoded navigation parameter back into its original string form.
         *
         * Ensures that placeholder values like a single space (`" "`) used for empty strings are not decoded.
         *
         * @param param The encoded string from a route.
         * @return The decoded string, or null if the value was empty or a placeholder.
         */
        fun safeDecodeNavParam(param: String?): String? {
            if (param.isNullOrEmpty() || param == " ") return null
            return try {
                URLDecoder.decode(param, "UTF-8")
            } catch (e: Exception) {
                // A malformed value is returned raw rather than dropped.
                param
            }
        }
    }

}
