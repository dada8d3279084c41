/*
 * Room migration from schema version 11 to 12 that adds a nullable authorImage column to article;
 * existing rows get an empty string, not null.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_11_12_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `authorImage` TEXT DEFAULT ''");
  }
}
