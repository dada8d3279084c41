/*
 * Holds the stored-config use case and a content-tab mapper; it declares no operations.
 */
package com.sollario.livesdk.usecases

import com.sollario.livesdk.data.mapper.MediaItemToContentTabMapper

class GetMyContentTabsUseCase(
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val mediaItemToContentTabMapper: MediaItemToContentTabMapper
)
