/*
 * Maps PodcastEntity rows to Podcast models and back, field by field.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.model.Podcast
import com.sollario.livesdk.util.EntityMapper

class PodcastEntityMapper : EntityMapper<PodcastEntity, Podcast> {
    /**
     * A null entity name becomes an empty string, so mapping back never restores the null.
     */
    override fun mapEntityToModel(model: PodcastEntity): Podcast =
        Podcast(id = model.podcastId, name = model.name ?: "", feed = model.feed, guid = model.guid)

    override fun mapModelToEntity(model: Podcast): PodcastEntity =
        PodcastEntity(model.id, model.name, model.feed, model.guid)
}
