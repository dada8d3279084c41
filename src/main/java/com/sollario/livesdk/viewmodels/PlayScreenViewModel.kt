/*
 * Backs the play tab: it fetches the app config when created, turns the config's media entries
 * into tab sections, and collects the video feed into a page cache keyed by feed guid.
 * appConfigFetched turns true once the fetch ends, even when the config is null. getMediaItems
 * should wait for that flag, because it reads appConfig and also starts the video fetch.
 * Bookmarking flips a card's flag first and restores it if the request throws. Sharing needs the
 * config, and the player hooks do nothing.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.screens.play.MediaItems
import com.sollario.livesdk.singltons.ShareSingleton
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The play tab: its sections (the config's media items) and the cards of its video feed.
 */
class PlayScreenViewModel(
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase
) : ArticleViewModel(), AbstractViewModel {

    var appConfig: AppConfig? = null
        private set

    private val _appConfigFetched = MutableStateFlow(false)
    val appConfigFetched: StateFlow<Boolean> = _appConfigFetched.asStateFlow()

    private val _sectionsList = MutableLiveData<List<MediaItems>>()
    val sectionsList: LiveData<List<MediaItems>> = _sectionsList

    /**
     * Holds only the last feed loaded, because each success replaces the whole map.
     */
    private val _mPageCacheLiveData = MutableLiveData<Map<String, List<CardsToRender>>>(emptyMap())
    val mPageCacheLiveData: LiveData<Map<String, List<CardsToRender>>> = _mPageCacheLiveData

    /**
     * True only while the latest feed result is Loading.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            appConfig = getAppConfigResponseUseCase()
            _appConfigFetched.value = true
        }
    }

    /** The config's media items of a known type become the tabs, titled by their names; the video feed loads. */
    fun getMediaItems() {
        val media = appConfig?.media?.filterNotNull() ?: emptyList()
        // Media items of unknown types are dropped. Enum entries are single shared objects, so a
        // dynamicName set here is seen by every user of MediaItems. When two entries have the same
        // type, the later name wins.
        _sectionsList.value = media.mapNotNull { item ->
            MediaItems.entries.find { it.type.equals(item.type, true) }
                ?.also { mediaItem -> item.name?.let { mediaItem.dynamicName = it } }
        }
        // Only the first video entry with a value is fetched, and that value is used as the feed
        // guid.
        media.find { it.type.equals(MediaItems.VIDEO.type, true) }?.value?.let { fetchVideos(it) }
    }

    private fun fetchVideos(feedGuid: String) {
        // Reads VIDEO.dynamicName at this point, so it gets the name getMediaItems has just set.
        val dataItem = DataItem(name = MediaItems.VIDEO.dynamicName, feedguid = feedGuid)
        // catch turns an exception thrown upstream into an Error result, so onEach still runs and
        // the loading flag still clears.
        getArticlesForFeedUseCase(feedGuid)
            .catch { throwable -> emit(Resource.Error(throwable)) }
            .onEach { result ->
                _isLoading.value = result is Resource.Loading
                if (result is Resource.Success) {
                    val cards = result.data?.articles.orEmpty().mapIndexed { index, article ->
                        val card = createCardData(article, dataItem, feedGuid, index)
                        // Each article becomes its own CardsToRender holding one card. A missing
                        // cardPhone or category becomes an empty string.
                        CardsToRender(feedGuid, dataItem, article.cardInfo?.cardPhone ?: "", card.category ?: "", arrayListOf(card))
                    }
                    _mPageCacheLiveData.value = mapOf(feedGuid to cards)
                }
            }
            .launchIn(viewModelScope)
    }

    /** True when the reader must sign in or subscribe first; no security manager counts as no access. */
    fun hasAccess(item: MediaItems): Boolean {
        val securityManager = ReaderManagerInstance.getInstance()?.securityManager
        // A security manager that reports sign-in or a subscription gives false, and either one
        // alone is enough.
        return !(securityManager != null && (securityManager.isLoggedIn() || securityManager.hasSubscription()))
    }

    /** Adds or removes the card's bookmark; the card's flag changes at once and turns back if the request fails. */
    fun changeArticleBookmarkStatus(card: ArticleCardData, bookmarkType: String, cardJson: String) {
        // The flag is flipped before the request so the icon changes at once. catch flips it back
        // only when the flow throws.
        card.isBookmarked = !card.isBookmarked
        bookmarkArticleUsecase(card.articleId, bookmarkType, cardJson, card.articleHeadline)
            .catch { card.isBookmarked = !card.isBookmarked }
            .launchIn(viewModelScope)
    }

    fun pressedShare(card: ArticleCardData, context: Context, type: MediaItems) {
        pressedShare(card as Shareable, context)
    }

    fun trackVideoScreenEvent(config: AppConfig) {
        val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
        // The section parameter is the VIDEO entry's dynamicName, as getMediaItems last set it.
        trackingManager?.trackEvent("com.sollario.play.videos", hashMapOf<String, Any?>("%SECTION%" to MediaItems.VIDEO.dynamicName))
    }

    override fun getAppConfigFromModel(): AppConfig? = appConfig

    override fun pressedShare(shared: Shareable, context: Context) {
        // Returns without sharing while appConfig is still null.
        ShareSingleton.getInstance().share(context, appConfig ?: return, shared.toArticleShare())
    }

    /** The video list plays through web players, so it makes no Connatix player. */
    override fun createPlayer(context: Context, cardData: ArticleCardData?, size: Pair<Int, Int>): ElementsPlayer? = null

    /**
     * createPlayer in this class returns null, so there is never a player to update.
     */
    override fun updatePlayer(connatixPlayer: ElementsPlayer, cardData: ArticleCardData, function: () -> Unit) {
    }
}
