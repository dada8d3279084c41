/*
 * Keeps the podcast pages listed in the app config, and for each page the episodes parsed from its
 * RSS feed, both exposed as read-only LiveData. The constructor copies the config items once.
 * fetchFeed takes a page index, downloads that page's feed text through the API and hands it to
 * processFeed. processFeed parses the text into episodes and merges them into a map keyed by page
 * index.
 */
package com.sollario.livesdk.podcast

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.ItemsItem
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.data.model.RssFeedModel
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.DateFormatterImpl
import com.sollario.livesdk.util.XmlPodcastParserImpl
import com.sollario.utilities.MiscUtils

class PodcastViewModel(appConfig: AppConfig) {
    private val _podcastList = MutableLiveData<ArrayList<ItemsItem>>(arrayListOf())
    val podcastList: LiveData<ArrayList<ItemsItem>> get() = _podcastList

    private val _podcastEpisodes = MutableLiveData<Map<Int, ArrayList<PodcastEpisode>>?>()
    val podcastEpisode: LiveData<Map<Int, ArrayList<PodcastEpisode>>?> get() = _podcastEpisodes
    init {
        val list = arrayListOf<ItemsItem>()
        // Construction throws a NullPointerException if the config has no podcasts or no item
        // list. Null items are skipped, so page indexes follow the filtered list.
        for (item in appConfig.podcasts?.items!!) {
            if (item != null) {
                list.add(item)
            }
        }
        _podcastList.value = list
    }

    suspend fun fetchFeed(pageIndex: Int, context: Context) {
        // The index must be inside the page list, because get throws otherwise. A page without a
        // feed makes no request.
        val feed = _podcastList.value?.get(pageIndex)?.feed
        if (feed != null) {
            val api = SollaRioApi(context)
            val result = api.getRssFeed(feed)
            processFeed(pageIndex, result)
        }
    }

    fun downloadPodCast(
        item: Int,
        name: String,
    ) {
        // TODO: Download Podcast
    }

    private fun processFeed(pageIndex: Int, items: String?) {
        // A null response leaves the map as it was. Setting value directly requires the main
        // thread, so fetchFeed must be called from it.
        items?.let {
            // Each page's episodes are kept under its index, beside the pages fetched before.
            _podcastEpisodes.value = (_podcastEpisodes.value ?: emptyMap()) + (pageIndex to ArrayList(getPodcastEpisodesFromFeed(it)))
        }
    }

    private fun getPodcastEpisodesFromFeed(feed: String): List<PodcastEpisode> {
        val xmlParser = XmlPodcastParserImpl()
        val dateFormatter = DateFormatterImpl()
        val feedModelList: List<RssFeedModel> = xmlParser.parseFeed(feed)

        val podcastEpisodeList = ArrayList<PodcastEpisode>()
        for (item in feedModelList) {
            // The hashed id is the SHA-1 of the enclosure string's bytes, so equal enclosures get
            // equal ids. The publish date is reformatted from the full RSS pattern to weekday,
            // day, month and year only.
            podcastEpisodeList.add(
                PodcastEpisode(
                    hashedId = MiscUtils.toSHA1(item.enclosure.toByteArray()),
                    title = item.title,
                    description = item.description,
                    time = item.itunesDuration,
                    publishDate = item.pubdate,
                    imageUrl = item.image,
                    formattedDate = dateFormatter.formatDate(item.pubdate, "EEE, dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy"),
                    enclosure = item.enclosure,
                    itunesAuthor = item.itunesAuthor,
                    itunesSubtitle = item.itunesSubtitle,
                    itunesSummary= item.itunesSummary
                )
            )
        }
        return podcastEpisodeList
    }
}
