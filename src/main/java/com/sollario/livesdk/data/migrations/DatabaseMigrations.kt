package com.sollario.livesdk.data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The two steps Room can't derive: the auto-migrations cover 2 to 33. */
object DatabaseMigrations {

    /** Version 2 is the first one the auto-migrations know: its three tables, where a file lacks them. */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL("CREATE TABLE IF NOT EXISTS `appConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app` TEXT, `settings` TEXT, `subscriptions` TEXT, `puzzles` TEXT, `replica` TEXT, `footer` TEXT, `tabs` TEXT, `archive` TEXT, `language` TEXT, `media` TEXT, `video` TEXT, `advertising` TEXT, `menu` TEXT, `sections` TEXT, `tabspwa` TEXT, `podcasts` TEXT, `fonts` TEXT, `editionrules` TEXT, `masthead` TEXT, `header` TEXT, `kiosk` TEXT, `apprating` TEXT)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `podcast` (`podcastId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `feed` TEXT, `guid` TEXT)")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `podcastEpisodes` (`modelId` INTEGER PRIMARY KEY AUTOINCREMENT, `podcastId` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `time` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `formattedDate` TEXT NOT NULL)")
        }
    }

    /** Bookmarks keep their article's headline, so one whose article is gone can still be listed. */
    val MIGRATION_33_34 = object : Migration(33, 34) {
        override fun migrate(connection: SQLiteConnection) {
            connection.execSQL("ALTER TABLE `bookmark` ADD COLUMN `headline` TEXT DEFAULT NULL")
        }
    }
}
