package com.sollario.livesdk.ui.cards

import com.sollario.livesdk.appconfig.AppConfig

/** The live front's current section (parent) and sub-section, with their positions, for advert targeting. */
class SectionInfo(
    private val parentName: String,
    private val sectionName: String,
    val parentIndex: Int,
    val sectionIndex: Int
) {
    fun sanitizedParentName(): String = parentName.sanitized(false)
    fun sanitizedSectionName(): String = sectionName.sanitized(false)
    fun sanitizedParentNameAllowHyphens(): String = parentName.sanitized(true)
    fun sanitizedSectionNameAllowHyphens(): String = sectionName.sanitized(true)

    private fun String.sanitized(allowHyphens: Boolean): String =
        if (allowHyphens) trim().replace(Regex("\\s+"), "-").replace(Regex("[^A-Za-z0-9-]"), "")
        else replace(Regex("[^A-Za-z0-9]"), "")

    companion object {
        /** The feed guid of the page the live front shows; LiveScreen sets it when the page changes. */
        var currentFeedGuid: String? = null
    }
}

/** The section and sub-section of the config that hold the live front's current feed, or null. */
fun AppConfig.sectionInfo(): SectionInfo? {
    sections?.forEachIndexed { parentIndex, section ->
        section?.data?.forEachIndexed { sectionIndex, item ->
            if (item?.feedguid != null && item.feedguid == SectionInfo.currentFeedGuid) {
                return SectionInfo(section.name ?: "", item.name ?: "", parentIndex, sectionIndex)
            }
        }
    }
    return null
}
