/*
 * Room migration from schema version 27 to 28 that adds a nullable guid text column to
 * podcastEpisodes, null for existing episodes.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_27_28_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_27_28_Impl() {
    super(27, 28);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `podcastEpisodes` ADD COLUMN `guid` TEXT DEFAULT NULL");
  }
}
