package com.app.parentapp.usecase

import com.sollario.livesdk.data.entity.AppConfigEntity
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetKnownAppConfigUseCase @Inject constructor(
    private val repository: AppConfigRepository
) {
    /**
     * The app config stored by the last download, or an Error when none is stored.
     */
    operator fun invoke(): Flow<Resource<AppConfigEntity>> = flow {
        val config = repository.getAppConfigFromStore()
        emit(if (config != null) Resource.Success(config) else Resource.Error("No app config stored"))
    }
}
