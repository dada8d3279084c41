package com.sollario.livesdk.appconfig

import com.sollario.configlib.model.Archive

/**
 * The publication's config as the server sends it (Gson model). dbId is the stored row's id and
 * has a fixed default, so storing a fetched config replaces the stored one.
 */
data class AppConfig(
    val dbId: Long? = 1,
    val configId: String? = null,
    val app: App? = null,
    val settings: Settings? = null,
    val subscriptions: Subscriptions? = null,
    val puzzles: Puzzles? = null,
    val replica: Replica? = null,
    val footer: Footer? = null,
    val tabs: List<TabsItem?>? = null,
    val archive: List<Archive>? = null,
    val language: Language? = null,
    val media: List<MediaItem?>? = null,
    val video: Video? = null,
    val advertising: Advertising? = null,
    val menu: Menu? = null,
    val sections: List<SectionsItem?>? = null,
    val tabspwa: List<TabspwaItem?>? = null,
    val podcasts: Podcasts? = null,
    val fonts: Fonts? = null,
    val editionrules: Editionrules? = null,
    val masthead: Masthead? = null,
    val header: Header? = null,
    val kiosk: Kiosk? = null,
    val apprating: Apprating? = null,
    val mycontent: List<Mycontent?>? = null,
    val localisation: Localisation? = null,
    val searchOptionsOverride: List<String>? = null,
    val mostReadSectionWidget: SectionWidgetItem? = null
)

/**
 * True when the bottom bar has a settings tab, so settings open as a tab rather than over the
 * current screen.
 */
fun AppConfig.isSettingsFromBottomNav(): Boolean = tabs?.any { it?.type == "settings" } == true
