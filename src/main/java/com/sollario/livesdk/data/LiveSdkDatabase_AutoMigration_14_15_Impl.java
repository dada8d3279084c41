/*
 * Room migration from schema version 14 to 15 that adds a nullable downloadUrl column to the
 * downloads table; existing rows hold null.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_14_15_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `downloads` ADD COLUMN `downloadUrl` TEXT DEFAULT NULL");
  }
}
