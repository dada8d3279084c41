package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * Migration class for migration from version 26 to version 27.
 */
final class LiveSdkDatabase_AutoMigration_26_27_Impl extends Migration {
  /**
   * Runs only on a version 26 database and leaves it at 27.
   */
  public LiveSdkDatabase_AutoMigration_26_27_Impl() {
    super(26, 27);
  }

  /**
   * Migrates from database version 26 to 27.
   * Adds a new timestamp column.
   * 
   * @param connection the SQLite database connection
   */
  @Override
  public void migrate(final SQLiteConnection connection) {
    // Add timestamp column to bookmark table
    SQLite.execSQL(connection, "ALTER TABLE `bookmark` ADD COLUMN `timestamp` INTEGER NOT NULL DEFAULT 0");
  }
}
