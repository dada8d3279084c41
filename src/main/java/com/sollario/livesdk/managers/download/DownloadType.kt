/*
 * What a download is for: a puzzle, a podcast or content.
 */
package com.sollario.livesdk.managers.download

enum class DownloadType {
    PUZZLE,
    PODCAST,
    CONTENT
}
