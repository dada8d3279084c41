package com.sollario.livesdk.viewmodels

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.ExtendedTtsData
import com.sollario.livesdk.managers.commenting.CommentingManagerInstance
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.presentation.ArticleSection
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.singltons.ShareSingleton
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedInDBUseCase
import com.sollario.livesdk.usecases.GetHtmlForCurrentPageUseCase
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.util.translation.JavaScriptMessage
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The article viewer's state: the articles of the opened section, their HTML by page, the top bar
 * actions and the text size.
 */
class ArticleViewerViewModel(
    private val sdkAudioHelper: SDKAudioHelper,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedInDBUseCase: GetArticlesForFeedInDBUseCase,
    private val getHtmlForCurrentPageUseCase: GetHtmlForCurrentPageUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase
) : ViewModel() {

    var articleContent: String = ""
    var feedGuid: String = ""
    var pageIndex: Int = 0
    var section: Int = 0
    var subSection: Int = 0
    var sectionName: String = ""
    var category: String = ""
    var fromBookmarks: Boolean = false

    var appConfig: AppConfig? = null
        private set

    /** True once login was asked for from an article, so the article is kept to return to. */
    var isLoginViaArticle: Boolean = false
        private set

    val deviceId: String?
        get() = LiveSDKPreferences.getString(SharedPrefsConstants.DEVICE_ID.name, "")?.ifEmpty { null }

    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow

    private val _articleList = MutableLiveData<List<ArticlesItem>>()
    val articleList: LiveData<List<ArticlesItem>> = _articleList

    internal val _articlesResource = MutableLiveData<Resource<List<ArticlesItem>>>()
    val articlesResource: LiveData<Resource<List<ArticlesItem>>> = _articlesResource

    /** The HTML of the pages around the current one; "No Internet" when a fetch failed. */
    val htmlCache: MutableMap<Int, String> = mutableStateMapOf()

    var showSlider by mutableStateOf(false)
    var sliderPosition by mutableFloatStateOf(
        LiveSDKPreferences.getString(TEXT_SIZE_KEY, "")?.toFloatOrNull() ?: 3f
    )

    /** The colour scheme a page was last shown in; none before the first page asks. */
    private var templateColorScheme: String? = null

    /**
     * Loads the section's stored articles and publishes them with the opened one. An article that
     * is not among them (or one opened from the bookmarks) is looked up by id and shown alone.
     */
    suspend fun populateArticlesList() {
        appConfig = getAppConfigResponseUseCase()
        // The first route segment holds the article's id, its JSON (a search result, the article
        // reopened after sign-in) or nothing.
        val id = articleContent.trim().let { if (it.startsWith("{")) Gson().fromJson(it, ArticlesItem::class.java).uniqueID.orEmpty() else it }
        val stored = getArticlesForFeedInDBUseCase(feedGuid.trim()).first { it !is Resource.Loading }
        // The pager holds the section's articles only: adverts and section cards are left out, as
        // the live front leaves them out of the card's place in the feed.
        val articleItems = (stored.data ?: emptyList()).filterNot { item ->
            listOf("Advert", "SectionGrid", "SectionRow", "SectionColumn", "SectionColumnAuthor")
                .any { it == item.cardInfo?.cardPhone || it == item.cardInfo?.cardTablet }
        }
        // The live front and feed pages give no id here, only the card's place in the feed.
        val opened = articleItems.firstOrNull { it.uniqueID == id } ?: articleItems.getOrNull(pageIndex)?.takeIf { id.isEmpty() }
        if (opened != null && !fromBookmarks) {
            processArticleItem(false, opened, articleItems)
        } else {
            getArticleByIdUseCase(id).collect(ArticleIdLookupCollector(this, articleItems))
        }
    }

    /** Publishes either the article alone or the section's list with the article's page. */
    fun processArticleItem(alone: Boolean, articleItem: ArticlesItem, articleItems: List<ArticlesItem>) {
        val list = if (alone) listOf(articleItem) else articleItems
        pageIndex = list.indexOf(articleItem).coerceAtLeast(0)
        _articleList.value = list
        _articlesResource.value = Resource.Success(list)
    }

    private fun currentArticle(): ArticlesItem? = articleList.value?.getOrNull(pageIndex)

    /** Fetches a page's HTML in the colour scheme a page was last shown in, once one was. */
    fun fetchHTML(page: Int) {
        templateColorScheme?.let { fetchHTML(page, null, it) }
    }

    fun fetchHTML(page: Int, context: Context?, colorScheme: String) {
        templateColorScheme = colorScheme
        val article = articleList.value?.getOrNull(page) ?: return
        val base = appConfig?.app?.articlebaseurl ?: return
        val url = Uri.parse(base).buildUpon()
            .appendQueryParameter("id", article.uniqueID)
            .appendQueryParameter("theme", colorScheme).build().toString()
        viewModelScope.launch {
            getHtmlForCurrentPageUseCase(url).collect {
                when (it) {
                    is Resource.Success -> htmlCache[page] = it.data ?: ""
                    is Resource.Error -> htmlCache[page] = "No Internet"
                    is Resource.Loading -> {}
                }
            }
        }
    }

    fun pressedAudio(item: ArticlesItem?) {
        item ?: return
        // An empty (but present) audio file means the article is read out by text to speech.
        val audioItem: IAudioItem = if (item.audioFile?.isEmpty() == true) {
            ExtendedTtsData(
                item.uniqueID?.replace("/", "")?.replace(":", ""),
                TTSDataParser.parseBodyContentAsText(item.headline + "\n\n" + item.description),
                item.headline,
                item.imageURL,
                sectionName,
                0,
                item.category,
                publishedDate = item.publishDateTime,
            )
        } else {
            AudioItem(
                item.headline ?: "",
                item.audioLength?.toLong() ?: 0L,
                item.audioLength?.toString() ?: "",
                item.audioFile,
                item.author ?: "",
                item.imageURL,
                sectionName,
                "audio_tts",
                item.uniqueID,
                item.publishDateTime
            )
        }
        SollaRioSdk.audioButtonPressed(audioItem)
    }

    /** Shares for a logged-in or subscribed reader; others are sent to their account. */
    fun pressedShare(shared: Shareable, context: Context) {
        val hasAccess = ReaderManagerInstance.getInstance()?.securityManager?.let {
            it.isLoggedIn || it.hasSubscription()
        } ?: false
        val config = appConfig
        if (hasAccess && config != null) {
            ShareSingleton.getInstance().share(context, config, shared.toArticleShare())
        } else {
            ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT", mapOf()))
        }
    }

    /** Adds or removes the article's bookmark; the item's flag follows once it is stored. */
    fun bookmarkArticle(item: ArticlesItem) {
        viewModelScope.launch {
            bookmarkArticleUsecase(item.uniqueID, "ARTICLE", Gson().toJson(item), item.headline).collect {
                if (it is Resource.Success) {
                    item.bookmarkStatus = item.bookmarkStatus != true
                    // the live front's cards drop the flag of a removed bookmark
                    if (item.bookmarkStatus == false) {
                        ActionEventBus.sendActionEvent(ActionEvent("BOOKMARK", mapOf("ARTICLEID" to item.uniqueID)))
                    }
                }
            }
        }
    }

    /** A page seen from the saved articles, marked viewed as in a section. */
    fun updateBookmarkedArticles(item: ArticlesItem?) = postViewedArticle(item, articleList.value?.indexOf(item) ?: -1)

    /** A page seen in its section: the list is published again with the item marked viewed. */
    fun postViewedArticle(item: ArticlesItem?, index: Int) {
        val list = articleList.value ?: return
        if (item != null && list.getOrNull(index) === item) {
            _articleList.value = list
        }
    }

    fun storeTextSizeValue() {
        LiveSDKPreferences.putString(TEXT_SIZE_KEY, sliderPosition.toString())
    }

    fun hasCommenting(): Boolean = CommentingManagerInstance.commentingManager != null

    fun handleCommentingPressed(context: Context) {
        viewModelScope.launch { _sharedFlow.emit(ScreenEvents.NavigateToCommenting) }
    }

    /** No comments service is connected in this build, so every article has no comments. */
    fun fetchCommentCountForCurrentArticle(onCount: (Int) -> Unit) {
        onCount(0)
    }

    /** An article linked from the page's script opens on its own. */
    fun navigateToArticle(message: JavaScriptMessage) {
        viewModelScope.launch {
            getArticleByIdUseCase(message.content).collect {
                val article = it.data
                if (it is Resource.Success && article != null) {
                    _sharedFlow.emit(
                        ScreenEvents.OpenHyperlinkArticle(
                            article, article.uniqueID, ArticleSection(message.dataSection ?: sectionName, section, category)
                        )
                    )
                }
            }
        }
    }

    /** Opens the gallery of the current article at the picture the page names. */
    fun galleryPressed(position: String) {
        val article = currentArticle() ?: return
        viewModelScope.launch {
            _sharedFlow.emit(ScreenEvents.backGalleryArticleId(position.toIntOrNull() ?: 0, article.uniqueID ?: ""))
        }
    }

    /** Leaves the viewer as its back button does. */
    fun backPressed() {
        viewModelScope.launch { _sharedFlow.emit(ScreenEvents.Navigate("back")) }
    }

    fun showActionBar(show: Boolean) {
        viewModelScope.launch { _sharedFlow.emit(ScreenEvents.ShowActionBar(show)) }
    }

    /**
     * A link to an article (under the config's article base URL) opens it in the app: by scrolling
     * when it is in this section, else as a new article screen. Any other link opens outside.
     */
    fun openUrl(url: String, context: Context) {
        val base = appConfig?.app?.articlebaseurl
        val id = Uri.parse(url).getQueryParameter("id")
        if (!base.isNullOrEmpty() && url.startsWith(base) && !id.isNullOrEmpty()) {
            viewModelScope.launch {
                val index = articleList.value?.indexOfFirst { it.uniqueID == id } ?: -1
                if (index >= 0) {
                    _sharedFlow.emit(ScreenEvents.NavigateToInSectionArticle(index))
                } else {
                    getArticleByIdUseCase(id).collect {
                        val article = it.data
                        if (it is Resource.Success && article != null) {
                            _sharedFlow.emit(
                                ScreenEvents.OpenArticleInApp(article, article.uniqueID, ArticleSection(sectionName, section, category))
                            )
                        }
                    }
                }
            }
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** Subscribing and signing in from an article name the article that asked. */
    private fun paywallParams(): Map<String, Any?> = mapOf(
        "%PURCHASE_ARTICLE_ACCESS_LEVEL%" to (currentArticle()?.contentAccessLevel ?: ""),
        "%PURCHASE_ARTICLE_ID_TRIGGER%" to (currentArticle()?.uniqueID ?: "")
    )

    fun subscribePressed() {
        ActionEventBus.sendActionEvent(ActionEvent("SUBSCRIBE", paywallParams()))
    }

    fun loginPressed() {
        isLoginViaArticle = true
        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT", paywallParams()))
    }

    fun trackArticleShareEvent(item: ArticlesItem) = trackArticleEvent("com.sollario.articleSDK.share", item)

    fun trackArticleBookmarkEvent(item: ArticlesItem) = trackArticleEvent(
        if (item.bookmarkStatus == true) "com.sollario.articleSDK.unbookmark" else "com.sollario.articleSDK.bookmark", item
    )

    fun trackArticleView(item: ArticlesItem, navigationType: String) =
        trackArticleEvent("com.sollario.articleSDK.articleView", item, navigationType)

    private fun trackArticleEvent(event: String, item: ArticlesItem, navigationType: String? = null) {
        val params = hashMapOf<String, Any?>(
            "%SHARE_LINK%" to item.shareLink,
            "%UNIQUE_ID%" to item.uniqueID,
            "%HEADLINE%" to item.headline,
            "%DATE%" to item.publishDateTime,
            "%SECTION%" to sectionName,
            "%ARTICLE_AUTHOR%" to item.author
        )
        navigationType?.let { params["%NAVIGATION_TYPE%"] = it }
        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(event, params)
    }

    private companion object {
        const val TEXT_SIZE_KEY = "ARTICLE_TEXT_SIZE"
    }
}
