package com.app.parentapp.model

/**
 * Remote config value "app_version": the lowest version code that may run, and where to get a
 * newer one.
 */
data class ForceUpdateModel(
    val minimumVersionCode: String? = null,
    val storeLink: String? = null
)
