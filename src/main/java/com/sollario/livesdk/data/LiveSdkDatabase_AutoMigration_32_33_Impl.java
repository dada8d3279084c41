/*
 * Room migration from schema version 32 to 33 that adds a summary text column to article; existing
 * rows get an empty string.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_32_33_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_32_33_Impl() {
    super(32, 33);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `summary` TEXT DEFAULT ''");
  }
}
