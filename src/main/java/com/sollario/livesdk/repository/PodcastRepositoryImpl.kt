/*
 * Keeps the config's podcasts and their RSS episodes in the local podcast store. getPodcasts reads
 * the stored config and passes its podcast items to storePodcasts. getPodcastEpisodes needs a
 * podcast id that storePodcasts has written, because it looks up the feed URL by that id. Episodes
 * are parsed from the feed XML, given ids derived from their content, and written back under their
 * podcast.
 */
package com.sollario.livesdk.repository

import com.sollario.livesdk.appconfig.ItemsItem
import com.sollario.livesdk.data.dao.PodcastDao
import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.mapper.DownloadPodcastEpisodeEntityMapper
import com.sollario.livesdk.data.mapper.PodcastEntityMapper
import com.sollario.livesdk.data.mapper.PodcastEpisodeEntityMapper
import com.sollario.livesdk.data.model.Podcast
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.util.DateFormatter
import com.sollario.livesdk.util.XmlPodcastParser
import java.util.UUID

class PodcastRepositoryImpl(
    private val podcastDao: PodcastDao,
    private val api: SollaRioApi,
    private val podcastEntityMapper: PodcastEntityMapper,
    private val podcastEpisodeEntityMapper: PodcastEpisodeEntityMapper,
    private val downloadPodcastEpisodeEntityMapper: DownloadPodcastEpisodeEntityMapper,
    private val appConfigRepository: AppConfigRepository,
    private val xmlPodcastParser: XmlPodcastParser,
    private val dateFormatter: DateFormatter
) : PodcastRepository {

    /**
     * Stores the config's podcasts, one row per feed URL (a feed already stored keeps its id),
     * and returns them in config order.
     */
    override suspend fun storePodcasts(items: List<ItemsItem?>?): List<Podcast> {
        // Read once before the loop, so each item can be matched to an existing row by its feed
        // URL.
        val stored = podcastDao.getAllPodcasts()
        // Null items and items without a feed are dropped, so the result can be shorter than the
        // config's list.
        return items.orEmpty().filterNotNull().filter { it.feed != null }.map { item ->
            val id = stored.firstOrNull { it.feed == item.feed }?.podcastId
            val entity = PodcastEntity(id, item.name, item.feed, null)
            // A returned id of zero or less falls back to the id already found by feed URL, so an
            // existing podcast keeps its id.
            podcastEntityMapper.mapEntityToModel(entity.copy(podcastId = podcastDao.upsertPodcast(entity).takeIf { it > 0 } ?: id))
        }
    }

    override suspend fun getPodcasts(): List<Podcast> =
        storePodcasts(appConfigRepository.getAppConfigFromStore()?.podcasts?.items)

    /**
     * Reads the podcast's RSS feed: the channel comes first, then its episodes. Each is stored
     * under an id made from its podcast and enclosure (or title), so a new read replaces the row.
     * Without an answer from the network the stored episodes are returned.
     */
    override suspend fun getPodcastEpisodes(podcastId: Long): List<PodcastEpisode> {
        // An unknown podcast id, or a podcast stored without a feed, gives an empty list.
        val feed = podcastDao.getPodcastById(podcastId)?.feed ?: return emptyList()
        val xml = api.getRssFeed(feed)
            ?: return podcastDao.getPodcastWithEpisodes(podcastId).flatMap { it.podcastEpisodes }
                .map(podcastEpisodeEntityMapper::mapEntityToModel)
        val episodes = xmlPodcastParser.parseFeed(xml).map { item ->
            PodcastEpisode(
                episodeId = UUID.nameUUIDFromBytes("$podcastId ${item.enclosure.ifEmpty { item.title }}".toByteArray())
                    .mostSignificantBits,
                title = item.title,
                description = item.description,
                time = item.itunesDuration,
                publishDate = item.pubdate,
                imageUrl = item.image,
                formattedDate = dateFormatter.formatDate(item.pubdate, RSS_DATE, "EEE, dd MMM yyyy"),
                enclosure = item.enclosure,
                itunesAuthor = item.itunesAuthor,
                itunesSubtitle = item.itunesSubtitle,
                itunesSummary = item.itunesSummary,
                itunesDuration = item.itunesDuration,
                guid = item.guid
            )
        }
        podcastDao.bulkUpsertPodcastEpisodes(episodes.map {
            // episodeId is always set just above, and each row is tied to this podcast.
            podcastEpisodeEntityMapper.mapModelToEntity(it, it.episodeId!!).copy(podcastId = podcastId)
        })
        return episodes
    }

    override suspend fun getPodcastEpisode(episodeId: Long): PodcastEpisode? =
        podcastDao.getPodcastEpisodeById(episodeId)?.let(podcastEpisodeEntityMapper::mapEntityToModel)

    override suspend fun addDownloadedPodcastEpisode(episode: PodcastEpisode) {
        podcastDao.addDownloadedPodcastEpisode(downloadPodcastEpisodeEntityMapper.mapModelToEntity(episode))
    }

    private companion object {
        const val RSS_DATE = "EEE, dd MMM yyyy HH:mm:ss Z"
    }
}
