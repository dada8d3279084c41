/*
 * Tests the Room database the SDK uses. Each test opens it with the Gson-backed type converter and
 * two hand-written migrations, then exercises the config, article, bookmark, podcast, puzzle and
 * receipt DAOs. Two tests build older files by hand: openFileAt runs the first migration on a raw
 * connection, lets the test add rows or apply later auto-migrations, and stamps the file's
 * version. It then reopens the file through Room, whose migration path must bring the file up to
 * the current schema without losing those rows.
 */
package com.sollario.livesdk.data

import android.content.Context
import androidx.room.Room
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sollario.livesdk.appconfig.App
import com.sollario.livesdk.appconfig.AppConfig
import com.sollario.livesdk.appconfig.TabsItem
import com.sollario.livesdk.article.ArticleListResponse
import com.sollario.livesdk.article.ArticlesItem
import com.sollario.livesdk.article.ImagesItem
import com.sollario.livesdk.data.entity.BookmarkEntity
import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity
import com.sollario.livesdk.data.entity.PuzzleEntity
import com.sollario.livesdk.data.entity.PuzzleImage
import com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity
import com.sollario.livesdk.data.entity.ReceiptEntity
import com.sollario.livesdk.data.entity.Technology
import com.sollario.livesdk.data.entity.WebviewPuzzleEntity
import com.sollario.livesdk.data.entity.typeConverters.Converters
import com.sollario.livesdk.data.mapper.AppConfigEntityMapper
import com.sollario.livesdk.data.mapper.ArticleEntityMapper
import com.sollario.livesdk.data.mapper.ArticleListReponseMapper
import com.sollario.livesdk.data.migrations.DatabaseMigrations
import com.sollario.livesdk.util.GsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveSdkDatabaseTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Reassigned by the migration tests, so tearDown closes whichever database is current.
     */
    private lateinit var db: LiveSdkDatabase

    /** As SollaRioSdkContainerImpl builds it, on a file of this name. */
    private fun open(name: String) = Room.databaseBuilder(context, LiveSdkDatabase::class.java, name)
        .addTypeConverter(Converters(GsonParser(Gson())))
        .addMigrations(DatabaseMigrations.MIGRATION_1_2, DatabaseMigrations.MIGRATION_33_34)
        .build()

    /** Closes the test's database, writes a file at [version] through [fill] on version 2's schema, and opens it. */
    private fun openFileAt(version: Int, fill: (SQLiteConnection) -> Unit): LiveSdkDatabase {
        // Closes the database from setUp first, because reassigning db would otherwise leave it
        // open.
        db.close()
        // The parent directory is created because the test's database directory may not exist yet.
        // The name includes the version, so each file is separate from the main one.
        val file = context.getDatabasePath("v$version.db").apply { parentFile!!.mkdirs() }
        AndroidSQLiteDriver().open(file.path).use {
            DatabaseMigrations.MIGRATION_1_2.migrate(it)
            fill(it)
            // Room reads user_version as the file's schema version, so stamping it last decides
            // which migrations run when the file is opened.
            it.execSQL("PRAGMA user_version = $version")
        }
        // Room opens the file on first use, so the migration runs at the first DAO call in the
        // test.
        return open("v$version.db")
    }

    @Before
    fun setUp() {
        db = open("liveSdkDatabase")
    }

    @After
    fun tearDown() = db.close()

    @Test
    fun configIsStoredAsJsonAndReplacedUnderItsId() = runBlocking {
        val mapper = AppConfigEntityMapper()
        val config = AppConfig(configId = "daily", app = App(name = "Daily"),
            tabs = listOf(TabsItem(type = "live", tabname = "News"), null), searchOptionsOverride = listOf("all"))
        // The second upsert has only a different configId, and single() shows it replaced the
        // first row rather than adding one.
        db.appConfigDao().upsertAppConfig(mapper.mapModelToEntity(config))
        db.appConfigDao().upsertAppConfig(mapper.mapModelToEntity(config.copy(configId = "weekly")))

        // The round trip keeps the null entry in the tab list and the other fields unchanged.
        assertEquals(config.copy(configId = "weekly"), mapper.mapEntityToModel(db.appConfigDao().getAppConfig().single()))
        db.appConfigDao().deleteConfig()
        assertTrue(db.appConfigDao().getAppConfig().isEmpty())
    }

    @Test
    fun feedArticlesAreKeyedAndCarryTheBookmarkTable() = runBlocking {
        val response = ArticleListResponse(listOf(
            ArticlesItem(uniqueID = "a1", headline = "One", images = listOf(ImagesItem(thumbnailImage = "t.jpg"))),
            ArticlesItem(headline = "No id")))
        val articles = db.articleDao()
        // The articles are stored under the feed guid "feed", which later reads and the purge use.
        articles.bulkUpsertArticles(ArticleListReponseMapper().mapModelToEntity(response, "feed"))
        db.bookmarkDao().addBookmark(BookmarkEntity("a1", "ARTICLE", "{}", 5, "One"))
        // This bookmark has no matching article, so it should come back as an orphan.
        db.bookmarkDao().addBookmark(BookmarkEntity("gone", "ARTICLE", "{}", 6, "Gone"))

        val feed = articles.getArticlesForFeedWithBookmarking("feed")
        // bookmarkStatus is filled from the bookmark table: true only for the article with a
        // bookmark row.
        assertEquals(listOf("One" to true, "No id" to false), feed.map { it.articleHeadline to it.bookmarkStatus })
        // The article with no id gets a key starting with "urn:uuid:".
        assertTrue(feed[1].uniqueKey!!.startsWith("urn:uuid:"))
        // A bookmarked article maps back to its model with its nested image list intact.
        val saved = ArticleEntityMapper().mapEntityToModel(articles.getBookmarkedArticles().single())
        assertEquals("a1" to "t.jpg", saved.uniqueID to saved.images?.single()?.thumbnailImage)
        assertEquals(listOf("Gone"), articles.getOrphanedBookmarks().map { it.headline })
        // Purging the feed removes all of its articles from the table.
        articles.purgeArticles("feed")
        assertTrue(articles.getAllArticles().isEmpty())
    }

    @Test
    fun podcastIsReadWithItsEpisodes() = runBlocking {
        val podcasts = db.podcastDao()
        // A null id lets the database assign one, and the returned Long is that id, used for the
        // episodes and the lookups below.
        val id = podcasts.upsertPodcast(PodcastEntity(null, "Briefing", "https://feed.test/rss", "g"))
        podcasts.bulkUpsertPodcastEpisodes(listOf(episode(1, id, "Ep 1"), episode(2, id, "Ep 2")))
        // Upserting episode 2 again renames it instead of adding a third episode.
        podcasts.upsertEpisode(episode(2, id, "Ep 2, renamed"))

        val (podcast, episodes) = podcasts.getPodcastWithEpisodes(id).single()
        assertEquals("Briefing", podcast.name)
        assertEquals(listOf("Ep 1", "Ep 2, renamed"), episodes.map { it.title })
        // No podcast has the next id, so the lookup gives null.
        assertNull(podcasts.getPodcastById(id + 1))
    }

    /**
     * Builds an episode with fixed values apart from its id, podcast id and title; the id also
     * makes its media URL and last field unique.
     */
    private fun episode(id: Long, podcastId: Long, title: String) = PodcastEpisodeEntity(
        id, podcastId, title, "d", "10:05", "Mon", "img.jpg", "14 Dec", "https://m.test/$id.mp3", "A", "S", "Sum", "g$id")

    @Test
    fun puzzlesOfEachKindAreBookmarkedThroughTheBookmarkTable() = runBlocking {
        val html5 = Technology().apply { programmingTechnology = "html5"; url = "game.html" }
        // Stores a puzzle whose nested image and technology lists go through the type converter.
        db.puzzlesDao().bulkUpsertPuzzles(listOf(PuzzleEntity("Sudoku", "sudoku", null, null, null, "phone",
            listOf(PuzzleImage(300, 200, "i.png", "k", "Icon")), null, listOf("logic"), listOf(html5), false, "2026-12-16")))
        db.puzzlerPuzzlesDao().upsertPuzzle(PuzzlerPuzzlesEntity("Cross", "p1", "https://p.test", "p1.zip", null, false, "2026-12-16"))
        db.webviewPuzzleDao().upsertWebviewPuzzleEntity(WebviewPuzzleEntity("Words", "https://w.test", "th.png", false, "2026-12-16"))
        db.webviewPuzzleDao().upsertWebviewPuzzleEntity(WebviewPuzzleEntity("Unsaved", "https://u.test", "th.png", false, "2026-12-16"))
        // Each kind of puzzle is bookmarked by its own identifier: the slug, the puzzle id, or the
        // URL. The "Unsaved" puzzle has no bookmark.
        listOf("sudoku", "p1", "https://w.test").forEach { db.bookmarkDao().addBookmark(BookmarkEntity(it, "PUZZLE", "{}", 1, it)) }

        val puzzle = db.puzzlesDao().getPuzzle("sudoku")!!
        assertEquals("game.html", puzzle.technologies!!.single().url)
        // The nested lists read back with their values, which shows the converter round-trips
        // them.
        assertEquals(200, puzzle.images!!.single().height)
        // Each kind's bookmarked query returns only the puzzle whose identifier has a bookmark
        // row.
        assertEquals(listOf("Sudoku"), db.puzzlesDao().getBookmarkedPuzzles().map { it.name })
        assertEquals("p1.zip", db.puzzlerPuzzlesDao().getPuzzle("p1")?.zipname)
        assertEquals(listOf("Cross"), db.puzzlerPuzzlesDao().getBookmarkedPuzzles().map { it.name })
        assertEquals(listOf("Words"), db.webviewPuzzleDao().getBookmarkedPuzzles().map { it.name })
    }

    @Test
    fun receiptIsKeptOnceAndReadBlocking() = runBlocking {
        val receipt = ReceiptEntity("r1", "o1", "app.test", "monthly", 1000L, 1, "tok", "acc", 1, true, false)
        db.receiptDao().insertReceipt(receipt)
        // Inserting the same receipt twice throws rather than replacing it. runBlocking is nested
        // because the insert is a suspend call inside a plain lambda.
        assertThrows(Exception::class.java) { runBlocking { db.receiptDao().insertReceipt(receipt) } }
        // The blocking reads run on the IO dispatcher. Room rejects blocking queries on the main
        // thread by default, and under Robolectric the test thread is the main thread.
        withContext(Dispatchers.IO) {
            assertEquals(receipt, db.receiptDao().getReceipt("r1"))
            assertEquals(1, db.receiptDao().getReceipts().size)
        }
    }

    @Test
    fun version2FileIsMigratedThroughEveryKeptStep() = runBlocking {
        db = openFileAt(2) {
            // Rows are written in raw SQL against version 2's columns; the app column holds JSON
            // text.
            it.execSQL("INSERT INTO appConfig (id, app) VALUES (1, '{\"name\":\"Daily\"}')")
            it.execSQL("INSERT INTO podcastEpisodes (modelId, podcastId, title, description, time, publishDate, imageUrl, formattedDate) VALUES (5, 1, 'Ep', 'd', '10:05', 'Mon', 'img.jpg', '14 Dec')")
        }

        // Both rows survive every migration step up to the current schema.
        assertEquals("Daily", db.appConfigDao().getAppConfig().single().app?.name)
        assertEquals("Ep", db.podcastDao().getPodcastEpisodeById(5)?.title)
        // The bookmark table works after the migration, and an orphaned bookmark is found as
        // usual.
        db.bookmarkDao().addBookmark(BookmarkEntity("gone", "ARTICLE", "{}", 1, "Gone"))
        assertEquals(listOf("Gone"), db.articleDao().getOrphanedBookmarks().map { it.headline })
    }

    @Test
    fun version7ArticlesAreRekeyedAndKeepTheirBookmark() = runBlocking {
        db = openFileAt(7) {
            // Applies the generated auto-migrations from 2 to 7 in order, giving the file version
            // 7's schema before its rows are added.
            listOf(LiveSdkDatabase_AutoMigration_2_3_Impl(), LiveSdkDatabase_AutoMigration_3_4_Impl(), LiveSdkDatabase_AutoMigration_4_5_Impl(),
                LiveSdkDatabase_AutoMigration_5_6_Impl(), LiveSdkDatabase_AutoMigration_6_7_Impl()).forEach { m -> m.migrate(it) }
            // Both articles are stored with bookmarkStatus 0; only the bookmark table marks one of
            // them.
            listOf("a1", "a2").forEach { id ->
                it.prepare("INSERT INTO article (articleId, articleFeedGuid, articleHeadline, bookmarkStatus) VALUES (?, ?, ?, ?)").use { s ->
                    s.bindText(1, id); s.bindText(2, "feed"); s.bindText(3, "Headline $id"); s.bindLong(4, 0); s.step()
                }
            }
            it.prepare("INSERT INTO bookmark (articleId) VALUES (?)").use { s -> s.bindText(1, "a2"); s.step() }
        }

        // After migration, only a2 comes back as bookmarked, so the bookmark row, not the old
        // status column, decides which articles are saved.
        assertEquals(listOf("Headline a2"), db.articleDao().getBookmarkedArticles().map { it.articleHeadline })
    }
}
