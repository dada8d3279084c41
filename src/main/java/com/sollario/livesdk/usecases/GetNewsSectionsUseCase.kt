/*
 * Holds the stored-config use case and a news-section mapper; it declares no operations.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.mapper.NewsSectionMapper

class GetNewsSectionsUseCase(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val newsSectionMapper: NewsSectionMapper
)
