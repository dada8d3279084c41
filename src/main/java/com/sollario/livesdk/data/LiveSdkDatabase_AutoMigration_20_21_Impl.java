/*
 * Room migration from schema version 20 to 21 that adds a nullable authorEmail text column to
 * article, left null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_20_21_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_20_21_Impl() {
    super(20, 21);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `authorEmail` TEXT DEFAULT NULL");
  }
}
