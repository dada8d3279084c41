/*
 * Contract for turning RSS XML text into podcast feed models.
 */
package com.sollario.livesdk.util

import com.sollario.livesdk.data.model.RssFeedModel

interface XmlPodcastParser {
    fun parseFeed(rssXml: String): List<RssFeedModel>
}
