/*
 * Room migration from schema version 24 to 25 that adds a nullable subheadline text column to
 * article, null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_24_25_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_24_25_Impl() {
    super(24, 25);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `subheadline` TEXT DEFAULT NULL");
  }
}
