/*
 * Builds the state for a live news screen from the app configuration and the article feeds.
 * getSectionsFromConfig is the entry point. It loads the config, filters and reorders its sections
 * by the saved topic preferences, and appends the feed tabs. It then derives a section-name to
 * sub-section map, and from that map comes all the page-index arithmetic. Finally it starts one
 * article fetch per feed guid, and each fetch fills _mPageCacheLiveData with cards grouped by
 * populateCards. Refresh throttling reads _timeStampSinceLastRefresh, which is persisted through
 * LiveSDKPreferences. One-shot UI events such as navigation and snackbars go out on _sharedFlow,
 * while tracking calls go to whichever tracking managers the SDK singletons expose.
 */
package com.sollario.livesdk.viewmodels

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.State
import androidx.compose.runtime.asLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cnx.connatixplayersdk.external.ConnatixPlayerListener
import com.cnx.connatixplayersdk.external.ElementsPlayer
import com.cnx.connatixplayersdk.external.GetVideoCurrentPositionListener
import com.cnx.connatixplayersdk.external.PlayerEvent
import com.google.gson.Gson
import com.sollario.livesdk.LastArticle
import com.sollario.livesdk.SollaRioSdk
import com.sollario.livesdk.Shareable
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.appconfig.SectionsItem
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.bus.event.ActionEvent
import com.sollario.livesdk.data.FollowingSectionData
import com.sollario.livesdk.data.model.ArticleCardData
import com.sollario.livesdk.media.SDKAudioHelper
import com.sollario.livesdk.media.connatix.ConnatixHelper
import com.sollario.livesdk.messaging.push.DeepLinkManager
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.presentation.ScreenEvents
import com.sollario.livesdk.repository.ArticlesResult
import com.sollario.livesdk.singltons.ShareSingleton
import com.sollario.livesdk.tracking.LiveSdkTrackingManager
import com.sollario.livesdk.usecases.BookmarkArticleUsecase
import com.sollario.livesdk.usecases.GetAppConfigResponseUseCase
import com.sollario.livesdk.usecases.GetArticleByIdUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedInDBUseCase
import com.sollario.livesdk.usecases.GetArticlesForFeedUseCase
import com.sollario.livesdk.usecases.GetReplicaArticleUseCase
import com.sollario.livesdk.usecases.GetSingleArticleUseCase
import com.sollario.livesdk.util.LiveSDKPreferences
import com.sollario.livesdk.util.getTimeAgo
import com.sollario.livesdk.util.shared.SdkSdkSharedPrefsHelperImpl
import com.sollario.livesdk.util.shared.SharedPrefsConstants
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.tracking.ITrackingManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

/**
 * Open so that subclasses can override removeItemsAndMatchOrder and
 * getSubSectionFromItemBasedOnIndex. As a ConnatixPlayerListener it receives player events but
 * does nothing with them.
 */
open class LiveScreenViewModel(
    private val sdkAudioHelper: SDKAudioHelper,
    private val deepLinkHelper: DeepLinkManager,
    private val getAppConfigResponseUseCase : GetAppConfigResponseUseCase,
    private val bookmarkArticleUsecase: BookmarkArticleUsecase,
    private val getArticlesForFeedUseCase : GetArticlesForFeedUseCase,
    private val getSingleArticleUseCase: GetSingleArticleUseCase,
    private val getReplicaArticleUseCase: GetReplicaArticleUseCase,
    private val getArticlesForFeedInDBUseCase : GetArticlesForFeedInDBUseCase,
    private val getArticleByIdUseCase : GetArticleByIdUseCase
) : ArticleViewModel(),  AbstractViewModel, ConnatixPlayerListener {

    /**
     * Set while getSectionsFromConfig runs so that an overlapping call returns at once. The
     * finally block clears it, even when loading throws.
     */
    private var isLoadingSections = false
    /**
     * Null until getSectionsFromConfig has fetched it. Most readers fall back to defaults while it
     * is null, but pressedShare asserts that it is non-null.
     */
    var appConfig : AppConfig? = null

    /**
     * Feed whose articles updateArticleList loads into _articlesList. getSectionsFromConfig sets
     * it only while it is still null, so a value chosen earlier survives a reload.
     */
    var currentFeedGuid : String? = null
    var currentSectionName : String? = null

    /**
     * Reset to false on every getSectionsFromConfig run.
     */
    var showNoTopics : Boolean = false

    /**
     * Player events are ignored here. Players made in createPlayer get their own listener, which
     * also ignores them.
     */
    override fun receivedConnatixEvent(event: PlayerEvent) {
    }

    /**
     * Builds players in createPlayer and loads videos into them in updatePlayer.
     */
    val c = ConnatixHelper()
    private var tempSectionName : String = ""

    /**
     * Video ids already passed to c.setVideo. updatePlayer skips any id found here, so each video
     * is set at most once for the life of this view model.
     */
    val setVideos = hashMapOf<String, Boolean>()
    /**
     * One player per video id, together with its listener. createPlayer reuses an entry instead of
     * building a second player for the same video.
     */
    val playerMap = hashMapOf<String, Pair<ElementsPlayer, ConnatixPlayerListener>>()

    //map collecting data for the loaded pages
    internal val _mPageCacheLiveData: MutableLiveData<Map<String, List<CardsToRender>>> =
        MutableLiveData(emptyMap())
    /**
     * Maps a feed guid to its cards. An empty list means a fetch for that guid has started but has
     * not delivered yet. fetchArticlesForSubSection uses the mere presence of a key to avoid
     * fetching a feed twice.
     */
    val mPageCacheLiveData: LiveData<Map<String, List<CardsToRender>>> = _mPageCacheLiveData

    /**
     * Minimum time between refreshes that are not pull to refresh before fetching again
     */
    private val maximumTimeAllowedBetweenRefresh = 6 * 60 * 60 * 1000L

    //variable for setting the last time all the articles were refreshed
    private val _timeStampSinceLastRefresh = mutableLongStateOf(-1L)
    /**
     * Epoch milliseconds of the last network load, or -1 when none is known. It is exposed as
     * Compose State so that the "last updated" text recomposes when it changes.
     */
    val timeStampSinceLastRefresh: State<Long> = _timeStampSinceLastRefresh.asLongState()

    /**
     * Holds the visible page total, published by getTotalPageCount.
     */
    private val _pageCount: MutableLiveData<Int> = MutableLiveData()
    val pageCount: LiveData<Int> = _pageCount

    /**
     * Starts at 0 and changes only through setLastPageIndex.
     */
    private val _lastPageIndex = MutableLiveData<Int>(0)
    val lastPageIndex: LiveData<Int> = _lastPageIndex

    /**
     * Every config section sorted by name, before any topic filtering, plus the sections appended
     * by addSection. findSectionIndexUsingFeedGuid counts positions through this list.
     */
    private var _allSectionList: MutableLiveData<List<SectionsItem?>> = MutableLiveData(emptyList())
    val allSectionsList: LiveData<List<SectionsItem?>> get() = _allSectionList
    //list of all sections for template cards
    var _sectionList: MutableLiveData<List<SectionsItem?>> = MutableLiveData(emptyList())
    /**
     * Sections actually shown: the followed config sections in their saved order, followed by the
     * dynamic feed tabs.
     */
    val sectionsList: LiveData<List<SectionsItem?>> get() = _sectionList
    /**
     * Articles for currentFeedGuid, replaced on every emission handled by updateArticleList.
     */
    var _articlesList: MutableLiveData<List<ArticlesItem>> =
        MutableLiveData(emptyList())
    val articlesList: LiveData<List<ArticlesItem>> get() = _articlesList
    /**
     * A MutableSharedFlow with no replay, so an event emitted while nothing collects is lost.
     */
    internal val _sharedFlow = MutableSharedFlow<ScreenEvents>()
    val sharedFlow = _sharedFlow.asSharedFlow()

    /**
     * Section name to a one-element list of SubSectionItem. mutableMapOf keeps insertion order,
     * and the page arithmetic depends on that order matching _sectionList.
     */
    private val _subSectionsMapLiveData: MutableLiveData<Map<String, List<SubSectionItem>>> = MutableLiveData()

    val subSectionsMapLiveData: LiveData<Map<String, List<SubSectionItem>>> = _subSectionsMapLiveData
    //Mutable state of loaded config sections data
    private var _loadedSections: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Becomes true when section loading finishes, including the case where the config yields no
     * sections.
     */
    val loadedSections: MutableLiveData<Boolean> get() = _loadedSections
    var previousSectionIndex: Int = -1

    /**
     * The collectors run in viewModelScope until the view model is cleared.
     */
    init{
        viewModelScope.launch {
        }
        // Each bus collector gets its own coroutine, so one collect that keeps running does not
        // hold up the other.
        viewModelScope.launch {
            ActionEventBus.actionEvents().collect(BookmarkActionCollector(this@LiveScreenViewModel))
        }
        viewModelScope.launch {
            ActionEventBus.actionEvents().collect(BookmarkUpdateCollector(this@LiveScreenViewModel))
        }
    }

    /**
     * Returns null until getSectionsFromConfig has loaded a config.
     */
    override fun getAppConfigFromModel(): AppConfig? {
        return appConfig
    }


    /**
     * Walks every cached card of every feed and clears isBookmarked on each article card whose
     * articleId equals id. The cards are changed in place and no new map is posted, so LiveData
     * observers are not notified by this call.
     */
    fun updateItemBookmark(id: String) {
        _mPageCacheLiveData.value?.forEach { (_, renders) ->
            renders.forEach { render ->
                println("Feed GUID: ${render.feedGuid}")
                println("Section Name: ${render.dataItem.name}")
                println("Card Type: ${render.cardType}")
                println("Category: ${render.category}")
                val renders = render.articleCards
                renders.forEach { data ->
                    if(data.articleId == id)
                        data.isBookmarked = false
                }
            }
        }

    }

    /**
     * Pipeline: clear state, fetch the config, sort sections by name, apply the saved follow
     * order, and append the feed tabs. After that it publishes _sectionList, builds the
     * sub-section map, counts pages, starts the feed loads, and sends tracking events. Most steps
     * depend on the step before; for example, getTotalPageCount needs the map set first.
     */
    suspend fun getSectionsFromConfig(context : Context,isTablet: Boolean, isUpdated: Boolean = false) {
        // A duplicate call returns without waiting for the running load, so the caller may see a
        // half-built state.
        if (isLoadingSections) {
            Log.v("LiveScreenViewModel", "getSectionsFromConfig already running, skipping duplicate call")
            return
        }
        isLoadingSections = true
        try {
            // Clear the previous state on the main thread
            withContext(Dispatchers.Main) {
                _sectionList.value = emptyList()
                _subSectionsMapLiveData.value = emptyMap()
                _mPageCacheLiveData.value = emptyMap()
                SdkSdkSharedPrefsHelperImpl(context)
                    .getPreference(stringPreferencesKey(SharedPrefsConstants.TOPIC_PREFS_KEY.name), "")
                    .toString()
            }

        // A null config leaves the section list empty, and the method then finishes through the
        // empty branch below.
        appConfig = getAppConfigResponseUseCase.invoke()
        // The ConfigDownloaded event is emitted only when a config arrived.
        appConfig?.let { _sharedFlow.emit(ScreenEvents.ConfigDownloaded(it)) }
        // sortedBy places entries whose name is null, and null entries, before named ones. For
        // example, [Sport, null-name, News] becomes [null-name, News, Sport].
        val apiData = appConfig?.sections.orEmpty()
        val configResponse = ArrayList<SectionsItem?>().apply {
            addAll(apiData.sortedBy { it?.name })
        }
        // toMutableList makes a copy, so the in-place filtering of configResponse below does not
        // change the full list kept here.
        _allSectionList.value = configResponse.toMutableList()
            val sharedPreferences =
                SdkSdkSharedPrefsHelperImpl(
                    context
                )
            val key = stringPreferencesKey(SharedPrefsConstants.TOPIC_PREFS_KEY.name)
        // first() reads a single value from the preference flow and then stops collecting.
        val savedOrder = sharedPreferences.getPreference(key, "").first()
            Log.v("Topic Order", savedOrder)
            // An empty saved value means no topic order was stored, so every config section stays.
            if (savedOrder.isNotEmpty()) {
                // The saved value is a JSON array of FollowingSectionData. Malformed JSON makes
                // Gson throw, which ends the load; the finally block still clears the guard.
                val topicFollowingSectionList: List<FollowingSectionData> =
                    Gson().fromJson(savedOrder, Array<FollowingSectionData>::class.java).toList()
                removeItemsAndMatchOrder(configResponse, topicFollowingSectionList)
            }
        //add all dynamic feed tabs to the sections list
        appConfig?.tabs?.forEach {
            // Feed tabs are appended after the topic filtering, so saved preferences never remove
            // or reorder them. Each one becomes a fixed section holding a single DataItem for its
            // guid.
            if(it?.type == "feed"){
                it.`object`?.let {
                    val sectionItem = SectionsItem(
                        name = it.sectionname,
                        feedguid = it.feedguid,
                        isFixed = true,
                    )
                    val listData = ArrayList<DataItem>(
                        listOf(
                            DataItem(
                                name = it.sectionname,
                                feedguid = it.feedguid,
                                template = it.sectiontemplate
                            )
                        )
                    )
                    sectionItem.data = listData

                    configResponse.add(sectionItem)

                }

            }
            else if(it?.type == "subtabs"){
                // Inside a subtabs tab, only the tab items of type feed become sections, built the
                // same way as top-level feed tabs.
                it.`object`?.tabItems?.forEach {tab ->
                    if(tab.type == "feed"){
                        tab.data.let {
                            val sectionItem = SectionsItem(
                                name = it.sectionname,
                                feedguid = it.feedguid,
                                isFixed = true,
                            )
                            val listData = ArrayList<DataItem>(
                                listOf(
                                    DataItem(
                                        name = it.sectionname,
                                        feedguid = it.feedguid,
                                        template = it.sectiontemplate
                                    )
                                )
                            )
                            sectionItem.data = listData

                            configResponse.add(sectionItem)

                        }

                    }

                }

            }
        }
        // Reset on every load.
        showNoTopics = false

        // With no sections at all, only loadedSections changes. The lists were already cleared
        // above, and the finally block also clears the guard on this early return.
        if(configResponse.isEmpty()){

            _loadedSections.value = true
            isLoadingSections = false
            return
        }



        // Published before the sub-section map, and getAllFeedsForConfigurations later iterates
        // this value.
        _sectionList.value = configResponse

        // Filled in configResponse order, and that order defines the page order.
        val subSectionsMap = mutableMapOf<String,MutableList<SubSectionItem>>()

            for (item in configResponse) {
                // The map is keyed by name. Two sections with the same name keep the first key
                // position but the later section's data. Sections with a null name or null data
                // get no entry, so they take up no pages.
                val name = item!!.name
                val subSectionData = item.data

                if (name != null && subSectionData != null) {
                    val subSectionItem = SubSectionItem(name, subSectionData, item.isHidden == true)
                    subSectionsMap[name] =  mutableListOf(subSectionItem)
                }
            }

            //Set the currentFeedGuid and currentSectionName based on the first item in List
            // Each config item can have either a feed guid or have child guids, so using that the proper feedguid to call should be selected
            if(currentFeedGuid == null){
                // Picks the default feed from the first section. That is the section's own guid,
                // or, when the section has none, the guid of its first child DataItem.
                val firstItem = configResponse[0]
                if (firstItem != null) {
                    if(firstItem.feedguid.isNullOrEmpty()){
                        //check for any subCategories set for the item
                        if(!firstItem.data.isNullOrEmpty()){
                            //extract 1st guid to be called for the first group
                            firstItem.data?.get(0)?.let { currentFeedGuid = it.feedguid }
                        }
                    }else{
                        currentFeedGuid = firstItem.feedguid
                    }
                    // An existing section name is kept, just as an existing feed guid is.
                    if(currentSectionName == null){
                        currentSectionName = firstItem.name
                    }
                    // Runs only when the default feed was chosen here, which is the first load.
                    updateArticleList()
                }
            }
            // Must be set before getTotalPageCount and getSectionAndSubSectionForPageIndex,
            // because both read this map.
            _subSectionsMapLiveData.value = subSectionsMap

            getTotalPageCount()
            // Returns once every feed fetch has started. Articles keep arriving afterwards through
            // _mPageCacheLiveData.
            getAllFeedsForConfigurations(isTablet)

            // Page 0 is the first visible sub-section. Its DataItem and parent section name feed
            // the section-view event.
            val sectionAndSubSection = getSectionAndSubSectionForPageIndex(0)
            trackSectionView(sectionAndSubSection)

            // The topic-update event fires only for reloads that the caller marks as updated.
            if(isUpdated)
                trackCoreSectionUpdated(sectionAndSubSection)


            loadedSections.value = true
        } finally {
            isLoadingSections = false
        }
    }

    /**
     * Keeps only the sections whose name appears among the followed entries. Sections with a null
     * name are removed.
     */
    private fun removeItems(sections : ArrayList<SectionsItem?>,followingSections: List<FollowingSectionData>){
        val followedNames = followingSections.filter { it.following }.mapNotNull { it.sectionName }.toSet()
        sections.removeIf { it?.name == null || it.name !in followedNames }
    }
    /**
     * Keeps only the sections marked as followed in followingSections and puts them in
     * followingSections' order. Sections not named in followingSections are dropped. For example,
     * config [A, B, C] with saved entries [C followed, A followed, B not followed] leaves sections
     * as [C, A]. Entries of followingSections whose sectionName is null pick up sections that also
     * have a null name.
     */
    protected open fun removeItemsAndMatchOrder(
        sections: ArrayList<SectionsItem?>?,
        followingSections: List<FollowingSectionData>
    ) {
        //Collecting names and subnames of the items that are following (true)
        val followedNames = followingSections.filter { it.following }.mapNotNull { it.sectionName }.toSet()
        // The sub-section names are gathered across all followed entries. When any are present,
        // every kept section's data is narrowed to those names, whichever parent they were saved
        // under. Unnamed sub-items always stay.
        val followedSubSectionNames = followingSections.filter { it.following }.mapNotNull { it.subSectionName }.toSet()

        // Filters out items that are not in followingSections of the first layer
        val keptSections = sections?.filter { it?.name == null || it.name in followedNames }
        //Filters out items that are not in followingSections of the second layer
        if(followedSubSectionNames.isNotEmpty()){
            // item.data is reassigned on the SectionsItem objects themselves, so the narrowed data
            // is shared by every list that holds these objects.
            keptSections.orEmpty().forEach { item ->
                item?.data = item?.data?.filter { subItem ->
                    subItem?.name == null || subItem.name in followedSubSectionNames
                }
            }
        }
        //recollecting in the same order as followingSections so we can match the first level with it
        val reorderedSections = mutableListOf<SectionsItem?>()
        // keptSections is a new list built by filter, so clearing sections here does not empty it.
        // sections is refilled in place because the caller keeps using the same ArrayList.
        sections?.clear()
        // reordered sections based on followingSections
        reorderedSections.addAll(
            followingSections.mapNotNull { sub -> keptSections?.firstOrNull { it?.name == sub.sectionName } }
        )
        // followingSections may name the same section more than once. Only the first occurrence is
        // kept, so each section appears once in the final order.
        val uniqueReorderedSections = mutableListOf<SectionsItem?>()
        // The set is keyed by name, so two distinct sections that share a name also collapse to
        // the first of them.
        val seen = mutableSetOf<String?>()
        reorderedSections.forEach { sectionItem ->
            if (seen.add(sectionItem?.name)) { // Add returns true if it's not a duplicate
                uniqueReorderedSections.add(sectionItem)
            }
        }

        //reordered the items matching the parent
        sections?.addAll(uniqueReorderedSections)
        // Logs the final order for debugging.
        Log.v("Live Screen", "${sections.toString()}")
    }

    /**
     * Counts position through the map's key order. Keys [News, Sport] with index 1 give Sport's
     * item; index -1 or 2 gives null.
     */
    fun getSubSectionsItemBasedOnIndex(index: Int): SubSectionItem? {
        return _subSectionsMapLiveData.value?.keys?.toList()
            ?.takeIf { index >= 0 && index < it.size }
            ?.let { _subSectionsMapLiveData.value?.get(it[index])?.firstOrNull() }
    }

    /**
     * index must be inside subSections; List.get throws for any other value.
     */
    protected open fun getSubSectionFromItemBasedOnIndex(subSectionItem : SubSectionItem, index : Int) : DataItem?{
        return subSectionItem.subSections[index]
    }



    /**
     * Gives the first page of section tabIndex by summing the visible sub-section counts of the
     * sections before it. For A with 3 sub-sections, B hidden with 2 and C with 4, tabIndex 2
     * gives 3+0 = 3, and tabIndex 3 also gives 3.
     */
    fun calculatePageNumberForSectionTab(tabIndex: Int): Int {

        var pageNumber = 0
        val subSections = _subSectionsMapLiveData.value ?: return 0
        subSections.entries.take(tabIndex).forEach {
            pageNumber += it.value.sumOf { if (it.hidden) 0 else it.subSections.size }
        }
        return pageNumber
    }

    /**
     * A section whose name matches case-insensitively returns (section, 0), but only when
     * subSectionName is null or empty. Otherwise the first sub-section matching subSectionName in
     * any section wins, even one outside the named section. If nothing matches, the result is
     * (0,0).
     */
    fun findSectionOrSubsectionIndex(
        sectionName: String?,
        subSectionName: String?
    ): Pair<Int, Int> {
        for ((sectionIndex, section) in  _sectionList.value!!.withIndex()) {
            // Expects _sectionList to be set and every section to have non-null data, because both
            // are asserted.
            if (sectionName != null && section?.name?.equals(sectionName, ignoreCase = true) == true) {
                if (subSectionName.isNullOrEmpty()) {
                    return Pair(sectionIndex, 0)
                }
            }

            for ((subSectionIndex, subSection) in section?.data!!.withIndex()) {
                if (subSection?.name.equals(subSectionName, ignoreCase = true)) {
                    return Pair(sectionIndex, subSectionIndex)
                }
            }
        }
        // If not found, return default values
        return Pair(0, 0)
    }

    /**
     * Same search by sub-section name only, with the same (0,0) default. Callers therefore cannot
     * tell a miss from a hit on the first sub-section.
     */
    fun findSectionAndSubsectionIndex(
        subName: String
    ): Pair<Int, Int> {
        for ((sectionIndex, section) in  _sectionList.value!!.withIndex()) {

            for ((subSectionIndex, subSection) in section?.data!!.withIndex()) {
                if (subSection?.name.equals(subName, ignoreCase = true)) {
                    return Pair(sectionIndex, subSectionIndex)
                }
            }
        }
        // If not found, return default values
        return Pair(0, 0)
    }


    /**
     * Returns the flat position of the guid across all sub-sections of _allSectionList, hidden
     * ones included. With A: [g1, g2] and B: [g3], g3 gives 2. A guid found only in a subtabs tab
     * sends a SUBTAB event and gives -1; a guid found nowhere gives 0.
     */
    fun findSectionIndexUsingFeedGuid(sectionGuid: String): Int {
        var index = 0
        for (section in _allSectionList.value!!) {
            for (subsection in section?.data!!) {
                if (subsection?.feedguid == sectionGuid) {
                    return index
                }
                index++
            }
        }

        // If feedguid not found in _allSectionList, check subtabs
        appConfig?.tabs?.let { tabs ->
            for (tab in tabs) {
                if (tab?.type == "subtabs") {
                    if (!tab.`object`?.tabItems.isNullOrEmpty()) {
                        tab.`object`?.tabItems?.forEach {

                            if (it.data.feedguid == sectionGuid) {
                                ActionEventBus.sendActionEvent(ActionEvent("SUBTAB",
                                    hashMapOf("guid" to sectionGuid)
                                ))
                                return -1
                            }

                        }

                    }
                }


            }

        }

        // If feedguid is not found in _allSectionList or subtabs, return 0
        return 0
    }
    /**
     * Searches only the shown sections, so feeds that exist only in _allSectionList or in subtabs
     * return false.
     */
    fun hasSection( feedGuid: String): Boolean {
        _sectionList.value?.forEach {
            it?.data?.forEach {
                if(it?.feedguid == feedGuid)
                    return true
            }
        }
        return false
    }

    /**
     * Adds the visible sub-section counts of the earlier sections to tabIndex inside sectionIndex.
     * With A of 3, B hidden of 2 and C of 4, (2, 1) gives 3+0+1 = 4. tabIndex is added even when
     * the target section itself is hidden.
     */
    fun calculatePageNumberForSubSectionTab(sectionIndex: Int, tabIndex: Int): Int {
        var pageNumber = 0
        val subSections = _subSectionsMapLiveData.value ?: return 0

        subSections.entries.withIndex().forEach {
            if (it.index > sectionIndex) return@forEach

            // Each map value holds exactly one SubSectionItem, so the first element stands for the
            // whole section.
            val firstSectionItem = ArrayList(it.value.value)[0]
            pageNumber += if (sectionIndex == it.index) tabIndex else if (firstSectionItem.hidden) 0 else firstSectionItem.subSections.size
        }
        return pageNumber
    }

    /**
     * Inverse of the page calculations. It skips whole sections until pageIndex falls inside one,
     * then returns the DataItem at the offset together with the section name. With A of 3 and B of
     * 4, page 4 gives offset 1, which is B's second item paired with "B". Pages past the end give
     * (null, null).
     */
    fun getSectionAndSubSectionForPageIndex(pageIndex: Int): Pair<DataItem?,String?> {
        var currentIndex = 0
        val subSections = _subSectionsMapLiveData.value ?: return Pair(null,null)
        subSections.entries.forEach { entry ->
            val sum = entry.value.sumOf { if (it.hidden) 0 else it.subSections.size}
            if (pageIndex < currentIndex + sum) {
                var index = pageIndex - currentIndex
                entry.value.filter { !it.hidden }.forEach{
                    if(index<it.subSections.size)
                        return  Pair(it.subSections.getOrNull(index),entry.key)
                    index-=it.subSections.size
                }
            }
            currentIndex += sum

        }
        return Pair(null,null)// Return default if no valid index is found
    }

    /**
     * Hidden sections add nothing to the count. If the map is not set yet, 0 is both published and
     * returned.
     */
    fun getTotalPageCount(): Int {
            val subSections = _subSectionsMapLiveData.value
            var count = 0

            if(subSections !== null) {
                for (values in subSections.values) {
                    for (data in values) {

                        for (id in data.subSections) {
                            if (!data.hidden)
                                count++
                        }
                    }
                }
            }

            _pageCount.value = count

            return count
    }


    //used for getting the selectedTab
    fun getSelectedItem(sectionName: String?): Int {
        // Returns the exact-name position in _sectionList, or -1 when the list is set but has no
        // such name. It returns 0 when sectionName is null or the list itself is null.
        sectionName?.let {
           var index = 0
            _sectionList.value?.let {
                for (item in it) {
                    if (item?.name == sectionName) {
                        return index
                    }
                    index++
                }
                return -1
            }
        }
            return 0
    }

    /**
     * Resolves the article's sub-section from sectionName and tracks the click. If the config has
     * an article paywall and the user is neither logged in nor subscribed, it stores the article
     * and opens the account flow instead. Otherwise it emits NavigateToArticle.
     */
    fun openArticleExternalPage(
        uniqueId: String,
        sectionName: String,
        itemIndex: Int,
        sectionGuid: String = "",
        category: String?,
        articlesItem: ArticleCardData?
    ) {

        // sectionName is matched as a sub-section name. A miss yields (0,0), which resolves to the
        // first section's first sub-section.
        val sectionAndSubsectionIndices = findSectionAndSubsectionIndex(sectionName.trim())
        val subSectionItem = getSubSectionsItemBasedOnIndex(sectionAndSubsectionIndices.first)
        // Holds the DataItem of the resolved sub-section, or null when the section index has no
        // map entry.
        val hasCheckedUserLoggedIn =
            subSectionItem?.let {
                getSubSectionFromItemBasedOnIndex(
                    subSectionItem, sectionAndSubsectionIndices.second
                )
            }
        val subCategoryIndex = sectionAndSubsectionIndices.second;

        val securityManager =
                SdkManagerInstance.getInstance()?.readerManager?.securityManager
        // && binds tighter than ||, so this reads as: a manager exists and it reports either login
        // or a subscription. A missing manager counts as logged out.
        val loggedIn =
            securityManager != null && securityManager.isLoggedIn || securityManager != null && securityManager.hasSubscription();

        //track article clicked event
        trackArticleClicked(articlesItem)

        // The paywall applies only when a config with a subscriptions block is loaded.
        appConfig?.let {
            it.subscriptions?.let {
                //check if the articles paywall is set and the user has no access
                if (it.articlespaywall && !loggedIn) {


                    // Records the blocked article, with its section, category and indices, in
                    // SollaRioSdk. An empty sectionGuid is stored as a single space.
                    SollaRioSdk.setLastOpenedArticle(
                        LastArticle(
                            uniqueId,
                            Gson().toJson(ArticlesItem(uniqueID = uniqueId)),
                            sectionGuid.let { if (it.isNotEmpty()) it else " " },
                            category ?: "",
                            sectionName,
                            itemIndex,
                            sectionAndSubsectionIndices.first,
                            sectionAndSubsectionIndices.second
                            )
                        )
                    // Placeholder keys sent with the MYACCOUNT action. The section entry carries
                    // the resolved DataItem and the sub-category entry carries the sub-section
                    // index.
                    val customFields = hashMapOf(
                        "%PURCHASE_ARTICLE_ACCESS_LEVEL%" to "",
                        "%PURCHASE_ARTICLE_ID_TRIGGER%" to uniqueId,
                        "%CATEGORY%" to category,
                        "%SECTION_NAME%" to sectionName,
                        "%SECTION%" to hasCheckedUserLoggedIn,
                        "%SUB_CATEGORY%" to subCategoryIndex
                    )
                    // The early return below skips navigation.
                    ActionEventBus.sendActionEvent(ActionEvent("MYACCOUNT", customFields))

                    return
                }
            }

        }

        // An empty sectionGuid falls back to the resolved DataItem's guid, then to "". The names
        // fall back to sectionName when the DataItem or the category is missing.
        viewModelScope.launch {
            _sharedFlow.emit(
                ScreenEvents.NavigateToArticle(
                    uniqueId,
                    " ",
                    sectionGuid.ifEmpty {hasCheckedUserLoggedIn?.feedguid ?: ""},
                    itemIndex,
                    sectionAndSubsectionIndices.first,
                    sectionAndSubsectionIndices.second,
                    hasCheckedUserLoggedIn?.name?.trim() ?: sectionName,
                    category?.trim() ?: sectionName.trim(),
                    false
                )
            )
        }
    }





    /**
     * Position of subName among the sub-sections of the section key. A missing key or a missing
     * name both give 0.
     */
    fun getSelectedPagerLocation(key:String,subName:String) : Int{
        return _subSectionsMapLiveData.value?.get(key)?.let {
            for (item in it) {
                val index = item.subSections.indexOfFirst { it?.name == subName }
                if (index != -1) {
                    return index
                }
            }
            return 0
        } ?: 0
    }

    //index of the subsection with the given guid inside the named section
    fun getArrayIndexForSubsection(sectionName: String?, guid: String): Int {
            // Returns -1 only when the map is not set, and 0 when it is set but the guid is not
            // found under sectionName.
            _subSectionsMapLiveData.value?.let {
                for (section in it.values.withIndex()) {
                    for (subSectionItem in section.value) {
                        if (subSectionItem.name == sectionName) {
                            subSectionItem.subSections.let {
                                val index = it.indexOfFirst { it?.feedguid == guid }
                                if (index != -1) // Found the data
                                    return index
                            }
                        }

                    }
                }
                return 0
            }
            return -1
    }

    /**
     * coroutineScope waits for the child coroutines, but each child only starts flows in
     * viewModelScope. This call therefore returns once every fetch has started, not once articles
     * have loaded.
     */
    suspend fun getAllFeedsForConfigurations(isTablet: Boolean){
        coroutineScope {
            // for every section launch the loading of its feeds
            _sectionList.value.orEmpty().let { sections ->
                for (item in sections) {
                    // One coroutine per section; a section's feeds are started in their data
                    // order.
                    launch {
                        item?.data?.forEach { dataItem ->
                            val feedGuid = dataItem?.feedguid
                            if (dataItem != null && feedGuid != null) {
                                fetchArticlesForSubSection(dataItem, feedGuid, isTablet)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Adds the feed to _allSectionList only. _sectionList and the sub-section map stay unchanged,
     * so no page is added for it.
     */
    fun addSection(feedGuid: String, sectionName: String, hidden: Boolean) {
        /* dynamic tabs need a section item whose data holds a dataItem */
        val sectionItem = SectionsItem(
                name = sectionName,
                feedguid = feedGuid,
                isFixed = true,
            )

        val listData = ArrayList<DataItem>(
            listOf(
                DataItem(
                    name = sectionName,
                    feedguid = feedGuid,
                    template =""
                )
            )
        )
        sectionItem.data = listData

            val mutableList = _allSectionList.value?.toMutableList()
            mutableList?.add(sectionItem)
            _allSectionList.value = mutableList
    }

    /**
     * Starts a feed load unless the cache already has an entry for feedGuid. Each Success emission
     * rebuilds that feed's cards. addToCache also registers the feed through addSection after its
     * cards are stored.
     */
    fun fetchArticlesForSubSection(
        dataItem: DataItem,
        feedGuid: String,
        isTablet: Boolean = false,
        addToCache :Boolean = false,
        fromSubSection :Boolean = false

    ) {
        //create empty list entry for the map , this keeps track of loading as the empty entry will load the corresponding feed articles and populate
        val page = mPageCacheLiveData.value
        // A null cache map skips the fetch. The empty placeholder entry is stored before the flow
        // starts, so a second call for the same guid does nothing.
        if (page?.containsKey(feedGuid) == false) {
            val newPage = _mPageCacheLiveData.value?.toMutableMap() ?: mutableMapOf()
            newPage[feedGuid] = arrayListOf()
            _mPageCacheLiveData.value = newPage

            // Errors are turned into Resource.Error emissions, which the when below ignores, so a
            // failed feed keeps its empty placeholder.
            getArticlesForFeedUseCase.invoke(feedGuid)
                .catch { throwable-> emit(Resource.Error(throwable)) }
                .onEach {
                    when {
                        it is Resource.Success -> {
                            val result = it.data ?: return@onEach
                            // Only network results move the refresh timestamp. A cached result
                            // does not postpone the next refresh.
                            if (result.source == ArticlesResult.Source.NETWORK) {
                                _timeStampSinceLastRefresh.longValue = System.currentTimeMillis()
                                saveLastRefreshTime()
                            }
                            processArticles(
                                result.articles,
                                dataItem, feedGuid, isTablet
                            )

                            if(addToCache){
                                addSection(feedGuid, dataItem.name ?: "", true)
                            }
                        }
                    }
                }

                    .launchIn(viewModelScope)

        }

    }

    /**
     * Starts the feed flow in viewModelScope with an empty handler.
     */
    fun fetchMostReadArticles( feedGuid: String,) {
        getArticlesForFeedUseCase.invoke(feedGuid)
            .catch { throwable-> emit(Resource.Error(throwable)) }
            .onEach {  }

            .launchIn(viewModelScope)



    }

    /**
     * Does nothing while currentFeedGuid is null. Any emission that carries data, whatever its
     * resource type, replaces _articlesList.
     */
    fun updateArticleList() {
        currentFeedGuid?.let { feedGuid ->
            getArticlesForFeedUseCase.invoke(feedGuid)
                .catch { throwable-> emit(Resource.Error(throwable)) }
                .onEach { resource ->
                    resource.data?.let { result ->
                        _articlesList.value = result.articles
                    }
                }
                .launchIn(viewModelScope)
        }
    }



    fun setLastPageIndex(i: Int) {
        _lastPageIndex.value = i
    }


    /**
     * Populates the cards data that will be loaded from the query done
     */
    private fun populateCards(
        dataItem: DataItem,
        feedGuid: String,
        articles: List<ArticlesItem>,
        isTablet: Boolean
    ): ArrayList<CardsToRender> {

        // Cards whose article has no category use the sub-section name.
        val defaultCategory = dataItem.name ?: ""
        val output = arrayListOf<CardsToRender>()
        // Stack pops from the end, so reversing first makes pop return articles in their original
        // order. [a, b, c] is reversed to [c, b, a], and a pops first.
        val stack = Stack<ArticlesItem>()
        stack.addAll(articles)
        Collections.reverse(stack)
        var cardOverallIndex = 0

        while (stack.isNotEmpty()) {
            val activeStackItem = stack.pop()
            // The card type comes from the phone or tablet layout field of the article, and is ""
            // when missing.
            var cardType : String = if(isTablet) activeStackItem.cardInfo?.cardTablet ?: "" else activeStackItem.cardInfo?.cardPhone ?: ""
            // A DoubleArticleCard takes the next article only if that one is also a
            // DoubleArticleCard. With types [Double, Double, Double, Single] the output is [a, b],
            // [c], [d].
            if (cardType == "DoubleArticleCard") {
                var card = CardsToRender(
                    feedGuid = feedGuid,
                    dataItem = dataItem,
                    cardType = cardType,
                    category = activeStackItem.category ?: defaultCategory,
                    articleCards = arrayListOf()
                )
                val renderData = createCardData(activeStackItem, dataItem, feedGuid, cardOverallIndex)
                card.articleCards.add(renderData)
                // cardOverallIndex counts articles, not cards, so each article card gets its
                // position in the feed.
                cardOverallIndex++


                if (stack.isNotEmpty()) {
                    val nextCard = stack.peek()
                    cardType = if(isTablet) nextCard.cardInfo?.cardTablet ?: "" else nextCard.cardInfo?.cardPhone ?: ""


                    if (cardType == "DoubleArticleCard") {
                        val renderData2 = createCardData(stack.pop(), dataItem, feedGuid, cardOverallIndex)
                        card.articleCards.add(renderData2)
                        cardOverallIndex++
                    }
                }

                output.add(card)

            } else {
                var card = CardsToRender(
                    feedGuid = feedGuid,
                    dataItem = dataItem,
                    cardType = cardType,
                    category = activeStackItem.category ?: defaultCategory,
                    articleCards = arrayListOf()
                )

                val renderData = createCardData(activeStackItem, dataItem, feedGuid, cardOverallIndex)
                card.articleCards.add(renderData)
                output.add(card)

                cardOverallIndex++
            }
        }
        return output
    }


    //Processes Articles returned from Repository and converts them to CardsToRender
    private suspend fun processArticles(
        articles: List<ArticlesItem>,
        dataItem: DataItem,
        feedGuid: String,
        isTablet: Boolean
    ) {
        //always reset last article read when refreshing cards
        SollaRioSdk.setLastOpenedArticle(null);
        // A new card list is built on every emission, with no merging of old cards.
        val populatedCards = populateCards(dataItem,feedGuid,articles, isTablet)

        // Copying the map and setting a new value makes LiveData notify observers. If the map is
        // null it stays null.
        _mPageCacheLiveData.value = _mPageCacheLiveData.value?.toMutableMap()?.apply {
                set(feedGuid, populatedCards)
            }


    }

    //region REFRESH ARTICLES AND HELPER
    private val _isRefreshing = MutableStateFlow(false)

    /**
     * Read-only view of the refreshing flag.
     */
    public fun isRefreshing(): StateFlow<Boolean> = _isRefreshing.asStateFlow()

    fun setRefreshing(v: Boolean) {
        _isRefreshing.value = v
    }

    /**
     * Auto-refresh runs only after the configured interval has passed. A non-pull refresh runs
     * only after maximumTimeAllowedBetweenRefresh. A pull refresh always fetches. Every path
     * clears the refreshing flag when it finishes.
     */
    fun refreshArticles(
        dataItem: DataItem,
        feedGuid: String,
        isPullRefresh: Boolean = true,
        isTablet: Boolean,
        isAutoRefreshing: Boolean = false
    ) {

        // The interval is autoRefreshArticleInSec, or 10 s when absent. With 30 s configured and
        // the last refresh 20 s ago, elapsed 20000 is less than 30000, so nothing is fetched. A
        // timestamp of -1 makes the elapsed time huge, so the fetch goes ahead.
        if (isAutoRefreshing) {
            val currentTime = System.currentTimeMillis()
            //if the time elapsed is not past the auto-refreshing count in seconds from config
            //use 10 seconds as fallback
            val autoRefreshInSec = appConfig?.let {
                it.app?.autoRefreshArticleInSec ?: 10L
            } ?: 10L

            val autoRefreshInMilliseconds = autoRefreshInSec * 1000L
            // Calculates the time elapsed by getting the current time in milliseconds and deducting the stored time to get elapsed time
            val elapsedTime = currentTime - _timeStampSinceLastRefresh.longValue
            if (elapsedTime < autoRefreshInMilliseconds)
                return setRefreshing(false)
        } else  if (!isPullRefresh && (System.currentTimeMillis() - _timeStampSinceLastRefresh.longValue) < maximumTimeAllowedBetweenRefresh) {
            return setRefreshing(false)
        }
        getArticlesForFeedUseCase.invoke(feedGuid).onEach {
            when {
                it is Resource.Success -> {
                    it.data?.let {
                        if (it.source == ArticlesResult.Source.NETWORK) {
                            _timeStampSinceLastRefresh.longValue = System.currentTimeMillis()
                            saveLastRefreshTime()
                        }
                        processArticles(
                            it.articles,dataItem,feedGuid, isTablet
                        )
                    }
                    // The flag is cleared after each Success emission, so a second emission from
                    // the same flow clears it again.
                    GlobalScope.launch(Dispatchers.IO) { setRefreshing(false) }
                }
                it is Resource.Error -> {
                    // Errors reach the user as a snackbar, using a generic message when none is
                    // given.
                    _sharedFlow.emit(ScreenEvents.ShowSnackbar(it.message ?: "An unexpected Error Happened"))
                    GlobalScope.launch(Dispatchers.IO) { setRefreshing(false) }
                }
                it is Resource.Loading -> {}
            }
        }
            .launchIn(viewModelScope)
    }

    //endregion
    fun getPageCacheItem(feedGuid: String,cardIndex: Int=-1, articleId: String?= null): CardsToRender? {
        // Returns the card at cardIndex of the feed when that index is in range. The default -1
        // and any other out-of-range index give null.
        if(cardIndex > -1)
            return _mPageCacheLiveData.value?.get(feedGuid)?.takeIf { it.size > cardIndex }?.get(cardIndex)
        return null
    }


    /**
     * Passes feedGuid on as the section guid, and a null sectionName becomes "".
     */
    fun selectArticle(uniqueId: String,articleId: String, feedGuid: String, index: Int,sectionName : String?, category: String?,articlesItem: ArticleCardData?) {
        openArticleExternalPage(uniqueId,sectionName.orEmpty(), index, feedGuid, category,articlesItem)
    }

    /**
     * Runs the bookmark toggle in viewModelScope.
     */
    fun changeArticleBookmarkStatus(article : ArticleCardData, bookmarkType : String) {
        viewModelScope.launch {
            bookmarkArticle(article, bookmarkType)
        }
    }

    /**
     * Loads the full article by id, then hands each resource to pressedAudioResource. Load
     * failures appear as a snackbar.
     */
    fun pressedAudio(card: ArticleCardData?) {
        card?.let { card ->
            card.articleId?.let {
                getArticleByIdUseCase.invoke(it)
                    .catch {throwable ->
                        _sharedFlow.emit(ScreenEvents.ShowSnackbar(throwable.message ?: "An unexpected Error Happened"))
                    }
                    .onEach { resource -> pressedAudioResource(resource, it, card) }
                    .launchIn(viewModelScope)
            }
        }
    }


    /**
     * Success emissions are ignored, so the flipped flag stays as set once the request completes
     * without error.
     */
    internal fun bookmarkArticle(article: ArticleCardData,bookmarkType: String) {
        // The flag is flipped before the request is sent, and flipped back if the request fails.
        article.isBookmarked = !article.isBookmarked
        bookmarkArticleUsecase.invoke(article.articleId,bookmarkType,"",article.articleHeadline)
            .catch { throwable->
                article.isBookmarked = !article.isBookmarked
            }
            .onEach {

            }
            .launchIn(viewModelScope)
    }

    //Region Article Cache methods





    fun getCardsForFeed(feedGuid: String,size: Int) : List<CardsToRender>? {
        // Advert cards are removed before size is applied. Five non-advert cards with size 3 give
        // the first three.
        val cardsForFeed = _mPageCacheLiveData.value?.get(feedGuid)?.filter { it.cardType != "Advert" }?.toMutableList()
        return if((cardsForFeed?.size?:0) > size) cardsForFeed?.subList(0, size) else cardsForFeed
    }
    //replicate cards for feed but with a single article in each of these items
    fun getArticlesForSectionRow(feedGuid: String,size : Int): ArrayList<CardsToRender> {
        // size limits cards before they are split, so the result can hold more than size entries.
        // Two double cards with size 2 give four single-article cards.
        val mappedCards = arrayListOf<CardsToRender>()
        getCardsForFeed(feedGuid, size)?.forEach { cards ->
            cards.articleCards.forEach { data->
                mappedCards.add(CardsToRender(feedGuid,cards.dataItem, cards.cardType, data.category ?: "", arrayListOf(data)))
            }
        }
        return mappedCards
    }
    //reads feed.json from the application assets
    private fun readJsonFromAssets(application: Application): String {
        // On an IOException the error is logged and the initial empty string is returned.
        var jsonString = ""
        try {
            val inputStream = application.assets.open("feed.json")
            val bufferedReader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
            // use closes the reader, and with it the asset stream, even when readText throws.
            jsonString = bufferedReader.use { it.readText() }
            return jsonString
        } catch (exception: IOException) {
            Log.e("AppCodViewModel", "Failed to load AppConfig.json from assets")

        }
        return jsonString
    }



    /**
     * The position is delivered through a callback, so tracking happens later and never happens
     * when player is null.
     */
    fun trackingEvent(cardData : ArticleCardData?, player : ElementsPlayer?){

        player?.getVideoCurrentPosition(
            object : GetVideoCurrentPositionListener {
                override fun onPosition(position: Long) {
                    trackVideoPosition(player,cardData,position)
                }
            })
    }

    /**
     * Requires appConfig to be loaded; the assertion throws otherwise.
     */
    override fun pressedShare(shared: Shareable, context: Context) {

        ShareSingleton.getInstance().share(
            context,
            appConfig!!,
            shared.toArticleShare()
        )
    }

    /**
     * Returns null for a missing or empty videoId. Otherwise it returns this view model's single
     * player for that video, building it on first request.
     */
    override fun createPlayer(context: Context,cardData : ArticleCardData?,size:Pair<Int,Int>): ElementsPlayer? {
        Log.v("VIDEO DEBUG",cardData?.videoId ?: "didnt got an id")

        cardData?.let {card->

            if(card.videoId != null&&card.videoId!!.isNotEmpty()) {

                var player: ElementsPlayer?
                var parent: ViewGroup?
                //if player is not made yet then make it else reuse existing player
                if(!playerMap.containsKey(cardData.videoId)){
                    // Each new player gets its own listener, which ignores events.
                    val listener = object : ConnatixPlayerListener {
                        override fun receivedConnatixEvent(event: PlayerEvent) {
                        }
                    }
                    val newPlayer = c.setupPlayer(
                        context,
                        listener,
                        size.first,
                        size.second
                    )
                    // Tags the view with its video id.
                    newPlayer.tag = card.videoId

                    // Registered under the video id so that later requests reuse this player.
                    playerMap[card.videoId!!] = Pair(newPlayer, listener)
                    player = newPlayer
                }
                else{
                    //removed the player to reattach to another container on the screen
                    player = playerMap[cardData.videoId]?.first
                    // An Android View can have only one parent, and adding one that still has a
                    // parent throws IllegalStateException. The player is therefore detached so the
                    // caller can place it in a new container.
                    parent = player?.parent as? ViewGroup
                    parent?.removeView(player as View)
                }

                return player
            }

        }

        return null
    }

    /**
     * Loads the video only when a config is present and this videoId has not been set before. The
     * callback runs only when the video is actually set.
     */
    override fun updatePlayer(connatixPlayer: ElementsPlayer, cardData: ArticleCardData,function: () -> Unit) {
        val appConfig = appConfig

        if(appConfig != null) {

            cardData.videoId?.let {videoID->
                if(!setVideos.containsKey(videoID)) {
                    c.setVideo(connatixPlayer, appConfig, cardData)
                    setVideos[videoID] = true
                    function()
                }
            }

        }
    }

    fun getLastUpdatedFormatted() : String{
        // getTimeAgo receives the last refresh time in seconds as a string. With -1 ms this
        // becomes "0".
        return getTimeAgo(TimeUnit.MILLISECONDS.toSeconds(_timeStampSinceLastRefresh.longValue).toString())
    }
    private fun saveLastRefreshTime(){
        // Persists the timestamp under LAST_REFRESH_TIME_KEY so that throttling survives a
        // restart.
        LiveSDKPreferences.putLong(LAST_REFRESH_TIME_KEY,(_timeStampSinceLastRefresh.longValue))
    }
    fun loadLastRefreshTime(){
        // Restores the persisted time, or -1 when none was saved. Calling it before
        // refreshArticles lets the throttle use the stored time instead of -1.
        _timeStampSinceLastRefresh.longValue = LiveSDKPreferences.getLong(LAST_REFRESH_TIME_KEY, -1L)
    }

    companion object {
        const val LAST_REFRESH_TIME_KEY = "last_refresh_time"
    }



    /**
     * Looks the sub-section up by section and tab index, so an out-of-range index sends the event
     * with a null section.
     */
    fun trackPageChange(sectionIndex: Int, subSectionIndex: Int) {
        trackNewsTabEvent(getSubSectionsItemBasedOnIndex(sectionIndex)?.subSections?.getOrNull(subSectionIndex), "Swipe")
    }

    /**
     * The parent section is found by searching for the sub-section's name. A name that matches
     * nothing resolves to index 0, so the first section is reported as the parent. The event is
     * sent only when the reader tracking manager is an ISdkTrackingManager.
     */
    fun trackNewsTabEvent(sectionName : DataItem?, navigationType : String) {
        val trackingManager: ITrackingManager?
        val trackingEventParams: HashMap<String, Any?> = HashMap()

        trackingEventParams["%SECTION%"] =sectionName?.name
        val parentItem = getSubSectionsItemBasedOnIndex(findSectionAndSubsectionIndex(sectionName?.name?.trim() ?: "").first)
        parentItem?.let {
            trackingEventParams["%PARENT_SECTION_NAME%"] = it.name

        }
        trackingEventParams["%NAVIGATIONTYPE%"] =  navigationType

        trackingManager = ReaderManagerInstance.getInstance()?.trackingManager
        if (trackingManager is ISdkTrackingManager) {
            trackingManager.trackEvent("com.sollario.feedEdition.newsTab", trackingEventParams)
        }
    }
  /**
   * Parameters are built by the LiveSdkTrackingManager from SdkManagerInstance but sent through
   * ReaderManagerInstance's manager. When the first manager is not a LiveSdkTrackingManager, the
   * event goes out with null parameters.
   */
  fun trackArticleShareEvent(article : ArticleCardData?){
        article?.let {

            val trackingManager = (SdkManagerInstance.getInstance()?.readerManager?.trackingManager) as? LiveSdkTrackingManager
            val trackingEventParams = trackingManager?.prepareArticleEventParameters(it)
            val trackingManager2: ITrackingManager?

            trackingManager2 = ReaderManagerInstance.getInstance()?.trackingManager
            if (trackingManager2 is ISdkTrackingManager) {
                trackingManager2.trackEvent("com.sollario.articleSDK.share", trackingEventParams)
            }
        }
    }

    /**
     * The date is sent as epoch milliseconds in text form. The section fields come from the page's
     * DataItem, and the parent name comes from its section key.
     */
    fun trackSectionView(pagedata: Pair<DataItem?,String?>){
        val trackingEventParams: HashMap<String, Any?> = HashMap()

        trackingEventParams["%SECTION%"] = pagedata.first?.name
        trackingEventParams["%SECTION_NAME%"] = pagedata.first?.name
        trackingEventParams["%DATE%"] = System.currentTimeMillis().toString()
        trackingEventParams["%PARENT_SECTION_NAME%"] = pagedata.second

        val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
        trackingManager?.trackEvent("com.sollario.article.sectionView", trackingEventParams)


    }

    /**
     * Sent only when the page resolved to both a DataItem and a section name. All three fields
     * carry the section name.
     */
    fun trackCoreSectionUpdated(pagedata: Pair<DataItem?,String?>){
        if(pagedata.first != null && pagedata.second!=null) {
            val trackingEventParams: HashMap<String, Any?> = HashMap()

            trackingEventParams["%ITEM%"] = pagedata.second
            trackingEventParams["%SECTION%"] = pagedata.second
            trackingEventParams["%SECTION_NAME%"] = pagedata.second

            val trackingManager =
                ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
            trackingManager?.trackEvent(
                "com.sollario.articleSDK.topicOrPublicationMenuItemSelected",
                trackingEventParams
            )
        }
    }

    /**
     * Same two-manager pattern as trackArticleShareEvent, sent under the article-click event name.
     */
    fun trackArticleClicked(articlesItem: ArticleCardData?){
        articlesItem?.let {

            val trackingManager = (SdkManagerInstance.getInstance()?.readerManager?.trackingManager) as? LiveSdkTrackingManager
            val trackingEventParams = trackingManager?.prepareArticleEventParameters(it)
            val trackingManager2: ITrackingManager?

            trackingManager2 = ReaderManagerInstance.getInstance()?.trackingManager
            if (trackingManager2 is ISdkTrackingManager) {
                trackingManager2.trackEvent("com.sollario.feedEdition.articleClick", trackingEventParams)
            }
        }

    }

    /**
     * The page index is resolved to its parent section name, and the %HEADLINE% field carries the
     * page index itself.
     */
    fun trackMoreArticlesClicked(pageIndex: Int?){
        if(pageIndex!=null){
            val sectionAndSubSection = getSectionAndSubSectionForPageIndex(pageIndex)
            val trackingEventParams = hashMapOf<String, Any?>(
                "%SECTION%" to sectionAndSubSection.second,
                "%SECTION_NAME%" to sectionAndSubSection.second,
                "%HEADLINE%" to pageIndex
            )

            val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
            trackingManager?.trackEvent("screen.MoreArticles",trackingEventParams)


        }

    }

    /**
     * The home-screen event is sent only when the first configured tab has type news.
     */
    fun trackArchiveScreenEvent(){
        if(appConfig?.tabs?.firstOrNull()?.type == "news"){
            val trackingManager = ReaderManagerInstance.getInstance()?.trackingManager as? ISdkTrackingManager
            trackingManager?.trackEvent("com.sollario.feedEdition.homeScreen", HashMap<String, Any?>())
        }
    }
}
