/*
 * Room migration from schema version 16 to 17 that adds a nullable metadata column to downloads
 * and creates the downloadPodcastEpisodes table.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_16_17_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_16_17_Impl() {
    super(16, 17);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `downloads` ADD COLUMN `metadata` TEXT DEFAULT NULL");
    // AUTOINCREMENT stops SQLite from reusing the ids of deleted episodes. podcastId, enclosure
    // and the three itunes columns may be null; the other text columns may not.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloadPodcastEpisodes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `podcastId` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `time` TEXT NOT NULL, `publishDate` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `formattedDate` TEXT NOT NULL, `enclosure` TEXT, `itunesAuthor` TEXT, `itunesSubtitle` TEXT, `itunesSummary` TEXT)");
  }
}
