/*
 * Room migration from schema version 12 to 13 that adds a nullable twitterHandle column to
 * article, which stays null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_12_13_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `twitterHandle` TEXT DEFAULT NULL");
  }
}
