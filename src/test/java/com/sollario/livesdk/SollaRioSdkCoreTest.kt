/*
 * Starts the SDK the way the app starts it, after pointing its stored base URL at a fresh local
 * content server. Through the container's use cases and view-model factories, it checks config
 * storage, podcasts and their episodes, feed cards, section paging with a hidden section, offline
 * feeds with bookmarks, and search. Use cases return flows of Resource, so last collects a whole
 * flow and keeps its final value. Conditions on view-model state are polled with awaitMain.
 */
package com.sollario.livesdk

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.sollario.livesdk.appconfig.DataItem
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.di.SollaRioSdkContainer
import com.sollario.livesdk.network.volley.SollaRioApi
import com.sollario.livesdk.presentation.Resource
import com.sollario.livesdk.repository.ArticlesResult
import com.sollario.livesdk.screens.searchscreen.Category
import contentserver.ContentServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK started as the app starts it, with its content server: config, feeds and search. */
@RunWith(RobolectricTestRunner::class)
class SollaRioSdkCoreTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = ContentServer().start()
    /**
     * Assigned in startSdk before each test.
     */
    private lateinit var container: SollaRioSdkContainer

    @Before
    fun startSdk() {
        // The base URL is committed before init, so the container is built against this test's
        // server.
        app.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
        SollaRioSdk.init(app)
        container = SollaRioSdk.sollaRioSdkContainer
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Collects the flow to completion and returns only its last emission, which skips loading
     * states. It throws if the flow emits nothing.
     */
    private fun <T> last(flow: Flow<Resource<T>>): Resource<T> = runBlocking { flow.toList().last() }

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun awaitMain(done: () -> Boolean) {
        // 200 rounds of idling with a 25 ms sleep, about five seconds, before it fails with "timed
        // out".
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun configOfAShortCodeIsStoredAndReadBack_unknownCodeIsAnError() {
        // An unknown short code gives an error and stores nothing, so the stored-config lookup
        // returns null.
        val unknown = last(container.getAppConfigUseCase("NOSUCHCODE", lastSynchronised = 1))
        assertTrue(unknown is Resource.Error)
        assertNull(runBlocking { container.getAppConfigResponseUseCase() })

        // After a successful fetch, the stored config matches the fetched one section for section
        // and podcast for podcast.
        val daily = last(container.getAppConfigUseCase("DAILY", lastSynchronised = 1)).data!!
        val stored = runBlocking { container.getAppConfigResponseUseCase() }!!
        assertEquals("The Daily", stored.app?.name)
        assertEquals(daily.sections?.map { it?.feedguid }, stored.sections?.map { it?.feedguid })
        assertEquals(daily.podcasts?.items?.map { it?.name }, last(container.getPodcastDataUseCase()).data!!.map { it.name })
    }

    @Test
    fun podcastsOfTheConfigAndTheEpisodesOfTheirFeeds() {
        // The podcast view model reads from the stored config, so the config is fetched first.
        last(container.getAppConfigUseCase("DAILY", lastSynchronised = 1))
        val viewModel = container.podcastViewerViewModelFactory.create()
        viewModel.getPodcastData()
        awaitMain { viewModel.podcastViewerState.value.podcasts.isNotEmpty() }
        val briefing = viewModel.podcastViewerState.value.podcasts.first()
        assertEquals("Morning Briefing", briefing.name)

        // Episodes are fetched by the podcast's id. One episode is then read back from the store
        // by its own id, and it must carry the same enclosure.
        val episodes = last(container.getPodcastEpisodesForPodcastUseCase(briefing.id!!)).data!!
        assertEquals(listOf("Morning Briefing", "Bridge reopens, budget passes", "Storm week"), episodes.map { it.title })
        assertEquals(episodes[1].enclosure, last(container.getPodcastEpisodeFromDBUseCase(episodes[1].episodeId!!)).data!!.enclosure)
    }

    @Test
    fun feedGuidGivesItsArticlesAsCards() {
        val viewModel = container.liveScreenViewModelFactory.create()
        // The feed guid is passed both in the section item and as the key, and the page cache
        // stores the cards under that key.
        viewModel.fetchArticlesForSubSection(DataItem(name = "News", feedguid = "feed-news"), "feed-news")
        awaitMain { viewModel.mPageCacheLiveData.value?.get("feed-news")?.isNotEmpty() == true }

        val cards = viewModel.mPageCacheLiveData.value!!["feed-news"]!!
        // Each card type appears in the order the feed defines.
        assertEquals(listOf("LargeArticleCard", "LargeArticleCardCentered", "DoubleArticleCard", "LongArticleCard",
            "ListArticleCard", "Advert", "SectionRow", "SectionColumn"), cards.map { it.cardType })
        // The third card holds two articles.
        assertEquals(listOf("n3", "n4"), cards[2].articleCards.map { it.articleId })
        assertEquals("Harbour bridge reopens after repairs", cards[0].articleCards[0].articleHeadline)
    }

    @Test
    fun aHiddenSectionGivesNoPage_andEachPageMapsToAShownSection() {
        last(container.getAppConfigUseCase("DAILY", lastSynchronised = 1))
        val config = runBlocking { container.getAppConfigResponseUseCase() }!!
        // Hides the Culture section in a copy of the stored config and writes it straight through
        // the DAO, so the view model reads the altered config.
        val hidden = config.copy(sections = config.sections?.map { if (it?.name == "Culture") it.copy(isHidden = true) else it })
        runBlocking { container.appConfigDao.upsertAppConfig(AppConfigEntityMapper().mapModelToEntity(hidden)) }
        val viewModel = container.liveScreenViewModelFactory.create()
        // The suspend call runs in the view model's scope, on the main dispatcher, so it
        // progresses while awaitMain idles the looper.
        viewModel.viewModelScope.launch { viewModel.getSectionsFromConfig(app, false) }
        awaitMain { viewModel.loadedSections.value == true }

        // Maps every page index to the name of its section; Culture must not appear on any page.
        val sections = (0 until viewModel.getTotalPageCount()).map { viewModel.getSectionAndSubSectionForPageIndex(it).second }
        assertEquals(listOf("News", "News", "Sport", "Arts"), sections)
        assertEquals(0, viewModel.calculatePageNumberForSectionTab(1))
    }

    @Test
    fun feedFromTheStoreWhenOffline_bookmarksMarked_unknownFeedIsAnError() {
        // The first fetch comes from the network. After a bookmark is added, the server stops,
        // forcing the next fetch to fall back to the store.
        val online = last(container.getArticlesForFeedUseCase("feed-news")).data!!
        assertEquals(ArticlesResult.Source.NETWORK, online.source)
        last(container.bookmarkArticleUsecase("n2", "ARTICLE", "", "City council approves new budget"))
        server.stop()

        // The offline fetch returns the same articles in the same order, and only the bookmarked
        // one is marked.
        val offline = last(container.getArticlesForFeedUseCase("feed-news")).data!!
        assertEquals(ArticlesResult.Source.DATABASE, offline.source)
        assertEquals(online.articles.map { it.uniqueID }, offline.articles.map { it.uniqueID })
        assertEquals(listOf("n2"), offline.articles.filter { it.bookmarkStatus == true }.map { it.uniqueID })
        // A feed never fetched has nothing stored, so with the server down it gives an error.
        assertTrue(last(container.getArticlesForFeedUseCase("feed-unknown")) is Resource.Error)
    }

    @Test
    fun searchGivesOnlyTheArticlesOfTheTermInTheDateRange() {
        val viewModel = container.searchScreenViewModelFactory.create()
        // The range bounds are slash-separated year/month/day strings.
        runBlocking { viewModel.performSearch("harbour", Category.Articles, "2026/12/12", "2026/12/15") }
        // Waits until the search has stopped loading, not until results exist, so an empty result
        // would also end the wait.
        awaitMain { !viewModel.searchScreenState.value.isLoading }

        val found = viewModel.searchScreenState.value.articles
        // Only articles with the term inside the range come back, in the order the search returned
        // them.
        assertEquals(listOf("n1", "c3"), found.map { it.uniqueID })
        assertEquals(listOf("News", "Culture"), found.map { it.section })
    }

    @Test
    fun searchWithTheServerDownIsAnError() {
        // With the server stopped before the call, the search has nothing to fall back on and
        // gives an error.
        server.stop()
        assertTrue(last(container.performSearchUseCase("harbour", "", "")) is Resource.Error)
    }
}
