/*
 * Room migration from schema version 13 to 14 that creates the puzzlerPuzzles table, keyed by
 * puzzleid.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_13_14_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    // IF NOT EXISTS keeps the statement from failing when the table is already present.
    SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `puzzlerPuzzles` (`name` TEXT, `puzzleid` TEXT NOT NULL, `url` TEXT, `zipname` TEXT, `thumbnail` TEXT, `bookmarkStatus` INTEGER NOT NULL, `date` TEXT, PRIMARY KEY(`puzzleid`))");
  }
}
