/*
 * Copies the same ten podcast episode fields in both directions between the downloaded-episode
 * entity and the PodcastEpisode model.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.util.EntityMapper

class DownloadPodcastEpisodeEntityMapper :  EntityMapper<DownloadPodcastEpisodeEntity, PodcastEpisode> {
    /**
     * enclosure and the three itunes fields are asserted non-null with !!, so an entity missing
     * any of them throws NullPointerException instead of mapping.
     */
    override fun mapEntityToModel(model: DownloadPodcastEpisodeEntity) : PodcastEpisode {
      return  PodcastEpisode(
            title = model.title ,
            description = model.description ,
            imageUrl=model.imageUrl ,
            publishDate=model.publishDate ,
            time=model.time ,
            formattedDate=model.formattedDate ,
            enclosure=model.enclosure!!,
            itunesAuthor=model.itunesAuthor!!,
            itunesSubtitle=model.itunesSubtitle!!,
            itunesSummary=model.itunesSummary!!
          )
    }

    /**
     * No assertions are made in this direction, so every episode maps to an entity with its fields
     * unchanged.
     */
    override fun mapModelToEntity(model: PodcastEpisode): DownloadPodcastEpisodeEntity {
        return DownloadPodcastEpisodeEntity(
            title = model.title ,
            description = model.description ,
            imageUrl=model.imageUrl ,
            publishDate=model.publishDate ,
            time=model.time ,
            formattedDate=model.formattedDate ,
            enclosure=model.enclosure,
            itunesAuthor=model.itunesAuthor,
            itunesSubtitle=model.itunesSubtitle,
            itunesSummary=model.itunesSummary
         )
    }
}
