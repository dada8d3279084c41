/*
 * Room migration from schema version 3 to 4. It adds four nullable columns to podcastEpisodes and
 * an audioLength column to article, then creates the bookmark table.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_3_4_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `podcastEpisodes` ADD COLUMN `enclosure` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `podcastEpisodes` ADD COLUMN `itunesAuthor` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `podcastEpisodes` ADD COLUMN `itunesSubtitle` TEXT DEFAULT NULL");
    SQLite.execSQL(connection, "ALTER TABLE `podcastEpisodes` ADD COLUMN `itunesSummary` TEXT DEFAULT NULL");
    // REAL holds a fractional length; it stays null for articles stored before the upgrade.
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `audioLength` REAL DEFAULT NULL");
    // bookmark holds only article ids, one row per id because articleId is the primary key.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bookmark` (`articleId` TEXT NOT NULL, PRIMARY KEY(`articleId`))");
  }
}
