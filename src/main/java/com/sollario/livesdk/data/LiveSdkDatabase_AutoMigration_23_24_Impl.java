/*
 * Room migration from schema version 23 to 24 that adds a nullable label text column to article,
 * null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_23_24_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_23_24_Impl() {
    super(23, 24);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `label` TEXT DEFAULT NULL");
  }
}
