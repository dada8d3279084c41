/*
 * Backs a search screen: it loads the app config to decide which search categories to offer, runs
 * article, page or combined searches, and publishes the results as Compose state for the UI.
 * performSearch marks the state as loading, logs analytics and dispatches by category. Page
 * searches first resolve an edition ID through a reader content-manager callback, then collect
 * use-case flows in viewModelScope, so results arrive after performSearch has returned. Many
 * actions read appConfig, which stays null until fetchConfig's coroutine finishes, so fetchConfig
 * should run first. Selecting a result either routes to the account screen when a paywall applies,
 * or stores the result and emits a navigation event on sharedFlow.
 */
package com.sollario.livesdk.viewmodels

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cnx.connatixplayersdk.external.ConnatixPlayerListener
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.cnx.connatixplayersdk.external.PlayerEvent
import com.google.gson.Gson
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.R
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.LastArticle
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.data.model.ExtendedTtsData
import com.sollario.livesdk.media.AudioItem
import com.sollario.livesdk.media.connatix.ConnatixHelper
import com.sollario.livesdk.network.volley.searchpages.Edition
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.screens.searchscreen.Category
import com.sollario.livesdk.screens.searchscreen.SearchScreenState
import com.sollario.livesdk.singltons.ShareSingleton
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.PerformSearchPagesUseCase
import com.sollario.livesdk.usecases.PerformSearchUseCase
import com.sollario.livesdk.usecases.RemoveSearchResultFromDatabaseUsecase
import com.sollario.livesdk.usecases.StoreSearchResultIntoDatabaseUsecase
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.livesdk.util.tracking.LiveAppPropertyLabel
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.audio.IAudioItem
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Implements the player listener so it can pass itself to the video player setup in createPlayer;
 * it also implements AbstractViewModel, which supplies the overridden config, share and player
 * hooks.
 */
class SearchScreenViewModel(
    private val performSearchUseCase: PerformSearchUseCase,
    private val getAppConfigResponseUseCase: GetAppConfigResponseUseCase,
    private val performSearchPagesUseCase: PerformSearchPagesUseCase,
    private val bookmarkArticleUseCase: BookmarkArticleUsecase,
    private val storeSearchResultIntoDBUsecase: StoreSearchResultIntoDatabaseUsecase,
    private val removeSearchResultFromDBUsecase: RemoveSearchResultFromDatabaseUsecase
) : ViewModel(), AbstractViewModel, ConnatixPlayerListener {

    /**
     * Null until fetchConfig's coroutine assigns it. pressedShare and getSectionByIndex
     * dereference it with !!, so calling either before then throws NullPointerException.
     */
    var appConfig: AppConfig? = null

    /**
     * The single source of screen results. Searches either replace it wholesale or copy it with
     * only the loading flag or one list changed.
     */
    private val _searchScreenState: MutableState<SearchScreenState> =
        mutableStateOf(SearchScreenState())
    val searchScreenState: State<SearchScreenState> = _searchScreenState

    /**
     * Set true when a finished search has nothing to show or has failed, and cleared only by
     * resetEmptyState or the next successful search.
     */
    private val _searchResultsEmpty = mutableStateOf(false)
    val searchResultsEmpty: State<Boolean> = _searchResultsEmpty

    /**
     * Created with no replay and no buffer. emit suspends until every current collector has
     * received the event, and an event emitted with no collector is dropped.
     */
    private val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow: SharedFlow<ScreenEvents> = _sharedFlow.asSharedFlow()

    /**
     * Filled only by fetchConfig, either with every Category entry or with the subset named in the
     * config override.
     */
    private val _catgories = MutableLiveData<List<Category>>()
    val catgories: LiveData<List<Category>>
        get() = _catgories

    /**
     * Exposed as a writable MutableState, so the UI can set the query text directly.
     */
    val searchQuery: MutableState<String> = mutableStateOf("")

    override fun getAppConfigFromModel(): AppConfig? {
        return appConfig
    }

    /**
     * Runs asynchronously in viewModelScope, so appConfig and the category list are set only after
     * the use case returns.
     */
    fun fetchConfig(){

        viewModelScope.launch {
            appConfig = getAppConfigResponseUseCase.invoke()

            val list = mutableListOf<Category>()
            val searchOptionsOverride = appConfig?.searchOptionsOverride
            val allCategories = Category.entries

            // A null or empty override keeps every category. A non-empty override keeps only
            // matching categories, so a list that matches nothing leaves the category list empty.
            if (searchOptionsOverride != null && searchOptionsOverride.isNotEmpty()) {
                allCategories.forEach { category ->

                    println("Checking item: ${category.name}, in overrideSearch: ${searchOptionsOverride.contains(category.name)}")
                    // Matching compares the lowercased enum name, so the override must hold
                    // lowercase names. For example, Category.Pages is kept only if the list
                    // contains "pages".
                    if (searchOptionsOverride.contains(category.name.lowercase())) {
                        list.add(category)
                    }
                }
                _catgories.value = list
            }else {
                _catgories.value = allCategories
            }
        }
    }

    /**
     * A blank or whitespace-only term does nothing: loading is not set and no analytics are sent.
     * Otherwise the chosen search runs in its own coroutines, and this function returns before
     * results arrive.
     */
    suspend fun performSearch(searchTerm: String, category: Category, startDate:String, endDate:String) {
        if (searchTerm.isNotBlank()) {
            // copy keeps the previous articles and pages visible while loading; each search branch
            // later clears isLoading.
            _searchScreenState.value = _searchScreenState.value.copy(
                isLoading = true
            )
            val analyticsDataMap = HashMap<String, String>()
            analyticsDataMap[LiveAppPropertyLabel.SEARCH_QUERY] = searchTerm
            // The term is stored under both the SEARCH_QUERY label and the literal "%SEARCH_TERM%"
            // key, so either key can be resolved from the same map.
            analyticsDataMap["%SEARCH_TERM%"] = searchTerm

            // The safe cast skips both tracking calls when the manager is missing or is not a
            // LiveSdkTrackingManager.
            val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? LiveSdkTrackingManager
            trackingManager?.addExtraParams(null, analyticsDataMap)
            trackingManager?.trackEvent("app.search", analyticsDataMap)

            when(category){
                Category.All -> searchPagesAndArticles(searchTerm, startDate, endDate)
                Category.Pages -> searchPages(searchTerm, startDate, endDate)
                Category.Articles ->  searchArticles(searchTerm, startDate, endDate)
            }

        }
    }

    /**
     * Serializes the result to JSON and then either sends the user to the account screen or stores
     * the result and emits a navigation event.
     */
    fun selectCardData(data: SearchData) {

        val gson = Gson()

        // This changes the caller's object in place before serializing, so both the JSON and the
        // object carry the replaced text. For example, "2020-01-01T10:00+02:00" becomes
        // "2020-01-01T10:00$02:00".
        data.publishDateTime = data.publishDateTime?.replace("+", "$")
        val jsonString = gson.toJson(data)

        viewModelScope.launch {
            val securityManager = SdkManagerInstance.getInstance()?.readerManager?.securityManager
            // Counts as logged in when the user is signed in or holds a subscription. A missing
            // security manager makes both checks false.
            val isLoggedIn =
                securityManager?.isLoggedIn == true || securityManager?.hasSubscription() == true
            // A null or empty feed GUID becomes a single space, the same placeholder used for the
            // other missing fields below.
            val articleFeedGuid = data.articleFeedGuid?.takeIf { it.isNotEmpty() } ?: " "
            // The paywall applies only when the config flag is exactly true and the user fails
            // both checks above. The article is then recorded as last opened and the account
            // action is sent, and the result is neither stored nor opened.
            if (((appConfig?.subscriptions?.articlespaywall == true) && !isLoggedIn)) {
                SollaRioSdk.setLastOpenedArticle(LastArticle(data.uniqueID ?: " ", jsonString, articleFeedGuid, " ", " ", 0, 0, 0))
                ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
                return@launch
            }

            // The result is stored before the navigation event is emitted.
            storeSearchResultIntoDBUsecase.invoke(data)
            _sharedFlow.emit(
                ScreenEvents.NavigateToSingleArticle(
                    data.uniqueID ?: " ",
                    jsonString,
                    data.section ?: " ",
                    data.category ?: " ",
                    isFromBookmarks = true,
                    articleGUID = articleFeedGuid
                )
            )

        }
    }

    fun resetEmptyState(){
        if (_searchResultsEmpty.value) {
            _searchResultsEmpty.value = false
        }
    }

    /**
     * Requires appConfig to be loaded; otherwise the !! throws.
     */
    override fun pressedShare(shared: Shareable, context: Context) {
        ShareSingleton.getInstance().share(
            context,
            appConfig!!, shared.toArticleShare()
        )
    }

    /**
     * Passes this view model as the listener, so player events reach receivedConnatixEvent.
     */
    override fun createPlayer(context: Context, cardData: ArticleCardData?, size: Pair<Int, Int>): ElementsPlayer {
        // cardData is not used; only the width and height pair reach the player setup.
        return ConnatixHelper().setupPlayer(context,this, size.first, size.second)
    }

    override fun updatePlayer(
        connatixPlayer: ElementsPlayer,
        cardData: ArticleCardData,
        function: () -> Unit
    ) {
        val helper = ConnatixHelper()
        // With no config, the video is not set and the callback is not called.
        appConfig?.let { helper.setVideo(connatixPlayer, it, cardData); function() }
    }

    /**
     * Builds a text-to-speech item when the audio file is an empty string, and a file-based item
     * otherwise. A null audioFile does not equal true here, so it takes the file-based branch.
     */
    fun pressedAudio(card: SearchData) {

        val audioItem: IAudioItem

        if(card.audioFile?.isEmpty() == true){
            // The spoken text is the headline and the description separated by a blank line.
            val ttsData = TTSDataParser.parseBodyContentAsText(card.headline + "\n\n" + card.description)

            audioItem = ExtendedTtsData(
                if (card.uniqueID.isNullOrEmpty()) card.articleId else card.feedUniqueId.replace("/", "").replace(":", ""),
                ttsData,
                card.headline,
                card.imageURL,
                card.section,
                0,
                card.category,
                card.publishDateTime
            )

        }else {
            audioItem = AudioItem(
                card.headline ?: "",
                card.audioLength?.toLong() ?: 0,
                card.audioLength.toString(),
                card.audioFile,
                card.author ?: "",
                card.imageURL,
                card.section ?: "",
                "audio_tts",
                card.publishDateTime
            )

        }

        SollaRioSdk.audioButtonPressed(audioItem)

    }

    /**
     * Delegates to bookmarkArticle, which flips the flag optimistically before the request
     * completes.
     */
    fun changeArticleBookmarkStatus(article: SearchData) {
        bookmarkArticle(article)
    }

    private fun bookmarkArticle(article: SearchData) {
        // The flag is flipped first, so the UI shows the new state at once. In the Success branch
        // below, the flipped value tells whether a bookmark was added or removed.
        article.bookmarkStatus = !article.bookmarkStatus

        // A thrown error turns the flag back in catch; the Error branch does nothing.
        bookmarkArticleUseCase.invoke(article.uniqueId, "ARTICLE", "", article.headline ?: "")
            .catch {
                article.bookmarkStatus = !article.bookmarkStatus
            }
            .onEach {
                when (it) {
                    is Resource.Error -> {
                    }

                    is Resource.Loading -> {
                    }

                    is Resource.Success -> {

                        // Holds the same object as article, not a copy.
                        val articleShare = article

                        val paidArticleId =
                            LiveSDKPreferences.getString(SharedPrefsConstants.PURCHASED_ARTICLE_ID.name, "")

                        val trackingEvent: String
                        // After the flip, false means the bookmark was just removed: the stored
                        // result is deleted and a delete event is tracked. True means it was just
                        // added: the result is stored.
                        if (article.bookmarkStatus.not()) {
                            removeSearchResultFromDBUsecase.invoke(article)
                            trackingEvent = "com.sollario.articleSDK.bookmarkDeleted"
                        } else {
                            storeSearchResultIntoDBUsecase.invoke(article)
                            trackingEvent = "com.sollario.article.bookmark"
                        }

                        val dataSet = hashMapOf(
                            "%SHARE_LINK%" to article.shareLink,
                            "%UNIQUE_ID%" to article.feedUniqueId,
                            "%HEADLINE%" to article.headline,
                            "%BYLINE%" to article.byline,
                            "%ARTICLE_ENTITLEMENTS%" to articleShare.entitlements.toString(),
                            "%ARTICLE_DIRECT_CONVERSION%" to if (paidArticleId == articleShare.uniqueID) "true" else "false",
                            "%DATE%" to article.publishDateTime,
                            "%SECTION%" to article.section,
                            "%ARTICLE_AUTHOR%" to article.author

                        )

                        val trackingManager =
                            ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager

                        // Track the bookmark being added or removed.
                        trackingManager?.trackEvent(trackingEvent, dataSet)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Uses the first archive whose first item has type "replica". Its first item's GUID becomes
     * the publication ID, or "" when no archive qualifies.
     */
    private suspend fun searchPagesAndArticles(searchTerm: String, startDate: String, endDate: String){
        val archive = appConfig?.archive?.firstOrNull { archive ->
            archive.items?.firstOrNull()?.type == "replica"
        }

        val publicationId: String = archive?.items?.get(0)?.guid ?: ""

        // The edition lookup answers through a callback, so the searches are launched from inside
        // that callback in viewModelScope and outlive this withContext block.
        withContext(Dispatchers.IO) {
            getEditionIdForPublication(publicationId) { editionId ->
                viewModelScope.launch {
                    // Search pages and articles of the edition together
                    combine(
                        performSearchPagesUseCase.invoke(searchTerm, startDate, endDate, editionId),
                        performSearchUseCase.invoke(searchTerm, startDate, endDate)
                    ) { pagesResult, articlesResult ->
                        pagesResult to articlesResult
                    }.onEach { (pagesResult, articlesResult) ->
                        if (pagesResult is Resource.Loading || articlesResult is Resource.Loading) return@onEach

                        // An Error on either side counts as an empty list. For example, 3 pages
                        // with a failed article search gives pages=3, articles empty and the empty
                        // flag false.
                        val pages = if (pagesResult is Resource.Success) pagesResult.data?.toList() ?: emptyList() else emptyList()
                        val articles = if (articlesResult is Resource.Success) articlesResult.data?.toList() ?: emptyList() else emptyList()

                        _searchResultsEmpty.value = pages.isEmpty() && articles.isEmpty()

                        _searchScreenState.value = SearchScreenState(
                            isLoading = false,
                            articles = articles,
                            pages = pages
                        )

                        // Tracked on every combined emission that is not loading, not only once
                        // per search.
                        trackSearchResultEvent(searchTerm, _searchScreenState.value.resultCount.toString())
                    }.launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * Resolves the publication ID the same way as searchPagesAndArticles, then collects only the
     * page search.
     */
    private suspend fun searchPages(searchTerm: String, startDate: String, endDate: String){
        val archive = appConfig?.archive?.firstOrNull { archive ->
            archive.items?.firstOrNull()?.type == "replica"
        }

        val publicationId: String = archive?.items?.get(0)?.guid ?: ""

        withContext(Dispatchers.IO) {
            getEditionIdForPublication(publicationId) { editionId ->

                // This block will be executed when the edition ID is retrieved
                viewModelScope.launch {
                    performSearchPagesUseCase.invoke(searchTerm, startDate, endDate, editionId).onEach {
                        when (it) {
                            is Resource.Success -> {
                                // True when the data is null or has no elements.
                                _searchResultsEmpty.value = it.data?.toList()?.isEmpty() ?: true

                                // A fresh state, so any articles from an earlier search are
                                // dropped on success.
                                _searchScreenState.value = SearchScreenState(
                                    isLoading = false,
                                    articles = emptyList(),
                                    pages = it.data?.toList() ?: emptyList()
                                )

                                trackSearchResultEvent(
                                    searchTerm,
                                    _searchScreenState.value.resultCount.toString()
                                )
                            }

                            is Resource.Loading -> {

                            }

                            is Resource.Error -> {
                                _searchResultsEmpty.value = true
                                // Only pages are cleared here; articles already in state are kept.
                                _searchScreenState.value = _searchScreenState.value.copy(
                                    isLoading = false,
                                    pages = emptyList()
                                )
                            }
                        }
                    }.launchIn(viewModelScope)
                }
            }
        }
    }

    /**
     * Needs no edition lookup, so the article flow is collected directly in viewModelScope.
     */
    private suspend fun searchArticles(searchTerm: String, startDate: String, endDate: String){
        performSearchUseCase.invoke(searchTerm, startDate, endDate).onEach {
            when (it) {
                is Resource.Success -> {

                    val data = mutableListOf<SearchData>()

                    // Results with a null or empty section are changed in place to "search" before
                    // display.
                    it.data?.forEach { item ->
                        if (item.section.isNullOrEmpty()) {
                            item.section = "search"
                        }
                        data.add(item)
                    }

                    _searchResultsEmpty.value = data.isEmpty() == true

                    _searchScreenState.value = SearchScreenState(
                        isLoading = false,
                        articles = data.toList()
                    )

                    trackSearchResultEvent(searchTerm,_searchScreenState.value.resultCount.toString())

                }

                is Resource.Loading -> {

                }

                is Resource.Error -> {
                    _searchResultsEmpty.value = true

                    // Only articles are cleared; pages already in state are kept.
                    _searchScreenState.value = _searchScreenState.value.copy(
                        isLoading = false,
                        articles = emptyList()
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Requires appConfig to be loaded; a null sections list yields null.
     */
    fun getSectionByIndex(section: Int): String? {
       return appConfig!!.sections?.get(section)?.name
    }

    /**
     * If the SDK instance, reader manager or content manager is null, getPublication is not called
     * and resultCallback never runs.
     */
    private fun getEditionIdForPublication(publicationId: String, resultCallback: (String) -> Unit) {
        val options = ContentOptions()
        options.uniqueId = publicationId
        SdkManagerInstance.getInstance()?.readerManager?.contentManager?.getPublication(options, object : IContentManager.IContentListener<ReaderPublication> {
            override fun deliverContent(content: ReaderPublication?) {
                // Takes the first edition's ID, or "" when the publication or its editions are
                // missing or empty.
                val editionId = content?.editions?.firstOrNull()?.id ?: ""

                resultCallback.invoke(editionId)
            }

            override fun failed(ex: ContentException?) {
                // On failure, report an empty edition ID
                resultCallback.invoke("")
            }
        })
    }

    /**
     * Clears the last opened article first, then opens the reader when access is granted, or
     * otherwise routes to the account screen.
     */
    fun selectEdition(edition: Edition) {
        SollaRioSdk.setLastOpenedArticle(null)
        if (hasAccessToEdition(edition)) {

            val contentOptions = ContentOptions().apply {
                layoutId = R.id.reader_fragment_target

                // Initial page to start the reader on
                pageNum = edition.pnum?.toIntOrNull() ?: 0

            }
            ReaderManagerInstance.getInstance()
                .loadReader(ReaderManagerInstance.getInstance().activity, edition.eid, contentOptions, null)

        } else {
            loginForEdition()
        }
    }

    fun hasAccessToEdition(edition: Edition): Boolean {
        // Asks the reader security manager about the "Reader" feature for this edition's eid and
        // pbid.
        return ReaderManagerInstance.getInstance().securityManager.hasAccess("Reader", false, edition.eid, edition.pbid)
    }

    /**
     * Sends the same account action that the paywall branch of selectCardData sends.
     */
    fun loginForEdition() {
        ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT"))
    }

    fun trackSearchScreenEvent() {
        val trackingManager =  ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager

        // The screen-view event always carries an empty query.
        val dataSet = hashMapOf(
            LiveAppPropertyLabel.SEARCH_QUERY to ""
        )

        trackingManager?.trackEvent("com.sollario.feedEdition.searchScreen", dataSet)
    }

    /**
     * Called after each finished search with the result count as a string, under the
     * "%SEARCH_TERM%" and "%SEARCH_COUNT%" keys.
     */
    fun trackSearchResultEvent(searchQuery: String, resultCount: String) {
        val trackingManager =  ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager

        val dataSet = hashMapOf(
            "%SEARCH_TERM%" to searchQuery,
            "%SEARCH_COUNT%" to resultCount
        )

        trackingManager?.trackEvent("com.sollario.articleSDK.search", dataSet)
    }

    /**
     * Player events are received but ignored.
     */
    override fun receivedConnatixEvent(event: PlayerEvent) {

    }

}
