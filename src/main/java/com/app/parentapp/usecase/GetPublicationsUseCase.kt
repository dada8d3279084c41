package com.app.parentapp.usecase

import com.sollario.configlib.model.Archive
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetPublicationsUseCase @Inject constructor(
    private val appConfigRepository: AppConfigRepository
) {
    /**
     * The publication archives of the stored app config, or an Error when none is stored.
     */
    operator fun invoke(): Flow<Resource<List<Archive?>?>> = flow {
        val config = appConfigRepository.getAppConfigFromStore()
        emit(if (config != null) Resource.Success(config.archive) else Resource.Error("No app config stored"))
    }
}
