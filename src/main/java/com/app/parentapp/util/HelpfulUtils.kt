package com.app.parentapp.util

import com.sollario.livesdk.appconfig.AppConfig
import java.net.URLEncoder

/**
 * Facts about the loaded config that the shell's bars ask for, and URL encoding for route segments.
 */
object HelpfulUtils {
    private var feedEdition = false

    /** The feed editions list more than one edition, so they open on an archive. */
    var hasFeedEditionArchive: Boolean = false
        private set

    /** The editions tab holds feed editions only (no replica). */
    fun isFeedEdition(): Boolean = feedEdition

    fun update(config: AppConfig?) {
        val archives = config?.archive.orEmpty()
        val items = archives.flatMap { it.items.orEmpty() }.filterNotNull()
        feedEdition = items.isNotEmpty() && items.all { it.type == "feed" }
        hasFeedEditionArchive = archives.any { archive ->
            archive.items.orEmpty().any { it?.type == "feed" } && (archive.archiveLimit ?: 0) > 1
        }
    }

    /** Encodes a URL so that it travels as one route segment. */
    fun encodeURL(url: String): String = URLEncoder.encode(url, "UTF-8")
}
