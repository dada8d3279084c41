/*
 * Room migration from schema version 10 to 11 that adds a bookmarkType text column to the article
 * table.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_10_11_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // SQLite needs a default to add a NOT NULL column, so existing rows get ''.
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `bookmarkType` TEXT NOT NULL DEFAULT ''");
  }
}
