/*
 * Room relation result that joins one podcast to its episodes.
 */
package com.sollario.livesdk.data.entity.relationships

import androidx.room.Embedded
import androidx.room.Relation
import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity

/**
 * Room fills podcastEpisodes with every episode whose podcastId equals the embedded podcast's
 * podcastId, so an episode with a null podcastId is never included.
 */
data class PodcastWithEpisodes(
    @Embedded val podcast: PodcastEntity,
    @Relation(parentColumn = "podcastId", entityColumn = "podcastId")
    val podcastEpisodes: List<PodcastEpisodeEntity>
)
