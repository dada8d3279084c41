/*
 * Upgrades the schema from version 9 to 10 by adding a nullable byline column to article; existing
 * rows read NULL there, so no data has to be copied.
 */
package com.sollario.livesdk.data;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

@SuppressWarnings({"unchecked", "deprecation"})
final class LiveSdkDatabase_AutoMigration_9_10_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SQLiteConnection connection) {
    SQLite.execSQL(connection, "ALTER TABLE `article` ADD COLUMN `byline` TEXT DEFAULT NULL");
  }
}
