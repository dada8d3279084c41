/*
 * An injectable holder of the app config repository; it declares no operations.
 */
package com.app.parentapp.usecase

import com.sollario.livesdk.repository.AppConfigRepository
import javax.inject.Inject

class GetPublicationIdUsecase @Inject constructor(
    private val appConfigRepository: AppConfigRepository
)
