/*
 * Builds a NewsSection from a config SectionsItem. Each entry of its data list becomes a url entry
 * through NewsSubsectionMapper's mapModelToEntity, and null name, color, feedguid and sectionguid
 * become empty strings.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.appconfig.SectionsItem
import com.sollario.livesdk.data.model.NewsSection
import com.sollario.livesdk.util.EntityMapper

class NewsSectionMapper(private val newsSubsectionMapper: NewsSubsectionMapper) :
    EntityMapper<SectionsItem, NewsSection> {
    /**
     * data and each of its entries must be non-null, or the !! asserts throw. An empty data list
     * gives an empty url list.
     */
    override fun mapEntityToModel(model: SectionsItem): NewsSection =
        NewsSection(
            name = model.name ?: "",
            url = model.data!!.map { newsSubsectionMapper.mapModelToEntity(it!!) },
            color = model.color ?: "",
            feedguid = model.feedguid ?: "",
            sectionguid = model.sectionguid ?: ""
        )

    override fun mapModelToEntity(model: NewsSection): SectionsItem {
        TODO("Not yet implemented")
    }
}
