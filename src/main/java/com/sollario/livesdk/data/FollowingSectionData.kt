package com.sollario.livesdk.data

/**
 * A topic of the topic selector (Gson model, stored as the saved topic order).
 */
data class FollowingSectionData(
    var following: Boolean = true,
    val sectionName: String? = null,
    val subSectionName: String? = null,
    val isPinned: Boolean = false
)
