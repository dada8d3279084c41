/*
 * Names the SDK's navigation destinations as singleton objects under one sealed class, so a when
 * over Screens can check every case and each route string lives in one place. Changing a string
 * here changes every route built from it.
 */
package com.sollario.livesdk.navigation

/** The SDK's destinations; each route is the base that SDKNavHost appends its arguments to. */
sealed class Screens(val route: String) {
    object LiveTab : Screens("live")
    object FeedScreen : Screens("feed_screen")
    object CustomTabScreen : Screens("custom_tab_screen")
    object ArticleScreen : Screens("article_screen")
    object GalleryScreen : Screens("gallery_screen")
    object PuzzleViewer : Screens("puzzle_viewer")
    object PodcastViewer : Screens("podcast_viewer")
    object CommentingScreen : Screens("commenting_screen")
    object DataCaptureScreen : Screens("data_capture_screen")
    object TopicSelectorScreen : Screens("topic_selector_screen")
    object WebviewLoader : Screens("webview_loader")
    object Webview : Screens("webview")
    object WebviewTab : Screens("webview_tab")
}
