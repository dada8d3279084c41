/*
 * A Hilt module whose methods each hand on one getter of the SDK container. AppController also
 * calls three of them directly, outside injection.
 */
package com.app.parentapp.di

import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.data.mapper.AppConfigResponseMapper
import com.sollario.livesdk.data.model.BookmarkRepository
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.repository.AppConfigRepository
import com.sollario.livesdk.repository.DownloadsRepository
import com.sollario.livesdk.repository.PodcastRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hands on the SDK container's objects, so the app and the SDK share one database and one
 * repository of each kind. SollaRioSdk.init must have run (Application.onCreate does it).
 */
@Module
@InstallIn(SingletonComponent::class)
object SdkModule {

    /**
     * AppController.refreshAppConfig calls this method and the two after it by hand to build a
     * GetAppConfigResponseUseCase.
     */
    @Provides
    fun providesAppConfigEntityMapper(): AppConfigEntityMapper =
        SollaRioSdk.sollaRioSdkContainer.getAppConfigEntityMapper()

    /**
     * None of these methods has a scope, so each injection asks the container again, and the
     * container alone decides whether the same object comes back.
     */
    @Provides
    fun providesAppConfigRepository(): AppConfigRepository =
        SollaRioSdk.sollaRioSdkContainer.getAppConfigRepository()

    @Provides
    fun providesAppConfigResponseMapper(): AppConfigResponseMapper =
        SollaRioSdk.sollaRioSdkContainer.getAppConfigResponseMapper()

    /**
     * The container is read at each call, so the call fails or succeeds according to the
     * container's state at that moment.
     */
    @Provides
    fun providesBookmarkRepository(): BookmarkRepository =
        SollaRioSdk.sollaRioSdkContainer.getBookmarkRepository()

    @Provides
    fun providesDownloadRepository(): DownloadsRepository =
        SollaRioSdk.sollaRioSdkContainer.getDownloadRepository()

    @Provides
    fun providesPodcastsRepository(): PodcastRepository =
        SollaRioSdk.sollaRioSdkContainer.getPodcastRepository()

    /**
     * The audio helper comes from the same container as the repositories above.
     */
    @Provides
    fun providesSDKAudioHelper(): SDKAudioHelper =
        SollaRioSdk.sollaRioSdkContainer.getAudioHelper()
}
