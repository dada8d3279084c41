/*
 * Removes the stored app config through the repository and returns the repository's Boolean
 * result.
 */
package com.app.parentapp.usecase

import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject

class DeleteAppConfigUseCase @Inject constructor(
    private val appConfigRepository: AppConfigRepository
) {
    suspend operator fun invoke(): Boolean = appConfigRepository.deleteAppConfig()
}
