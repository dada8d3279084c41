/*
 * Room migration from schema version 17 to 18 that adds a nullable mycontent text column to the
 * appConfig table, null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_17_18_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_17_18_Impl() {
    super(17, 18);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `appConfig` ADD COLUMN `mycontent` TEXT DEFAULT NULL");
  }
}
