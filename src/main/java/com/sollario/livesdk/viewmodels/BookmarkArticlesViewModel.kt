/*
 * Backs the screen that lists bookmarked articles or videos and keeps that list in a Compose
 * snapshot list that the UI observes. getBookmarkedArticles loads the app config and then collects
 * the bookmark flow in viewModelScope. It drops repeated unique IDs, resolves each card's section
 * name from the config through a cache map, and keeps only the requested bookmark type. Removing a
 * bookmark, opening an article and playing audio each start their own use-case flow in
 * viewModelScope and react to its Success result. These actions update the list, send tracking and
 * bus events, or emit a navigation event on sharedFlow. Sharing, player updates and section lookup
 * read appConfig, so getBookmarkedArticles must run before them.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope

import com.cnx.connatixplayersdk.external.ConnatixPlayerListener
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.cnx.connatixplayersdk.external.PlayerEvent
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.ExtendedTtsData
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.media.connatix.ConnatixHelper
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.mycontent.BookmarkArticlesListScreenState
import com.sollario.livesdk.singltons.ShareSingleton
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetBookmarkedArticlesUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Registers itself as the Connatix player listener when createPlayer builds a player, so player
 * events are delivered to this instance.
 */
class BookmarkArticlesViewModel(
    val sdkAudioHelper: SDKAudioHelper,
    private val getBookmarkedArticlesUseCase: GetBookmarkedArticlesUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedUseCase: GetArticlesForFeedUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val getSingleArticleUseCase: GetSingleArticleUseCase
) : ArticleViewModel(), AbstractViewModel, ConnatixPlayerListener {

    override fun receivedConnatixEvent(event: PlayerEvent) {
    }

    /**
     * Only the Error branch of getBookmarkedArticles writes this state; successful loads go to
     * articlesList instead.
     */
    private val _state = MutableStateFlow(BookmarkArticlesListScreenState())
    val state: StateFlow<BookmarkArticlesListScreenState> = _state.asStateFlow()

    /**
     * Set to true on a Loading result and back to false on Success or Error.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Has no replay and no extra buffer, so an event emitted while nothing collects is dropped,
     * and emit suspends until every current collector receives it.
     */
    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow.asSharedFlow()

    /**
     * Holds only the cards of the type last requested, videos or articles, after duplicates are
     * removed.
     */
    val articlesList: SnapshotStateList<ArticleCardData> = mutableStateListOf<ArticleCardData>()

    /**
     * Stays null until getBookmarkedArticles has awaited the config use case.
     */
    var appConfig: AppConfig? = null

    // Map to store guidfeed -> sectionName mapping
    var feedGuidToSectionNameMap: HashMap<String, String>? = null

    /**
     * Returns null if it is called before the bookmarks have been loaded.
     */
    override fun getAppConfigFromModel(): AppConfig? = appConfig

    /**
     * Suspends only while the config use case runs; the bookmark flow is then launched in
     * viewModelScope, so the function returns before any bookmark result arrives.
     */
    suspend fun getBookmarkedArticles(isVideos: Boolean = false) {
        appConfig = getAppConfigResponseUseCase()
        // A fresh map on each call, so section names are looked up again against the config just
        // loaded.
        feedGuidToSectionNameMap = HashMap()
        // Created once per call and shared by every emission of the flow below; it is cleared at
        // each Success result.
        val list = arrayListOf<ArticleCardData>()

        // Each Success result rebuilds the whole list from scratch rather than merging it with
        // earlier results.
        getBookmarkedArticlesUseCase()
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {
                        // Cleared again by a Success or an Error result.
                        _isLoading.value = true
                    }
                    is Resource.Success -> {
                        // The list is cleared before the new cards are built, so it is briefly
                        // empty while this block runs.
                        _isLoading.value = false
                        list.clear()
                        articlesList.clear()
                        // Holds unique IDs, not headlines, and keeps the first card for each ID. A
                        // null ID is stored as "" but is checked as null, so two items with null
                        // IDs both pass and are both added.
                        val uniqueHeadline = LinkedHashSet<String>()

                        result.data?.let { bookmarkedArticleList ->
                            for (i in bookmarkedArticleList.indices) {
                                // The try sits inside the loop, so an item that throws is skipped
                                // and the items after it are still converted.
                                try {
                                    val data = bookmarkedArticleList[i]
                                    if (!uniqueHeadline.contains(data.uniqueID)) {
                                        uniqueHeadline.add(data.uniqueID ?: "")
                                        // i is the position in the full result, before duplicates
                                        // and types are filtered out. After one duplicate is
                                        // skipped, the next card gets index 2 even though it is
                                        // the second card added.
                                        list.add(
                                            createCardData(
                                                data,
                                                DataItem(
                                                    name = getSectionNameForFeedGuid(data.articleFeedGuid) ?: "",
                                                    feedguid = data.articleFeedGuid
                                                ),
                                                data.articleFeedGuid ?: "",
                                                i
                                            )
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // Add the items of the requested bookmark type to articlesList
                        articlesList.addAll(list.filter {
                            // Cards whose bookmarkType is null or any value other than these two
                            // match in neither mode, so they never appear.
                            if (isVideos){
                                it.bookmarkType == "VIDEO"
                            } else{
                                it.bookmarkType == "ARTICLE"
                            }
                        })
                    }
                    is Resource.Error -> {
                        _isLoading.value = false
                        // Replaces the whole screen state; articlesList keeps whatever the last
                        // Success put into it.
                        _state.value = BookmarkArticlesListScreenState(error = result.message ?: "An error happened")
                    }
                }
            }.launchIn(viewModelScope)
    }

    // Helper to get section name from guidFeed by traversing sections and data
    internal fun getSectionNameForFeedGuid(articleFeedGuid: String?): String? {
        // A missing guid gives "" rather than null, the same as a guid with no match.
        if (articleFeedGuid == null) return ""

        // Check if guidFeed exists in the map and return its associated sectionName
        if (feedGuidToSectionNameMap?.containsKey(articleFeedGuid) == true) {
            return feedGuidToSectionNameMap?.get(articleFeedGuid)
        }

        // Each section's own feedguid is checked before its data entries, and the first match in
        // config order wins. A matching section with a null name falls through to its data list.
        appConfig?.sections?.forEach { section ->
            section?.let {
                // Check if the current section's feedguid matches
                if (section.feedguid == articleFeedGuid) {
                    section.name?.let { sectionName ->
                        // Store the mapping for future use
                        feedGuidToSectionNameMap?.put(articleFeedGuid, sectionName)
                        // Returns from getSectionNameForFeedGuid itself, because forEach is
                        // inline, and this ends the scan.
                        return sectionName
                    }
                }

                // Check the section's data list for matching guidFeed
                section.data?.forEach { subData ->
                    if (subData?.feedguid == articleFeedGuid) {
                        subData.name?.let { sectionName ->
                            // Store the mapping for future use
                            feedGuidToSectionNameMap?.put(articleFeedGuid, sectionName)
                            return sectionName
                        }
                    }
                }
            }
        }

        // Misses are not cached, so a guid with no match is scanned again each time it is asked
        // for.
        return "" // If no match found
    }

    /**
     * Flips the card's bookmark state through the use case. Nothing happens on Loading or Error,
     * and errors thrown by the flow are swallowed.
     */
    fun removeBookmarkedItem(article: ArticleCardData) {
        // The card keeps its own bookmark type (an article's or a video's); the image is always empty.
        bookmarkArticleUsecase(
            articleId = article.articleId,
            bookmarkType = article.bookmarkType ?: "ARTICLE",
            articleImage = "",
            articleHeadline = article.articleHeadline
        )
            .catch { }
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // Flips the local flag after the use case succeeds. On this screen cards
                        // start bookmarked, so a success normally leads to removal.
                        article.isBookmarked = !article.isBookmarked
                        if(article.isBookmarked.not()) {
                            // un bookmarked so will remove item from list
                            val indexOfBookmark = articlesList.indexOf(articlesList.find { it.articleId == article.articleId })
                            articlesList.removeAt(indexOfBookmark)
                        } else {
                            // Re-added at the end of the list, not at its old position.
                            articlesList.add(article)
                        }
                        // Used to mark the event as a direct conversion when this article is the
                        // one stored as purchased. For example, a stored "123" and an articleId of
                        // "123" give "true".
                        val pActId =
                            LiveSDKPreferences.getString(SharedPrefsConstants.PURCHASED_ARTICLE_ID.name, "")

                        // Picked after the flip, so a removal tracks the deleted event name.
                        val analyticName = if (article.isBookmarked)
                            "com.sollario.article.bookmark" else "com.sollario.articleSDK.bookmarkDeleted"

                        // For example, entitlements ["a", "b"] become "a, b", and null becomes "".
                        val entitlements = article.entitlements?.joinToString(", ") ?: ""

                        val trackParams = hashMapOf(
                            "%SHARE_LINK%" to article.shareLink,
                            "%UNIQUE_ID%" to article.feedUniqueId,
                            "%HEADLINE%" to article.articleHeadline,
                            "%BYLINE%" to article.byline,
                            "%ARTICLE_ENTITLEMENTS%" to entitlements,
                            "%ARTICLE_DIRECT_CONVERSION%" to if (pActId == article.articleId) "true" else "false",
                            "%DATE%" to article.publishedDate,
                            "%SECTION%" to article.sectionName,
                            "%ARTICLE_AUTHOR%" to article.author,
                        )
                        (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent(analyticName, trackParams)

                        // Sent after tracking, on every successful toggle, carrying only the
                        // article ID.
                        ActionEventBus.sendActionEvent(
                            ActionEvent(
                                "BOOKMARK", mapOf(
                                    "ARTICLEID" to article.articleId
                                )
                            )
                        )
                    }

                    is Resource.Error -> {}
                }
            }.launchIn(viewModelScope)
    }

    // called when article selected
    fun articleClicked(feedGuid: String, articleId: String, index:Int) {
        // Loads the whole feed and picks the article whose uniqueID equals articleId. If the
        // article is missing from the feed, sdkArticle is null and Gson serialises it as "null".
        getArticlesForFeedUseCase(feedGuid)
            .catch {  }
            .onEach { result ->
                when (result) {
                    is Resource.Loading -> {}
                    is Resource.Success -> {
                        // find article
                        val sdkArticle = result.data?.articles?.firstOrNull { article ->
                            article.uniqueID == articleId
                        }
                        // Emits from a separate coroutine, so the feed collection does not wait
                        // for a screen collector to receive the event.
                        viewModelScope.launch {

                            // Reads a copy of the snapshot list, so later changes to the list do
                            // not affect this search.
                            val articleList = articlesList.toList()

                            // If no card with this ID is still in the list, no navigation event is
                            // emitted.
                            val card = articleList.firstOrNull { article ->
                                article.articleId == articleId
                            }

                            card?.let{
                                // A non-blank category wins over the section name. For example,
                                // category "Sports" gives "Sports", category " " falls back to the
                                // card's sectionName, and a null category gives "".
                                val sectionName = it.category?.let { category ->
                                    if (category.isBlank()) {
                                        it.sectionName
                                    } else {
                                        category
                                    }
                                } ?: ""

                                val feedDataJson = Gson().toJson(sdkArticle)
                                _sharedFlow.emit(ScreenEvents.NavigateToSingleArticle(articleId, feedDataJson, it.sectionName, sectionName, true, feedGuid))
                            }
                        }
                    }

                    is Resource.Error -> {}
                }
            }.launchIn(viewModelScope)
    }

    /**
     * This function responds when user does share action on article card
     */
    override fun pressedShare(shared: Shareable, context: Context) {
        // Access needs a login or a subscription; if there is no security manager, access is
        // false.
        val hasAccess = ReaderManagerInstance.getInstance().securityManager?.let {
            it.isLoggedIn() || it.hasSubscription()
        } ?: false

        if(hasAccess) {
            // appConfig must already be loaded by getBookmarkedArticles, otherwise the !! throws.
            ShareSingleton.getInstance().share(context, appConfig!!, shared.toArticleShare())
        } else{
            // Users without access get a MYACCOUNT action event instead of the share sheet.
            ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT", mapOf()))
        }
    }

    /**
     * Does nothing if the card, its feed guid or its headline is null, because findArticleInFeed
     * then never calls back.
     */
    fun pressedAudio(card: ArticleCardData?) {
        findArticleInFeed(card?.articleFeedGuid, card?.articleHeadline) { feedData ->
            feedData?.let {
                // Only an empty audioFile string picks text to speech. A null audioFile makes the
                // check false, so an AudioItem is built with a null file.
                val ttsItem: IAudioItem = if (it.audioFile?.isEmpty() == true) {
                    // The ID has slashes and colons removed, so "a/b:c" becomes "abc". The spoken
                    // text is the headline, a blank line and the description, parsed as plain
                    // text.
                    ExtendedTtsData(
                        it.feedUniqueId?.replace("/", "")?.replace(":", ""),
                        TTSDataParser.parseBodyContentAsText(it.headline + "\n\n" + it.description),
                        it.headline,
                        it.imageURL,
                        card?.sectionName,
                        0,
                        it.category,
                        publishedDate = it.publishDateTime,
                    )
                } else {
                    // The audio length is passed both as a Long and as a string; a null length
                    // gives 0L and "".
                    AudioItem(
                        it.headline ?: "",
                        it.audioLength?.toLong() ?: 0L,
                        it.audioLength?.toString() ?: "",
                        it.audioFile,
                        it.author ?: "",
                        it.imageURL,
                        card?.sectionName ?: "",
                        "audio_tts",
                        it.publishDateTime
                    )
                }
                SollaRioSdk.audioButtonPressed(ttsItem)
            }
        }
    }


    /**
     * Matches by headline, not by ID, and takes the first article with that headline. The callback
     * runs on every Success, gets null on an Error or a thrown error, and is never called if
     * either argument is null.
     */
    private fun findArticleInFeed(feedGuid: String? = null, headline: String? = null, callback: (data: ArticlesItem?) -> Unit) {
        feedGuid?.let { guidFeed ->
            headline?.let { relationItemHeadline ->
                getArticlesForFeedUseCase.invoke(guidFeed)
                    .catch { callback(null) }
                    .onEach {
                        when (it) {
                            is Resource.Success -> {
                                val data = it.data?.articles?.firstOrNull { data ->
                                    data.headline == relationItemHeadline
                                }
                                callback(data)
                            }
                            is Resource.Loading -> {}
                            is Resource.Error -> callback(null)
                        }
                    }.launchIn(viewModelScope)
            }
        }
    }

    private fun findSingleArticle(feedGuid: String? = null, headline: String? = null, callback: (data: ArticlesItem?) -> Unit) {
        feedGuid?.let { guidFeed ->
            headline?.let { relationItemHeadline ->
                getSingleArticleUseCase.invoke(guidFeed, relationItemHeadline)
                    .onEach {
                        when (it) {
                            is Resource.Success -> {
                                callback(it.data)
                            }
                            is Resource.Loading -> {}
                            is Resource.Error -> callback(null)
                        }
                    }.launchIn(viewModelScope)
            }
        }
    }
    /**
     * The player is sized from size as width then height, and this view model is registered as its
     * listener.
     */
    override fun createPlayer(
        context: Context,
        cardData: ArticleCardData?,
        size: Pair<Int, Int>
    ): ElementsPlayer {
        return ConnatixHelper().setupPlayer(context = context,
            connatixPlayerListener = this,
            videoWidth = size.first,
            videoHeight = size.second)
    }

    /**
     * setVideo and then function run only when appConfig is loaded; otherwise neither is called.
     */
    override fun updatePlayer(
        connatixPlayer: ElementsPlayer,
        cardData: ArticleCardData,
        function: () -> Unit) {
        val helper = ConnatixHelper()
        appConfig?.let {
            helper.setVideo(
                elementsPlayer = connatixPlayer,
                appConfig = it,
                articleItem = cardData
            )
            function()
        }
    }

    /**
     * A null article sends no event.
     */
    fun trackArticleShareEvent(article: ArticleCardData?) {
        if(article != null) {
            val trackParams = prepareArticleEventParameters(article)
            (ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager)?.trackEvent("com.sollario.articleSDK.share", trackParams)
        }
    }

    /**
     * Unlike the bookmark event, these parameters include the content access level and leave out
     * the direct-conversion flag. A null article gives an empty map.
     */
    private fun prepareArticleEventParameters(article: ArticleCardData?): HashMap<String, Any?> {
        return if (article != null) {
            val entitlements = article.entitlements?.joinToString(", ") ?: ""
            hashMapOf(
                "%SHARE_LINK%" to article.shareLink,
                "%UNIQUE_ID%" to article.feedUniqueId,
                "%HEADLINE%" to article.articleHeadline,
                "%BYLINE%" to article.byline,
                "%ARTICLE_ENTITLEMENTS%" to entitlements,
                "%DATE%" to article.publishedDate,
                "%SECTION%" to article.sectionName,
                "%PURCHASE_ARTICLE_ACCESS_LEVEL%" to article.contentAccessLevel,
                "%ARTICLE_AUTHOR%" to article.author,
            )
        } else {
            hashMapOf()
        }
    }
}
