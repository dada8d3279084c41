package com.sollario.livesdk.data.model

/**
 * One entry of a podcast RSS feed as XmlPodcastParser reads it: the channel (title, description,
 * image) or an episode. Every field starts empty, so a missing element reads as "".
 */
data class RssFeedModel(
    var title: String = "",
    var link: String = "",
    var description: String = "",
    var pubdate: String = "",
    var itunesSummary: String = "",
    var itunesEpisodeType: String = "",
    var itunesAuthor: String = "",
    var itunesSubtitle: String = "",
    var itunesDuration: String = "",
    var enclosure: String = "",
    var guid: String = "",
    var contentEncoded: String = "",
    var image: String = ""
)
