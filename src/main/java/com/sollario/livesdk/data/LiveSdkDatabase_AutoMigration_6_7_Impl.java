/*
 * Room migration from schema version 6 to 7 that adds a nullable integer itemIndex column to
 * article, null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_6_7_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `itemIndex` INTEGER DEFAULT NULL");
  }
}
