/*
 * Converts podcast duration strings into three forms: a padded clock display, a total count of
 * seconds, or a short "1h, 5min" label. Input may be "mm:ss", "hh:mm:ss" or a plain count of
 * seconds. Each function splits on colons and branches on the number of parts. Each falls back to
 * a fixed default when a part is not a whole number.
 */
package com.sollario.livesdk.util

fun formatTime(timeStr: String): String {
    val timeParts = timeStr.split(":")

    // Parts are padded but not normalised, so "75:3" gives "75:03".
    return when (timeParts.size) {
        2 -> {
            val minutes = timeParts[0].toIntOrNull() ?: return "00:00:00"
            val seconds = timeParts[1].toIntOrNull()?: return "00:00:00"
            String.format("%02d:%02d", minutes, seconds)
        }

        3 -> {
            val hours = timeParts[0].toIntOrNull() ?: return "00:00:00"
            val minutes = timeParts[1].toIntOrNull() ?: return "00:00:00"
            val seconds = timeParts[2].toIntOrNull() ?: return "00:00:00"
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
       else -> {
           // Any other shape is read as whole seconds: 3725 gives 1, 2 and 5 and prints
           // "01:02:05", while 125 prints "02:05". Non-numeric input ends on "00:00:00".
           timeStr.toIntOrNull()?.let {
               val hours = it / 3600
               val minutes = (it % 3600) / 60
               val seconds = it % 60
               return if (hours > 0) {
                   String.format("%02d:%02d:%02d", hours, minutes, seconds)
               } else {
                   String.format("%02d:%02d", minutes, seconds)
               }
           }
           "00:00:00"
        }
    }
}
fun podcastDurationInSeconds(input: String): String {

    input.toIntOrNull()?.let {
        return it.toString()
    }

    // Try format "mm:ss" or "hh:mm:ss"
    val parts = input.split(":")
    // A plain integer has already been returned unchanged. "1:02:03" gives 3600 + 120 + 3 = 3723,
    // and any part that fails to parse returns "0".
    return when (parts.size) {
        2 -> {
            val minutes = parts[0].toIntOrNull() ?: return "0"
            val seconds = parts[1].toIntOrNull() ?: return "0"
            (minutes * 60 + seconds).toString()
        }
        3 -> {
            val hours = parts[0].toIntOrNull() ?: return "0"
            val minutes = parts[1].toIntOrNull() ?: return "0"
            val seconds = parts[2].toIntOrNull() ?: return "0"
            (hours * 3600 + minutes * 60 + seconds).toString()
        }
        else -> {
            "0"
        }
    }
}

fun formatDurationInHourMinutes(timeStr: String): String {

    val timeParts = timeStr.split(":")
   // The clock forms truncate seconds and return early only when a non-zero hour or minute is
   // found. Otherwise control falls through, where a colon string parses to 0 and yields an empty
   // string.
   if(timeParts.size == 2){
       val minutes = timeParts[0].toIntOrNull() ?: 0
       if(minutes > 0){
           return "${minutes}min"
       }
   }else if(timeParts.size == 3){
       val hours = timeParts[0].toIntOrNull() ?: 0
       val minutes = timeParts[1].toIntOrNull() ?: 0
       if(hours > 0){
           var formattedDuration = "${hours}h"
           if(minutes > 0){
               formattedDuration += ", ${minutes}min"
           }
           return formattedDuration
       }else{
           if(minutes > 0){
               return "${minutes}min"
           }
       }
   }
    val totalSeconds = timeStr.toIntOrNull() ?: 0
    // For plain seconds, 5430 gives 1 hour and (1830 + 30) / 60 = 31 minutes, so "1h, 31min".
    // Anything under 30 seconds gives an empty string.
    val hours = totalSeconds / 3600
    // Round the remaining seconds to the nearest minute
    val minutes = (totalSeconds % 3600 + 30) / 60

    var formattedDuration = if(hours > 0){
        var formattedDuration = "${hours}h"
        if(minutes > 0){
            formattedDuration += ", ${minutes}min"
        }
        formattedDuration
    }else{
        if(minutes > 0){
            "${minutes}min"
        }else{
            ""
        }
    }

   return formattedDuration
}
