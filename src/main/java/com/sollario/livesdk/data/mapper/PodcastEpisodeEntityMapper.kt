/*
 * Translates podcast episodes between the stored PodcastEpisodeEntity form and the PodcastEpisode
 * model, copying fields one by one. Reading an entity back needs its enclosure, iTunes and guid
 * fields present. Writing has two overloads that differ only in where the entity's modelId comes
 * from.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.PodcastEpisodeEntity
import com.sollario.livesdk.data.model.PodcastEpisode
import com.sollario.livesdk.util.EntityMapper

class PodcastEpisodeEntityMapper : EntityMapper<PodcastEpisodeEntity, PodcastEpisode> {

    /**
     * Throws NullPointerException if enclosure, itunesAuthor, itunesSubtitle, itunesSummary or
     * guid is null. The entity's modelId becomes episodeId. The model's hashedId and
     * itunesDuration keep their defaults. Its downloadStatus also keeps its default.
     */
    override fun mapEntityToModel(model: PodcastEpisodeEntity): PodcastEpisode {
        return PodcastEpisode(
            episodeId = model.modelId,
            title = model.title,
            description = model.description,
            imageUrl = model.imageUrl,
            publishDate = model.publishDate,
            time = model.time,
            formattedDate = model.formattedDate,
            enclosure = model.enclosure!!,
            itunesAuthor = model.itunesAuthor!!,
            itunesSubtitle = model.itunesSubtitle!!,
            itunesSummary = model.itunesSummary!!,
            guid = model.guid!!
        )
    }

    /**
     * Both hashedId and modelId come from episodeId. itunesDuration and downloadStatus are not
     * stored.
     */
    override fun mapModelToEntity(model: PodcastEpisode): PodcastEpisodeEntity {
        return PodcastEpisodeEntity(hashedId = model.episodeId,
            modelId = model.episodeId,
            title = model.title,
            description = model.description,
            imageUrl = model.imageUrl,
            publishDate = model.publishDate,
            time = model.time,
            formattedDate = model.formattedDate,
            enclosure = model.enclosure,
            itunesAuthor = model.itunesAuthor,
            itunesSubtitle = model.itunesSubtitle,
            itunesSummary = model.itunesSummary,
            guid = model.guid)
    }

    /**
     * modelId takes the given id while hashedId still comes from episodeId. For example, episodeId
     * 5 with id 42 gives hashedId 5 and modelId 42.
     */
    fun mapModelToEntity(model: PodcastEpisode, id: Long): PodcastEpisodeEntity {
       return PodcastEpisodeEntity(hashedId = model.episodeId,
            modelId = id,
            title = model.title,
            description = model.description,
            imageUrl = model.imageUrl,
            publishDate = model.publishDate,
            time = model.time,
            formattedDate = model.formattedDate,
            enclosure = model.enclosure,
            itunesAuthor = model.itunesAuthor,
            itunesSubtitle = model.itunesSubtitle,
            itunesSummary = model.itunesSummary,
            guid = model.guid)
    }
}
