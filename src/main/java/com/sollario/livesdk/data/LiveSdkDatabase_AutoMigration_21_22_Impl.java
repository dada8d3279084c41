/*
 * Room migration from schema version 21 to 22 that adds one column each to appConfig and bookmark.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_21_22_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_21_22_Impl() {
    super(21, 22);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `appConfig` ADD COLUMN `searchOptionsOverride` TEXT DEFAULT NULL");
    // Adding a NOT NULL column needs a default, so existing bookmarks get ''.
    SQLite.execSQL(connection, "ALTER TABLE `bookmark` ADD COLUMN `json` TEXT NOT NULL DEFAULT ''");
  }
}
