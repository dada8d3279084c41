/*
 * Builds NewsSubsection models from app-config DataItem records for the data layer.
 */
package com.sollario.livesdk.data.mapper

import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.NewsSubsection
import com.sollario.livesdk.util.EntityMapper

class NewsSubsectionMapper : EntityMapper<NewsSubsection, DataItem> {
    override fun mapEntityToModel(model: NewsSubsection): DataItem {
        return DataItem()
    }

    override fun mapModelToEntity(model: DataItem): NewsSubsection {
        // Null name, feedguid or template each become an empty string, passed positionally in that
        // order, so the result never holds nulls.
        return NewsSubsection(
            model.name ?: "",
            model.feedguid ?: "",
            model.template ?: ""
        )
    }

}
