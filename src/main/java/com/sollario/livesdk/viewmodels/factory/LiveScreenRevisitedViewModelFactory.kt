/*
 * Keeps the audio helper and the news sections use case it is given as private properties.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.usecases.GetNewsSectionsUseCase

class LiveScreenRevisitedViewModelFactory(
    private val sdkAudioHelper: SDKAudioHelper,
    private val getNewsSectionsUseCase: GetNewsSectionsUseCase
)
