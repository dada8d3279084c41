/*
 * Checks each SollaRioApi call against a local ContentServer, one test per group of endpoints: app
 * config, translations, feeds, article HTML, search, podcasts and puzzles. Before each test the
 * server's base URL is written into the API's shared preferences, so the requests go to that
 * server, and after each test the server is stopped. Each test runs in runBlocking and checks a
 * known input's result. Most tests also check that an unknown input gives null, and the
 * translations test checks that an unknown language throws.
 */
package com.sollario.livesdk.network.volley

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.android.volley.VolleyError
import com.sollario.livesdk.util.XmlPodcastParserImpl
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SollaRioApi against the replacement content server, reached through the base-URL setting. */
@RunWith(RobolectricTestRunner::class)
class SollaRioApiTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The server starts when the test instance is built, so each test has its own running server.
     * Its baseUrl is also used to build the expected absolute URLs, such as baseUrl + "article".
     */
    private val server = ContentServer().start()
    private val api = SollaRioApi(context)

    @Before
    fun pointAtServer() {
        // commit() writes synchronously, unlike apply(), so the base URL has been stored by the
        // time @Before returns and the test body runs.
        context.getSharedPreferences(SollaRioApi.PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(SollaRioApi.BASE_URL_KEY, server.baseUrl).commit()
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun configByShortCodeAndUnknownCode() = runBlocking {
        // The article base URL is expected to be the same server's base URL plus "article", so the
        // URLs in the config point back at the server under test.
        val config = api.GetAppConfig("DAILY", 1L)!!
        assertEquals("The Daily", config.app?.name)
        assertEquals(server.baseUrl + "article", config.app?.articlebaseurl)
        // The KIOSK config's categories are flattened to their applications' short codes, so the
        // expected list covers every category, in order.
        assertEquals(listOf("DAILY", "WEEKLY"),
            api.GetAppConfig("KIOSK")?.kiosk?.categories?.flatMap { it!!.applications!!.map { app -> app!!.shortcode } })

        // An unknown short code yields null rather than an exception.
        assertNull(api.GetAppConfig("NOSUCHCODE"))
    }

    @Test
    fun translationsOfTheAppAndDefaultsUnknownLanguageThrows() = runBlocking {
        // An empty second argument gives the default translations. "pub-daily" gives exactly a
        // two-key JSON object, so the whole string is compared.
        assertTrue(api.getAppTranslations("en_US", "").contains("\"selectAll\":\"Select all\""))
        assertEquals("{\"Live\":\"Today\",\"Play\":\"Puzzles & Podcasts\"}", api.getAppTranslations("en_US", "pub-daily"))
        // runCatching turns the failure into a value, so the test can check that the thrown type
        // is VolleyError.
        val thrown = runCatching { api.getAppTranslations("xx_XX", "") }.exceptionOrNull()
        assertTrue(thrown is VolleyError)
    }

    @Test
    fun feedByGuidGivesItsArticlesInOrder() = runBlocking {
        val articles = api.getArticlesForFeed("feed-news")!!.articles!!.map { it!! }

        assertEquals(listOf("n1", "n2", "n3", "n4", "n5", "n6", "n7", "n8", "n9"), articles.map { it.uniqueID })
        // Image URLs come back absolute, prefixed with the server's base URL.
        assertEquals(server.baseUrl + "image/2a6f97.png", articles[0].images!![0]!!.thumbnailImage)
        // The article at index 7 is a section card, and its section points at a different feed's
        // guid.
        assertEquals("feed-sport", articles[7].cardInfo?.section?.feedGuid)
        assertNull(api.getArticlesForFeed("no-such-feed"))
    }

    @Test
    fun articleHtmlOfTheArticleAtTheConfigsBaseUrl() = runBlocking {
        // The theme query parameter comes back as a class attribute in the returned HTML.
        val html = api.getHtmlString(server.baseUrl + "article?id=n3&theme=ps-dark-mode")!!
        assertTrue(html.contains("<h1>Rail timetable changes from Sunday</h1>"))
        assertTrue(html.contains("class=\"ps-dark-mode\""))
        assertNull(api.getHtmlString(server.baseUrl + "article?id=zz"))
    }

    @Test
    fun searchGivesOnlyArticlesWithTheTermInTheDateRange() = runBlocking {
        // ids collects every uniqueID value in document order, so the assertions check both which
        // articles matched and their order.
        fun ids(json: String?) = Regex("\"uniqueID\":\"(\\w+)\"").findAll(json!!).map { it.groupValues[1] }.toList()

        assertEquals(listOf("n1", "s3", "c3"), ids(api.searchArticles("harbour", "", "")))
        // The upper-case term still finds c3, so matching ignores case. The date range cuts the
        // three hits down to one.
        assertEquals(listOf("c3"), ids(api.searchArticles("HARBOUR", "2026-12-12", "2026-12-13")))
        // A start date after every match, with an empty end date, gives an empty list rather than
        // null.
        assertEquals(emptyList<String>(), ids(api.searchArticles("harbour", "2026-12-16", "")))
        assertTrue(api.searchArticles("festival", "", "")!!.contains("\"section\":\"Culture\""))

        val pages = api.searchPages("harbour", "2026-12-13", "2026-12-31", "")!!
        // Each page hit is reduced to its edition id and page number. Only one page matches within
        // the range.
        assertEquals(listOf("daily-2026-12-15" to "1"), pages.map { it.eid to it.pnum })
    }

    @Test
    fun podcastFeedOfTheConfigParsesWithAPlayableEnclosure() = runBlocking {
        val feed = api.GetAppConfig("DAILY")!!.podcasts!!.items!![0]!!.feed!!
        // The feed URL comes from the first podcast item of the DAILY config. getRssFeed fetches
        // the raw XML and XmlPodcastParserImpl turns it into episodes.
        val episodes = XmlPodcastParserImpl().parseFeed(api.getRssFeed(feed)!!)

        assertEquals(listOf("Morning Briefing", "Bridge reopens, budget passes", "Storm week"), episodes.map { it.title })
        // The enclosure URL is opened directly with java.net.URL to check that the server really
        // serves audio: the content type and the exact byte count.
        val audio = java.net.URL(episodes[1].enclosure).openConnection()
        assertEquals("audio/wav", audio.contentType)
        assertEquals(8044, audio.getInputStream().use { it.readBytes() }.size)
    }

    @Test
    fun puzzlesByDay() = runBlocking {
        val config = api.GetAppConfig("DAILY")!!
        val puzzler = api.getPuzzlerPuzzles(config.app!!.puzzlerurl!!, "2026-12-15")!!
        assertTrue(puzzler.contains("\"puzzleid\":\"numbers-2026-12-15\""))
        // A date string that is not a date gives null.
        assertNull(api.getPuzzlerPuzzles(config.app!!.puzzlerurl!!, "someday"))

        val web = api.getWebviewPuzzleData(config.app!!.puzzleappguid!!, "2026-12-14", "2026-12-15")!!
        // Each date appears twice, so the range includes both ends and holds two puzzles per day.
        assertEquals(listOf("2026-12-14", "2026-12-14", "2026-12-15", "2026-12-15"),
            Regex("\"date\":\"([\\d-]+)\"").findAll(web).map { it.groupValues[1] }.toList())
        assertNull(api.getWebviewPuzzleData("no-such-app", "2026-12-14", "2026-12-15"))
    }
}
