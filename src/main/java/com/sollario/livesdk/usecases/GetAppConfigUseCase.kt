package com.sollario.livesdk.usecases

import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.AppConfigRepository
import com.sollario.livesdk.repository.PodcastRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Downloads the config of a publication short code and stores it, with its podcasts. When the
 * server gives nothing the stored config is delivered; with none stored the result is an error.
 */
class GetAppConfigUseCase @Inject constructor(
    private val repository: AppConfigRepository,
    private val responseMapper: AppConfigResponseMapper,
    private val podcastRepository: PodcastRepository
) {
    operator fun invoke(shortCode: String, removeScripts: Boolean = true, lastSynchronised: Long): Flow<Resource<AppConfig>> = flow {
        emit(Resource.Loading())
        if (shortCode.isBlank()) {
            emit(Resource.Error("Publication shortcode is missing"))
            return@flow
        }
        val config = repository.getAppConfig(shortCode, lastSynchronised, storeConfig = true)
        if (config == null) {
            emit(Resource.Error("No config found for $shortCode"))
            return@flow
        }
        podcastRepository.storePodcasts(config.podcasts?.items)
        emit(Resource.Success(responseMapper.mapEntityToModel(config)))
    }
}
