/*
 * Room migration from schema version 22 to 23 that runs no SQL, so only the stored version number
 * advances.
 */
package com.sollario.livesdk.data;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

final class LiveSdkDatabase_AutoMigration_22_23_Impl extends Migration {
  public LiveSdkDatabase_AutoMigration_22_23_Impl() {
    super(22, 23);
  }

  @Override
  public void migrate(final SQLiteConnection connection) {
  }
}
