package com.sollario.livesdk.managers.download

/**
 * A file to download; options (kept as metadata) carries the "type" folder and the episode data
 * shown in the downloads list.
 */
class DownloadItem(
    val url: String,
    val title: String,
    val description: String,
    val id: String,
    options: HashMap<String, String> = HashMap()
) {
    val metadata: HashMap<String, String> = options
}
