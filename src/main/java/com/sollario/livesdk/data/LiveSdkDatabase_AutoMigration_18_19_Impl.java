/*
 * Room migration from schema version 18 to 19 that creates the webviewPuzzle table.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_18_19_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_18_19_Impl() {
    super(18, 19);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // Rows are keyed by url, so two puzzles can't share a url, and every column is NOT NULL.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `webviewPuzzle` (`name` TEXT NOT NULL, `url` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`url`))");
  }
}
