/*
 * The app section of the publication config: identity, keys, tracking, theme, feature switches,
 * content URLs, onboarding and helper screens, and push settings.
 */
package com.sollario.livesdk.appconfig

import com.sollario.configlib.model.TrackingSystemConfigs

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that a reflective
 * JSON parser such as Gson can use, and keys missing from the JSON keep their null default. The
 * Boolean and number fields are nullable, so an absent value stays distinct from false or zero.
 */
data class App(
    val name: String? = null,
    val guid: String? = null,
    val shortname: String? = null,
    val copyright: String? = null,
    val watermarkURL: String? = null,
    val accountguid: String? = null,
    val consentElements: String? = null,
    val entitlements: String? = null,
    val contentAccessLevel: String? = null,
    val popOverArticleMessageTemplate: String? = null,
    val shareEditionPageMessageTemplate: String? = null,
    val keys: HashMap<String, String>? = null,
    val tracking: TrackingSystemConfigs? = null,
    val theme: Theme? = null,
    val psreaderapikey: String? = null,
    val urlmask: String? = null,
    val refreshConfigInMin: Int? = null,
    val showEditionDownloadOnRead: Boolean? = null,
    val darkModeEnabled: Boolean? = null,
    val archiveDateAsEditionName: Boolean? = null,
    val saveEditionLastViewedPage: Boolean? = null,
    val editionArchiveDateFormat: String? = null,
    val articlebaseurl: String? = null,
    val autoRefreshArticleInSec: Long? = null,
    val autoRefreshArticleTabSwitching: Boolean? = null,
    val baseAdvertContentUrl: String? = null,
    val puzzlerurl: String? = null,
    val puzzleappguid: String? = null,
    val onboarding: List<OnboardingItem?>? = null,
    val helperscreens: List<HelperscreensItem?>? = null,
    val airshipConfig: AirshipConfig? = null
)
