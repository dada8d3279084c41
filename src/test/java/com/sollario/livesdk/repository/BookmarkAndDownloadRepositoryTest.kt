package com.sollario.livesdk.repository

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.sollario.livesdk.bus.ActionEventBus
import com.sollario.livesdk.data.LiveSdkDatabase
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity
import com.sollario.livesdk.data.entity.typeConverters.Converters
import com.sollario.livesdk.managers.download.DownloadType
import com.sollario.livesdk.util.GsonParser
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookmarkAndDownloadRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LiveSdkDatabase::class.java)
        .addTypeConverter(Converters(GsonParser(Gson())))
        .build()

    @After
    fun tearDown() = db.close()

    @Test
    fun toggleAddsThenRemovesAndTellsListeners() = runBlocking {
        val repository = BookmarkRepositoryImpl(db.bookmarkDao())
        val added = mutableListOf<Any?>()
        val listener = launch(start = CoroutineStart.UNDISPATCHED) {
            ActionEventBus.actionEvents().collect { if (it.event == "BOOKMARK_UPDATED") added += it.params["addbookmark"] }
        }
        repository.changeBookmarkStatusOfArticle("a1", "ARTICLE", "{\"id\":\"a1\"}", "One")
        repository.changeBookmarkStatusOfArticle("a2", "VIDEO", "{\"id\":\"a2\"}", "Two")
        assertEquals(listOf("One", "Two"), db.bookmarkDao().getAllBookmarks().map { it.headline })

        repository.changeBookmarkStatusOfArticle("a1", "ARTICLE", "{\"id\":\"a1\"}", "One")
        assertEquals(listOf("a2"), db.bookmarkDao().getAllBookmarks().map { it.articleId })
        listener.cancel()
        assertEquals(listOf(true, true, false), added)

        repository.removeAllBookmarks()
        assertTrue(db.bookmarkDao().getAllBookmarks().isEmpty())
    }

    @Test
    fun downloadsAreJoinedWithTheirEpisode() = runBlocking {
        val repository = DownloadRepositoryImpl(db.downloadDao(), db.podcastDao())
        db.podcastDao().addDownloadedPodcastEpisode(DownloadPodcastEpisodeEntity(title = "Ep", description = "d",
            time = "10:05", publishDate = "Mon", imageUrl = "img.jpg", formattedDate = "14 Dec",
            enclosure = "https://m.test/one.mp3", itunesAuthor = null, itunesSubtitle = null, itunesSummary = null))
        db.downloadDao().addDownload(DownloadEntity("one.mp3", "Ep", "[Author: A]", 8, DownloadType.PODCAST, "A", "https://m.test/one.mp3", null))
        db.downloadDao().addDownload(DownloadEntity("two.mp3", "Other", "", 8, DownloadType.PODCAST, null, "https://m.test/two.mp3", null))

        val downloads = repository.FetchDownlads()
        assertEquals(hashMapOf("time" to "10:05", "date" to "14 Dec", "imageUrl" to "img.jpg"), downloads[0].metadata)
        assertEquals(DownloadType.PODCAST, downloads[0].downloadType)
        assertNull(downloads[1].metadata)
        repository.deleteAllDownloads()
        assertTrue(repository.FetchDownlads().isEmpty())
    }
}
