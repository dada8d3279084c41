/*
 * Turns the stored config entity into the app's AppConfig model by passing it first through the
 * entity mapper and then through the response mapper.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper
import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject

/**
 * The stored config, or null when none is stored.
 */
class GetAppConfigResponseUseCase @Inject constructor(
    private val repository: AppConfigRepository,
    private val responseMapper: AppConfigResponseMapper,
    private val entityMapper: AppConfigEntityMapper
) {
    /**
     * The order matters here: the response mapper takes what the entity mapper produces.
     */
    suspend operator fun invoke(): AppConfig? =
        repository.getAppConfigFromStore()?.let { responseMapper.mapEntityToModel(entityMapper.mapEntityToModel(it)) }
}
