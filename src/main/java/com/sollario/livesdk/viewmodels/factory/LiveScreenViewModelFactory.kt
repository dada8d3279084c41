/*
 * Creates one LiveScreenViewModel lazily and then reuses it. The first create call builds it from
 * the audio helper, the deep-link manager and the seven use cases passed in, then stores it, and
 * later calls return that same object. The view model therefore lives as long as this factory, and
 * every caller shares its state.
 */
package com.sollario.livesdk.viewmodels.factory

import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.messaging.push.DeepLinkManager
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedInDBUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetReplicaArticleUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import com.sollario.livesdk.viewmodels.LiveScreenViewModel

class LiveScreenViewModelFactory(
    private val sdkAudioHelper: SDKAudioHelper,
    private val deepLinkHelper: DeepLinkManager,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getSingleArticleUseCase: GetSingleArticleUseCase,
    private val getReplicaArticleUseCase: GetReplicaArticleUseCase,
    private val getArticlesForFeedInDBUseCase: GetArticlesForFeedInDBUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : Factory<LiveScreenViewModel> {

    /**
     * Null until the first create call, and nothing in this class sets it back to null.
     */
    private var liveScreenViewModel: LiveScreenViewModel? = null

    override fun create(): LiveScreenViewModel {
        if (liveScreenViewModel == null) {
            // Arguments are positional and must follow the order of the view model constructor's
            // parameters.
            liveScreenViewModel = LiveScreenViewModel(
                sdkAudioHelper,
                deepLinkHelper,
                getAppConfigResponseUseCase,
                bookmarkArticleUsecase,
                getArticlesForFeedUseCase,
                getSingleArticleUseCase,
                getReplicaArticleUseCase,
                getArticlesForFeedInDBUseCase,
                getArticleByIdUseCase
            )
        }
        // Not null at this point, because the branch above assigns the field whenever it was null.
        return liveScreenViewModel!!
    }

}
