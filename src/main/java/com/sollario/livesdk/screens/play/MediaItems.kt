package com.sollario.livesdk.screens.play

/** The kinds of page the play tab shows; type is the config's media type, dynamicName the tab title. */
enum class MediaItems(val type: String, var dynamicName: String) {
    PODCAST("podcast", "Podcasts"),
    PUZZLE("puzzle", "Puzzles"),
    WEBVIEW("webview", "Webview"),
    VIDEO("video", "Videos")
}
