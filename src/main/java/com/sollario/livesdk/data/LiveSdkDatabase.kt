/*
 * Declares the SDK's Room database: the eleven entity classes whose tables it holds, schema
 * version 34, the converters it applies, and nine DAO getters. Room's builder returns
 * LiveSdkDatabase_Impl, which holds the schema SQL and builds each DAO once, on its first call.
 */
package com.sollario.livesdk.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sollario.livesdk.data.dao.AppConfigDao
import com.sollario.livesdk.data.dao.ArticleDao
import com.sollario.livesdk.data.dao.BookmarkDao
import com.sollario.livesdk.data.dao.DownloadsDao
import com.sollario.livesdk.data.dao.PodcastDao
import com.sollario.livesdk.data.dao.PuzzlerPuzzlesDao
import com.sollario.livesdk.data.dao.PuzzlesDao
import com.sollario.livesdk.data.dao.ReceiptDao
import com.sollario.livesdk.data.dao.WebviewPuzzleDao
import com.sollario.livesdk.data.entity.AppConfigEntity
import com.sollario.livesdk.data.entity.ArticleEntity
import com.sollario.livesdk.data.entity.BookmarkEntity
import com.sollario.livesdk.data.entity.DownloadEntity
import com.sollario.livesdk.data.entity.DownloadPodcastEpisodeEntity
import com.sollario.livesdk.data.entity.PodcastEntity
import com.sollario.livesdk.data.entity.PodcastEpisodeEntity
import com.sollario.livesdk.data.entity.PuzzleEntity
import com.sollario.livesdk.data.entity.PuzzlerPuzzlesEntity
import com.sollario.livesdk.data.entity.ReceiptEntity
import com.sollario.livesdk.data.entity.WebviewPuzzleEntity
import com.sollario.livesdk.data.entity.typeConverters.Converters

/**
 * The SDK's Room database. Its implementation, LiveSdkDatabase_Impl, is written by hand in the form
 * room-compiler generates; it lists the auto-migrations 2 to 33, and the builder adds
 * DatabaseMigrations.
 */
@Database(
    entities = [AppConfigEntity::class, PodcastEntity::class, PodcastEpisodeEntity::class,
        DownloadPodcastEpisodeEntity::class, ArticleEntity::class, BookmarkEntity::class,
        DownloadEntity::class, PuzzleEntity::class, PuzzlerPuzzlesEntity::class, ReceiptEntity::class,
        WebviewPuzzleEntity::class],
    version = 34
)
/**
 * Declared on the database, Converters applies to every entity and DAO in it; config sections and
 * article lists such as images and videos sit in TEXT columns.
 */
@TypeConverters(Converters::class)
abstract class LiveSdkDatabase : RoomDatabase() {
    /**
     * Room implements these getters in LiveSdkDatabase_Impl, where repeated calls return the same
     * DAO instance.
     */
    abstract fun appConfigDao(): AppConfigDao
    abstract fun podcastDao(): PodcastDao
    abstract fun articleDao(): ArticleDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun downloadDao(): DownloadsDao
    abstract fun receiptDao(): ReceiptDao
    abstract fun puzzlesDao(): PuzzlesDao
    abstract fun puzzlerPuzzlesDao(): PuzzlerPuzzlesDao
    abstract fun webviewPuzzleDao(): WebviewPuzzleDao
}
