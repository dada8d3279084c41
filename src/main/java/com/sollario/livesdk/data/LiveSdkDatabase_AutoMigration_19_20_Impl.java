/*
 * Room migration from schema version 19 to 20 that adds a nullable localisation text column to
 * appConfig, null for existing rows.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_19_20_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_19_20_Impl() {
    super(19, 20);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `appConfig` ADD COLUMN `localisation` TEXT DEFAULT NULL");
  }
}
