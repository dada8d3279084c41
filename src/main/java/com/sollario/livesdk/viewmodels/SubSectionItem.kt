package com.sollario.livesdk.viewmodels

import com.sollario.livesdk.appconfig.DataItem

/**
 * A section of the live front with its sub-section tabs.
 */
data class SubSectionItem(val name: String, val subSections: List<DataItem?>, val hidden: Boolean)
