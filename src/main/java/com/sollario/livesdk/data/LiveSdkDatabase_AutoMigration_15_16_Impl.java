/*
 * Room migration from schema version 15 to 16 that adds a nullable category column to article,
 * null for rows already stored.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_15_16_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `category` TEXT DEFAULT NULL");
  }
}
